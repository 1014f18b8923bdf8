/*
 * Posts a JSON object whose "keys" field holds a single key string to an absolute counter URL,
 * where the other requests use relative paths. setKey must be called first, or the key is left out
 * of the body.
 */
package com.elvavik.http;

import com.android.volley.Request;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.elvavik.http.volley.FreshRequest;

import org.json.JSONObject;

public class StatSetCountRequest extends FreshRequest<StatSetCountResponse> {

    private String key;

    @Override
    public String getApi() {
        return "http://counter.example/api/set_count";
    }

    @Override
    public String getRequestBody() {
        try {
            JSONObject object = new JSONObject();
            // One string value is sent here, not an array, even though the field name is plural.
            object.put("keys",key);
            return JSONObjectInstrumentation.toString(object);
        } catch (Exception e) {
            return "";
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Class<StatSetCountResponse> getResponseClass() {
        return StatSetCountResponse.class;
    }
}
