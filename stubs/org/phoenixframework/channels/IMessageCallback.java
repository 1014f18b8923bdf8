// Part of the stand-in Phoenix channels client (see Socket.java): hears a frame pushed to a channel.
package org.phoenixframework.channels;

public interface IMessageCallback {
    void onMessage(Envelope envelope);
}
