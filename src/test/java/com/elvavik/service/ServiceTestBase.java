package com.elvavik.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.custom.CustomMsg;
import com.elvavik.MiApplication;
import com.elvavik.TestApp;
import com.fasterxml.jackson.databind.JsonNode;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import okhttp3.mockwebserver.RecordedRequest;
import standin.StandInServer;

/**
 * DaltaviaService as the start runs it for a logged-in member (ME), driven as the IM (OTHER speaks
 * to ME), the socket and the server drive it. The server's paid calls answer paid once paid is set.
 */
public abstract class ServiceTestBase {
    static final String ME = "1001";
    static final String OTHER = "2002";

    StandInServer server;
    MiApplication app;
    ServiceController<DaltaviaService> controller;
    boolean paid;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serve(new StandInServer() {
            @Override
            protected boolean paid(RecordedRequest request) {
                return paid;
            }
        });
        app = (MiApplication) RuntimeEnvironment.getApplication();
        for (int tone : new int[]{R.raw.phone, R.raw.playend}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + tone)),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.destroy();
        server.shutdown();
    }

    /** The start with a logged-in member: it starts the service, which runs the started intent. */
    void start(int sex) {
        TestApp.login(app, ME, "Ann", sex);
        app.unregisterActivityLifecycleCallbacks(app);
        app.onCreate();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DaltaviaService.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildService(DaltaviaService.class, started).create().startCommand(0, 1);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The member sends the custom message to this client through the IM. */
    static void receive(String from, CustomMsg msg) {
        NIMClient.actAs(from, () -> NIMClient.getService(MsgService.class)
                .sendMessage(MessageBuilder.createCustomMessage(ME, SessionTypeEnum.P2P, "", msg), false));
        idle();
    }

    /** The next activity started, by class name, or null. */
    String nextStarted() {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    Intent takeStarted(Class<?> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static LiveMember member(String id, String nickname, int sex) {
        LiveMember member = new LiveMember();
        member.member_id = id;
        member.nickname = nickname;
        member.sex = sex;
        return member;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The payloads of the frames the app's sockets sent for the topic and event. */
    List<String> frames(String topic, String event) {
        List<String> found = new ArrayList<>();
        for (JsonNode frame : server.frames()) {
            if (topic.equals(frame.path("topic").asText()) && event.equals(frame.path("event").asText())) {
                found.add(frame.path("payload").toString());
            }
        }
        return found;
    }

    boolean requested(String method, String path) {
        return server.requests().stream().anyMatch(r -> r.method.equals(method) && r.path.equals(path));
    }
}
