package com.elvavik;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.daltavia.model.live.custom.CustomAttachParser;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LogUploader;
import com.daltavia.utils.NimLiveUtils;
import com.elvavik.service.DaltaviaService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.msg.MsgService;
import com.orm.SugarContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: sets up the IM with the custom attachment parser and Sugar, makes the app's folder
 * on the SD card (logs, screenshot, upload zip), starts DaltaviaService for a logged-in member, and
 * keeps track of the live activities, the top one and whether the app is visible.
 */
public class MiApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public boolean appVisible;
    public WeakReference<Activity> topActivity;
    private final List<Activity> activities = new ArrayList<>();
    private int startedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
        NIMClient.init(this, null, new SDKOptions());
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerActivityLifecycleCallbacks(this);
        LogUploader.getInstance().mkdirs("");

        // the regions database that Province reads, from the assets
        AppUtils.installRegionsDb(this);

        if (AppUtils.hasLogin(this)) {
            NimLiveUtils.doLiveLogin(this);
            startService(new Intent(this, DaltaviaService.class));
        }
    }

    /**
     * The live instance of an activity of that class, the newest first, or null.
     */
    public <T> T getActivity(Class<T> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(activities.get(i))) {
                return cls.cast(activities.get(i));
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        appVisible = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        appVisible = startedCount > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
