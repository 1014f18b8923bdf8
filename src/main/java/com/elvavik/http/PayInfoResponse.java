/*
 * Keeps the parsed JSON of a payment reply and reports success when its "pay_result" string equals
 * "success". parseResponseBody must run first; until then, or when the body is empty or not valid
 * JSON, body stays null and isSuccess returns false.
 */
package com.elvavik.http;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.notification.utils.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfoResponse extends FreshResponse {
    JSONObject body ;
    @Override
    public void parseResponseBody() {

        if (!TextUtils.isEmpty(getBody())) {
            try {
                body = JSONObjectInstrumentation.init(getBody());
            } catch (JSONException e) {
            }
        }

    }

    public boolean isSuccess() {
        if (body == null) {
            return false;
        }
        try {
            String code = body.getString("pay_result");
            return "success".equals(code);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

}
