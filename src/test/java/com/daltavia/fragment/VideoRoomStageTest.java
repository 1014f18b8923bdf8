/*
 * Opens a TeamLiveVideoFragment through VideoRoomDriver as member 1001 and checks the stage from
 * that member's side. Each test first sets server.paid and registers canned responses with
 * server.put, then clicks views, pushes room syncs with driver.speak, and advances the main looper
 * to move the timers. The driver is rebuilt before each test and closed after it, so no test sees
 * another's server replies or activity.
 */
package com.daltavia.fragment;

import static com.daltavia.fragment.VideoRoomDriver.click;
import static com.daltavia.fragment.VideoRoomDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.daltavia.view.LiveVideoChatView;
import com.daltavia.view.VideoLiveApplyButtonView;
import com.daltavia.view.VideoLiveCountDownView;
import com.elvavik.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Applying for the video, a paying guest's countdown, and the presenter panel's actions. */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomStageTest {
    /**
     * Built from ROOM by inserting an invite_male object just before the "invite_female" key. This
     * seats member 1001 (Ann, the member the tests open the room as) in the male seat with pay_fee
     * "pay". The replace changes nothing unless ROOM contains that exact quoted key.
     */
    private static final String ME_ON_STAGE = VideoRoomDriver.ROOM.replace("\"invite_female\"",
            "\"invite_male\":{\"video_invite_id\":8,\"member\":{\"id\":\"1001\",\"nickname\":\"Ann\"},\"pay_fee\":\"pay\"},\"invite_female\"");
    /**
     * Fresh for every test; setUp and tearDown bracket its whole life.
     */
    private VideoRoomDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new VideoRoomDriver();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, because JUnit calls @After methods regardless of the
        // outcome.
        driver.close();
    }

    /**
     * Reads the timerText label inside a countdown view; the tests compare it with whole-second
     * strings such as "60s".
     */
    private static String timer(View countDown) {
        return ((android.widget.TextView) countDown.findViewById(me.daltavia.R.id.timerText)).getText().toString();
    }

    /**
     * Wraps a room JSON in a VIDEO_ROOM custom message, parsing the room with
     * VideoRoomDriver.room, so driver.speak can deliver it as a room sync.
     */
    private static CustomMsg sync(String roomJson) {
        CustomMsg sync = new CustomMsg(CustomMsgType.VIDEO_ROOM);
        sync.videoRoomMsg = new VideoRoomMsg();
        sync.videoRoomMsg.videoRoom = VideoRoomDriver.room(roomJson);
        return sync;
    }

    @Test
    public void appliesForTheVideoThenCountsDownTheTimeOnStage() {
        // Opened on plain ROOM, where nobody holds the male seat yet.
        TeamLiveVideoFragment fragment = driver.open("1001", "Ann", 0, VideoRoomDriver.ROOM);
        // Reaches the apply button through the first child of the bottom view's include layout;
        // the cast assumes that child is a LiveVideoChatView.
        VideoLiveApplyButtonView apply = ((LiveVideoChatView) fragment.self.bottomView.binding.includeLayout.getChildAt(0)).binding.teamApplyLive;
        // server.paid is still false, so this click must end in a CustomDialog while the label
        // stays 申请视频.
        click(apply);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog));
        assertEquals("申请视频", apply.getText().toString());

        // Second attempt: the server now counts as paid, and mic_requests answers with ROOM plus a
        // queues entry pairing 1001 with 2003, inserted before "can_speak". The button then reads
        // 已申请, is disabled, and the presenter's queue list shows.
        driver.server.paid = true;
        driver.server.put("POST", "/video_rooms/55/mic_requests", 200, VideoRoomDriver.ROOM.replace("\"can_speak\"",
                "\"queues\":[{\"male\":{\"id\":\"1001\",\"nickname\":\"Ann\"},\"female\":{\"id\":\"2003\",\"nickname\":\"Fay\"}}],\"can_speak\""));
        click(apply);
        assertTrue(waitFor(() -> "已申请".equals(apply.getText().toString())));
        assertFalse(apply.isEnabled());
        assertEquals(View.VISIBLE, fragment.self.presenterView.binding.videoLiveQueuingListView.getVisibility());

        // The sync seats 1001 in the male seat, which starts that seat's countdown at 60s. Idling
        // the main looper one second then reads 59s, so the timer ticks once per second on the
        // main looper.
        driver.speak("2002", sync(ME_ON_STAGE), null);
        VideoLiveCountDownView countDown = fragment.self.maleView.binding.videoLiveCountDownView;
        assertEquals(View.VISIBLE, countDown.getVisibility());
        assertEquals("60s", timer(countDown));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", timer(countDown));

        // With paid back to false, useRoses still posts consume_roses, but a CustomDialog is left
        // showing and the countdown stays visible.
        driver.server.paid = false;
        click(countDown.findViewById(me.daltavia.R.id.useRoses));
        assertTrue(waitFor(() -> driver.requested("POST", "/video_rooms/55/consume_roses")));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.VISIBLE, countDown.getVisibility());

        // Sixty more seconds take the 59 remaining past zero: the label stops at 0s and the
        // countdown view hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("0s", timer(countDown));
        assertEquals(View.GONE, countDown.getVisibility());
    }

    @Test
    public void theCountdownStartsOnceForTheMemberAsANewPayingGuest() {
        // Opening already seated starts the countdown. After 2 s a repeated, identical sync must
        // not restart it, so it reads 58s rather than 60s.
        TeamLiveVideoFragment fragment = driver.open("1001", "Ann", 0, ME_ON_STAGE);
        VideoLiveCountDownView countDown = fragment.self.maleView.binding.videoLiveCountDownView;
        assertEquals(View.VISIBLE, countDown.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        driver.speak("2002", sync(ME_ON_STAGE), null);
        assertEquals("58s", timer(countDown));

        // The replace swaps every "id":"1001","nickname":"Ann" pair for 3001/Cal. Once someone
        // else holds the male seat, the member's countdown hides and Cal's name shows there.
        driver.speak("2002", sync(ME_ON_STAGE.replace("\"id\":\"1001\",\"nickname\":\"Ann\"", "\"id\":\"3001\",\"nickname\":\"Cal\"")), null);
        assertEquals(View.GONE, countDown.getVisibility());
        assertTrue(com.elvavik.TestApp.texts(fragment.self.maleView).contains("Cal"));
    }

    @Test
    public void paidTimeBoughtWithRosesStopsTheCountdown() {
        TeamLiveVideoFragment fragment = driver.open("1001", "Ann", 0, ME_ON_STAGE);
        VideoLiveCountDownView countDown = fragment.self.maleView.binding.videoLiveCountDownView;
        driver.server.paid = true;
        driver.server.put("POST", "/video_rooms/55/consume_roses", 200, ME_ON_STAGE);
        click(countDown.findViewById(me.daltavia.R.id.useRoses));
        assertTrue(waitFor(() -> countDown.getVisibility() == View.GONE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("60s", timer(countDown));
    }

    @Test
    public void thePresenterPanelJoinsTheTeamGivesToThePresenterAndAsksForItsLog() {
        // Opened with sex value 1 on plain ROOM. The teams POST returns team 7 with is_team_member
        // true, which turns the join button from 加群 to 已加群 and closes the JoinTeamVideoDialog.
        TeamLiveVideoFragment fragment = driver.open("1001", "Ann", 1, VideoRoomDriver.ROOM);
        me.daltavia.databinding.DaltaviaViewVideoPresenterBinding panel = fragment.self.presenterView.binding;
        driver.server.paid = true;
        driver.server.put("POST", "/video_rooms/55/teams", 200, "[{\"id\":7,\"name\":\"北京团\",\"is_team_member\":true}]");
        assertEquals("加群", panel.joinTeamButton.getText().toString());
        click(panel.joinTeamButton);
        android.app.Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join instanceof com.daltavia.view.JoinTeamVideoDialog);
        click(join.findViewById(me.daltavia.R.id.textJoin));
        assertTrue(waitFor(() -> "已加群".equals(panel.joinTeamButton.getText().toString())));
        assertFalse(join.isShowing());

        // The gift view waits until 钻戒 appears before sending. The post to /rooms/55/gifts must
        // carry to_id=2002, the account driver.speak uses as sender.
        click(panel.sendGiftBtn);
        View gifts = fragment.self.giftSendAndEffectView.binding.sendGiftsView;
        assertEquals(View.VISIBLE, gifts.getVisibility());
        driver.server.put("POST", "/rooms/55/gifts", 200, "{}");
        assertTrue(waitFor(() -> com.elvavik.TestApp.texts(gifts).toString().contains("钻戒")));
        click(gifts.findViewById(me.daltavia.R.id.send_gifts_send));
        assertTrue(waitFor(() -> driver.server.requests().stream().anyMatch(r -> r.path.equals("/rooms/55/gifts") && r.body.contains("to_id=2002"))));

        // A long press, not a click, on micImg asks 请TA上传日志？. Confirming shows the 已请TA上传日志 toast.
        panel.micImg.performLongClick();
        CustomDialog ask = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("请TA上传日志？", ask.textContent.getText().toString());
        click(ask.btnPositive);
        assertEquals("已请TA上传日志", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoomThatIsNotLiveHidesItsChatAndClosesAfterFiveQuietMinutes() {
        // Status "free" in place of "live" hides the chat include layout.
        TeamLiveVideoFragment fragment = driver.open("1001", "Ann", 0, VideoRoomDriver.ROOM.replace("\"status\":\"live\"", "\"status\":\"free\""));
        assertEquals(View.GONE, fragment.self.bottomView.binding.includeLayout.getVisibility());
        // Timeline: 4 min idle, then a touch, then 4 min more, which is 8 min in total but only 4
        // since the touch, so the activity is not finishing. One further minute and one second
        // makes 5 min 1 s since the touch, and it finishes. The touch restarts the five-minute
        // quiet limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; a single
        // ACTION_DOWN at (10, 10) on the root is enough to count as activity.
        fragment.self.getRoot().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertFalse(driver.controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        assertTrue(driver.controller.get().isFinishing());
    }

    @Test
    public void aRoomWithoutATeamIsNotShown() {
        // Logs in, then starts the room with every quoted "team" key renamed "no_team", so the
        // room is parsed without a team.
        com.elvavik.TestApp.login(VideoRoomDriver.app(), "1001", "Ann", 0);
        com.daltavia.utils.NimLiveUtils.startVideoLive(VideoRoomDriver.app(), VideoRoomDriver.room(VideoRoomDriver.ROOM.replace("\"team\"", "\"no_team\"")), null);
        android.content.Intent started = shadowOf(VideoRoomDriver.app()).getNextStartedActivity();
        // The intent must carry FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from an application context rather than an activity.
        assertTrue((started.getFlags() & android.content.Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Building LiveVideoActivity2 from that intent leaves its fragment manager empty, so no
        // room fragment is added.
        driver.controller = org.robolectric.Robolectric.buildActivity(com.daltavia.activity.LiveVideoActivity2.class, started).setup();
        assertTrue(driver.controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
