/*
 * Posts to "tags.json" a JSON body holding the user id, token, tag type id and a "tag_ids" array.
 * Callers set every field through the setters before the base request reads the body.
 */
package com.elvavik.http;

import com.android.volley.Request;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.elvavik.http.volley.FreshRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetTagsRequest extends FreshRequest<SetTagsResponse> {
    private String userId;
    private String token;
    private int tagTypeId;
    /**
     * This array must be set before getRequestBody runs: a null array throws inside the loop, and
     * the catch turns that into an empty body.
     */
    private int[] tagIds;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTagTypeId(int tagTypeId) {
        this.tagTypeId = tagTypeId;
    }

    public void setTagIds(int[] tagIds) {
        this.tagIds = tagIds;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getRequestBody() {
        try {
            JSONObject object = new JSONObject();
            object.put("user_id",userId);
            object.put("token",token);
            object.put("tag_type_id",tagTypeId);
            JSONArray jsonArray = new JSONArray();
            for (int tagId : tagIds) {
                // Each id is sent as a string, so {3, 7} becomes ["3","7"]; an empty array gives
                // "tag_ids":[].
                jsonArray.put("" + tagId);
            }
            object.put("tag_ids",jsonArray);
            return JSONObjectInstrumentation.toString(object);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getApi() {
        return "tags.json";
    }

    @Override
    public Class<SetTagsResponse> getResponseClass() {
        return SetTagsResponse.class;
    }
}
