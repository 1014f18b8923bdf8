package com.daltavia.interfaces;

/**
 * The stages of a request that a view or module runs for its caller: onStart before it is sent,
 * onEnd when it returned, then onSuccess with the answer or onError with a message.
 */
public interface ApiRequestCallBack<T> {
    void onStart();

    void onEnd();

    void onSuccess(T data);

    void onError(String msg);
}
