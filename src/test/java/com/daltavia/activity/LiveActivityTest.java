/*
 * Drives LiveActivity under Robolectric against the PaidServer HTTP stub and the IM client reached
 * through NIMClient. The tests check screen state, toasts, dialogs and the custom room messages
 * that another member in the room receives. Nearly every test calls open first: it logs a member
 * in, puts the presenter in chat room cr1, starts the room from JSON and builds the activity from
 * the intent that startLive fired, and tearDown destroys that activity and shuts the server. The
 * helpers share the activity, controller and server fields. watch must run before the action whose
 * messages are checked, and time moves only through idle.
 */
package com.daltavia.activity;

import static com.elvavik.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.model.live.Gift;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.LiveApplyListDialog;
import com.daltavia.view.LiveAvatarView;
import com.daltavia.view.LiveDetailDialog;
import com.daltavia.view.LiveManageDialog;
import com.daltavia.view.SendGiftsView;
import com.elvavik.TestApp;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;
import com.elvavik.view.VideoFloatView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import me.daltavia.R;

/**
 * The love room's jobs, each from its start: NimLiveUtils.startLive with a room the server gave.
 * The member "a1" (Bob) is in the audience unless a test logs in as the presenter "p1".
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /**
     * Room id 1, chat room cr1, channel ch1, two notice lines, presenter p1, and a current date b1
     * with main guest g1 and one VIP v1; only g1 may speak. Tests build variants with
     * String.replace on exact substrings, and replace returns the string unchanged when the
     * substring is missing, so any change to spacing or order here quietly turns those variants
     * into copies of this fixture.
     */
    static final String ROOM = "{\"id\":\"1\",\"name\":\"周末相亲\",\"chat_room_id\":\"cr1\",\"channel_id\":\"ch1\","
            + "\"notice\":[\"欢迎来到相亲房\",\"文明交友\"],\"presenter\":{\"id\":\"p1\",\"nickname\":\"红娘小美\"},"
            + "\"current_blind_date\":{\"blind_date_id\":\"b1\",\"member\":{\"id\":\"g1\",\"nickname\":\"小王\"},"
            + "\"vips\":[{\"id\":\"v1\",\"nickname\":\"VIP一号\"}]},\"can_speak\":[\"g1\"]}";


    final Application app = RuntimeEnvironment.getApplication();
    TestApp.PaidServer server;
    /**
     * Null until open runs; tearDown checks it so that a test which never opens the room still
     * shuts the server.
     */
    ActivityController<LiveActivity> controller;
    LiveActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test. The three GET answers give the apply list one applicant (x1),
        // one contributor (c1), and a gift catalogue with the rose at price 1 and a ring at price
        // 99. Tests override single routes later with put.
        server = TestApp.serve(new TestApp.PaidServer());
        server.put("GET", "/rooms/1/mic_requests", 200, "[{\"member\":{\"id\":\"x1\",\"nickname\":\"申请者\"}}]");
        server.put("GET", "/rooms/1/contributions", 200, "[{\"member\":{\"id\":\"c1\",\"nickname\":\"土豪\"}}]");
        server.put("GET", "/gifts", 200, "{\"rose\":{\"id\":1,\"name\":\"玫瑰\",\"price\":1},"
                + "\"gifts\":[{\"id\":2,\"name\":\"钻戒\",\"price\":99}]}");
        // Every account that the fixture and tests show by name gets a name on the IM side before
        // anyone logs in.
        named("p1", "红娘小美");
        named("g1", "小王");
        named("v1", "VIP一号");
        named("a1", "Bob");
    }

    @After
    public void tearDown() throws Exception {
        // pause, stop and destroy walk the activity down its lifecycle before the server it calls
        // goes away.
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    /** What the IM server knows of an account: its name. */
    static void named(final String account, final String name) {
        // The update runs inside actAs for the given account, so the name is stored as that
        // account's own info and not as that of the member logged in later.
        NIMClient.actAs(account, new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(UserService.class).updateUserInfo(Collections.<UserInfoFieldEnum, Object>singletonMap(UserInfoFieldEnum.Name, name));
            }
        });
    }

    /**
     * Puts an account into chat room cr1. open uses it for p1; other tests use it for members who
     * must already be present, or to bring the presenter back after an exit.
     */
    static void enter(final String account) {
        NIMClient.actAs(account, new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData("cr1"));
            }
        });
    }

    /** Logs id in (app and IM), lets the presenter in the chat room and opens the room as SchemaIntentModule does. */
    LiveActivity open(String id, String nickname, String roomJson) {
        // The order matters: app login, then IM login, then the presenter's entry, then startLive,
        // so that the room opens with the member signed in and the presenter already present.
        TestApp.login(app, id, nickname, 0);
        NimLiveUtils.doLiveLogin(app);
        enter("p1");
        NimLiveUtils.startLive(app, CommonUtils.gson().fromJson(roomJson, Room.class), null);
        // startLive only fires an intent; the shadow application hands it back so that a real
        // LiveActivity is built from it, and setup runs create, start and resume.
        Intent started = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(LiveActivity.class, started).setup();
        activity = controller.get();
        // Runs the work that the activity posted during its first 1.1 s, so that every test starts
        // from a loaded screen.
        idle(1100);
        return activity;
    }

    static void idle(long millis) {
        // The main looper is paused under Robolectric; idleFor moves its clock forward by millis
        // and runs only the tasks that are due by then. Tests use 10 ms to flush work posted at
        // once, and steps of 1100 ms before taps that follow earlier ones and before reading
        // seats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }


    List<String> texts() {
        return TestApp.texts(activity.getWindow().getDecorView());
    }

    /** The custom messages that reach another device in the room from now on. */
    List<CustomMsg> watch() {
        // A second member, w1, enters cr1 and signs in, so the observer sees messages as another
        // device in the room.
        enter("w1");
        NIMClient.signIn("w1");
        final List<CustomMsg> relayed = new ArrayList<>();
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(new Observer<List<ChatRoomMessage>>() {
            @Override
            public void onEvent(List<ChatRoomMessage> messages) {
                for (ChatRoomMessage m : messages) {
                    // Plain text messages are skipped; only custom attachments are kept.
                    if (m.getAttachment() instanceof CustomMsg) relayed.add((CustomMsg) m.getAttachment());
                }
            }
        }, true);
        // The list keeps filling after this returns, so tests clear it before they wait for a
        // second message of the same type.
        return relayed;
    }

    static CustomMsg relayed(List<CustomMsg> relayed, CustomMsgType type) {
        // Gives the first collected message of that type, or null if none has arrived; tests wait
        // for a non-null result.
        for (CustomMsg m : relayed) if (m.msgType == type) return m;
        return null;
    }

    /** Another member sends a room message, as the IM delivers it. */
    static void sendAs(final String account, final CustomMsg customMsg) {
        NIMClient.actAs(account, new Runnable() {
            @Override
            public void run() {
                // The message is built and sent inside actAs, so it comes from that account and
                // not from the member under test.
                ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage("cr1", customMsg);
                NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
            }
        });
        // 10 ms lets the delivery reach the activity before the caller asserts on the screen.
        idle(10);
    }

    static CustomMsg msg(CustomMsgType type, String account, String content) {
        // Only the type, the sender account and the content are set; callers fill room, gift,
        // toAccount or speakings as the case needs.
        CustomMsg customMsg = new CustomMsg(type);
        customMsg.account = account;
        customMsg.content = content;
        return customMsg;
    }

    static Room room(String json) {
        return CommonUtils.gson().fromJson(json, Room.class);
    }

    /** Taps the button of the showing dialog that reads text. */
    static void tap(Dialog dialog, String text) {
        // Walks the dialog's views depth first and clicks the first TextView whose whole text
        // equals text, so a longer text that merely contains it does not match.
        for (View v : views(dialog.getWindow().getDecorView())) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                idle(10);
                return;
            }
        }
        // The error lists every text in the dialog, so a failed tap shows what the dialog offered.
        throw new AssertionError("no " + text + " in " + TestApp.texts(dialog.getWindow().getDecorView()));
    }

    static List<View> views(View view) {
        // Pre-order list: the view itself, then each child's subtree in child order.
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    static Dialog showing() {
        // The latest dialog stays recorded after it is dismissed, so it counts only while
        // isShowing; a null result therefore means that no dialog is open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    String lastLine() {
        // Asks the adapter for the last row with no convertView and no parent; if that row is not
        // a TextView the result is null.
        return activity.dynamicMsgAdapter.getView(activity.dynamicMsgAdapter.getCount() - 1, null, null) instanceof TextView
                ? ((TextView) activity.dynamicMsgAdapter.getView(activity.dynamicMsgAdapter.getCount() - 1, null, null)).getText().toString() : null;
    }

    /**
     * The screenshot at the end needs native graphics mode. The test waits for two audience
     * entries and for the apply badge, which comes from the single applicant in setUp, and then
     * reads the whole stage.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensTheRoomWithItsNoticeHeaderStageAndApplyBadge() throws Exception {
        open("a1", "Bob", ROOM);
        await(() -> activity.self.header.audienceList.getCount() == 2 && activity.self.miApply.txtApplyNum.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.self.layoutLoading.getVisibility());
        assertEquals("Bob进入聊天室", lastLine());
        // The two notice entries are joined by twelve tab characters.
        assertEquals("欢迎来到相亲房\t\t\t\t\t\t\t\t\t\t\t\t文明交友", activity.self.notice.getText().toString());
        assertEquals(View.VISIBLE, activity.self.header.layoutClose.getVisibility());
        assertEquals("2人在线", activity.self.header.txtAudienceNum.getText().toString());
        assertEquals("红娘小美", activity.self.stage.presenter.layout.nickname.getText().toString());
        assertEquals("小王", activity.self.stage.mainGuest.layout.nickname.getText().toString());
        assertEquals("VIP一号", activity.self.stage.guest1.layout.nickname.getText().toString());
        // ROOM has one VIP, so guest1 gets v1 and guest2 keeps its empty placeholder.
        assertEquals("等待嘉宾", activity.self.stage.guest2.layout.nickname.getText().toString());
        assertEquals("1人", activity.self.miApply.txtApplyNum.getText().toString());
        assertEquals("申请连麦", activity.self.miApply.txtApplyState.getText().toString());
        assertEquals(View.VISIBLE, activity.self.footer.btnSingleRose.getVisibility());
        // The member a1 is not on stage, so the RTC engine joins ch1 as an audience member.
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, activity.agoraManager.getRtcEngine().getClientRole());
        assertEquals("ch1", activity.agoraManager.getRtcEngine().getChannelName());
        System.out.println("Love room texts: " + texts());
        TestApp.screenshot(activity, "love_room");

        // Row 1 of the audience list is clicked; the dialog that this opens must list its heading
        // together with the member and the presenter.
        activity.self.header.audienceList.getAdapter().getView(1, null, activity.self.header.audienceList).performClick();
        Dialog audience = showing();
        idle(10);
        assertTrue(TestApp.texts(audience.getWindow().getDecorView()).containsAll(Arrays.asList("当前观众", "Bob", "红娘小美")));
    }

    /**
     * Both refusals are toasts, and neither of them may add a line to msgList.
     */
    @Test
    public void sendsAChatTextAndRefusesEmptyAndOverlongOnes() throws Exception {
        open("a1", "Bob", ROOM);
        int lines = activity.msgList.size();
        activity.self.footer.btnSend.performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        // Builds 41 copies of one character, one more than the 40 the toast allows.
        activity.self.footer.txtInput.setText(new String(new char[41]).replace('\0', '字'));
        activity.self.footer.btnSend.performClick();
        assertEquals("最多输入40个字", ShadowToast.getTextOfLatestToast());
        assertEquals(lines, activity.msgList.size());

        activity.self.footer.txtInput.setText("大家好");
        activity.self.footer.btnSend.performClick();
        // A valid text adds exactly one line, prefixed with the sender's nickname, and clears the
        // input.
        await(() -> activity.msgList.size() == lines + 1);
        assertEquals("Bob: 大家好", lastLine());
        assertEquals("", activity.self.footer.txtInput.getText().toString());
    }

    /**
     * While server.paid is false, both the panel's send and the single-rose button open a dialog
     * that asks the member to buy roses.
     */
    @Test
    public void giftsAndTheRoseOfferToBuyRosesUnpaidAndAreBroadcastWhenPaid() throws Exception {
        open("a1", "Bob", ROOM);
        await(() -> activity.self.footer.btnSingleRose.getVisibility() == View.VISIBLE);
        SendGiftsView panel = activity.self.giftSendAndEffectView.binding.sendGiftsView;
        activity.self.footer.btnGift.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.send_gifts_send).performClick();
        await(() -> showing() instanceof CustomDialog);
        assertEquals("玫瑰不足，请先购买玫瑰", ((CustomDialog) showing()).textContent.getText().toString());
        showing().dismiss();
        activity.self.footer.btnSingleRose.performClick();
        await(() -> showing() instanceof CustomDialog);
        showing().dismiss();

        // After paying, the gifts POST answers {}; watch is set up before the tap so that the
        // relayed message is caught.
        server.paid = true;
        server.put("POST", "/rooms/1/gifts", 200, "{}");
        List<CustomMsg> relayed = watch();
        activity.self.footer.btnSingleRose.performClick();
        await(() -> relayed(relayed, CustomMsgType.SEND_GIFT_ROSE) != null);
        // A single rose goes to g1, the main guest of ROOM.
        assertEquals("g1", relayed(relayed, CustomMsgType.SEND_GIFT_ROSE).toAccount);
        assertEquals("送出玫瑰 ×1", activity.self.giftSendAndEffectView.binding.showRoseEffectView.getText().toString());
        assertEquals(View.GONE, activity.self.layoutLoading.getVisibility());

        // The rose message is already collected, so clearing makes the next wait hold out for the
        // ring.
        relayed.clear();
        activity.self.footer.btnGift.performClick();
        panel.findViewById(R.id.send_gifts_send).performClick();
        await(() -> relayed(relayed, CustomMsgType.SEND_GIFT_ROSE) != null);
        // The panel's send uses the same SEND_GIFT_ROSE type for a non-rose gift, which is told
        // apart by gift.name.
        assertEquals("钻戒", relayed(relayed, CustomMsgType.SEND_GIFT_ROSE).gift.name);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.self.giftSendAndEffectView.binding.superGiftView.getVisibility());
    }

    /**
     * Both POST and GET answer with two applicants, so the count after applying is 2. APPLY_MIC
     * carries that count as its content.
     */
    @Test
    public void anAudienceMemberAppliesForTheMicAndTakesItBack() throws Exception {
        open("a1", "Bob", ROOM);
        await(() -> "1人".equals(activity.self.miApply.txtApplyNum.getText().toString()));
        String two = "[{\"member\":{\"id\":\"x1\",\"nickname\":\"申请者\"}},{\"member\":{\"id\":\"a1\",\"nickname\":\"Bob\"}}]";
        server.put("POST", "/rooms/1/mic_requests", 200, two);
        server.put("GET", "/rooms/1/mic_requests", 200, two);
        List<CustomMsg> relayed = watch();

        activity.self.miApply.getRoot().performClick();
        Dialog dialog = showing();
        assertTrue(dialog instanceof LiveApplyListDialog);
        tap(dialog, "申请连麦");
        await(() -> relayed(relayed, CustomMsgType.APPLY_MIC) != null);
        assertEquals("2", relayed(relayed, CustomMsgType.APPLY_MIC).content);
        await(() -> "已申请".equals(activity.self.miApply.txtApplyState.getText().toString()));
        assertEquals("2人", activity.self.miApply.txtApplyNum.getText().toString());

        // The DELETE and GET answers shrink the list back to one applicant; CANCEL_APPLY must
        // carry "1".
        String one = "[{\"member\":{\"id\":\"x1\",\"nickname\":\"申请者\"}}]";
        server.put("DELETE", "/rooms/1/mic_requests/a1", 200, one);
        server.put("GET", "/rooms/1/mic_requests", 200, one);
        // Waits 1.1 s before the apply entry is tapped again.
        idle(1100);
        activity.self.miApply.getRoot().performClick();
        tap(showing(), "取消申请");
        await(() -> relayed(relayed, CustomMsgType.CANCEL_APPLY) != null);
        assertEquals("1", relayed(relayed, CustomMsgType.CANCEL_APPLY).content);
        await(() -> "申请连麦".equals(activity.self.miApply.txtApplyState.getText().toString()));
        assertEquals("1人", activity.self.miApply.txtApplyNum.getText().toString());
    }

    /**
     * The stage answer adds x1 as a second VIP, so STAGE_ON carries x1 at VIP index 1, and guest2
     * shows x1 after 1.1 s.
     */
    @Test
    public void thePresenterPicksAnApplicantOntoTheStageAndTheStageOnIsRelayed() throws Exception {
        String onStage = ROOM.replace("\"vips\":[{\"id\":\"v1\",\"nickname\":\"VIP一号\"}]",
                "\"vips\":[{\"id\":\"v1\",\"nickname\":\"VIP一号\"},{\"id\":\"x1\",\"nickname\":\"申请者\"}]");
        List<CustomMsg> relayed = pickTheApplicant(ROOM, onStage);
        CustomMsg stageOn = relayed(relayed, CustomMsgType.STAGE_ON);
        assertEquals("x1", stageOn.account);
        assertEquals("x1", stageOn.room.current_blind_date.vips.get(1).member_id);
        // The stage request body must name account x1 with role vip.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/rooms/1/stage") && r.body.contains("account=x1") && r.body.contains("role=vip")));
        idle(1100);
        assertEquals("申请者", activity.self.stage.guest2.layout.nickname.getText().toString());
    }

    /**
     * With v1 and v2 seated, picking x1 fills guest3 without the full-seats toast.
     */
    @Test
    public void aPickedThirdVipIsRelayedWhileTheManageDialogRefusesOneMore() throws Exception {
        String twoVips = ROOM.replace("{\"id\":\"v1\",\"nickname\":\"VIP一号\"}",
                "{\"id\":\"v1\",\"nickname\":\"VIP一号\"},{\"id\":\"v2\",\"nickname\":\"VIP二号\"}");
        List<CustomMsg> relayed = pickTheApplicant(twoVips, twoVips.replace("\"VIP二号\"}", "\"VIP二号\"},{\"id\":\"x1\",\"nickname\":\"申请者\"}"));
        assertEquals("x1", relayed(relayed, CustomMsgType.STAGE_ON).room.current_blind_date.vips.get(2).member_id);
        assertFalse(ShadowToast.showedToast("嘉宾席已满"));
        idle(1100);
        assertEquals("申请者", activity.self.stage.guest3.layout.nickname.getText().toString());

        // Requests are counted before the tap, so only the stage requests sent after it are
        // checked.
        int requests = server.requests().size();
        activity.showDetailDialog("a1");
        // With three VIPs seated, the detail dialog's stage button toasts that the seats are full
        // and sends no stage request.
        tap(showing(), "上麦");
        assertTrue(ShadowToast.showedToast("嘉宾席已满"));
        assertFalse(server.requests().subList(requests, server.requests().size()).stream().anyMatch(r -> r.path.equals("/rooms/1/stage")));
    }

    /** The presenter opens roomJson, picks the applicant from the apply list and the server answers onStage; returns what was relayed. */
    List<CustomMsg> pickTheApplicant(String roomJson, String onStage) throws Exception {
        // The stage route is stubbed before open, so it is already in place when the presenter
        // picks.
        server.put("POST", "/rooms/1/stage", 200, onStage);
        open("p1", "Ann", roomJson);
        // The label that the presenter sees on the apply entry shows that the presenter role has
        // loaded.
        await(() -> "连麦列表".equals(activity.self.miApply.txtApplyState.getText().toString()));
        List<CustomMsg> relayed = watch();
        activity.self.miApply.getRoot().performClick();
        Dialog dialog = showing();
        // The apply list loads after the dialog opens, so the test waits for the applicant's name
        // before tapping it.
        await(() -> TestApp.texts(dialog.getWindow().getDecorView()).contains("申请者"));
        tap(dialog, "申请者");
        tap(dialog, "上麦");
        await(() -> relayed(relayed, CustomMsgType.STAGE_ON) != null);
        return relayed;
    }

    /**
     * server.paid is set before open; the private chat tap below relies on it.
     */
    @Test
    public void anAudienceMemberTapsASeatAndUsesTheDetailDialog() throws Exception {
        server.put("GET", "/members/g1", 200, "{\"id\":\"g1\",\"nickname\":\"小王\",\"age\":28,\"location\":\"上海\"}");
        server.put("POST", "/conversations/free_chat", 200, "{}");
        server.paid = true;
        open("a1", "Bob", ROOM);
        // guest2 is empty in ROOM, so tapping it opens no dialog.
        activity.self.stage.guest2.layout.getRoot().performClick();
        assertEquals(null, showing());

        activity.self.stage.mainGuest.layout.getRoot().performClick();
        Dialog dialog = showing();
        assertTrue(dialog instanceof LiveDetailDialog);
        // Age and location come from the stubbed /members/g1 answer and are shown together on one
        // line.
        await(() -> TestApp.texts(dialog.getWindow().getDecorView()).contains("28岁 上海"));
        tap(dialog, "@TA");
        // The input gets the nickname with a leading @ and a trailing space.
        assertEquals("@小王 ", activity.self.footer.txtInput.getText().toString());

        idle(1100);
        activity.self.stage.mainGuest.layout.getRoot().performClick();
        tap(showing(), "私聊");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        // The private chat opens ConversationActivity with a conversation extra.
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getSerializableExtra("conversation") != null);

        idle(1100);
        activity.self.stage.mainGuest.layout.getRoot().performClick();
        tap(showing(), "守护");
        Intent guard = shadowOf(app).getNextStartedActivity();
        // The guard button opens an ACTION_VIEW intent whose URI names g1 in member_id.
        assertEquals(Intent.ACTION_VIEW, guard.getAction());
        assertEquals("g1", guard.getData().getQueryParameter("member_id"));

        idle(1100);
        // guest1 holds the VIP v1; its gift button opens the gift panel.
        activity.self.stage.guest1.layout.getRoot().performClick();
        tap(showing(), "送礼");
        assertEquals(View.VISIBLE, activity.self.giftSendAndEffectView.binding.sendGiftsView.getVisibility());
    }

    /**
     * g1 enters the room first, and p1 opens it as presenter, so tapping the main guest opens the
     * manage dialog.
     */
    @Test
    public void thePresenterManagesAStageMember() throws Exception {
        server.put("GET", "/members/g1", 200, "{\"id\":\"g1\",\"nickname\":\"小王\"}");
        // The mic answer empties can_speak; the operate answer drops the main guest from the date.
        server.put("POST", "/rooms/1/mic", 200, ROOM.replace("\"can_speak\":[\"g1\"]", "\"can_speak\":[]"));
        server.put("POST", "/blind_dates/b1/operate", 200, ROOM.replace("\"member\":{\"id\":\"g1\",\"nickname\":\"小王\"},", ""));
        enter("g1");
        open("p1", "Ann", ROOM);
        List<CustomMsg> relayed = watch();

        activity.self.stage.mainGuest.layout.getRoot().performClick();
        Dialog dialog = showing();
        assertTrue(dialog instanceof LiveManageDialog);
        await(() -> TestApp.texts(dialog.getWindow().getDecorView()).contains("小王"));
        tap(dialog, "关麦");
        await(() -> relayed(relayed, CustomMsgType.MIC_OFF) != null);
        // MIC_OFF names g1 as the sender account.
        assertEquals("g1", relayed(relayed, CustomMsgType.MIC_OFF).account);

        manage("禁言");
        // The mute's success toast names 4 hours.
        await(() -> "成功禁言4小时".equals(ShadowToast.getTextOfLatestToast()));
        manage("设为管理");
        await(() -> relayed(relayed, CustomMsgType.SET_ADMIN) != null);
        // SET_ADMIN puts g1 in toAccount and also adds a line to the message list.
        assertEquals("g1", relayed(relayed, CustomMsgType.SET_ADMIN).toAccount);
        assertEquals("将小王设置为管理", lastLine());
        manage("同步直播间");
        await(() -> relayed(relayed, CustomMsgType.ROOM_SYNC) != null);
        assertEquals("已同步给所有观众", ShadowToast.getTextOfLatestToast());
        manage("举报");
        // The report button opens a CustomDialog that shows its wheel list.
        assertTrue(((CustomDialog) showing()).wheeListContent.getVisibility() == View.VISIBLE);
        showing().dismiss();
        manage("下麦");
        await(() -> relayed(relayed, CustomMsgType.STAGE_OFF) != null);
        // STAGE_OFF carries the operate answer's room, where the date has no member.
        assertEquals(null, relayed(relayed, CustomMsgType.STAGE_OFF).room.current_blind_date.member);
        idle(1100);
        assertEquals("等待嘉宾", activity.self.stage.mainGuest.layout.nickname.getText().toString());
    }

    void manage(String button) throws Exception {
        // Each action closes the dialog, so every call waits 1.1 s, reopens it on the main guest
        // and waits for the name to load before tapping.
        idle(1100);
        activity.self.stage.mainGuest.layout.getRoot().performClick();
        Dialog dialog = showing();
        await(() -> TestApp.texts(dialog.getWindow().getDecorView()).contains("小王"));
        tap(dialog, button);
    }

    /**
     * z1 is named and enters before open, so messages from z1 arrive from a member already in the
     * room.
     */
    @Test
    public void messagesFromOtherMembersChangeTheScreen() throws Exception {
        named("z1", "Zoe");
        enter("z1");
        open("a1", "Bob", ROOM);
        await(() -> "Bob进入聊天室".equals(lastLine()));
        // The text message is sent straight through the service with z1 set as sender. The
        // extension's vip type makes it show in the VIP chat strip as well as in the list.
        final ChatRoomMessage text = ChatRoomMessageBuilder.createChatRoomTextMessage("cr1", "你好");
        Map<String, Object> extension = new HashMap<>();
        extension.put("nickname", "Zoe");
        extension.put("type", "vip");
        text.setRemoteExtension(extension);
        text.setFromAccount("z1");
        NIMClient.getService(ChatRoomService.class).sendMessage(text, false);
        idle(10);
        assertEquals("Zoe: 你好", lastLine());
        assertEquals("Zoe: 你好", activity.self.specialEffect.txtVipChat.getText().toString());

        sendAs("z1", msg(CustomMsgType.ENTER_CHAT_ROOM, "z1", "Zoe进入聊天室"));
        assertEquals("Zoe进入聊天室", lastLine());
        CustomMsg gift = msg(CustomMsgType.SEND_GIFT_ROSE, "z1", null);
        gift.gift = CommonUtils.gson().fromJson("{\"id\":2,\"name\":\"钻戒\",\"price\":99}", Gift.class);
        sendAs("z1", gift);
        assertEquals(View.VISIBLE, activity.self.giftSendAndEffectView.binding.superGiftView.getVisibility());
        assertEquals("送出钻戒 ×1", activity.self.giftSendAndEffectView.binding.showRoseEffectView.getText().toString());
        // The badge takes its count from the message content, 3, and not from the earlier count of
        // 1.
        sendAs("z1", msg(CustomMsgType.APPLY_MIC, "z1", "3"));
        assertEquals("3人", activity.self.miApply.txtApplyNum.getText().toString());
        CustomMsg sync = msg(CustomMsgType.ROOM_SYNC, "p1", null);
        // The sync replaces the two notice lines with a single one.
        sync.room = room(ROOM.replace("\"欢迎来到相亲房\",\"文明交友\"", "\"今晚八点开播\""));
        sendAs("p1", sync);
        assertEquals("今晚八点开播", activity.self.notice.getText().toString());

        idle(1100);
        CustomMsg speaking = msg(CustomMsgType.SPEAKINGS, "p1", null);
        // Only p1 is listed as speaking, so only the presenter's seat shows the icon.
        speaking.speakings.add("p1");
        sendAs("p1", speaking);
        assertEquals(View.VISIBLE, activity.self.stage.presenter.layout.iconSpeaking.getVisibility());
        assertEquals(View.GONE, activity.self.stage.guest2.layout.iconSpeaking.getVisibility());

        // 4 * 60 * 60 = 14400 seconds; the toast reports this as 4 hours.
        NIMClient.actAs("p1", () -> NIMClient.getService(ChatRoomService.class).markChatRoomTempMute(true, 4 * 60 * 60, new MemberOption("cr1", "a1")));
        idle(10);
        assertEquals("您已被管理员禁言4小时", ShadowToast.getTextOfLatestToast());
        CustomMsg admin = msg(CustomMsgType.SET_ADMIN, "p1", "将Bob设置为管理");
        admin.toAccount = "a1";
        sendAs("p1", admin);
        // The SET_ADMIN addressed to a1 turns on the stored member's room-admin flag.
        assertTrue(CurrentMember.mine(app).is_room_admin);
        // KICK_OUT names a1, the member under test, and finishes the activity.
        sendAs("p1", msg(CustomMsgType.KICK_OUT, "a1", null));
        assertTrue(activity.isFinishing());
    }

    /**
     * The STAGE_ON room makes a1 the main guest and lists a1 in can_speak, which turns the RTC
     * role into broadcaster and hides the apply entry.
     */
    @Test
    public void stageMessagesSwitchTheMembersOwnAudio() throws Exception {
        open("a1", "Bob", ROOM);
        RtcEngine rtc = activity.agoraManager.getRtcEngine();
        CustomMsg stageOn = msg(CustomMsgType.STAGE_ON, "a1", null);
        stageOn.room = room(ROOM.replace("\"id\":\"g1\",\"nickname\":\"小王\"", "\"id\":\"a1\",\"nickname\":\"Bob\"").replace("[\"g1\"]", "[\"a1\"]"));
        sendAs("p1", stageOn);
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, rtc.getClientRole());
        assertEquals(View.GONE, activity.self.miApply.getRoot().getVisibility());
        sendAs("p1", msg(CustomMsgType.MIC_OFF, "a1", null));
        // MIC_OFF and MIC_ON for a1 mute and unmute local audio without changing the role.
        assertTrue(rtc.isLocalAudioMuted());
        sendAs("p1", msg(CustomMsgType.MIC_ON, "a1", null));
        assertTrue(!rtc.isLocalAudioMuted());

        // The STAGE_OFF room has no main guest, so a1 goes back to the audience and the apply
        // entry shows its no-applicant image.
        CustomMsg stageOff = msg(CustomMsgType.STAGE_OFF, "a1", "0");
        stageOff.room = room(ROOM.replace("\"member\":{\"id\":\"g1\",\"nickname\":\"小王\"},", ""));
        sendAs("p1", stageOff);
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, rtc.getClientRole());
        assertEquals(View.VISIBLE, activity.self.miApply.getRoot().getVisibility());
        assertEquals(View.VISIBLE, activity.self.miApply.imgNoApplyMic.getVisibility());

        // DATE_SUCCESS carries the original ROOM, and after 1.1 s the main seat shows g1 again.
        CustomMsg success = msg(CustomMsgType.DATE_SUCCESS, "p1", null);
        success.room = room(ROOM);
        sendAs("p1", success);
        idle(1100);
        assertEquals("小王", activity.self.stage.mainGuest.layout.nickname.getText().toString());
    }

    /**
     * The first back press only hides the open gift panel and shows no dialog.
     */
    @Test
    public void backClosesTheGiftPanelFirstThenAsksBeforeLeaving() throws Exception {
        open("a1", "Bob", ROOM);
        activity.self.footer.btnGift.performClick();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.self.giftSendAndEffectView.binding.sendGiftsView.getVisibility());
        assertEquals(null, showing());

        // The second back press asks for confirmation; the positive button finishes the activity
        // and starts MainActivity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        CustomDialog confirm = (CustomDialog) showing();
        assertEquals("确认要退出直播吗？", confirm.textContent.getText().toString());
        confirm.btnPositive.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * After p1 exits, the room is still live at 19 s and has ended by 20.1 s.
     */
    @Test
    public void whenThePresenterLeavesTheRoomEndsAfter20sAndClosesAtOnce() throws Exception {
        open("a1", "Bob", ROOM);
        NIMClient.actAs("p1", () -> NIMClient.getService(ChatRoomService.class).exitChatRoom("cr1"));
        idle(19000);
        assertEquals(View.GONE, activity.self.layoutLoading.getVisibility());
        idle(1100);
        assertEquals(View.VISIBLE, activity.self.layoutLoading.getVisibility());
        // On end, the loading overlay asks the member to tap to exit and the RTC channel is left.
        assertEquals("直播结束，点击退出", activity.self.txtLoading.getText().toString());
        assertEquals(null, activity.agoraManager.getRtcEngine().getChannelName());

        // Once the room has ended, back finishes the activity at once, with no confirm dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(null, showing());
        assertTrue(activity.isFinishing());
    }

    /**
     * p1 is marked offline by 2.2 s and comes back at 7.2 s; by 32.2 s, well past any 20 s
     * deadline, the room is still live and the label is hidden.
     */
    @Test
    public void thePresentersReturnWithin20sKeepsTheRoomLive() throws Exception {
        open("a1", "Bob", ROOM);
        NIMClient.actAs("p1", () -> NIMClient.getService(ChatRoomService.class).exitChatRoom("cr1"));
        idle(2200);
        assertEquals(View.VISIBLE, activity.self.stage.presenter.layout.txtOffline.getVisibility());
        idle(5000);
        enter("p1");
        idle(25000);
        assertEquals(View.GONE, activity.self.layoutLoading.getVisibility());
        assertEquals(View.GONE, activity.self.stage.presenter.layout.txtOffline.getVisibility());
    }

    /**
     * MainActivity is built first, so its float view exists when the room stops.
     */
    @Test
    public void minimisingShowsTheRoomInTheMainScreensFloatView() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open("a1", "Bob", ROOM);
        controller.pause().stop();
        assertEquals(View.VISIBLE, main.videoView.getVisibility());
        assertEquals(VideoFloatView.Type.Live, main.videoView.getType());
        // The float view shows the main guest and the room name.
        assertTrue(TestApp.texts(main.videoView).containsAll(Arrays.asList("小王正在相亲", "[直播]周末相亲")));
        controller.start().resume();
        assertEquals(View.GONE, main.videoView.getVisibility());
    }

    /**
     * Traced badge values: 1 at start, 2 after the APPLY_MIC whose content is x, and 0 after two
     * CANCEL_APPLY calls, which hides the number and shows the image. Two STAGE_ON calls then end
     * at 5, taken from the first one's content.
     */
    @Test
    public void theApplyBadgeCountsAndLabels() throws Exception {
        open("a1", "Bob", ROOM);
        await(() -> activity.applyMicAmount == 1);
        activity.refreshMicApply(msg(CustomMsgType.APPLY_MIC, "z1", "x"), 0);
        assertEquals("2人", activity.self.miApply.txtApplyNum.getText().toString());
        activity.refreshMicApply(msg(CustomMsgType.CANCEL_APPLY, "z1", null), 1);
        activity.refreshMicApply(msg(CustomMsgType.CANCEL_APPLY, "z1", null), 1);
        assertEquals(View.VISIBLE, activity.self.miApply.imgNoApplyMic.getVisibility());
        assertEquals(View.GONE, activity.self.miApply.txtApplyNum.getVisibility());
        activity.refreshMicApply(msg(CustomMsgType.STAGE_ON, "z1", "5"), 1);
        activity.refreshMicApply(msg(CustomMsgType.STAGE_ON, "z1", null), -1);
        assertEquals("5人", activity.self.miApply.txtApplyNum.getText().toString());
        // With a null message the label comes from state alone: the apply_mic preference set to
        // true gives the applied label, and isMePresenter gives the presenter's list label.
        PrefUtils.putBoolean(app, "apply_mic", true);
        activity.refreshMicApply(null, -1);
        assertEquals("已申请", activity.self.miApply.txtApplyState.getText().toString());
        activity.isMePresenter = true;
        activity.refreshMicApply(null, -1);
        assertEquals("连麦列表", activity.self.miApply.txtApplyState.getText().toString());
    }

    /**
     * This room has no name, no date and no notice. Only the presenter seat is tagged; the four
     * guest seats keep a null tag and the placeholder, and tapping one opens nothing.
     */
    @Test
    public void aRoomWithoutADateLeavesTheGuestSeatsEmptyAndUntagged() throws Exception {
        open("a1", "Bob", "{\"id\":\"1\",\"chat_room_id\":\"cr1\",\"presenter\":{\"id\":\"p1\",\"nickname\":\"红娘小美\"}}");
        assertEquals("p1", activity.self.stage.presenter.getTag());
        for (LiveAvatarView seat : Arrays.asList(activity.self.stage.mainGuest, activity.self.stage.guest1, activity.self.stage.guest2, activity.self.stage.guest3)) {
            assertEquals(null, seat.getTag());
            assertEquals("等待嘉宾", seat.layout.nickname.getText().toString());
        }
        activity.self.stage.guest1.layout.getRoot().performClick();
        assertEquals(null, showing());
    }
}
