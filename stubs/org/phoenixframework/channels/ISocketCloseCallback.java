// Part of the stand-in Phoenix channels client (see Socket.java): hears the socket close.
package org.phoenixframework.channels;

public interface ISocketCloseCallback {
    void onClose();
}
