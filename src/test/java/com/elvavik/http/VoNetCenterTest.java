/*
 * Runs a JDK HttpServer on a free loopback port that logs each request as method, URI and body on
 * one line and answers with the status and reply fields, and points ServerSetting.PROPERTY at it.
 * send passes a request to VoNetCenter.doRequest and pumps the main looper until the listener
 * fires, so each test sets status and reply, sends, then checks the parsed response and the logged
 * line.
 */
package com.elvavik.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elvavik.http.volley.FreshRequest;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.network.ServerSetting;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests sent through VoNetCenter reach the server that ServerSetting names, and the listener
 * gets the parsed response.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoNetCenterTest {
    private HttpServer server;
    /**
     * Filled on the server's handler thread and read by the test thread, hence the synchronized
     * add; entries keep request order, so tests index them 0, 1, 2.
     */
    private final List<String> received = new ArrayList<>();
    private int status;
    private String reply;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the property is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The whole body is read before answering so the logged line includes it.
                in.transferTo(body);
            }
            synchronized (received) {
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from sending to this stopped server.
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop(0);
    }

    /**
     * The one-slot array lets the lambda store the response. Volley delivers on the main thread,
     * so the loop idles the main looper every 50 ms, for up to 10 s (200 rounds), until the
     * listener has run.
     */
    private FreshResponse send(FreshRequest<?> request) throws InterruptedException {
        final FreshResponse[] result = new FreshResponse[1];
        VoNetCenter.doRequest(RuntimeEnvironment.getApplication(), request, response -> result[0] = response);
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no response", result[0]);
        return result[0];
    }

    @Test
    public void loginIsPostedUnderTheApiBaseAndItsReplyParsed() throws Exception {
        status = 200;
        reply = "{\"token\":\"t1\"}";
        UserLoginRequest request = new UserLoginRequest();
        request.setPhone("13800000000");
        request.setCaptcha("1234");

        UserLoginResponse response = (UserLoginResponse) send(request);
        assertNotNull(response.getLogin());
        assertEquals(200, response.getStatusCode());
        String line = received.get(0);
        // The logged line reads like POST /members/login.json followed by the JSON; splitting at
        // the first " {" separates the path from the body.
        assertEquals("POST /members/login.json", line.substring(0, line.indexOf(" {")));
        JSONObject body = new JSONObject(line.substring(line.indexOf(" {") + 1));
        assertEquals("13800000000", body.getString("phone"));
        assertEquals("1234", body.getString("captcha"));
    }

    @Test
    public void failedRequestReachesTheListenerWithNoBody() throws Exception {
        status = 404;
        reply = "{\"danger\":true}";
        // A 404 still reaches the listener with its status, but no body is kept, so danger stays
        // false although the reply says true.
        MembersCheckResponse check = (MembersCheckResponse) send(new MembersCheckRequest());
        assertEquals(404, check.getStatusCode());
        assertNull(check.getBody());
        assertFalse(check.isDanger());

        status = 200;
        reply = "{}";
        assertEquals(StatSetCountResponse.class, send(new StatSetCountRequest()).getClass());
        // This request is logged second, after the 404 check, and posts an empty JSON object to
        // /api/set_count.
        assertEquals("POST /api/set_count {}", received.get(1));
        send(new SetMsgReadRequest("u1", "t1"));
        // The first 33 characters hold exactly the method and path, PUT plus
        // /private_msgs/set_readed.json.
        assertEquals("PUT /private_msgs/set_readed.json", received.get(2).substring(0, 33));
    }
}
