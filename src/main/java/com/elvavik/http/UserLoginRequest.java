/*
 * Posts a phone number and a captcha as JSON to "members/login.json" and parses the reply into
 * UserLoginResponse. Both values come from setters that are called before the request is sent.
 */
package com.elvavik.http;

import com.android.volley.Request;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.elvavik.http.volley.FreshRequest;

import org.json.JSONObject;

public class UserLoginRequest extends FreshRequest<UserLoginResponse> {

    private String phone;
    private String captcha;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getRequestBody() {
        try {
            JSONObject object = new JSONObject();
            // A null phone or captcha drops its key from the body, because org.json removes keys
            // that are put with null.
            object.put("phone",phone);
            object.put("captcha",captcha);
            return JSONObjectInstrumentation.toString(object);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getApi() {
        return "members/login.json";
    }

    @Override
    public Class<UserLoginResponse> getResponseClass() {
        return UserLoginResponse.class;
    }
}
