package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place at the top of a live-video room where a sweetheart pair's notice floats.
 */
public class TopSweetheartFloatView extends FrameLayout {

    public TopSweetheartFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
