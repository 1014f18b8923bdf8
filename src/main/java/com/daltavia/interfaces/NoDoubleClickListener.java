package com.daltavia.interfaces;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per interval; clicks that come sooner are dropped.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private final int interval;
    private long lastClickTime = -1;

    public NoDoubleClickListener(int interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= interval) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
