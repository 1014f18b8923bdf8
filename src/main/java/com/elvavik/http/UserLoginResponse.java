/*
 * Turns the login reply body into a Login model: the body is first parsed with org.json, then
 * serialized again and handed to Gson. getLogin returns null until parseResponseBody has run on a
 * non-empty, valid body.
 */
package com.elvavik.http;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.Login;
import com.elvavik.notification.utils.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginResponse extends FreshResponse {
    private Login login;

    public Login getLogin() {
        return login;
    }

    @Override
    public void parseResponseBody() {

        if(TextUtils.isEmpty(getBody())){
            return;
        }

        try {
            // Parsing with org.json first means invalid JSON throws JSONException here; that is
            // caught, so login stays null.
            JSONObject rootJsonObject = JSONObjectInstrumentation.init(getBody());
            Gson gson = new Gson();
            login = GsonInstrumentation.fromJson(gson, JSONObjectInstrumentation.toString(rootJsonObject), Login.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
