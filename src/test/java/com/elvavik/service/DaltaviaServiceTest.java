package com.elvavik.service;

import static com.elvavik.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltavia.activity.MainActivity;
import com.daltavia.activity.NimKickoutActivity;
import com.daltavia.model.ConversationStatus;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.LogUploader;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * The service's IM status, socket, configuration, log upload and team unread counts.
 */
@RunWith(RobolectricTestRunner.class)
public class DaltaviaServiceTest extends ServiceTestBase {

    @Test
    public void aKickOutRecordsItsTimeAndAsksToLogInAgainWhichReopensTheSocket() throws Exception {
        start(0);
        // The kick-out path later rejoins the user topic, so the first join is counted here to
        // tell it apart from the second.
        await(() -> frames("user:" + ME, "phx_join").size() == 1);

        NIMClient.reportStatus(StatusCode.KICKOUT);
        idle();
        assertTrue(PrefUtils.getBoolean(app, "netease_im_need_login"));
        assertTrue(PrefUtils.getBoolean(app, "netease_im_kick_out"));
        String time = PrefUtils.getString(app, "netease_im_kick_out_time");
        // The kick-out time is stored as text in a year-month-day hours:minutes:seconds layout,
        // and the dialog is later checked to show this exact string.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The kick-out started NimKickoutActivity, and the test launches it with that start
        // intent, so its dialog is the latest one shown.
        Robolectric.buildActivity(NimKickoutActivity.class, takeStarted(NimKickoutActivity.class)).setup();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.textContent.getText().toString().contains(time));
        // Confirming the dialog clears both flags and logs in again, which shows up as a second
        // join of the user topic.
        dialog.btnPositive.performClick();
        idle();
        assertFalse(PrefUtils.getBoolean(app, "netease_im_kick_out"));
        assertFalse(PrefUtils.getBoolean(app, "netease_im_need_login"));
        await(() -> frames("user:" + ME, "phx_join").size() == 2);
    }

    @Test
    public void eachImStatusWritesItsPrefs() {
        start(0);
        for (StatusCode code : new StatusCode[]{StatusCode.UNLOGIN, StatusCode.NET_BROKEN, StatusCode.FORBIDDEN}) {
            // The flag is reset before each code, so every code in this loop must set it by itself
            // rather than inherit it from the previous pass.
            PrefUtils.putBoolean(app, "netease_im_need_login", false);
            NIMClient.reportStatus(code);
            idle();
            assertTrue(code.name(), PrefUtils.getBoolean(app, "netease_im_need_login"));
        }
        // The latest toast comes from FORBIDDEN, the last code reported in the loop above.
        assertEquals("被服务器禁止登录", ShadowToast.getTextOfLatestToast());
        // These codes are reported without a reset, so the check only shows that they leave the
        // flag set.
        for (StatusCode code : new StatusCode[]{StatusCode.LOGINING, StatusCode.CONNECTING}) {
            NIMClient.reportStatus(code);
            idle();
            assertTrue(code.name(), PrefUtils.getBoolean(app, "netease_im_need_login"));
        }
        // None of the five statuses starts anything that nextStarted reports.
        assertNull(nextStarted());

        // A kick-out left unanswered shows its dialog again when the service starts again.
        PrefUtils.putBoolean(app, "netease_im_kick_out", true);
        controller.startCommand(0, 2);
        takeStarted(NimKickoutActivity.class);
    }

    @Test
    public void theSocketJoinsItsTopicsAndAnswersAPing() throws Exception {
        start(0);
        await(() -> frames("room:lobby", "phx_join").size() == 1 && frames("user:" + ME, "phx_join").size() == 1);
        // The socket connects to /socket/websocket with user_id as its whole query string.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/socket/websocket") && ("user_id=" + ME).equals(r.query)));

        assertEquals(1, server.push("user:" + ME, "ping", "{}"));
        await(() -> frames("room:lobby", "message").contains("{\"msg\":\"在线!\"}"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadLogZipsTheDatabasePrefsAndAScreenshotAndReportsTheResult() throws Exception {
        // Both upload steps are stubbed, because the URL returned by /uploads must come back in
        // the /logs request.
        server.put("POST", "/uploads", 200, "{\"url\":\"http://files.example/upload.zip\"}");
        server.put("POST", "/logs", 200, "{}");
        start(0);
        ConversationStatus.count(ConversationStatus.class); // the app's database, as Sugar opens it
        // The zip must hold a screen_shot.jpg entry, and MainActivity is set up under native
        // graphics mode before the upload is asked for.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> frames("user:" + ME, "phx_join").size() == 1);

        server.push("user:" + ME, "upload_log", "{}");
        await(() -> frames("room:lobby", "message").contains("{\"msg\":\"上传完毕!\"}"));
        // The start notice must be the first lobby message, ahead of the completion notice awaited
        // above.
        assertEquals("{\"msg\":\"正在上传日志!\"}", frames("room:lobby", "message").get(0));
        // The returned URL reaches /logs form-encoded, so its colon and slashes appear
        // percent-escaped in the body.
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/logs") && r.body.contains("url=http%3A%2F%2Ffiles.example%2Fupload.zip")));
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(LogUploader.getInstance().getSDDataPath() + "upload.zip")) {
            zip.stream().forEach(e -> entries.add(e.getName()));
        }
        assertTrue(entries.toString(), entries.containsAll(List.of("daltavia.db", "daltavia.xml", "screen_shot.jpg")));

        // The IM's CM_UPLOAD_LOG does the same.
        receive(OTHER, new CustomMsg(CustomMsgType.CM_UPLOAD_LOG));
        // A second /uploads request is the sign checked for the upload the IM message asked for.
        await(() -> server.requests().stream().filter(r -> r.path.equals("/uploads")).count() == 2);
    }

    @Test
    public void theConfigurationIsFetchedAndStored() throws Exception {
        // The body is stored unchanged under the configuration key, and getConfig turns it into an
        // object whose getVideoNeedRose gives 20.
        String body = "{\"video_need_rose\":20,\"private_video_rose\":50}";
        server.put("GET", "/configurations.json", 200, body);
        start(0);
        await(() -> PrefUtils.getString(app, "configuration") != null);
        assertEquals(body, PrefUtils.getString(app, "configuration"));
        assertEquals(20, PrefUtils.getConfig(app).getVideoNeedRose());
    }

    @Test
    public void aTeamSessionsUnreadCountReachesMainActivity() {
        start(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message is sent as OTHER into team t1, so for the current member it counts as one
        // unread team message.
        NIMClient.actAs(OTHER, () -> NIMClient.getService(MsgService.class)
                .sendMessage(MessageBuilder.createTextMessage("t1", SessionTypeEnum.Team, "hi"), false));
        idle();
        // The count reaches both MainActivity's teamUnreadCounts map and a team_unread_ pref keyed
        // by the team id.
        assertEquals(Integer.valueOf(1), main.teamUnreadCounts.get("t1"));
        assertEquals(1, PrefUtils.getInt(app, "team_unread_t1", 0));
    }
}
