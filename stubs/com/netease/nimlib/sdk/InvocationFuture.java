// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk;

/** The outcome of a service call; the callback is answered on the main looper. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
