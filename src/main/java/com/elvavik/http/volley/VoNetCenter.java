/*
 * doRequest creates the shared queue on first use and wraps each FreshRequest in a private volley
 * Request, which takes its method and URL from the FreshRequest and sends its JSON body as UTF-8.
 * Success and failure both end in parse, which instantiates the response class through its
 * no-argument constructor, stores status and body, and runs parseResponseBody. A listener
 * therefore always gets a typed response and tells a failure from a success by the null body.
 */
package com.elvavik.http.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Sends FreshRequests through one volley RequestQueue. The reply is parsed into the request's
 * response class off the main thread and handed to the listener on the main thread; a failure
 * is handed on too, as a response with a null body.
 */
public class VoNetCenter {
    /**
     * Created on the first doRequest and reused afterwards; only touched under doRequest's class
     * lock.
     */
    private static RequestQueue queue;

    public static synchronized void doRequest(Context context, FreshRequest<?> request, VoListener listener) {
        if (queue == null) {
            // The application context keeps the long-lived queue from holding on to whatever
            // Activity was passed in.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(new VolleyRequest(request, listener));
    }

    private static class VolleyRequest extends Request<FreshResponse> {
        private final FreshRequest<?> request;
        private final VoListener listener;

        VolleyRequest(FreshRequest<?> request, VoListener listener) {
            // No volley error listener is passed; deliverError is overridden instead, so failures
            // reach the same VoListener.
            super(request.getMethod(), request.getUrl(), null);
            this.request = request;
            this.listener = listener;
            // Volley neither stores nor serves these replies from its cache, so each call goes to
            // the server.
            setShouldCache(false);
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() {
            String body = request.getRequestBody();
            // A null body makes volley send none; otherwise the string is encoded as UTF-8,
            // matching the declared content type.
            return body != null ? body.getBytes(StandardCharsets.UTF_8) : null;
        }

        @Override
        protected Response<FreshResponse> parseNetworkResponse(NetworkResponse response) {
            // Falls back to UTF-8 when the Content-Type header names no charset.
            String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
            // The null cache entry fits with caching being turned off.
            return Response.success(parse(response.statusCode, new String(response.data, Charset.forName(charset))), null);
        }

        @Override
        protected void deliverResponse(FreshResponse response) {
            listener.onRequestFinished(response);
        }

        @Override
        public void deliverError(VolleyError error) {
            // networkResponse is null when no reply arrived, so a 404 gives status 404 and a
            // timeout gives 0; the body passed is null either way.
            listener.onRequestFinished(parse(error.networkResponse != null ? error.networkResponse.statusCode : 0, null));
        }

        private FreshResponse parse(int statusCode, String body) {
            FreshResponse response;
            try {
                // Needs a public no-argument constructor; any failure to create the instance
                // surfaces as an unchecked IllegalStateException.
                response = request.getResponseClass().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            response.setResult(statusCode, body);
            // Runs on volley's worker thread for replies, but on the main thread when reached from
            // deliverError.
            response.parseResponseBody();
            return response;
        }
    }
}
