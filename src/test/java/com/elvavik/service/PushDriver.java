package com.elvavik.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Drives pushes as Getui would, and reads what they leave behind. */
final class PushDriver {
    private PushDriver() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Hands the payload to the registered push service; gives the PushNotifyService start it asked for, or null. */
    static Intent transmit(String payloadJson) {
        PushManager.transmit(app(), payloadJson.getBytes(StandardCharsets.UTF_8));
        idle();
        return shadowOf(app()).getNextStartedService();
    }

    /** Runs PushNotifyService with the intent, as the system does for startService. */
    static PushNotifyService run(Intent intent) {
        return Robolectric.buildService(PushNotifyService.class, intent).create().startCommand(0, 1).get();
    }

    /** A push all the way to PushNotifyService. */
    static void push(String payloadJson) {
        Intent intent = transmit(payloadJson);
        if (intent != null) run(intent);
        idle();
    }

    static Notification notification(int id) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    static int notificationCount() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).size();
    }

    static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    static Intent tapIntent(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (answers come on other threads), up to 5 s. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        idle();
        return condition.getAsBoolean();
    }
}
