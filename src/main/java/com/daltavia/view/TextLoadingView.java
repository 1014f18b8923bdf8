package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A seat's waiting text; the text is the layout's android:text.
 */
public class TextLoadingView extends TextView {

    public TextLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
