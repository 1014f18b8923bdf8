package com.elvavik.model;

import com.elvavik.common.CommonUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A Getui pass-through push: {"type", "content" (text or a JSON object, kept as text), "title",
 * "desc", "action", "timestamp" (seconds)}.
 */
public class PushMsg implements Serializable {
    public String type;
    public String content;
    public String title;
    public String desc;
    public String action;
    public long timestamp;

    public PushMsg(JSONObject json) {
        type = string(json, "type");
        content = string(json, "content");
        title = string(json, "title");
        desc = string(json, "desc");
        action = string(json, "action");
        timestamp = json.optLong("timestamp");
    }

    private static String string(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    /** True when the push was sent more than ms milliseconds ago (or tells no time). */
    public boolean outDate(long ms) {
        return System.currentTimeMillis() - timestamp * 1000 > ms;
    }

    @Override
    public String toString() {
        return CommonUtils.gson().toJson(this);
    }
}
