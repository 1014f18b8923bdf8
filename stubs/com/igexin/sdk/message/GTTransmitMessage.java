// Stand-in for Getui's pass-through push message (see com/igexin/sdk/PushManager.java).
package com.igexin.sdk.message;

/** One pass-through push as the service receives it: its ids and the payload bytes. */
public class GTTransmitMessage {
    private final String taskId;
    private final String messageId;
    private final String appid;
    private final String pkgName;
    private final String clientId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, String appid, String pkgName, String clientId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.appid = appid;
        this.pkgName = pkgName;
        this.clientId = clientId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
