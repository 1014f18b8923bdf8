/*
 * Reads an application meta-data entry from the app's own manifest and returns it as text,
 * whatever type the manifest stored.
 */
package com.elvavik.notification.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.elvavik.utils.Logger;

public class MiscUtils {

    /**
     * The value of the manifest's application meta-data named metaKey, as text; null when it is
     * absent.
     */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application element declares no meta-data at all, so that
            // case and a missing key both end in null.
            if (info.metaData != null && info.metaData.get(metaKey) != null) {
                return String.valueOf(info.metaData.get(metaKey));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("MiscUtils", "getMetaValue :: " + e.getMessage());
        }
        return null;
    }
}
