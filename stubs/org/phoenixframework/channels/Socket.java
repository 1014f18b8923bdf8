// Stand-in for the Phoenix channels Java client (not served): a small client over OkHttp's WebSocket, frames {topic, event, payload, ref} as JSON.
package org.phoenixframework.channels;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Connects to exactly the URL it is given. connect() returns once the socket is open, or throws.
 * Frames arriving for a channel's topic go to that channel's callbacks, and the close and error
 * callbacks run, on OkHttp's socket thread.
 */
public class Socket {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    private static final long CONNECT_TIMEOUT_SECONDS = 10;

    private final String endpointUri;
    private final List<Channel> channels = new CopyOnWriteArrayList<>();
    private final List<ISocketCloseCallback> closeCallbacks = new CopyOnWriteArrayList<>();
    private final List<IErrorCallback> errorCallbacks = new CopyOnWriteArrayList<>();
    private volatile WebSocket webSocket;
    private volatile boolean connected;
    private int ref;

    public Socket(String endpointUri) {
        this.endpointUri = endpointUri;
    }

    public void onClose(ISocketCloseCallback callback) {
        closeCallbacks.add(callback);
    }

    public void onError(IErrorCallback callback) {
        errorCallbacks.add(callback);
    }

    /**
     * No heartbeat frames are sent and no reconnect is tried after a drop here, unlike the public
     * Java client, which starts a heartbeat timer once the socket opens.
     */
    public void connect() throws IOException {
        if (connected) return;
        final CountDownLatch opened = new CountDownLatch(1);
        final Throwable[] failure = new Throwable[1];
        webSocket = CLIENT.newWebSocket(new Request.Builder().url(endpointUri).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connected = true;
                opened.countDown();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Envelope envelope;
                try {
                    JsonNode frame = MAPPER.readTree(text);
                    JsonNode ref = frame.get("ref");
                    envelope = new Envelope(frame.path("topic").asText(), frame.path("event").asText(),
                            frame.get("payload"), ref == null || ref.isNull() ? null : ref.asText());
                } catch (IOException e) {
                    failed(e);
                    return;
                }
                for (Channel channel : channels) {
                    if (channel.getTopic().equals(envelope.getTopic())) channel.trigger(envelope);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                connected = false;
                for (ISocketCloseCallback callback : closeCallbacks) callback.onClose();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                failure[0] = t;
                opened.countDown();
                failed(t);
            }
        });
        try {
            if (!opened.await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                webSocket.cancel();
                throw new IOException("no answer from " + endpointUri);
            }
        } catch (InterruptedException e) {
            webSocket.cancel();
            throw new IOException("interrupted while connecting to " + endpointUri, e);
        }
        if (!connected) throw new IOException("cannot connect to " + endpointUri, failure[0]);
    }

    public void disconnect() throws IOException {
        WebSocket ws = webSocket;
        connected = false;
        if (ws != null) ws.close(1000, "disconnect");
    }

    public boolean isConnected() {
        return connected;
    }

    public Channel chan(String topic, JsonNode payload) {
        Channel channel = new Channel(this, topic, payload);
        channels.add(channel);
        return channel;
    }

    void remove(Channel channel) {
        channels.remove(channel);
    }

    void send(String topic, String event, JsonNode payload) throws IOException {
        ObjectNode frame = MAPPER.createObjectNode();
        frame.put("topic", topic);
        frame.put("event", event);
        frame.set("payload", payload != null ? payload : MAPPER.createObjectNode());
        synchronized (this) {
            frame.put("ref", String.valueOf(++ref));
        }
        if (!connected || !webSocket.send(MAPPER.writeValueAsString(frame))) {
            throw new IOException("socket is not connected: " + endpointUri);
        }
    }

    private void failed(Throwable t) {
        connected = false;
        for (IErrorCallback callback : errorCallbacks) callback.onError(t);
    }
}
