// Stand-in for the app's backend (the hosts api.service.example, im.service.example, stat.analytics.example, ...), which cannot be had: a plain server on OkHttp's MockWebServer.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers each request with what is stored for its method and path (the query is not matched), and
 * 404 {"error": "..."} when nothing is; records every request. A path in {@link #PAID_PATHS} answers
 * 402 {"code": 50002, "error": "玫瑰不足"} (not enough roses) whatever is stored, unless
 * {@link #paid} says the request is paid, which only a test's subclass does.
 * <p>
 * {@value #SOCKET_PATH} (any query) is a Phoenix socket: frames are JSON {topic, event, payload, ref};
 * phx_join and phx_leave get a phx_reply {"status": "ok", "response": {}} for their ref, and any other
 * frame that a socket pushes to a topic it joined goes on to the other sockets joined to that topic.
 * {@link #push} sends a frame to every socket joined to a topic, as the backend would.
 * <p>
 * Seed file: a JSON object whose keys are "METHOD /path" and whose values give the status (200 when
 * left out) and the body (any JSON, {} when left out), for example
 * <pre>
 * {"GET /api/config": {"status": 200, "body": {"video_need_rose": 10}},
 *  "POST /api/login": {"body": {"token": "t1"}}}
 * </pre>
 * Run: {@code StandInServer [port [seed.json]]} prints its URL and serves until killed.
 */
public class StandInServer {
    public static final String SOCKET_PATH = "/socket/websocket";

    /** The calls that spend roses or pay, as regular expressions over the whole path: MiApi's paid calls are listed here. */
    protected static final Set<String> PAID_PATHS = Set.of(
            "/rooms/[^/]+/gifts",
            "/conversations/free_chat",
            "/chat_video_invites",
            "/chat_video_invites/[^/]+/accept",
            "/sweetheart/release",
            "/video_rooms/[^/]+/teams",
            "/video_rooms/[^/]+/mic_requests",
            "/video_rooms/[^/]+/consume_roses",
            "/video_calls/[^/]+/accept");

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Stored> stored = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final List<JsonNode> frames = new CopyOnWriteArrayList<>();
    private final Map<String, Set<WebSocket>> topics = new ConcurrentHashMap<>();
    private final Set<WebSocket> sockets = ConcurrentHashMap.newKeySet();

    public StandInServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        if (args.length > 1) server.load(Paths.get(args[1]));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    /** Serves on 127.0.0.1 at port, or at any free port when it is 0. */
    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public void start() throws IOException {
        start(0);
    }

    /** Such as http://127.0.0.1:8765, the value for the daltavia.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void shutdown() throws IOException {
        for (WebSocket socket : sockets) socket.close(1001, "server shutdown");
        server.shutdown();
    }

    /** Stores the answer for method and path (no query); bodyJson is any JSON text. */
    public void put(String method, String path, int status, String bodyJson) {
        stored.put(method.toUpperCase() + " " + path, new Stored(status, bodyJson));
    }

    /** Stores every answer that a seed file gives (format above). */
    public void load(Path seedFile) throws IOException {
        Iterator<Map.Entry<String, JsonNode>> entries = MAPPER.readTree(seedFile.toFile()).fields();
        while (entries.hasNext()) {
            Map.Entry<String, JsonNode> entry = entries.next();
            String[] key = entry.getKey().trim().split("\\s+", 2);
            if (key.length != 2) throw new IOException("seed key is not \"METHOD /path\": " + entry.getKey());
            JsonNode body = entry.getValue().get("body");
            put(key[0], key[1], entry.getValue().path("status").asInt(200),
                    MAPPER.writeValueAsString(body != null ? body : MAPPER.createObjectNode()));
        }
    }

    /** Every request so far, in order; a socket's upgrade is one GET. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** Every frame the sockets sent so far, in order. */
    public List<JsonNode> frames() {
        return new ArrayList<>(frames);
    }

    /** Sends {topic, event, payload, ref: null} to every socket joined to topic; gives how many it reached. */
    public int push(String topic, String event, String payloadJson) {
        try {
            return send(topic, event, MAPPER.readTree(payloadJson), null);
        } catch (IOException e) {
            throw new IllegalArgumentException("payload is not JSON: " + payloadJson, e);
        }
    }

    /** Whether a call in PAID_PATHS is paid for; never here. A test's subclass may answer true. */
    protected boolean paid(RecordedRequest request) {
        return false;
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = "/" + String.join("/", url.pathSegments());
        requests.add(new Request(request.getMethod(), path, url.query(), request.getBody().clone().readUtf8()));
        if (path.equals(SOCKET_PATH)) {
            return new MockResponse().withWebSocketUpgrade(new PhoenixPeer());
        }
        for (String pattern : PAID_PATHS) {
            if (path.matches(pattern) && !paid(request)) {
                return json(402, "{\"code\":50002,\"error\":\"玫瑰不足\"}");
            }
        }
        Stored answer = stored.get(request.getMethod() + " " + path);
        if (answer == null) {
            ObjectNode error = MAPPER.createObjectNode().put("error", "nothing stored for " + request.getMethod() + " " + path);
            return json(404, error.toString());
        }
        return json(answer.status, answer.body);
    }

    private static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** Sends to the sockets joined to topic, but for except (may be null). */
    private int send(String topic, String event, JsonNode payload, WebSocket except) {
        ObjectNode frame = MAPPER.createObjectNode();
        frame.put("topic", topic);
        frame.put("event", event);
        frame.set("payload", payload);
        frame.putNull("ref");
        String text = frame.toString();
        int reached = 0;
        for (WebSocket socket : joined(topic)) {
            if (socket == except) continue;
            if (socket.send(text)) reached++;
        }
        return reached;
    }

    private Set<WebSocket> joined(String topic) {
        return topics.computeIfAbsent(topic, t -> ConcurrentHashMap.newKeySet());
    }

    private static void reply(WebSocket socket, String topic, String ref, String status, JsonNode response) {
        ObjectNode payload = MAPPER.createObjectNode().put("status", status);
        payload.set("response", response);
        ObjectNode frame = MAPPER.createObjectNode();
        frame.put("topic", topic);
        frame.put("event", "phx_reply");
        frame.set("payload", payload);
        frame.put("ref", ref);
        socket.send(frame.toString());
    }

    /** One Phoenix socket connected to the server. */
    private class PhoenixPeer extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            sockets.add(socket);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonNode frame;
            try {
                frame = MAPPER.readTree(text);
            } catch (IOException e) {
                socket.close(1003, "frame is not JSON");
                return;
            }
            frames.add(frame);
            String topic = frame.path("topic").asText();
            String event = frame.path("event").asText();
            JsonNode refNode = frame.get("ref");
            String ref = refNode == null || refNode.isNull() ? null : refNode.asText();
            switch (event) {
                case "phx_join":
                    joined(topic).add(socket);
                    reply(socket, topic, ref, "ok", MAPPER.createObjectNode());
                    break;
                case "phx_leave":
                    joined(topic).remove(socket);
                    reply(socket, topic, ref, "ok", MAPPER.createObjectNode());
                    break;
                default:
                    if (joined(topic).contains(socket)) {
                        send(topic, event, frame.get("payload"), socket);
                    } else {
                        reply(socket, topic, ref, "error", MAPPER.createObjectNode().put("reason", "unmatched topic"));
                    }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            leaveAll(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            leaveAll(socket);
        }

        private void leaveAll(WebSocket socket) {
            sockets.remove(socket);
            for (Set<WebSocket> topicSockets : topics.values()) topicSockets.remove(socket);
        }
    }

    /** A request as received: method, path, query (decoded, or null) and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query != null ? "?" + query : "") + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static final class Stored {
        final int status;
        final String body;

        Stored(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
