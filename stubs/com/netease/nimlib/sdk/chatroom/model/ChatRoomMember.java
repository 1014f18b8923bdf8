// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/** A member of a chat room as it stood when queried; the temp-mute duration is what is left, in seconds. */
public class ChatRoomMember implements Serializable {
    private final String roomId;
    private final String account;
    private final String nick;
    private final String avatar;
    private final boolean online;
    private final long enterTime;
    private final long tempMuteDuration;

    public ChatRoomMember(String roomId, String account, String nick, String avatar, boolean online, long enterTime, long tempMuteDuration) {
        this.roomId = roomId;
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.online = online;
        this.enterTime = enterTime;
        this.tempMuteDuration = tempMuteDuration;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isOnline() {
        return online;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public boolean isTempMuted() {
        return tempMuteDuration > 0;
    }

    public long getTempMuteDuration() {
        return tempMuteDuration;
    }
}
