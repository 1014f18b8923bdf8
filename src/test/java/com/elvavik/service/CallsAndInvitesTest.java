/*
 * Builds custom IM messages for video calls, video invites, invite calls, blind date requests and
 * room invites, hands them in through the ServiceTestBase helpers, and checks which screen each
 * one starts or closes, what toast it shows and which server request it makes. The builders fill
 * only the fields a case needs, and tests change single fields afterwards to reach the age,
 * receiver, sex and setting checks. open takes the started intent for a class and builds that
 * activity from it, so a screen is tested just as the app launched it.
 */
package com.elvavik.service;

import static com.elvavik.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.CupidVideoInviteActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.LiveVideoCallActivity;
import com.daltavia.activity.LiveVideoCallActivity2;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.activity.VideoRingActivity;
import com.daltavia.activity.module.VideoCallInModule;
import com.daltavia.model.Team;
import com.daltavia.model.VideoInviteCall;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.model.live.custom.VideoInviteMsg;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.daltavia.utils.NimLiveUtils;
import com.elvavik.TestApp;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

import me.daltavia.R;

/**
 * Calls and invites that reach the member through the IM, and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsAndInvitesTest extends ServiceTestBase {

    /**
     * A call from OTHER to ME stamped now(); tests vary the status and call id, and a screen acts
     * only on messages whose call id matches its own.
     */
    static CustomMsg call(VideoCall.Status status, String callId) {
        CustomMsg msg = new CustomMsg(CustomMsgType.VIDEO_CALL);
        msg.account = OTHER;
        msg.videoCall = new VideoCall();
        msg.videoCall.call_id = callId;
        msg.videoCall.status = status;
        msg.videoCall.timestamp = now();
        msg.videoCall.caller = member(OTHER, "Bob", 0);
        msg.videoCall.receiver = member(ME, "Ann", 1);
        return msg;
    }

    /**
     * A room with the given id whose member is 3003, the member named in the invite page text.
     */
    static VideoRoom room(String id) {
        VideoRoom room = new VideoRoom();
        room.room_id = id;
        room.member = member("3003", "Cupid", 1);
        return room;
    }

    /**
     * An invite for members of the given sex that maps inviteId to memberId; the page opens only
     * when both fit the logged-in member, as the sex and ids test checks.
     */
    static CustomMsg invite(int sex, String inviteId, String memberId) {
        CustomMsg msg = new CustomMsg(CustomMsgType.CM_VIDEO_INVITE);
        msg.videoRoomMsg = new VideoRoomMsg();
        msg.videoRoomMsg.videoRoom = room("v1");
        msg.videoRoomMsg.videoInviteMsg = new VideoInviteMsg();
        msg.videoRoomMsg.videoInviteMsg.inviteSex = sex;
        msg.videoRoomMsg.videoInviteMsg.timestamp = now();
        msg.videoRoomMsg.videoInviteMsg.ids = new HashMap<>();
        msg.videoRoomMsg.videoInviteMsg.ids.put(inviteId, memberId);
        return msg;
    }

    /**
     * The timestamp is a parameter so a test can pass one 181 s old, which opens nothing.
     */
    static CustomMsg inviteCall(long timestamp) {
        CustomMsg msg = new CustomMsg(CustomMsgType.VIDEO_INVITE_CALL);
        msg.videoInviteCall = new VideoInviteCall();
        msg.videoInviteCall.id = "77";
        msg.videoInviteCall.cupid = member("3003", "Cupid", 1);
        msg.videoInviteCall.timestamp = timestamp;
        return msg;
    }

    /**
     * The receiver is whichever of ME and OTHER did not start the request, so passing ME gives a
     * request the member sent himself.
     */
    static CustomMsg blindDate(VideoBlindDateRequest.Status status, String initiator) {
        CustomMsg msg = new CustomMsg(CustomMsgType.VIDEO_BLIND_DATE_REQUEST);
        msg.videoBlindDateRequest = new VideoBlindDateRequest();
        msg.videoBlindDateRequest.id = "b1";
        msg.videoBlindDateRequest.status = status;
        msg.videoBlindDateRequest.timestamp = now();
        msg.videoBlindDateRequest.initiator = member(initiator, "I", 0);
        msg.videoBlindDateRequest.receiver = member(initiator.equals(ME) ? OTHER : ME, "R", 1);
        msg.videoBlindDateRequest.video_room = room("d1");
        return msg;
    }

    /**
     * uniq_id is filled with the time the tests pass, and invite_female is set so the invite has a
     * guest.
     */
    static CustomMsg roomInvite(CustomMsgType type, long uniqId) {
        CustomMsg msg = new CustomMsg(type);
        msg.videoRoomMsg = new VideoRoomMsg();
        msg.videoRoomMsg.videoRoom = room("c1");
        msg.videoRoomMsg.videoRoom.invite_female = new VideoInvite();
        msg.videoRoomMsg.uniq_id = uniqId;
        return msg;
    }

    <T extends Activity> T open(Class<T> cls) {
        // Builds the activity from the intent takeStarted returns for that class, so its action
        // and extras are those the app sent.
        return Robolectric.buildActivity(cls, takeStarted(cls)).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVideoCallRingsIsAcceptedAndHungUp() throws Exception {
        start(0);
        receive(OTHER, call(VideoCall.Status.WAITING, "c1"));
        VideoRingActivity ring = open(VideoRingActivity.class);
        assertTrue(TestApp.texts(ring.getWindow().getDecorView()).containsAll(Arrays.asList("Bob", "邀请你视频通话", "拒绝", "接受")));
        TestApp.screenshot(ring, "video_ring");

        // Unpaid, the accept offers to buy roses; paid, it goes through.
        ring.findViewById(R.id.daltaviaVideoAccept).performClick();
        // await is needed because the accept answer comes back from the server on another thread;
        // the dialog must show the no-roses text.
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertEquals(ring.getString(R.string.video_call_accept_invite_no_roses),
                ((CustomDialog) ShadowDialog.getLatestDialog()).textContent.getText().toString());
        // With paid set the server lets the call through, and /video_calls/c1/accept answers 200.
        paid = true;
        server.put("POST", "/video_calls/c1/accept", 200, "{}");
        ring.findViewById(R.id.daltaviaVideoAccept).performClick();
        // Both clicks reach the accept path, the unpaid one included, so the count waited for is
        // 2.
        await(() -> server.requests().stream().filter(r -> r.path.equals("/video_calls/c1/accept")).count() == 2);

        // The caller's ACCEPT, not the click, closes the ring and starts VideoCallActivity for
        // call c1.
        receive(OTHER, call(VideoCall.Status.ACCEPT, "c1"));
        assertTrue(ring.isFinishing());
        VideoCallActivity videoCall = open(VideoCallActivity.class);
        assertEquals("c1", videoCall.getVideoCall().call_id);

        // HANG_UP from the other side closes the call, updates the status the activity holds and
        // shows the hang-up toast.
        receive(OTHER, call(VideoCall.Status.HANG_UP, "c1"));
        assertTrue(videoCall.isFinishing());
        assertEquals(VideoCall.Status.HANG_UP, videoCall.getVideoCall().status);
        assertEquals(app.getString(R.string.video_call_hang_up), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCallStatusActsOnTheRingOfItsCall() throws Exception {
        start(0);
        receive(OTHER, call(VideoCall.Status.WAITING, "c1"));
        VideoRingActivity ring = open(VideoRingActivity.class);
        // BUSY for c1 shows the busy toast.
        receive(OTHER, call(VideoCall.Status.BUSY, "c1"));
        assertEquals(app.getString(R.string.video_call_busy_invite), ShadowToast.getTextOfLatestToast());
        // A REFUSE for another call id leaves this ring open; the matching one closes it with the
        // refuse toast.
        receive(OTHER, call(VideoCall.Status.REFUSE, "other-call"));
        assertFalse(ring.isFinishing());
        receive(OTHER, call(VideoCall.Status.REFUSE, "c1"));
        assertTrue(ring.isFinishing());
        assertEquals(app.getString(R.string.video_call_refuse_invite), ShadowToast.getTextOfLatestToast());

        receive(OTHER, call(VideoCall.Status.WAITING, "c2"));
        ring = open(VideoRingActivity.class);
        // CANCEL for c2 closes the second ring with its own toast.
        receive(OTHER, call(VideoCall.Status.CANCEL, "c2"));
        assertTrue(ring.isFinishing());
        assertEquals(app.getString(R.string.video_call_cancel_invite), ShadowToast.getTextOfLatestToast());

        // Refusing from the ring tells the server and closes the ring.
        receive(OTHER, call(VideoCall.Status.WAITING, "c3"));
        ring = open(VideoRingActivity.class);
        ring.findViewById(R.id.daltaviaVideoReject).performClick();
        // The ring finishes at once while the refuse request goes out asynchronously, hence await.
        assertTrue(ring.isFinishing());
        await(() -> requested("POST", "/video_calls/c3/refuse"));

        // A hang-up the member sent himself leaves the call open.
        receive(OTHER, call(VideoCall.Status.ACCEPT, "c3"));
        // The ring is already closed, so an ACCEPT for c3 starts no call screen.
        assertNull(nextStarted());
        // The call screen is built by hand, with the call as its videoCall extra, to test the
        // member's own hang-up.
        VideoCallActivity videoCall = Robolectric.buildActivity(VideoCallActivity.class,
                new Intent(app, VideoCallActivity.class).putExtra("videoCall", call(VideoCall.Status.ACCEPT, "c3").videoCall)).setup().get();
        CustomMsg own = call(VideoCall.Status.HANG_UP, "c3");
        own.account = ME;
        receive(OTHER, own);
        assertFalse(videoCall.isFinishing());
    }

    @Test
    public void aCallRingsOnlyWhenNewForTheMemberAndNoLiveIsOn() {
        start(0);
        CustomMsg old = call(VideoCall.Status.WAITING, "c1");
        // 61 s old is past the age a ring accepts, and the next call goes to a receiver other than
        // ME; neither starts a screen.
        old.videoCall.timestamp = now() - 61;
        receive(OTHER, old);
        CustomMsg others = call(VideoCall.Status.WAITING, "c2");
        others.videoCall.receiver = member("4004", "Eve", 1);
        receive(OTHER, others);
        assertNull(nextStarted());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A shown videoView on the launcher counts as live video on, so c3 does not ring.
        main.videoView.show();
        receive(OTHER, call(VideoCall.Status.WAITING, "c3"));
        assertNull(nextStarted());
        main.stopVideo();
        // startVideoLive starts LiveVideoActivity2, which open builds so a live room is on when c4
        // arrives; once it finishes, c5 rings.
        NimLiveUtils.startVideoLive(app, room("v1"), null);
        LiveVideoActivity2 live = open(LiveVideoActivity2.class);
        receive(OTHER, call(VideoCall.Status.WAITING, "c4"));
        assertNull(nextStarted());
        live.finish();
        receive(OTHER, call(VideoCall.Status.WAITING, "c5"));
        takeStarted(VideoRingActivity.class);
    }

    @Test
    public void aCustomMessageThatFailsToParseLeavesTheRestOfTheBatch() {
        start(0);
        // The first message has no attachment, so its parse fails; both go out in one batch
        // through NIMClient.fire, and the second must still open the ring.
        IMMessage unreadable = new IMMessage(ME, SessionTypeEnum.P2P, MsgTypeEnum.custom);
        unreadable.setFromAccount(OTHER);
        IMMessage ringing = new IMMessage(ME, SessionTypeEnum.P2P, MsgTypeEnum.custom);
        ringing.setFromAccount(OTHER);
        ringing.setAttachment(call(VideoCall.Status.WAITING, "c1"));
        NIMClient.fire("msg", Arrays.asList(unreadable, ringing));
        idle();
        takeStarted(VideoRingActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVideoInviteOpensTheInvitePageWhichAcceptsIntoTheRoom() throws Exception {
        // The configuration sets 20 roses per video call, which the invite page prints; await
        // waits until PrefUtils holds it before the invite arrives.
        server.put("GET", "/configurations.json", 200, "{\"video_need_rose\":20}");
        server.put("POST", "/video_invites/55/answer", 200, "{\"room_id\":\"v1\",\"invited_info\":{\"status\":\"success\"}}");
        start(0);
        await(() -> PrefUtils.getConfig(app) != null);
        // Camera and audio permissions are granted up front so accepting can go on into the room.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        receive(OTHER, invite(0, "55", ME));
        // peek leaves the intent in place so open can still take it; the invite arrives with the
        // video_invite action.
        Intent intent = shadowOf(app).peekNextStartedActivity();
        assertEquals("video_invite", intent.getAction());
        LiveVideoCallActivity page = open(LiveVideoCallActivity.class);
        assertTrue(TestApp.texts(page.getWindow().getDecorView()).contains("Cupid邀请你视频，需花费20玫瑰"));
        TestApp.screenshot(page, "live_video_call");

        // Accept posts answer=1 for invite 55, finishes the page and starts the video room, whose
        // start is what await waits for.
        page.findViewById(R.id.daltaviaVideoAccept).performClick();
        await(() -> nextStarted() != null);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/video_invites/55/answer") && r.body.contains("answer=1")));
        assertTrue(page.isFinishing());
        LiveVideoActivity2 live = open(LiveVideoActivity2.class);

        // With the video room open, a new invite goes to it.
        receive(OTHER, inviteCall(now()));
        // The invite call goes to the open room as a video_invite intent carrying the
        // VideoInviteCall with id 77.
        Intent toRoom = takeStarted(LiveVideoActivity2.class);
        assertEquals("video_invite", toRoom.getAction());
        assertEquals("77", ((VideoInviteCall) toRoom.getSerializableExtra("videoInviteCall")).id);
        live.finish();
    }

    @Test
    public void theInvitePageRefusesOrClosesItselfAfter30Seconds() throws Exception {
        start(0);
        receive(OTHER, invite(0, "55", ME));
        LiveVideoCallActivity page = open(LiveVideoCallActivity.class);
        // Reject finishes the page at once and posts answer=0 later, hence await.
        page.findViewById(R.id.daltaviaVideoReject).performClick();
        assertTrue(page.isFinishing());
        await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/video_invites/55/answer") && r.body.contains("answer=0")));
        Robolectric.buildActivity(LiveVideoCallActivity.class).get(); // the page above is gone

        // END_ACTIVITY is a static timeout of 30 000 ms; reflection sets it to 1500 so the page
        // closes within await's 5 s.
        Field endActivity = VideoCallInModule.class.getDeclaredField("END_ACTIVITY");
        endActivity.setAccessible(true);
        endActivity.set(null, 1500L); // a wall-clock timer: long enough to see the page open first
        try {
            receive(OTHER, inviteCall(now()));
            LiveVideoCallActivity2 page2 = open(LiveVideoCallActivity2.class);
            // The page must still be open right after it starts, then close on its own once the
            // timer runs out.
            assertFalse(page2.isFinishing());
            await(page2::isFinishing);
        } finally {
            // Restored in finally so a failure here does not leave other tests with the 1.5 s
            // timeout.
            endActivity.set(null, 30 * 1000L);
        }
    }

    @Test
    public void anInviteIsForItsSexAndIdsWhileFreshAndInvitesAreOpen() {
        start(0);
        // Each of these opens nothing: sex 1 for this member, ids naming member 4004, an invite
        // and an invite call 181 s old, and both kinds while close_video_invite is true.
        receive(OTHER, invite(1, "55", ME));
        receive(OTHER, invite(0, "55", "4004"));
        CustomMsg late = invite(0, "55", ME);
        late.videoRoomMsg.videoInviteMsg.timestamp = now() - 181;
        receive(OTHER, late);
        receive(OTHER, inviteCall(now() - 181));
        PrefUtils.putBoolean(app, "close_video_invite", true);
        receive(OTHER, invite(0, "55", ME));
        receive(OTHER, inviteCall(now()));
        assertNull(nextStarted());

        PrefUtils.putBoolean(app, "close_video_invite", false);
        // Even with invites open again, a ringing call screen keeps the invite from starting its
        // page.
        receive(OTHER, call(VideoCall.Status.WAITING, "c1"));
        open(VideoRingActivity.class);
        receive(OTHER, invite(0, "55", ME));
        assertNull(nextStarted());
    }

    @Test
    public void aBlindDateRequestOpensItsScreenWhichEachAnswerCloses() {
        start(0);
        // WAITING from OTHER opens the screen with request b1; ACCEPT closes it and starts the
        // video room d1.
        receive(OTHER, blindDate(VideoBlindDateRequest.Status.WAITING, OTHER));
        ChatVideoInviteActivity screen = open(ChatVideoInviteActivity.class);
        assertEquals("b1", screen.videoBlindDateRequest.id);
        receive(OTHER, blindDate(VideoBlindDateRequest.Status.ACCEPT, OTHER));
        assertTrue(screen.isFinishing());
        Intent room = takeStarted(LiveVideoActivity2.class);
        assertEquals("d1", ((VideoRoom) room.getSerializableExtra("video_room")).room_id);

        // Rows give status, initiator and the expected toast resource; a CANCEL the member started
        // himself closes the screen with no toast.
        Object[][] closes = {
                {VideoBlindDateRequest.Status.REFUSE, OTHER, R.string.video_call_refuse_invite},
                {VideoBlindDateRequest.Status.CANCEL, OTHER, R.string.video_call_cancel_invite},
                {VideoBlindDateRequest.Status.CUPID_REST, OTHER, R.string.chat_video_invite_cupid_rest},
                {VideoBlindDateRequest.Status.CANCEL, ME, null},
        };
        for (Object[] close : closes) {
            // Resetting toasts keeps an earlier row's toast from passing the null row.
            ShadowToast.reset();
            receive(OTHER, blindDate(VideoBlindDateRequest.Status.WAITING, (String) close[1]));
            screen = open(ChatVideoInviteActivity.class);
            receive(OTHER, blindDate((VideoBlindDateRequest.Status) close[0], (String) close[1]));
            assertTrue(screen.isFinishing());
            assertEquals(close[2] == null ? null : app.getString((Integer) close[2]), ShadowToast.getTextOfLatestToast());
        }

        CustomMsg late = blindDate(VideoBlindDateRequest.Status.WAITING, OTHER);
        // At 61 s old the waiting request opens nothing.
        late.videoBlindDateRequest.timestamp = now() - 61;
        receive(OTHER, late);
        assertNull(nextStarted());
    }

    @Test
    public void cupidTeamAndPrivateRoomInvitesOpenTheirScreens() {
        start(0);
        // IN_VIDEO_ROOM opens the cupid invite screen for room c1.
        receive(OTHER, roomInvite(CustomMsgType.IN_VIDEO_ROOM, now()));
        CupidVideoInviteActivity cupid = open(CupidVideoInviteActivity.class);
        assertEquals("c1", cupid.videoRoom.room_id);
        cupid.finish();

        CustomMsg team = roomInvite(CustomMsgType.TEAM_VIDEO_ROOM, now());
        team.videoRoomMsg.videoRoom.team = new Team();
        receive(OTHER, team);
        // With a team set, TEAM_VIDEO_ROOM opens the same screen in team_video_invite mode.
        assertEquals("team_video_invite", open(CupidVideoInviteActivity.class).videoInviteModel);

        // An open call screen closes when a VIDEO_ROOM_PRIVATE invite arrives, and the video room
        // starts instead.
        VideoCallActivity videoCall = Robolectric.buildActivity(VideoCallActivity.class).setup().get();
        receive(OTHER, roomInvite(CustomMsgType.VIDEO_ROOM_PRIVATE, now()));
        assertTrue(videoCall.isFinishing());
        takeStarted(LiveVideoActivity2.class);

        // A cupid's invite needs a guest of the other sex, a member who is no matchmaker, and 30 s.
        CustomMsg noGuest = roomInvite(CustomMsgType.IN_VIDEO_ROOM, now());
        noGuest.videoRoomMsg.videoRoom.invite_female = null;
        receive(OTHER, noGuest);
        receive(OTHER, roomInvite(CustomMsgType.IN_VIDEO_ROOM, now() - 31));
        // A TEAM_VIDEO_ROOM invite whose room has no team opens nothing.
        receive(OTHER, roomInvite(CustomMsgType.TEAM_VIDEO_ROOM, now()));
        com.elvavik.model.CurrentMember me = com.elvavik.model.CurrentMember.mine(app);
        // The member is made a matchmaker and saved, so a fresh IN_VIDEO_ROOM invite opens
        // nothing.
        me.isMatchmaker = true;
        com.elvavik.model.CurrentMember.saveMemberToPref(app, me);
        receive(OTHER, roomInvite(CustomMsgType.IN_VIDEO_ROOM, now()));
        assertNull(nextStarted());
    }
}
