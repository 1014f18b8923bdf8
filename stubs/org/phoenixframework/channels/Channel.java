// Part of the stand-in Phoenix channels client (see Socket.java): one topic on the socket.
package org.phoenixframework.channels;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Joins its topic, pushes events to it and hands each frame pushed to it to the callbacks bound to its event. */
public class Channel {
    private final Socket socket;
    private final String topic;
    private final JsonNode payload;
    private final List<Binding> bindings = new CopyOnWriteArrayList<>();

    Channel(Socket socket, String topic, JsonNode payload) {
        this.socket = socket;
        this.topic = topic;
        this.payload = payload;
    }

    public Channel on(String event, IMessageCallback callback) {
        bindings.add(new Binding(event, callback));
        return this;
    }

    /** Sends phx_join with the payload given to Socket.chan. */
    public void join() throws IOException {
        socket.send(topic, "phx_join", payload);
    }

    /** Sends phx_leave; the channel hears nothing more. */
    public void leave() throws IOException {
        socket.remove(this);
        socket.send(topic, "phx_leave", null);
    }

    public void push(String event, JsonNode payload) throws IOException {
        socket.send(topic, event, payload);
    }

    String getTopic() {
        return topic;
    }

    void trigger(Envelope envelope) {
        for (Binding binding : bindings) {
            if (binding.event.equals(envelope.getEvent())) binding.callback.onMessage(envelope);
        }
    }

    private static class Binding {
        final String event;
        final IMessageCallback callback;

        Binding(String event, IMessageCallback callback) {
            this.event = event;
            this.callback = callback;
        }
    }
}
