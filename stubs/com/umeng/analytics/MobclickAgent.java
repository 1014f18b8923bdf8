// Stand-in for Umeng analytics' MobclickAgent (the served AAR fails Robolectric's bytecode check): page-session calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
