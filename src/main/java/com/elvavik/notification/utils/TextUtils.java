package com.elvavik.notification.utils;

public class TextUtils {

    /**
     * True for null and for a zero-length text.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
