package com.elvavik.service;

import static com.elvavik.service.PushDriver.app;
import static com.elvavik.service.PushDriver.notification;
import static com.elvavik.service.PushDriver.notificationCount;
import static com.elvavik.service.PushDriver.push;
import static com.elvavik.service.PushDriver.tapIntent;
import static com.elvavik.service.PushDriver.text;
import static com.elvavik.service.PushDriver.title;
import static com.elvavik.service.PushDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.daltavia.activity.ConversationActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MsgCenterActivity;
import com.daltavia.model.Conversation;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.PushUtils;
import com.elvavik.TestApp;
import com.elvavik.model.PushMsg;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.StandInServer;

/** Pushes that reach PushNotifyService end as their notifications; taps go on from there. */
@RunWith(RobolectricTestRunner.class)
public class PushNotifyServiceTest {
    private static final String BEA_MSG = "{\"type\":\"msg\",\"content\":{\"conversation_id\":7,\"member\":{\"id\":\"2002\",\"nickname\":\"Bea\"},\"text\":{\"content\":\"hi\"}}}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serve(new StandInServer());
        server.put("POST", "/members/1001/push_client", 200, "{}");
        server.put("POST", "/api/set_count", 200, "{}");
        server.put("POST", "/api/count", 200, "{}");
        TestApp.login(app(), "1001", "Ann", 0);
        PushUtils.initGetui(app());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private boolean statSent(String key) {
        return server.requests().stream().anyMatch(r -> r.path.equals("/api/set_count") && r.body.contains("\"" + key + "\""));
    }

    @Test
    public void aMessagePushNotifiesTheUnreadConversation() throws Exception {
        server.put("GET", "/conversations/unread", 200, "[{\"id\":7,\"unread_count\":2}]");
        push(BEA_MSG);
        assertTrue(waitFor(() -> notification(PushNotifyService.NOTIFY_MSG) != null));
        Notification n = notification(PushNotifyService.NOTIFY_MSG);
        assertEquals("Daltavia", title(n));
        assertEquals("Bea:[2条]hi", text(n));
        Intent tap = tapIntent(n);
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("reload_tab", tap.getAction());
        assertEquals("notify_msg", tap.getStringExtra("notify_from"));
    }

    @Test
    public void messageNotificationsFollowTheUnreadState() throws Exception {
        server.put("GET", "/conversations/unread", 200, "[{\"id\":7,\"unread_count\":2},{\"id\":8,\"unread_count\":1}]");
        push(BEA_MSG);
        assertTrue(waitFor(() -> notification(PushNotifyService.NOTIFY_MSG) != null));
        assertEquals("有2个异性给你发过来3条新消息", text(notification(PushNotifyService.NOTIFY_MSG)));

        push("{\"type\":\"msg\",\"content\":{\"conversation_id\":8,\"hint\":{\"content\":\"她看了你的资料\"}}}");
        assertTrue(waitFor(() -> notification(PushNotifyService.NOTIFY_MSG_HINT) != null));
        assertEquals("她看了你的资料", text(notification(PushNotifyService.NOTIFY_MSG_HINT)));

        server.put("GET", "/conversations/unread", 200, "[{\"id\":8,\"unread_count\":1}]");
        int before = notificationCount();
        push("{\"type\":\"msg\",\"content\":{\"conversation_id\":8,\"hint\":{\"content\":\"可在设置中彻底关闭\"}}}");
        push(BEA_MSG.replace("hi", "again"));
        assertTrue(waitFor(() -> server.requests().stream().filter(r -> r.path.equals("/conversations/unread")).count() == 4));
        assertEquals(before, notificationCount());
        assertEquals("有2个异性给你发过来3条新消息", text(notification(PushNotifyService.NOTIFY_MSG)));
    }

    @Test
    public void roomFollowAndFriendPushesShowTheirNotifications() throws Exception {
        push("{\"type\":\"room\",\"content\":{\"id\":\"r1\",\"presenter\":{\"id\":\"2004\",\"nickname\":\"Dee\"}}}");
        Notification room = notification(PushNotifyService.NOTIFY_LIVE_ROOM);
        assertEquals("Dee开启了相亲直播", title(room));
        assertEquals("快进直播间找对象！", text(room));
        assertEquals(0, tapIntent(room).getIntExtra("tab_index", -1));

        String follow = "{\"type\":\"follow\",\"content\":{\"id\":3,\"follower\":{\"id\":\"2003\"}}}";
        PrefUtils.putInt(app(), DateUtils.today() + ".follower_count", 3);
        push(follow);
        assertNull(notification(PushNotifyService.NOTIFY_FOLLOWER));
        push(follow);
        assertEquals("女王大人，您今天新增追求者5位，快去看看吧！", text(notification(PushNotifyService.NOTIFY_FOLLOWER)));

        server.put("GET", "/conversations/search", 200, "{\"id\":9,\"member\":{\"id\":\"2009\",\"nickname\":\"Cid\"}}");
        push("{\"type\":\"friend_online\",\"content\":\"2009\",\"desc\":\"Cid 上线了\"}");
        assertTrue(waitFor(() -> notification(PushNotifyService.NOTIFY_FRIEND_ONLINE) != null));
        Notification online = notification(PushNotifyService.NOTIFY_FRIEND_ONLINE);
        assertEquals("Cid 上线了", text(online));
        assertEquals(9, ((Conversation) tapIntent(online).getSerializableExtra("conversation")).conversation_id);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/conversations/search") && r.query.equals("member_id=1001&content=2009")));
    }

