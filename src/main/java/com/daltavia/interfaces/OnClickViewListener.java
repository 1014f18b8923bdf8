package com.daltavia.interfaces;

import android.view.View;

/**
 * A click on a view that stands for an item, with the item's value.
 */
public interface OnClickViewListener<T> {
    void onClick(View view, T t);
}
