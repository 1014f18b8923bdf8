/*
 * Parses the members/check reply into a danger flag, city and province ids, and an optional
 * address from a nested "bs" object. The base class supplies getBody, and the getters only hold
 * parsed values after parseResponseBody has run.
 */
package com.elvavik.http;

import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;

import org.json.JSONObject;

public class MembersCheckResponse extends FreshResponse {

    private static final String TAG = MembersCheckResponse.class.getSimpleName();

    /**
     * If the body is empty, is not valid JSON, or lacks these keys, danger stays false, the ids
     * stay 0 and address stays null.
     */
    private boolean danger = false;
    private int cityId;
    private int provinceId;
    private String address;

    @Override
    public void parseResponseBody() {
        if (TextUtils.isEmpty(getBody())) {
            Logger.w(TAG, "parseResponseBody :: body is empty");
            return;
        }
        String data = getBody();
        Log.d(TAG, "data response::" + data);
        try {
            JSONObject jsonObject = JSONObjectInstrumentation.init(data);
            // The opt getters return false or 0 for missing or mistyped keys instead of throwing,
            // so a partial reply still fills what it can.
            danger = jsonObject.optBoolean("danger");
            cityId = jsonObject.optInt("city_id");
            provinceId = jsonObject.optInt("province_id");
            JSONObject bsObject = jsonObject.optJSONObject("bs");
            // The address is set only when "bs" is a JSON object; inside it, a missing "address"
            // gives an empty string.
            if (null != bsObject)
                address = bsObject.optString("address");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCityId() {
        return cityId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getAddress() {
        return address;
    }

    public boolean isDanger() {
        return danger;
    }
}
