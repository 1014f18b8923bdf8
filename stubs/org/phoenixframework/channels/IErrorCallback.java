// Part of the stand-in Phoenix channels client (see Socket.java): hears a socket failure.
package org.phoenixframework.channels;

public interface IErrorCallback {
    void onError(Throwable throwable);
}
