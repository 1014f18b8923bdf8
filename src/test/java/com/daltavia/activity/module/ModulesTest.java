/*
 * Runs ReportModule, AddChatModule, TeamConversationModule and MainActivity's link handling from a
 * MainActivity built after logging in as u1 with sex 0. Each test registers replies on the
 * PaidServer, calls the module as its caller would, waits with await for the visible effect (a
 * toast, a callback entry, a started intent, a button label) and then checks the bodies or queries
 * the server recorded. NIMClient's chat-room and message services are also used by the tests
 * themselves, to set up state (actAs entering a room, signIn) and to observe it
 * (fetchRoomMembersByIds, observeReceiveMessage).
 */
package com.daltavia.activity.module;

import static com.elvavik.TestApp.await;
import static com.daltavia.activity.module.Kit.requests;
import static com.daltavia.activity.module.Kit.showing;
import static com.daltavia.activity.module.Kit.tap;
import static com.daltavia.activity.module.Kit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.daltavia.activity.ConversationActivity;
import com.daltavia.activity.LiveActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.MainActivity;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Conversation;
import com.daltavia.model.Team;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.view.JoinTeamVideoDialog;
import com.daltavia.view.TeamRecommendDialog;
import com.elvavik.PayResultActivity;
import com.elvavik.TestApp;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.view.CustomDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * The modules' jobs, each called the way its caller calls it, from the launcher screen of the
 * logged-in member u1 (Ann, sex 0).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModulesTest {
    /**
     * Team 7 with total_count 88 and role member; the 88 shows as the member count in the join
     * dialog and the role ends up in message extensions.
     */
    static final String TEAM = "{\"id\":7,\"name\":\"杭州单身团\",\"total_count\":88,\"role\":\"member\",\"is_team_member\":false}";


    final Application app = RuntimeEnvironment.getApplication();
    TestApp.PaidServer server;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serve(new TestApp.PaidServer());
        TestApp.login(app, "u1", "Ann", 0);
        // Built after login, so the screen starts with u1 already in prefs.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The /reports body is JSON, unlike the form-encoded bodies checked elsewhere, so it is parsed
     * before its fields are read.
     */
    static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    @Test
    public void reportsAMemberWithReasonAndRemarkAndBlocksThemAfterConfirming() throws Exception {
        server.put("POST", "/reports", 200, "{}");
        server.put("POST", "/members/m2/defriend", 200, "{}");
        final Kit.Calls<ApiResult> calls = new Kit.Calls<>();
        new ReportModule(main).showReportDialog("m2", null, 2, calls);

        CustomDialog dialog = (CustomDialog) showing();
        assertEquals("举报中心", dialog.textHeader.getText().toString());
        assertEquals("钱财欺骗", dialog.wheeListContent.getItemAtPosition(dialog.SELECT_INDEX));
        Kit.shot(dialog, "report_dialog");
        // Picking item 1 and adding a remark makes the sent reason that item's text, " -> ", then
        // the remark.
        dialog.wheeListContent.performItemClick(null, 1, 1);
        dialog.editTextContent.setText("约见面要钱");
        dialog.btnPositive.performClick();
        await(() -> calls.heard.contains("success"));

        // The body carries user_id and token beside the report object; the token asserted is the
        // one tied to login as u1.
        JsonObject sent = json(requests(server, "POST", "/reports").get(0).body);
        assertEquals("u1", sent.get("user_id").getAsString());
        assertEquals("token-u1", sent.get("token").getAsString());
        JsonObject report = sent.getAsJsonObject("report");
        assertEquals("m2", report.get("reported_member_id").getAsString());
        assertEquals("酒托 -> 约见面要钱", report.get("reason").getAsString());
        assertEquals("report", report.get("report_type").getAsString());
        assertEquals("已举报", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("start", "end", "success"), calls.heard);

        // The defriend confirm hides its top layout; confirming posts once to
        // /members/m2/defriend, toasts and closes the dialog.
        new ReportModule(main).showDefriendDialog("m2", null);
        CustomDialog confirm = (CustomDialog) showing();
        assertEquals("是否确定拉黑该用户?", confirm.textContent.getText().toString());
        assertEquals(View.GONE, confirm.layoutTop.getVisibility());
        confirm.btnPositive.performClick();
        await(() -> "已拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, requests(server, "POST", "/members/m2/defriend").size());
        assertFalse(confirm.isShowing());

        main.finish();
        // Called after finish with no assertion after it: the test passes as long as this call
        // does not throw.
        new ReportModule(main).showDefriendDialog("m2", null);
    }

    @Test
    public void theVideoRoomFormPreselectsItsReasonAndTakesTheMemberOutOfTheChatRoom() throws Exception {
        server.put("POST", "/reports", 200, "{}");
        // actAs puts m2 into chat room cr9, so there is a member for the report to take out.
        NIMClient.actAs("m2", () -> NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData("cr9")));
        // The listed reason is preselected in a list of 7 items; submitting with no remark leaves
        // the reason ending in " -> ".
        new ReportModule(main).showVideoLiveReportDialog("m2", "cr9", Arrays.asList("性别与真人不符"), 3, null);

        CustomDialog dialog = (CustomDialog) showing();
        assertEquals("性别与真人不符", dialog.wheeListContent.getItemAtPosition(dialog.SELECT_INDEX));
        assertEquals(7, dialog.wheeListContent.getCount());
        dialog.btnPositive.performClick();
        await(() -> requests(server, "POST", "/reports").size() == 1);
        assertEquals("性别与真人不符 -> ",
                json(requests(server, "POST", "/reports").get(0).body).getAsJsonObject("report").get("reason").getAsString());

        final List<ChatRoomMember> found = new ArrayList<>();
        // Reads m2's entry in cr9 after the report; only onSuccess fills found, so a failed fetch
        // leaves it empty and the await below never sees a result.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds("cr9", Arrays.asList("m2"))
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> result) {
                        found.addAll(result);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        await(() -> !found.isEmpty());
        assertFalse(found.get(0).isOnline());
    }

    @Test
    public void addChatAddsThePresenterOnce() throws Exception {
        server.put("POST", "/video_rooms/r1/chats", 200, "{\"id\":12}");
        Button button = new Button(main);
        // With "false" the button shows the add label; one click posts member_id=u1 and switches
        // the label.
        new AddChatModule(button).setUp(main, "r1", "false");
        assertEquals("加聊天", button.getText().toString());

        button.performClick();
        await(() -> "已加聊天".equals(button.getText().toString()));
        assertEquals("member_id=u1", requests(server, "POST", "/video_rooms/r1/chats").get(0).body);
        // Advances the paused looper clock by one second, running any delayed work posted within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second click only toasts the added message; the request count stays at one.
        button.performClick();
        assertEquals("已加聊天", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests(server, "POST", "/video_rooms/r1/chats").size());
    }

    /** Taps the join button and the join in its dialog, once the team's info has come. */
    JoinTeamVideoDialog join(Button button) throws Exception {
        button.performClick();
        JoinTeamVideoDialog dialog = (JoinTeamVideoDialog) showing();
        await(() -> texts(dialog).contains("88位成员"));
        assertEquals(Arrays.asList("杭州单身团", "88位成员", "取消", "加入团队需要11朵玫瑰"), texts(dialog));
        tap(dialog, "加入团队需要11朵玫瑰");
        return dialog;
    }

    @Test
    public void theJoinTeamButtonJoinsTheTeamOrRecommendsOthersAndAnUnpaidJoinOffersRoses() throws Exception {
        server.put("GET", "/teams/7", 200, TEAM);
        // Parsed with the app's gson so the room's team object is filled as it would be from a
        // server reply.
        VideoRoom room = CommonUtils.gson().fromJson("{\"room_id\":\"r1\",\"team\":{\"id\":7,\"name\":\"杭州单身团\"}}", VideoRoom.class);
        Button button = new Button(main);
        // A room with a team turns the button into the visible join-group label.
        new AddChatModule(button).setUp(main, room);
        assertEquals("加群", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        // Joining before paid is set ends in the shortfall dialog.
        join(button);
        await(() -> showing() instanceof CustomDialog);
        assertEquals("玫瑰不足，无法发起视频", ((CustomDialog) showing()).textContent.getText().toString());
        showing().dismiss();

        server.paid = true;
        // A reply that does not contain team 7 as joined leads to the recommend dialog listing
        // each returned team as name, two spaces, then its member count; the button label stays
        // unchanged.
        server.put("POST", "/video_rooms/r1/teams", 200, "[{\"id\":9,\"name\":\"西湖交友团\",\"total_count\":20},"
                + "{\"id\":10,\"name\":\"钱塘相亲团\",\"total_count\":35}]");
        join(button);
        await(() -> showing() instanceof TeamRecommendDialog);
        assertEquals(Arrays.asList("为你推荐的团队", "西湖交友团  20位成员", "钱塘相亲团  35位成员"), texts(showing()));
        Kit.shot(showing(), "team_recommend_dialog");
        showing().dismiss();
        assertEquals("加群", button.getText().toString());

        // When the reply holds team 7 with is_team_member true, the join toasts success, the label
        // changes, the click listener is removed so the button cannot join again, and the dialog
        // closes.
        server.put("POST", "/video_rooms/r1/teams", 200, "[{\"id\":7,\"name\":\"杭州单身团\",\"is_team_member\":true}]");
        JoinTeamVideoDialog dialog = join(button);
        Kit.shot(dialog, "join_team_dialog");
        await(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已加群", button.getText().toString());
        assertFalse(button.hasOnClickListeners());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deepLinksOpenTheLoveRoomTheVideoRoomAndThePayResult() throws Exception {
        // One reply for each of the three links opened below.
        server.put("GET", "/rooms/1", 200, "{\"id\":\"1\",\"name\":\"周末相亲\"}");
        server.put("GET", "/video_rooms/5", 200, "{\"room_id\":\"5\",\"name\":\"团战\"}");
        server.put("GET", "/pay_infos/T100.json", 200, "{\"pay_result\":\"success\"}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("daltavia://app/rooms?id=1"));
        // A non-null targetActivity means the link resolves to an activity-alias whose target is
        // MainActivity.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.targetActivity);
        // A video room left running; opening the love-room link finishes it.
        LiveVideoActivity2 videoRoom = Robolectric.buildActivity(LiveVideoActivity2.class).setup().get();

        MainActivity first = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        await(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("周末相亲", ((Room) started.getSerializableExtra(CommonDefine.IntentField.ROOM)).name);
        assertTrue(videoRoom.isFinishing());

        MainActivity second = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("daltavia://app/video_rooms?id=5"))).setup().get();
        await(() -> shadowOf(second).peekNextStartedActivity() != null);
        started = shadowOf(second).getNextStartedActivity();
        assertEquals(LiveVideoActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals("5", ((VideoRoom) started.getSerializableExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM)).room_id);
        // The video-room link fetches the room with member_id and type=1 in the query.
        assertEquals("member_id=u1&type=1", requests(server, "GET", "/video_rooms/5").get(0).query);

        MainActivity third = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("daltavia://app/pay_results?out_trade_no=T100"))).setup().get();
        // Read without waiting: the pay-result screen was already started during setup.
        started = shadowOf(third).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), started.getComponent().getClassName());
        PayResultActivity pay = Robolectric.buildActivity(PayResultActivity.class, started).setup().get();
        // Its text appears only after the registered pay_infos reply has come back.
        await(() -> TestApp.texts(pay.getWindow().getDecorView()).contains("支付成功"));
        assertEquals(Arrays.asList("支付成功", "订单号：T100"), TestApp.texts(pay.findViewById(android.R.id.content)));
        TestApp.screenshot(pay, "pay_result");
    }

    @Test
    public void teamMessagesGoThroughTheImWithTheSendersExtension() throws Exception {
        // The brand object from this reply is sent as a JSON string in the brand extension.
        server.put("GET", "/extend_info", 200, "{\"brand\":{\"source\":\"guardian\"}}");
        // The observer is registered after signIn as w1, and the messages it receives come from u1
        // in session t7.
        NIMClient.signIn("w1");
        final List<IMMessage> received = new ArrayList<>();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage((Observer<List<IMMessage>>) received::addAll, true);
        final List<IMMessage> sent = new ArrayList<>();
        TeamConversationModule.SendMessageCallBack<IMMessage, Void> callBack = new TeamConversationModule.SendMessageCallBack<IMMessage, Void>() {
            @Override
            public void onSuccess(IMMessage message, Void param) {
                sent.add(message);
            }

            @Override
            public void onFailed(IMMessage message, int code) {
            }

            @Override
            public void onException(IMMessage message, Throwable e) {
            }
        };
        TeamConversationModule module = new TeamConversationModule(main, CommonUtils.gson().fromJson(TEAM, Team.class));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Captures every MediaPlayer shadow in creation order, so players.get(0) is the first one
        // created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // One three-byte file serves as both the audio and the image.
        File file = File.createTempFile("msg", ".bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        module.createAndSendTextMsg("t7", "大家好", callBack);
        module.createAndSendAudioMsg("t7", file, callBack);
        module.createAndSendImageMsg("t7", file, callBack);
        module.createAndSendCustomMsg("t7", new CustomMsg(CustomMsgType.TEAM_GIFT), callBack);
        // Send and receive order can differ, so messages are found below by type with indexOf, not
        // by position.
        await(() -> received.size() == 4 && sent.size() == 4);

        List<MsgTypeEnum> types = new ArrayList<>();
        for (IMMessage m : received) types.add(m.getMsgType());
        assertTrue(types.containsAll(Arrays.asList(MsgTypeEnum.text, MsgTypeEnum.audio, MsgTypeEnum.image, MsgTypeEnum.custom)));
        assertTrue(received.get(types.indexOf(MsgTypeEnum.custom)).getAttachment() instanceof CustomMsg);
        IMMessage text = received.get(types.indexOf(MsgTypeEnum.text));
        assertEquals("大家好", text.getContent());
        assertEquals("u1", text.getFromAccount());
        assertEquals("t7", text.getSessionId());
        assertEquals("Ann", text.getRemoteExtension().get("nickname"));
        assertEquals("member", text.getRemoteExtension().get("role"));
        // sex arrives as the number 0, not a string, and brand as the JSON text from the reply.
        assertEquals(0, text.getRemoteExtension().get("sex"));
        assertEquals("{\"source\":\"guardian\"}", text.getRemoteExtension().get("brand"));
        assertFalse(received.get(types.indexOf(MsgTypeEnum.custom)).getRemoteExtension().containsKey("brand"));
        // Three fetches for four messages, matching the custom message being the one without a
        // brand.
        assertEquals(3, requests(server, "GET", "/extend_info").size());
        // The player that could not read the file is released all the same.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void freeChatOpensTheConversationAndTeamInfoIsFetched() throws Exception {
        server.paid = true;
        server.put("POST", "/conversations/free_chat", 200, "{\"id\":12,\"free\":true}");
        server.put("GET", "/teams/7", 200, TEAM);
        // A null team is enough for the free-chat call and for fetchTeamInfo.
        TeamConversationModule module = new TeamConversationModule(main, null);

        // Posts target_id m5, then starts ConversationActivity with action.from.chat and the
        // conversation whose id 12 came from the reply.
        module.apiPostFreeChat("m5");
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("action.from.chat", started.getAction());
        assertEquals(12, ((Conversation) started.getSerializableExtra("conversation")).conversation_id);
        assertEquals("member_id=u1&target_id=m5", requests(server, "POST", "/conversations/free_chat").get(0).body);

        final Kit.Calls<Team> calls = new Kit.Calls<>();
        // Sends member_id=u1 in the query and hands the parsed Team to the callback as its result.
        module.fetchTeamInfo("7", calls);
        await(() -> calls.result != null);
        assertEquals("杭州单身团", calls.result.name);
        assertEquals("member_id=u1", requests(server, "GET", "/teams/7").get(0).query);
    }
}