    @Test
    public void videoRoomPushesNotifyAfterTheRoomLookup() throws Exception {
        server.put("GET", "/video_rooms/r9", 200, "{\"room_id\":\"r9\",\"name\":\"团战\"}");
        push("{\"type\":\"team_live\",\"content\":\"r9\",\"desc\":\"团战开始了\"}");
        assertTrue(waitFor(() -> notification(PushNotifyService.NOTIFY_TEAM_LIVE_ROOM) != null));
        Notification n = notification(PushNotifyService.NOTIFY_TEAM_LIVE_ROOM);
        assertEquals("团战开始了", text(n));
        assertEquals("r9", ((VideoRoom) tapIntent(n).getSerializableExtra("video_room")).room_id);
        assertEquals("notify_team_live", tapIntent(n).getStringExtra("notify_from"));

        push("{\"type\":\"local_video_room\",\"content\":\"gone\",\"desc\":\"x\"}");
        assertTrue(waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/video_rooms/gone"))));
        assertNull(notification(PushNotifyService.NOTIFY_LOCAL_LIVE_ROOM));
    }

    @Test
    public void onlyNotificationPushesPopUpWhileTheAppIsVisible() {
        Robolectric.buildActivity(MainActivity.class).setup();
        push("{\"type\":\"room\",\"content\":{\"id\":\"r1\",\"presenter\":{\"nickname\":\"Dee\"}}}");
        assertNull(notification(PushNotifyService.NOTIFY_LIVE_ROOM));

        push("{\"type\":\"notification\",\"action\":\"notification\",\"title\":\"新消息\",\"content\":\"来看看\"}");
        Notification n = notification(PushNotifyService.NOTIFY_SECRET);
        assertEquals("新消息", title(n));
        assertEquals("来看看", text(n));
        Intent tap = tapIntent(n);
        assertEquals(MsgCenterActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("getui_push_msg", tap.getAction());
        assertEquals("来看看", ((PushMsg) tap.getSerializableExtra("push_msg")).content);
    }

    @Test
    public void anAppUpdateDownloadsWithItsProgressNotification() throws Exception {
        String apk = "\"the app update\"";
        server.put("GET", "/apk/daltavia.apk", 200, apk);
        Intent intent = new Intent("com.daltavia.download_apk").putExtra("apk_url", "https://api.service.example/apk/daltavia.apk");
        PushDriver.run(intent);
        Notification n = notification(PushNotifyService.NOTIFY_APP_UPDATE);
        assertEquals("Daltavia下载中", title(n));
        assertEquals("当前进度0%", text(n));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(waitFor(() -> "下载完成".equals(text(notification(PushNotifyService.NOTIFY_APP_UPDATE)))));
        File file = new File(app().getExternalFilesDir(null), "daltavia.apk");
        assertEquals(apk, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        server.shutdown();
        PushDriver.run(intent.putExtra("apk_url", "https://api.service.example/apk/other.apk"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waitFor(() -> notification(PushNotifyService.NOTIFY_APP_UPDATE) == null));
        assertFalse(new File(file.getParentFile(), "other.apk").exists());
    }

    @Test
    public void aTappedNotificationIsCountedAndGoesOnToItsConversation() throws Exception {
        server.put("GET", "/conversations/search", 200, "{\"id\":9,\"member\":{\"id\":\"2009\",\"nickname\":\"Cid\"}}");
        push("{\"type\":\"friend_online\",\"content\":\"2009\",\"desc\":\"Cid 上线了\"}");
        assertTrue(waitFor(() -> notification(PushNotifyService.NOTIFY_FRIEND_ONLINE) != null));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapIntent(notification(PushNotifyService.NOTIFY_FRIEND_ONLINE))).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, ((Conversation) next.getSerializableExtra("conversation")).conversation_id);
        assertTrue(waitFor(() -> statSent("click_notify_friend_online")));

        push("{\"type\":\"notification\",\"action\":\"notification\",\"title\":\"t\",\"content\":\"c\"}");
        Robolectric.buildActivity(MsgCenterActivity.class, tapIntent(notification(PushNotifyService.NOTIFY_SECRET))).setup();
        assertTrue(waitFor(() -> statSent("click_notify_secret")));

        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
