/*
 * Boots the app under Robolectric against a local StandInServer, opens the launcher activity and
 * checks that the Application tracks it as the visible top activity, then prints the visible texts
 * and saves a screenshot. System properties steer the run: setUp loads an optional seed, and the
 * test logs in an optional member and may hand the launcher a view link, whose started screen
 * showLinkedScreen then opens. A second test checks that, with a member stored, the IM client ends
 * up logged in and delivers a custom message parsed back into a CustomMsg.
 */
package com.elvavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.daltavia.activity.MainActivity;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The start, as a person runs it (README): the stand-in server, the Application and the launcher
 * activity; prints the texts on the screen and writes target/screenshots/start.png. A seed file is
 * given with -Dseed=FILE, a logged-in member with -Dmember=ID, and a daltavia:// link that the
 * launcher opens (a love room, a video room, a pay result) with -Dlink=URI: its screen is printed and
 * written to target/screenshots/link.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Created in each setUp and shut down in each tearDown, so every test starts with its own
     * server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // serve starts the server on a free port and sets ServerSetting.PROPERTY to its URL, so
        // the app's requests go to it; the seed is loaded after start, and only when -Dseed is
        // given and non-empty.
        server = TestApp.serve(new StandInServer());
        String seed = System.getProperty("seed");
        if (seed != null && !seed.isEmpty()) server.load(Paths.get(seed));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void startsTheAppAndShowsTheLauncher() throws Exception {
        MiApplication application = (MiApplication) RuntimeEnvironment.getApplication();
        // With a member given, TestApp.login stores a CurrentMember (token "token-" plus the id)
        // in preferences, and onCreate runs again to pick up the stored member.
        String member = System.getProperty("member");
        if (member != null && !member.isEmpty()) {
            TestApp.login(application, member, "Me", 0);
            // onCreate runs a second time here, so the application is first removed as its own
            // activity lifecycle listener; this keeps it from being registered twice if onCreate
            // adds it again.
            application.unregisterActivityLifecycleCallbacks(application);
            application.onCreate();
        }
        String link = System.getProperty("link");
        // No link leaves the intent null, and buildActivity then uses its default launch intent; a
        // link becomes an ACTION_VIEW intent with the parsed URI.
        Intent launch = link == null || link.isEmpty() ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setup drives the activity through create, start, post-create and resume and makes it
        // visible, which the checks below rely on.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = controller.get();

        // These checks hold only after setup: the Application must know the activity by class,
        // hold it as the top activity and report itself visible.
        assertSame(main, application.getActivity(MainActivity.class));
        assertSame(main, application.topActivity.get());
        assertTrue(application.appVisible);
        assertNotNull(main.videoView);

        // texts walks the decor view and lists the non-empty texts of visible TextViews, skipping
        // hidden subtrees whole.
        System.out.println("Screen texts: " + TestApp.texts(main.getWindow().getDecorView()));
        // The screenshot lays the window out at 1080 by 1920 and needs the NATIVE graphics mode
        // set on the class.
        File shot = TestApp.screenshot(main, "start");
        System.out.println("Screenshot: " + shot.getAbsolutePath());
        if (launch != null) showLinkedScreen(application);

        // After destroy the Application no longer returns the activity. The linked activity built
        // by showLinkedScreen is never destroyed, so the hidden check runs only when no link was
        // given.
        controller.pause().stop().destroy();
        assertEquals(null, application.getActivity(MainActivity.class));
        if (launch == null) assertTrue(!application.appVisible);
    }

    /**
     * Waits up to 5 s (100 rounds of 50 ms) for the launcher to start another activity, idling the
     * main looper each round because the link may need a server answer first;
     * getNextStartedActivity consumes the intent it returns.
     */
    private static void showLinkedScreen(MiApplication application) throws Exception {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(application).getNextStartedActivity();
        }
        assertNotNull("the link opened no screen", started);
        // The screen class is rebuilt from the intent's component, so the intent must name an
        // explicit Activity class, or forName or asSubclass throws.
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, started).setup().get();
        // Twenty rounds give about 1 s of real time for server answers and 2 s of looper time (20
        // times 100 ms) for delayed posts before the linked screen is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Linked screen " + screen.getSimpleName() + ": " + TestApp.texts(activity.getWindow().getDecorView()));
        // Written to target/screenshots/link.png, next to start.png.
        System.out.println("Screenshot: " + TestApp.screenshot(activity, "link").getAbsolutePath());
    }

    @Test
    public void aLoggedInMemberIsLoggedIntoTheImAndReceivesParsedCustomMessages() {
        MiApplication application = (MiApplication) RuntimeEnvironment.getApplication();
        TestApp.login(application, "1001", "Ann", 1);
        // onCreate with the stored member must leave the IM client LOGINED once the main looper
        // has run its posted work.
        application.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        List<IMMessage> received = new ArrayList<>();
        // true registers the observer; each delivered batch is added whole to received.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(received::addAll, true);
        // A VIDEO_CALL message addressed to 1001 and marked as from 2002 is sent; exactly one
        // message must come back through the receive observer, its attachment parsed into a
        // CustomMsg of the same type.
        IMMessage message = MessageBuilder.createCustomMessage("1001", SessionTypeEnum.P2P, "",
                new CustomMsg(CustomMsgType.VIDEO_CALL));
        message.setFromAccount("2002");
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        CustomMsg parsed = (CustomMsg) received.get(0).getAttachment();
        assertEquals(CustomMsgType.VIDEO_CALL, parsed.msgType);
    }
}
