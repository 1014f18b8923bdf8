package com.elvavik.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.daltavia.model.live.BaseLiveEnum;
import com.elvavik.network.ServerSetting;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.orm.SugarRecord;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * The app's shared Gson. SugarRecord's own id field is left out, so models that map the JSON
     * key "id" onto a field of their own can be read and written. A BaseLiveEnum travels as its
     * wire value (serialize / deserialize), not as its name.
     */
    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getDeclaringClass() == SugarRecord.class;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .registerTypeHierarchyAdapter(BaseLiveEnum.class, new LiveEnumAdapter())
            .create();

    public static Gson gson() {
        return GSON;
    }

    /**
     * "HH:mm" for a time today, "MM-dd" for another day this year, else "yyyy-MM-dd". A null date
     * gives "".
     */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern = "yyyy-MM-dd";
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Asks the image host for a copy cropped to width x height (qiniu imageView2 mode 1). An empty
     * url is returned as it is.
     */
    public static String resizeUrl(String url, int width, int height) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "imageView2/1/w/" + width + "/h/" + height;
    }

    /**
     * Opens the page of the gifts a member got and the members guarding them.
     */
    public static void gotoGiftList(Context context, String memberId) {
        Uri uri = Uri.parse(ServerSetting.resolve("https://api.service.example/members/gifts")).buildUpon()
                .appendQueryParameter("member_id", memberId).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static class LiveEnumAdapter implements JsonSerializer<BaseLiveEnum<?>>, JsonDeserializer<BaseLiveEnum<?>> {
        @Override
        public JsonElement serialize(BaseLiveEnum<?> src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.serialize());
        }

        @Override
        public BaseLiveEnum<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            BaseLiveEnum<?> any = (BaseLiveEnum<?>) ((Class<?>) typeOfT).getEnumConstants()[0];
            return (BaseLiveEnum<?>) any.deserialize(json.getAsInt());
        }
    }

    /**
     * Opens the member's page, telling it where it was opened from (the page, and the team and room
     * the member was seen in).
     */
    public static void gotoMemberDetailWithPageId(Context context, String memberId, String pageFrom, String teamId, String roomId) {
        Uri uri = Uri.parse(ServerSetting.resolve("https://api.service.example/members/detail")).buildUpon()
                .appendQueryParameter("member_id", memberId).appendQueryParameter("page_from", pageFrom)
                .appendQueryParameter("team_id", teamId).appendQueryParameter("room_id", roomId).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
