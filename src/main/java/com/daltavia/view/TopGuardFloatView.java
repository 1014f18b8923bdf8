package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place at the top of a live-video room where a guardian's notice floats.
 */
public class TopGuardFloatView extends FrameLayout {

    public TopGuardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
