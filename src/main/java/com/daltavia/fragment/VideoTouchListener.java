/*
 * Touch handler that logs each touch event and restarts the fragment's emptyLiveMonitor on every
 * touch.
 */
package com.daltavia.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.elvavik.utils.Logger;

/**
 * 触屏时重启 emptyLiveMonitor
 */
class VideoTouchListener implements View.OnTouchListener {
    final VideoBaseFragment fragment;

    VideoTouchListener(VideoBaseFragment videoBaseFragment) {
        fragment = videoBaseFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Logger.e(fragment.TAG, "onTouch:" + motionEvent);
        fragment.emptyLiveMonitor.restart();
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
