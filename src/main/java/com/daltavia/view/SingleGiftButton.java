package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A seat's button for one gift (a rose or an egg); its picture is the layout's android:src.
 */
public class SingleGiftButton extends ImageView {

    public SingleGiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
