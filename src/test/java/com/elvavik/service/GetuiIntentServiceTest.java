package com.elvavik.service;

import static com.elvavik.service.PushDriver.app;
import static com.elvavik.service.PushDriver.transmit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daltavia.model.Follow;
import com.daltavia.model.Member;
import com.daltavia.model.Msg;
import com.daltavia.model.live.Room;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.PushUtils;
import com.elvavik.TestApp;
import com.elvavik.model.PushMsg;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.PrefUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import standin.StandInServer;

/** Getui's pushes reaching GetuiIntentService once PushUtils.initGetui registered it. */
@RunWith(RobolectricTestRunner.class)
public class GetuiIntentServiceTest {
    private StandInServer server;
    private final List<Object> posted = new ArrayList<>();
    /**
     * Collects every AppBus event in arrival order, so tests can read the first or the latest one.
     */
    private final Observer observer = (o, event) -> posted.add(event);

    @Before
    public void setUp() throws Exception {
        server = TestApp.serve(new StandInServer());
        server.put("POST", "/members/1001/push_client", 200, "{}");
        TestApp.login(app(), "1001", "Ann", 0);
        PushUtils.initGetui(app());
        AppBus.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() throws Exception {
        // AppBus is a shared singleton, so the observer must be removed or it would keep
        // collecting into a finished test's list.
        AppBus.getInstance().deleteObserver(observer);
        server.shutdown();
    }

    @Test
    public void theClientIdIsStoredAndSentForTheMember() throws Exception {
        String cid = PrefUtils.getString(app(), "getui_cid");
        assertTrue(cid != null && !cid.isEmpty());
        // The client id is sent off the main thread, so waitFor keeps idling until the request
        // reaches the server. The body is the stored id as a single form field.
        assertTrue(PushDriver.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/members/1001/push_client"))));
        StandInServer.Request sent = server.requests().stream().filter(r -> r.path.equals("/members/1001/push_client")).findFirst().get();
        assertEquals("client_id=" + cid, sent.body);
    }

    @Test
    public void aPushIsAcknowledgedAndEachTypeDoesWhatItSays() {
        Member gone = new Member();
        gone.member_id = "2002";
        Follow follow = new Follow();
        follow.follower = gone;
        follow.follower_id = "2002";
        follow.doSave();

        // Member 2002 is followed beforehand, so the off_line push has a Follow row to remove.
        GTTransmitMessage msg = PushManager.transmit(app(), "{\"type\":\"off_line\",\"content\":{\"id\":\"2002\"}}".getBytes(StandardCharsets.UTF_8));
        PushDriver.idle();
        // Each transmitted message is acknowledged with its task id and message id joined by
        // slashes, followed by 90001.
        assertTrue(PushManager.getInstance().feedbacks().contains(msg.getTaskId() + "/" + msg.getMessageId() + "/90001"));
        assertEquals(0, Follow.hasFollow("2002"));
        assertEquals("2002", ((Member) posted.get(0)).member_id);
        // A conversation push starts no service but still posts an event, the second one after the
        // off_line Member.
        assertNull(PushDriver.transmit("{\"type\":\"conversation\",\"content\":{\"id\":7}}"));
        assertEquals(2, posted.size());

        String today = DateUtils.today() + ".follower_count";
        Intent followed = transmit("{\"type\":\"follow\",\"content\":{\"id\":3,\"follower_id\":\"2003\",\"follower\":{\"id\":\"2003\"}}}");
        assertEquals("follow", ((PushMsg) followed.getSerializableExtra("push_msg")).type);
        // A follow push adds one to the follower count kept under today's date and saves the new
        // Follow.
        assertEquals(1, PrefUtils.getInt(app(), today, 0));
        assertEquals(1, Follow.hasFollow("2003"));

        Intent room = transmit("{\"type\":\"room\",\"content\":{\"id\":\"r1\"}}");
        assertEquals("show_getui_push", room.getAction());
        assertEquals("r1", ((Room) posted.get(posted.size() - 1)).room_id);

        transmit("{\"type\":\"msg\",\"content\":{\"conversation_id\":7,\"meta_type\":\"text\",\"text\":{\"content\":\"hi\"}}}");
        assertEquals(1, Msg.count(Msg.class));
        assertEquals(7, ((Msg) posted.get(posted.size() - 1)).conversation_id);
    }

    @Test
    public void aStaleHintIsDroppedAndUnknownTypesAreForwarded() {
        long now = System.currentTimeMillis() / 1000;
        // A hint stamped now is posted on AppBus. One stamped 301 seconds earlier is dropped
        // without an event, so the cutoff lies below 301 seconds.
        assertNull(transmit("{\"type\":\"hint\",\"timestamp\":" + now + ",\"content\":{\"content\":\"fresh\"}}"));
        assertEquals(1, posted.size());
        assertNull(transmit("{\"type\":\"hint\",\"timestamp\":" + (now - 301) + ",\"content\":{\"content\":\"stale\"}}"));
        assertEquals(1, posted.size());

        // A friend_online push and an action-only payload both lead to a service start, while text
        // that is not JSON starts nothing.
        assertNotNull(transmit("{\"type\":\"friend_online\",\"content\":\"hello\"}"));
        assertNotNull(transmit("{\"action\":\"notification\",\"title\":\"t\"}"));
        assertNull(transmit("not json"));
    }
}
