// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomData {
    private final String roomId;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
