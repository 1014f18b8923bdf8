package com.elvavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.Configuration;

/**
 * The app's preferences, kept in the file CommonDefine.APP_PREF_FILE (shared_prefs/daltavia.xml).
 * Writes are committed at once, so the file on disk holds them when the call returns.
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CommonDefine.APP_PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /**
     * The configuration that DaltaviaService stored under "configuration" (the body of
     * configurations.json); null before one was stored or when it cannot be read.
     */
    public static Configuration getConfig(Context context) {
        try {
            return CommonUtils.gson().fromJson(getString(context, "configuration"), Configuration.class);
        } catch (Exception e) {
            Logger.e("PrefUtils", "getConfig :: " + e.getMessage());
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The height that keeps the screen's proportions at the given width.
     */
    public static int getScaledHeight(Context context, int width) {
        return width * getScreenHeight(context) / getScreenWidth(context);
    }
}
