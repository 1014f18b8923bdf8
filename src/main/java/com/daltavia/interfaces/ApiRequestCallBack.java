package com.daltavia.interfaces;

/**
 * What a request tells its caller: onStart before it goes out, onEnd when its answer is in, then
 * onSuccess with the answer's body or onError with the failure's text.
 */
public interface ApiRequestCallBack<T> {
    void onStart();

    void onEnd();

    void onSuccess(T object);

    void onError(String error);
}
