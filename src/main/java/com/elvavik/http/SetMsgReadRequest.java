/*
 * Sends a PUT to "private_msgs/set_readed.json" with a JSON body naming the user and the target
 * member, and maps the reply to SetMsgReadResponse. Both ids are fixed at construction and have no
 * setters, so one instance always sends the same pair.
 */
package com.elvavik.http;

import com.android.volley.Request;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.elvavik.http.volley.FreshRequest;

import org.json.JSONObject;

public class SetMsgReadRequest extends FreshRequest<SetMsgReadResponse> {
    private String targetMemberId;
    private String userId;

    /**
     * Either id may be null; org.json then drops that key from the body instead of sending a null
     * value.
     */
    public SetMsgReadRequest(String userId, String targetMemberId) {
        this.userId = userId;
        this.targetMemberId = targetMemberId;
    }

    @Override
    public int getMethod() {
        // Unlike the other requests here, which use POST.
        return Request.Method.PUT;
    }

    @Override
    public String getRequestBody() {
        try {
            JSONObject object = new JSONObject();
            object.put("user_id",userId);
            object.put("target_member_id",targetMemberId);
            return JSONObjectInstrumentation.toString(object);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getApi() {
        return "private_msgs/set_readed.json";
    }

    @Override
    public Class<SetMsgReadResponse> getResponseClass() {
        return SetMsgReadResponse.class;
    }
}
