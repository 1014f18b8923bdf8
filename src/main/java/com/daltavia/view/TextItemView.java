package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One labelled row of a settings-style list, such as the wallet's entries; the label is the
 * layout's android:text.
 */
public class TextItemView extends TextView {

    public TextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
