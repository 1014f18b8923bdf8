package com.daltavia.interfaces;

/**
 * A dialog's or a view's button, told with what it acts on.
 */
public interface ButtonCallBack<T, K> {
    void onButton(ActionType type, T object1, K object2, int position);
}
