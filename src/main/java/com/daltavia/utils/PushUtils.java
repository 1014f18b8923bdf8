package com.daltavia.utils;

import android.content.Context;

import com.elvavik.service.GetuiIntentService;
import com.igexin.sdk.PushManager;

/**
 * Getui push: started once the background service runs.
 */
public class PushUtils {

    private PushUtils() {
    }

    /** Starts Getui and lets GetuiIntentService receive its client id and pushes. */
    public static void initGetui(Context context) {
        Context app = context.getApplicationContext();
        PushManager.getInstance().initialize(app);
        PushManager.getInstance().registerPushIntentService(app, GetuiIntentService.class);
    }
}
