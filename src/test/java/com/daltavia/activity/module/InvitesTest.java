/*
 * Drives ConversationRequestModule and ReleaseSweetheartModule from a ConversationActivity built
 * in setUp, against a PaidServer whose paid flag and registered replies decide which branch each
 * call takes. Several tests call once before paid is set, which reaches a rose-shortfall dialog,
 * then set paid and register a reply so the same call starts the next screen or hands a result to
 * the callback. Dialogs are read through Kit.showing and texts, started screens through started,
 * and sent bodies through Kit.requests. setUp saves the member and the configuration to prefs
 * before the screen is built, and the asserted texts quote those saved values (5 roses, 20 and
 * 520).
 */
package com.daltavia.activity.module;

import static com.elvavik.TestApp.await;
import static com.daltavia.activity.module.Kit.requests;
import static com.daltavia.activity.module.Kit.showing;
import static com.daltavia.activity.module.Kit.tap;
import static com.daltavia.activity.module.Kit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.ConversationActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.model.Conversation;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.CustomTextDialog;
import com.elvavik.TestApp;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import me.daltavia.R;

/**
 * Video invites and their answers, the daily remind and the sweetheart release, called from the
 * conversation screen of u1 (Bob, sex 1, 5 roses) with m2, as that screen calls them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitesTest {
    /**
     * Reply body shared by the invite and accept endpoints; the tests read its id i9 back from an
     * intent extra or from the callback result.
     */
    static final String REQUEST = "{\"id\":\"i9\",\"video_room\":{\"room_id\":\"r3\"}}";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server is made in every setUp and shut down in tearDown; tests set paid and register
     * replies on it.
     */
    TestApp.PaidServer server;
    /**
     * Tests change sex or isMatchmaker on this object and save it again each time, so prefs hold
     * the same values.
     */
    CurrentMember me;
    /**
     * Given as the context of every module call; started screens are read from its shadow.
     */
    ConversationActivity conversation;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serve(new TestApp.PaidServer());
        me = TestApp.login(app, "u1", "Bob", 1);
        // Set after login and saved, so prefs hold 5 roses, the figure the shortfall text quotes.
        me.rose_count = 5;
        CurrentMember.saveMemberToPref(app, me);
        // Supplies the two rose counts quoted by the dialogs: 20 in the video shortfall text and
        // 520 in the release confirm text.
        PrefUtils.putString(app, "configuration", "{\"video_need_rose\":20,\"remove_sweetheart_rose_count\":520}");
        // Granted up front, so the video paths under test run with both permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Conversation chat = new Conversation();
        chat.conversation_id = 12;
        ConversationActivity.show(chat, app);
        // show only fires an intent from app; building the screen from that same intent gives it
        // conversation 12 the way a real launch would.
        conversation = Robolectric.buildActivity(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits until the conversation screen has started something, then pops that intent, so a
     * second call waits for the next start instead of returning the same intent again.
     */
    Intent started() throws InterruptedException {
        await(() -> shadowOf(conversation).peekNextStartedActivity() != null);
        return shadowOf(conversation).getNextStartedActivity();
    }

    @Test
    public void invitesToVideoByRole() throws Exception {
        // One Calls serves all four invites, so heard keeps growing: the unpaid call adds start
        // and end, the paid one adds start, end and success, giving the five entries asserted
        // below.
        Kit.Calls<Object> calls = new Kit.Calls<>();
        // The POST goes out with scene_type=default even though paid is not set; the shortfall
        // dialog then quotes the configured 20 and the saved 5 instead of starting a screen.
        new ConversationRequestModule(conversation).inviteIntoVideoLive("m2", false, null, null, calls);
        await(() -> showing() instanceof CustomDialog);
        assertEquals("视频需要20朵玫瑰，你当前有5朵，请先购买玫瑰", ((CustomDialog) showing()).textContent.getText().toString());
        assertEquals("member_id=u1&target_id=m2&scene_type=default", requests(server, "POST", "/chat_video_invites").get(0).body);
        showing().dismiss();

        server.paid = true;
        server.put("POST", "/chat_video_invites", 200, REQUEST);
        // With paid set and the invite reply registered, the same call starts
        // ChatVideoInviteActivity carrying the parsed reply under video_blind_data_request.
        new ConversationRequestModule(conversation).inviteIntoVideoLive("m2", false, null, null, calls);
        Intent invite = started();
        assertEquals(ChatVideoInviteActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("i9", ((VideoBlindDateRequest) invite.getSerializableExtra("video_blind_data_request")).id);
        assertEquals(Arrays.asList("start", "end", "start", "end", "success"), calls.heard);

        server.put("POST", "/video_rooms/apply", 200, "{\"room_id\":\"r5\"}");
        // With the boolean true the call goes to /video_rooms/apply instead, sends no scene_type,
        // and opens LiveVideoActivity2 on the room from the reply (r5).
        new ConversationRequestModule(conversation).inviteIntoVideoLive("c1", true, null, null, calls);
        Intent cupidRoom = started();
        assertEquals(LiveVideoActivity2.class.getName(), cupidRoom.getComponent().getClassName());
        assertEquals("r5", ((VideoRoom) cupidRoom.getSerializableExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM)).room_id);
        assertEquals("member_id=u1&target_id=c1", requests(server, "POST", "/video_rooms/apply").get(0).body);

        // As a matchmaker the first call's arguments go to /video_invites, the id sent as
        // invite_ids[] (encoded %5B%5D) with push=true and sex=-1, and LiveVideoActivity2 opens
        // although the reply is just {}.
        me.isMatchmaker = true;
        CurrentMember.saveMemberToPref(app, me);
        server.put("POST", "/video_invites", 200, "{}");
        new ConversationRequestModule(conversation).inviteIntoVideoLive("m2", false, null, null, calls);
        assertEquals(LiveVideoActivity2.class.getName(), started().getComponent().getClassName());
        assertEquals("member_id=u1&invite_ids%5B%5D=m2&push=true&sex=-1", requests(server, "POST", "/video_invites").get(0).body);
    }

    @Test
    public void noInviteGoesOutWhileALiveIsOn() throws Exception {
        // A LiveVideoActivity2 set up and left running counts as a live in progress; both invite
        // forms then only toast, the callback hears nothing and no POST is sent.
        Robolectric.buildActivity(LiveVideoActivity2.class).setup();
        Kit.Calls<Object> calls = new Kit.Calls<>();
        new ConversationRequestModule(conversation).inviteIntoVideoLive("m2", false, null, null, calls);
        new ConversationRequestModule(conversation).inviteIntoVideoLive("c1", true, null, null, calls);
        // Runs the posted main-looper work so the toast has been shown before it is read.
        Kit.idle();
        assertEquals("正在直播或视频中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.heard.isEmpty());
        assertEquals(0, server.requests().stream().filter(r -> r.method.equals("POST")).count());
    }

    @Test
    public void acceptingAReceivedInviteTakesTheUnpaidPathByDefault() throws Exception {
        Kit.Calls<Object> calls = new Kit.Calls<>();
        // Accepting before paid is set: the callback hears start and end but neither success nor
        // error, and the shortfall dialog is shown in its place.
        new ConversationRequestModule(conversation).postChatVideoInviteResult("i9", "accept", calls);
        await(() -> showing() instanceof CustomDialog);
        assertEquals("玫瑰不足，无法接受视频邀请", ((CustomDialog) showing()).textContent.getText().toString());
        assertEquals(Arrays.asList("start", "end"), calls.heard);
        showing().dismiss();

        server.paid = true;
        server.put("POST", "/chat_video_invites/i9/accept", 200, REQUEST);
        new ConversationRequestModule(conversation).postChatVideoInviteResult("i9", "accept", calls);
        await(() -> calls.result != null);
        assertEquals("i9", ((VideoBlindDateRequest) calls.result).id);
        // get(1) because the unpaid accept above already hit this path, so the paid one is the
        // second recorded request.
        assertEquals("member_id=u1", requests(server, "POST", "/chat_video_invites/i9/accept").get(1).body);

        // A 410 reply with an error field: the module toasts that field's text.
        server.put("POST", "/chat_video_invites/i9/refuse", 410, "{\"error\":\"邀请已过期\"}");
        new ConversationRequestModule(conversation).postChatVideoInviteResult("i9", "refuse", calls);
        await(() -> "邀请已过期".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRemindShowsOnceADay() throws Exception {
        me.sex = 0;
        CurrentMember.saveMemberToPref(app, me);
        server.put("GET", "/members/u1/remind", 200, "{\"title\":\"今日提醒\",\"content\":\"记得回复新消息\"}");
        new ConversationRequestModule(conversation).showRemindDialog();
        await(() -> showing() instanceof CustomDialog);
        CustomDialog remind = (CustomDialog) showing();
        assertTrue(texts(remind).containsAll(Arrays.asList("今日提醒", "记得回复新消息")));
        Kit.shot(remind, "remind_dialog");
        // Tapping the never-show view closes the dialog and stores today's date under
        // show_remind_dialog_date.
        remind.viewContent.findViewById(R.id.content_view_never).performClick();
        assertFalse(remind.isShowing());
        assertEquals(DateUtils.today(), PrefUtils.getString(app, "show_remind_dialog_date"));

        PrefUtils.putString(app, "show_remind_dialog_date", "2000-01-01");
        new ConversationRequestModule(conversation).showRemindDialog();
        PrefUtils.putBoolean(app, "no_show_remind_dialog", false);
        new ConversationRequestModule(conversation).showRemindDialog();
        Kit.idle();
        // Neither later call, one after moving the stored date back and one after clearing the
        // no-show flag, fetches the remind again; the count stays at the first fetch.
        assertEquals(1, requests(server, "GET", "/members/u1/remind").size());
    }

    @Test
    public void releasesASweetheartAfterTheHintAndTheConfirm() throws Exception {
        Kit.Calls<Object> calls = new Kit.Calls<>();
        // The hint shows the given text above its two buttons, in the order the texts list
        // asserts.
        new ReleaseSweetheartModule().showReleaseSweetheartHintDialog(conversation, "m2", "你们已是情侣", calls);
        CustomTextDialog hint = (CustomTextDialog) showing();
        assertEquals(Arrays.asList("你们已是情侣", "邀请相亲", "解除关系"), texts(hint));
        Kit.shot(hint, "release_hint_dialog");
        hint.setTitleText("温馨提示");
        Kit.shot(hint, "release_hint_dialog_titled");
        View titleRow = hint.findViewById(R.id.titleLayout), content = hint.findViewById(R.id.contentText);
        int titleBottom = titleRow.getBottom();
        // Adds the top of each ancestor from the title row's parent up to the content's parent,
        // putting both positions in the content parent's coordinates; for example a bottom of 40
        // inside a container at top 20 gives 60, and the content must start at 60 or lower. The
        // walk needs the content's parent to be an ancestor of the title row.
        for (View v = (View) titleRow.getParent(); v != content.getParent(); v = (View) v.getParent()) titleBottom += v.getTop();
        assertTrue(content.getTop() >= titleBottom);

        // Closes the hint and opens the confirm, which quotes the configured 520.
        tap(hint, "解除关系");
        CustomTextDialog confirm = (CustomTextDialog) showing();
        assertFalse(hint.isShowing());
        assertEquals("解除心动嘉宾需要花费520朵玫瑰，确定解除吗？", texts(confirm).get(0));
        // Confirming before paid is set ends in the shortfall dialog, not a release.
        tap(confirm, "确定");
        await(() -> showing() instanceof CustomDialog);
        assertEquals("玫瑰不足，无法发起视频", ((CustomDialog) showing()).textContent.getText().toString());
        showing().dismiss();

        server.paid = true;
        server.put("POST", "/sweetheart/release", 200, "{}");
        // Opening the confirm directly skips the hint; with paid set and the release reply
        // registered, confirming toasts and the callback's last entry is success.
        new ReleaseSweetheartModule().showReleaseSweetheartConfirmDialog(conversation, calls);
        tap(showing(), "确定");
        await(() -> "已解除情侣关系".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("success", calls.heard.get(calls.heard.size() - 1));

        new ReleaseSweetheartModule().showReleaseSweetheartHintDialog(conversation, "m2", "你们已是情侣", calls);
        // The other hint button sends exactly one chat video invite, the first in this test, and
        // leaves no dialog showing.
        tap(showing(), "邀请相亲");
        await(() -> requests(server, "POST", "/chat_video_invites").size() == 1);
        assertNull(showing());
    }
}
