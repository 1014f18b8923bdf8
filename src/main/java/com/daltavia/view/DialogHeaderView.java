/*
 * Lays out centred titles in a row, each one a new TextView with an 18sp text and fixed padding.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog's header: a row of titles, each added at its position.
 */
public class DialogHeaderView extends LinearLayout {

    public DialogHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void addItem(int index, String title) {
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setTextSize(18);
        item.setPadding(24, 24, 24, 24);
        // The index is capped at the child count, so an index past the end, for example 5 with two
        // titles, appends the title.
        addView(item, Math.min(index, getChildCount()));
    }
}
