/*
 * Caches the live room list as one Gson JSON string in preferences under "live_rooms_cache", and
 * reads it back as a List<Room>. Both methods catch every exception and only print it. The reader
 * returns an empty list when nothing is stored, the JSON cannot be parsed, or anything throws, so
 * callers never receive null.
 */
package com.daltavia.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvavik.utils.PrefUtils;
import com.daltavia.model.live.Room;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * desc  : 保存缓存工具类
 */
public class CacheUtil {

    /**
     * 保存直播房间列表缓存
     */
    public static void saveRoomsCache(Context context, @NonNull List<Room> roomList) {
        try {
            PrefUtils.putString(context, "live_rooms_cache", new Gson().toJson(roomList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取直播房间列表缓存
     */
    @NonNull
    public static List<Room> getRoomsCache(Context context) {
        List<Room> rooms;
        try {
            String roomsStr = PrefUtils.getString(context, "live_rooms_cache");
            // The anonymous TypeToken subclass keeps the generic List<Room> type, so Gson builds
            // Room objects instead of generic maps.
            Type roomsType = new TypeToken<List<Room>>() {
            }.getType();
            rooms = new Gson().fromJson(roomsStr, roomsType);
            // Gson yields null for a missing or empty string, and this turns that case into an
            // empty list.
            if (rooms == null) {
                rooms = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            rooms = new ArrayList<>();
        }
        return rooms;
    }
}
