package com.daltavia.interfaces;

/**
 * A button of a dialog or view was pressed: the action, the objects it concerns and a number
 * that goes with it (a position or a count).
 */
public interface ButtonCallBack<A, B> {
    void onButton(ActionType type, A object1, B object2, int datePosition);
}
