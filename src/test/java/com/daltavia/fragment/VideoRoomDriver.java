/*
 * A helper shared by both room tests. The constructor starts a TestApp.PaidServer holding answers
 * for /gifts, two active members of team 7 and /api/count. open logs a member into prefs and the
 * IM client, and starts the room the way the app does. It then builds LiveVideoActivity2 from the
 * intent that was started and waits until the active members have been asked for. speak sends room
 * messages as other accounts, and idle, click and waitFor run the main looper. The expected order
 * is construction, open, then speak and clicks, then close.
 */
package com.daltavia.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;
import com.elvavik.TestApp;
import com.elvavik.common.CommonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;


/**
 * Opens a team video room as the app does (NimLiveUtils.startVideoLive), with the stand-in server
 * holding the room's answers, and speaks in the room as its other members.
 */
class VideoRoomDriver {
    /**
     * room_id 55 appears in the request paths and chat_room_id cr55 is the room speak enters. Team
     * 7 keys the active-members request, presenter is 2002, the female guest is 2003 and there is
     * no male guest. Tests derive variants by string replacement on this text.
     */
    static final String ROOM = "{\"room_id\":\"55\",\"chat_room_id\":\"cr55\",\"channel_id\":\"ch55\",\"status\":\"live\",\"name\":\"周末相亲\","
            + "\"member\":{\"id\":\"2002\",\"nickname\":\"Pat\"},\"team\":{\"id\":7,\"name\":\"北京团\"},"
            + "\"invite_female\":{\"video_invite_id\":9,\"member\":{\"id\":\"2003\",\"nickname\":\"Fay\",\"age\":25,\"height\":165,\"location\":\"北京\"},\"pay_fee\":\"free\"},"
            + "\"can_speak\":[\"2002\",\"2003\"]}";


    final TestApp.PaidServer server;
    ActivityController<LiveVideoActivity2> controller;

    VideoRoomDriver() throws Exception {
        server = TestApp.serve(new TestApp.PaidServer());
        // The rose has id 1 and the panel's only gift, 钻戒, has id 2, which the gift_id checks rely
        // on.
        server.put("GET", "/gifts", 200, "{\"rose\":{\"id\":1,\"name\":\"玫瑰\",\"price\":1},\"gifts\":[{\"id\":2,\"name\":\"钻戒\",\"price\":99}]}");
        server.put("GET", "/teams/7/active_members", 200, "[{\"id\":\"3001\",\"nickname\":\"Cal\"},{\"id\":\"3002\",\"nickname\":\"Dee\"}]");
        server.put("POST", "/api/count", 200, "{}");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static VideoRoom room(String json) {
        return CommonUtils.gson().fromJson(json, VideoRoom.class);
    }

    /** Logs the member in (prefs and IM) and opens the room from its start. */
    TeamLiveVideoFragment open(String memberId, String nickname, int sex, String roomJson) {
        // Idling after the IM login lets its posted work run before the room is started.
        TestApp.login(app(), memberId, nickname, sex);
        NimLiveUtils.doLiveLogin(app());
        idle();
        NimLiveUtils.startVideoLive(app(), room(roomJson), null);
        // The activity is not launched by startVideoLive itself. Its recorded intent is taken here
        // and built into a full activity.
        Intent started = shadowOf(app()).getNextStartedActivity();
        controller = Robolectric.buildActivity(LiveVideoActivity2.class, started).setup();
        // The result of the wait is ignored, so open goes on after 5 s even if the request never
        // came.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/teams/7/active_members")));
        idle();
        // The room fragment is taken as the first fragment of the activity and cast.
        return (TeamLiveVideoFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    /** A member of the room sends it a message (entering the chat room first). */
    void speak(String account, MsgAttachment custom, String text) {
        // The chat room id "cr55" is fixed, so speak reaches only rooms whose chat_room_id is
        // cr55. A non-null custom attachment takes precedence over text.
        NIMClient.actAs(account, () -> {
            NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData("cr55"));
            ChatRoomMessage message = custom != null ? ChatRoomMessageBuilder.createChatRoomCustomMessage("cr55", custom)
                    : ChatRoomMessageBuilder.createChatRoomTextMessage("cr55", text);
            message.setFromAccount(account);
            NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
        });
        // Idling after the send lets the room's listeners handle the message before the caller
        // checks.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Idles the main looper until the condition holds, for at most 5 s. */
    static boolean waitFor(BooleanSupplier condition) {
        // The main looper is idled before each check, with 20 ms sleeps between checks. If the
        // condition holds at the first check, the method returns after a single idle. An interrupt
        // returns false without checking again, and after 5 s one last check decides.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    boolean requested(String method, String path) {
        // Method and path must both match exactly, and the query is not compared.
        return server.requests().stream().anyMatch(r -> r.method.equals(method) && r.path.equals(path));
    }

    void close() throws Exception {
        // controller stays null when open never ran, and then only the server is shut down.
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }
}
