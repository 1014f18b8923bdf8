/*
 * Checks CustomMsgType's integer wire values, and a CustomMsg written with toJson(true) and read
 * back by CustomAttachParser. It also checks two timeouts measured in seconds against the clock:
 * one on video invite calls and one on video room messages.
 */
package com.daltavia.model.live.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.daltavia.model.VideoInviteCall;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Custom IM messages: the type's wire values, and a message written as an attachment and read
 * back by the parser the IM registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomMsgTest {

    @Test
    public void typesTravelAsTheirWireValues() {
        // Every type must survive serialize then deserialize. deserialize is called on an instance
        // but maps any value, e.g. on ROOM it turns 81 into VIDEO_INVITE_CALL and 26 into
        // ENTER_CHAT_ROOM.
        for (CustomMsgType type : CustomMsgType.values()) {
            assertEquals(type, type.deserialize(type.serialize()));
        }
        assertEquals(32, CustomMsgType.MIC_OFF.serialize());
        assertEquals(CustomMsgType.VIDEO_INVITE_CALL, CustomMsgType.ROOM.deserialize(81));
        assertEquals(CustomMsgType.ENTER_CHAT_ROOM, CustomMsgType.ROOM.deserialize(26));

        // msgType is written as its integer (24 for SEND_GIFT_ROSE). A payload holding only
        // msgType 69 and account still parses to TEAM_VIDEO_ROOM.
        String json = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE).toJson(true);
        assertTrue(json, json.contains("\"msgType\":24"));
        CustomMsg read = (CustomMsg) new CustomAttachParser().parse("{\"msgType\":69,\"account\":\"a\"}");
        assertEquals(CustomMsgType.TEAM_VIDEO_ROOM, read.msgType);
    }

    @Test
    public void messageWrittenAsAttachmentReadsBackThroughTheParser() {
        // Nested gift, room and videoCall objects all travel inside one attachment.
        CustomMsg msg = new CustomMsg(CustomMsgType.VIDEO_CALL);
        msg.account = "sender";
        msg.gift = new Gift();
        msg.gift.gift_id = 7;
        msg.gift.price = 1;
        msg.room = new Room();
        msg.room.room_id = "r1";
        msg.room.presenter = new LiveMember();
        msg.room.presenter.member_id = "p1";
        msg.videoCall = new VideoCall();
        msg.videoCall.status = VideoCall.Status.HANG_UP;

        // After the round trip, the gift with id 7 and price 1 reads as a single-rose gift.
        // speakings, which was never set, comes back as an empty list, not null.
        CustomMsg read = (CustomMsg) new CustomAttachParser().parse(msg.toJson(true));
        assertEquals(CustomMsgType.VIDEO_CALL, read.msgType);
        assertEquals("sender", read.account);
        assertEquals(7, read.gift.gift_id);
        assertTrue(read.isSingleRoseGift());
        assertEquals("p1", read.room.presenter.member_id);
        assertEquals(VideoCall.Status.HANG_UP, read.videoCall.status);
        assertTrue(read.speakings.isEmpty());

        // Input that is not JSON gives null rather than an exception.
        assertNull(new CustomAttachParser().parse("not json"));
    }

    @Test
    public void invitesTimeOut() {
        // now is in seconds. An invite 170 s old has not timed out and one 190 s old has, so the
        // limit lies between the two.
        long now = System.currentTimeMillis() / 1000;
        VideoInviteCall call = new VideoInviteCall();
        call.timestamp = now - 170;
        assertFalse(call.isTimeout());
        call.timestamp = now - 190;
        assertTrue(call.isTimeout());

        CustomMsg msg = new CustomMsg(CustomMsgType.IN_VIDEO_ROOM);
        // No videoRoomMsg, or one with uniq_id unset, never times out. A uniq_id 40 s in the past
        // exceeds a 30 s limit but not a 60 s one, so uniq_id is compared as a seconds timestamp.
        assertFalse(msg.videoRoomMsgIsTimeout(30));
        msg.videoRoomMsg = new VideoRoomMsg();
        assertFalse(msg.videoRoomMsgIsTimeout(30));
        msg.videoRoomMsg.uniq_id = now - 40;
        assertTrue(msg.videoRoomMsgIsTimeout(30));
        assertFalse(msg.videoRoomMsgIsTimeout(60));
    }
}
