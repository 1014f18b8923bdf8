package com.daltavia.interfaces;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per interval: clicks that follow the last one
 * passed within intervalMs are dropped.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private final int intervalMs;
    private long lastClickTime = -1;

    public NoDoubleClickListener(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= intervalMs) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
