// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk.chatroom.constant;

/** Which members fetchRoomMembers lists: fixed members (NORMAL, ONLINE_NORMAL) or online guests. */
public enum MemberQueryType {
    NORMAL, GUEST, ONLINE_NORMAL
}
