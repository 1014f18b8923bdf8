/*
 * Base for model objects that also serve as message attachments. initWithJson stores the source
 * JSON text and passes each top-level key to the subclass's initParamWithJsonAndKey. toJson
 * serializes the whole object through the Gson instance from CommonUtils.
 */
package com.elvavik.model;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.elvavik.common.CommonUtils;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseObject implements MsgAttachment,Serializable{
    public String json;

    public void initWithJson(JSONObject obj) {
        if (obj != null) {

            // The original text is kept in the public json field, so it is available alongside the
            // parsed fields.
            json = JSONObjectInstrumentation.toString(obj);
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Each key is handled separately, and its exception is caught here, so one bad key
                // does not stop the remaining keys from loading.
                try {
                    initParamWithJsonAndKey(obj,key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called once for every key of the incoming object; the subclass reads that key's value and
     * sets its matching field.
     */
    public abstract void initParamWithJsonAndKey(JSONObject json, String key) throws JSONException;

    @Override
    public String toJson(boolean send) {
        Gson gson = CommonUtils.gson();
        return GsonInstrumentation.toJson(gson, this);
    }


}
