package com.elvavik.http.volley;

import com.android.volley.Request;
import com.elvavik.network.ServerSetting;

/**
 * A request sent through VoNetCenter. getApi is a path relative to API_BASE (no leading "/"), or
 * a whole URL; either way the URL goes through ServerSetting.
 */
public abstract class FreshRequest<T extends FreshResponse> {
    public static final String API_BASE = "https://api.service.example/";

    /**
     * One of volley's Request.Method codes: GET (0) unless overridden, POST (1), PUT (2).
     */
    public int getMethod() {
        return Request.Method.GET;
    }

    /**
     * The JSON body; null sends none.
     */
    public String getRequestBody() {
        return null;
    }

    public abstract String getApi();

    public abstract Class<T> getResponseClass();

    public String getUrl() {
        String api = getApi();
        return ServerSetting.resolve(api.startsWith("http") ? api : API_BASE + api);
    }
}
