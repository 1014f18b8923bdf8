package com.daltavia.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The main-thread handler of a live room. postFrequencyly coalesces refreshes that many room events
 * ask for: a runnable that is already waiting is not posted again, so it runs once per interval at
 * most however often it is asked for.
 */
public class LiveHandler extends Handler {

    public LiveHandler() {
        super(Looper.getMainLooper());
    }

    /** Runs r after intervalMs unless r is already waiting to run. */
    public void postFrequencyly(Runnable r, long intervalMs) {
        // A runnable posted with itself as token is found again by hasMessages.
        if (!hasMessages(0, r)) {
            postAtTime(r, r, SystemClock.uptimeMillis() + intervalMs);
        }
    }
}
