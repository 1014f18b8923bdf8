package com.daltavia.interfaces;

import android.view.View;

/**
 * A click on a control of a video screen.
 */
public interface OnVideoViewClickListener {
    void onClick(View view);
}
