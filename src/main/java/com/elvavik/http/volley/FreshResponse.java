package com.elvavik.http.volley;

/**
 * The reply to a FreshRequest. VoNetCenter sets the status code and body, then calls
 * parseResponseBody. A failed request (no reply, or a status outside 2xx) has a null body and the
 * status code, 0 when there was no reply.
 */
public class FreshResponse {
    private int statusCode;
    private String body;

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public void setResult(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Subclasses read getBody() into their fields here.
     */
    public void parseResponseBody() {
    }
}
