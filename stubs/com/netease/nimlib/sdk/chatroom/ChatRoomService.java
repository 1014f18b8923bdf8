// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk.chatroom;

import android.os.SystemClock;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat rooms: the members who entered are online, and only they can send. A temp mute stops the
 * member's sends until it runs out (on SystemClock, so a test moves it on with the main looper's
 * clock). Messages from other accounts and the room's notifications reach this client while it is
 * in the room.
 */
public class ChatRoomService {
    private final Map<String, Map<String, Seat>> rooms = new HashMap<>();
    private long lastEnterTime;

    private static final class Seat {
        boolean online;
        long enterTime;
        long muteUntil;
    }

    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String account = NIMClient.currentAccount();
        if (account == null || account.equals(NIMClient.clientAccount()) && NIMClient.getStatus() != StatusCode.LOGINED) {
            return NIMClient.failure(ResponseCode.RES_ETIMEOUT);
        }
        String roomId = data.getRoomId();
        Map<String, Seat> room = rooms.get(roomId);
        if (room == null) rooms.put(roomId, room = new LinkedHashMap<>());
        Seat seat = room.get(account);
        if (seat == null) room.put(account, seat = new Seat());
        seat.online = true;
        seat.enterTime = lastEnterTime = Math.max(System.currentTimeMillis(), lastEnterTime + 1);
        notifyRoom(roomId, NotificationType.ChatRoomMemberIn, account, account, null);
        return NIMClient.success(new EnterChatRoomResultData(roomId, member(roomId, account, seat)));
    }

    public void exitChatRoom(String roomId) {
        String account = NIMClient.currentAccount();
        Seat seat = seat(roomId, account);
        if (seat == null || !seat.online) return;
        seat.online = false;
        notifyRoom(roomId, NotificationType.ChatRoomMemberExit, account, account, null);
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
        String roomId = msg.getSessionId();
        String from = msg.getFromAccount();
        Seat seat = seat(roomId, from);
        if (seat == null || !seat.online || from.equals(NIMClient.clientAccount()) && NIMClient.getStatus() != StatusCode.LOGINED) {
            return NIMClient.failure(ResponseCode.RES_ETIMEOUT);
        }
        if (seat.muteUntil > SystemClock.elapsedRealtime()) {
            return NIMClient.failure(ResponseCode.RES_CHATROOM_MUTED);
        }
        if (NIMClient.deliversFrom(from)) {
            ChatRoomMessage copy = new ChatRoomMessage(roomId, msg.getMsgType());
            copy.setContent(msg.getContent());
            copy.setFromAccount(from);
            copy.setAttachment(msg.getMsgType() == MsgTypeEnum.custom ? NIMClient.carry(msg.getAttachment()) : msg.getAttachment());
            copy.setRemoteExtension(msg.getRemoteExtension() == null ? null : new HashMap<>(msg.getRemoteExtension()));
            deliver(copy);
        }
        return NIMClient.success(null);
    }

    /**
     * The online guests, latest entered first, that entered before {@code time} (0: now), at most
     * {@code limit}. Nobody is a fixed member here, so NORMAL and ONLINE_NORMAL list none.
     */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        List<ChatRoomMember> found = new ArrayList<>();
        Map<String, Seat> room = rooms.get(roomId);
        if (room != null && type == MemberQueryType.GUEST) {
            for (Map.Entry<String, Seat> e : room.entrySet()) {
                Seat seat = e.getValue();
                if (seat.online && (time == 0 || seat.enterTime < time)) found.add(member(roomId, e.getKey(), seat));
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(b.getEnterTime(), a.getEnterTime()));
        return NIMClient.success(found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found);
    }

    /** The members among {@code accounts} that the room has seen, online or not. */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> found = new ArrayList<>();
        for (String account : accounts) {
            Seat seat = seat(roomId, account);
            if (seat != null) found.add(member(roomId, account, seat));
        }
        return NIMClient.success(found);
    }

    /** Mutes the member for {@code duration} seconds (0 lifts the mute); notify tells the room. */
    public InvocationFuture<Void> markChatRoomTempMute(boolean notify, long duration, MemberOption option) {
        Seat seat = seat(option.getRoomId(), option.getAccount());
        if (seat == null) return NIMClient.failure(ResponseCode.RES_ENONEXIST);
        seat.muteUntil = duration > 0 ? SystemClock.elapsedRealtime() + duration * 1000 : 0;
        if (notify) {
            notifyRoom(option.getRoomId(), duration > 0 ? NotificationType.ChatRoomMemberTempMuteAdd : NotificationType.ChatRoomMemberTempMuteRemove,
                    NIMClient.currentAccount(), option.getAccount(), null);
        }
        return NIMClient.success(null);
    }

    /** Puts an online member out of the room; the room is told, with the extension. */
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        Seat seat = seat(roomId, account);
        if (seat == null || !seat.online) return NIMClient.failure(ResponseCode.RES_ENONEXIST);
        seat.online = false;
        notifyRoom(roomId, NotificationType.ChatRoomMemberKicked, NIMClient.currentAccount(), account, notifyExtension);
        return NIMClient.success(null);
    }

    private Seat seat(String roomId, String account) {
        Map<String, Seat> room = rooms.get(roomId);
        return room == null || account == null ? null : room.get(account);
    }

    private ChatRoomMember member(String roomId, String account, Seat seat) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        long left = Math.max(0, seat.muteUntil - SystemClock.elapsedRealtime());
        return new ChatRoomMember(roomId, account, info == null ? null : info.getName(), info == null ? null : info.getAvatar(),
                seat.online, seat.enterTime, (left + 999) / 1000);
    }

    private void notifyRoom(String roomId, NotificationType type, String operator, String target, Map<String, Object> extension) {
        ChatRoomMessage msg = new ChatRoomMessage(roomId, MsgTypeEnum.notification);
        msg.setFromAccount(operator);
        msg.setAttachment(new ChatRoomNotificationAttachment(type, operator, Collections.singletonList(target), extension));
        deliver(msg);
    }

    /** Hands the message to this client's observers if the client is logged in and in the room. */
    private void deliver(ChatRoomMessage msg) {
        Seat own = seat(msg.getSessionId(), NIMClient.clientAccount());
        if (NIMClient.getStatus() == StatusCode.LOGINED && own != null && own.online) {
            NIMClient.fire("chatroom", Collections.singletonList(msg));
        }
    }
}
