package com.elvavik.utils;

import android.content.Context;
import android.net.Uri;

import com.elvavik.notification.utils.TextUtils;

import java.io.File;

/**
 * Files the app fetches from URLs.
 */
public class AdvUtils {

    private AdvUtils() {
    }

    /**
     * Where the file at url is kept: the app's external files folder, under the URL's last path
     * segment. Null when the URL names no file or there is no external storage.
     */
    public static File getFile(Context context, String url) {
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        File dir = context.getExternalFilesDir(null);
        if (TextUtils.isEmpty(name) || dir == null) {
            return null;
        }
        return new File(dir, name);
    }
}
