package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Busy spinner laid over a screen while a request runs: show() before the request, hide() after.
 */
public class Loading extends ProgressBar {

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
