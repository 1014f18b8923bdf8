package com.elvavik.http.volley;

/**
 * Hears the parsed response of a request sent through VoNetCenter, on the main thread.
 */
public interface VoListener {
    void onRequestFinished(FreshResponse response);
}
