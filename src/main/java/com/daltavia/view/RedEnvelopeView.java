package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The red envelope on the ring screen; no code shows or fills it.
 */
public class RedEnvelopeView extends ImageView {
    public RedEnvelopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
