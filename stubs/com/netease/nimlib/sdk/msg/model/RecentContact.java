// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** A session of this client as it stands after its latest message. */
public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final String fromNick;
    private final int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType, String fromNick, int unreadCount) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.fromNick = fromNick;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromNick() {
        return fromNick;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
