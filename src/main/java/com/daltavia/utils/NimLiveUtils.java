package com.daltavia.utils;

import android.content.Context;

import com.elvavik.utils.PrefUtils;

/**
 * Helpers around the IM (NIM) that the live rooms and the IM service share.
 */
public class NimLiveUtils {

    private NimLiveUtils() {
    }

    /** The text for an IM error code. */
    public static String getErrorMessage(int code) {
        switch (code) {
            case 302:
                return "账号或密码错误";
            case 403:
                return "没有权限";
            case 404:
                return "对象不存在";
            case 408:
                return "请求超时";
            case 415:
                return "网络连接出现错误";
            case 416:
                return "操作太频繁";
            case 13004:
                return "您已被禁言";
            default:
                return "未知错误(" + code + ")";
        }
    }

    /** Keeps the unread count of a team (group) session; the pref key is "team_unread_<teamId>". */
    public static void saveTeamUnreadCount(Context context, String teamId, int unreadCount) {
        PrefUtils.putInt(context, "team_unread_" + teamId, unreadCount);
    }
}
