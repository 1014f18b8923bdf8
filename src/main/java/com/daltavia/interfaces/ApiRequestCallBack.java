package com.daltavia.interfaces;

/**
 * What a screen hears of a request it started: its start and end, its answer, or the error.
 */
public interface ApiRequestCallBack<T> {

    void onStart();

    void onEnd();

    void onSuccess(T object);

    void onError(String errorMessage);
}
