/*
 * Builds a POST to "members/check" whose JSON body carries a member id and city id, plus "bs" and
 * "bs_type" only when they are set. The caller fills the fields through the setters, then the base
 * request class reads the method, body and path. Replies are parsed into MembersCheckResponse.
 */
package com.elvavik.http;

import com.android.volley.Request;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.elvavik.http.volley.FreshRequest;
import com.elvavik.notification.utils.TextUtils;

import org.json.JSONObject;

public class MembersCheckRequest extends FreshRequest<MembersCheckResponse> {

    private static final String TAG = MembersCheckRequest.class.getSimpleName();

    private String bs;
    /**
     * Because this is an int, an unset city goes out as 0; it is never left out of the body.
     */
    private int cityId;
    private String bsType;
    private String memberId;

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setBsType(String bsType) {
        this.bsType = bsType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public String getRequestBody() {
        try {
            JSONObject object = new JSONObject();
            // A null memberId leaves "member_id" out, because org.json's put with a null value
            // removes the key.
            object.put("member_id", memberId);
            object.put("city_id", cityId);
            // When TextUtils reports bs as empty, the key is left out instead of being sent as an
            // empty string.
            if (!TextUtils.isEmpty(bs)) {
                object.put("bs", bs);
            }
            if (!TextUtils.isEmpty(bsType)) {
                object.put("bs_type", bsType);
            }
            return JSONObjectInstrumentation.toString(object);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getApi() {
        return "members/check";
    }

    @Override
    public Class<MembersCheckResponse> getResponseClass() {
        return MembersCheckResponse.class;
    }
}
