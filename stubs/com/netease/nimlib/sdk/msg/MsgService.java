// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * P2P and team messages. One from another account reaches this client's receive observers (a P2P
 * one only when sent to this client) and counts as unread in its recent contact; the client's own
 * messages only update their recent contact.
 */
public class MsgService {
    /**
     * Nothing here lowers these counts, unlike the SDK's MsgService, whose clearUnreadCount resets
     * a session's unread count; own messages only add zero.
     */
    private final Map<String, Integer> unread = new HashMap<>();

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NIMClient.setParser(parser);
    }

    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        String from = msg.getFromAccount();
        boolean own = from != null && from.equals(NIMClient.clientAccount());
        if (from == null || own && NIMClient.getStatus() != StatusCode.LOGINED) {
            return NIMClient.failure(ResponseCode.RES_ETIMEOUT);
        }
        SessionTypeEnum type = msg.getSessionType();
        if (own) {
            contactChanged(msg.getSessionId(), type, from, 0);
        } else if (NIMClient.deliversFrom(from) && (type != SessionTypeEnum.P2P || NIMClient.clientAccount().equals(msg.getSessionId()))) {
            IMMessage copy = new IMMessage(type == SessionTypeEnum.P2P ? from : msg.getSessionId(), type, msg.getMsgType());
            copy.setContent(msg.getContent());
            copy.setFromAccount(from);
            copy.setAttachment(msg.getMsgType() == MsgTypeEnum.custom ? NIMClient.carry(msg.getAttachment()) : msg.getAttachment());
            copy.setRemoteExtension(msg.getRemoteExtension() == null ? null : new HashMap<>(msg.getRemoteExtension()));
            NIMClient.fire("msg", Collections.singletonList(copy));
            contactChanged(copy.getSessionId(), type, from, 1);
        }
        return NIMClient.success(null);
    }

    private void contactChanged(String contactId, SessionTypeEnum type, String from, int added) {
        String key = type + "/" + contactId;
        Integer count = unread.get(key);
        int now = (count == null ? 0 : count) + added;
        unread.put(key, now);
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(from);
        NIMClient.fire("recent", Collections.singletonList(new RecentContact(contactId, type, info == null ? null : info.getName(), now)));
    }
}
