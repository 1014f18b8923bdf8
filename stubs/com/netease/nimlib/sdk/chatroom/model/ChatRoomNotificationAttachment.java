// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** The attachment of a chat-room notification message: who did what to which members. */
public class ChatRoomNotificationAttachment implements MsgAttachment {
    /**
     * Holds only type, operator, targets and extension, without the operator and target nicknames
     * the SDK's attachment also gives.
     */
    private final NotificationType type;
    private final String operator;
    private final List<String> targets;
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, String operator, List<String> targets, Map<String, Object> extension) {
        this.type = type;
        this.operator = operator;
        this.targets = targets;
        this.extension = extension;
    }

    public NotificationType getType() {
        return type;
    }

    public String getOperator() {
        return operator;
    }

    public List<String> getTargets() {
        return targets;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("type", type.name()).put("operator", operator).put("targets", new JSONArray(targets))
                    .put("ext", extension == null ? null : new JSONObject(extension)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
