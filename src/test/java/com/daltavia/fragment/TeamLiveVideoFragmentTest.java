/*
 * Opens the team video room through VideoRoomDriver as viewer 1001, Ann, sex 0, in room 55 with
 * presenter 2002. It then works the fragment's chat input, message list, gift panel and room views
 * through their binding fields. Tests register server answers on driver.server before clicking,
 * then use waitFor, which idles the main looper until the state appears. Messages from other
 * members come in through driver.speak, which idles after sending, so the checks right after it
 * read the result directly. tearDown closes the activity and stops the server.
 */
package com.daltavia.fragment;

import static com.daltavia.fragment.VideoRoomDriver.click;
import static com.daltavia.fragment.VideoRoomDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.view.LiveVideoChatView;
import com.elvavik.TestApp;
import com.elvavik.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The team video room from its start, as a viewer: the screen, the chat, gifts and the room's messages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamLiveVideoFragmentTest {
    private VideoRoomDriver driver;
    private TeamLiveVideoFragment fragment;

    @Before
    public void setUp() throws Exception {
        driver = new VideoRoomDriver();
        // 1001 is not in ROOM's can_speak list ("2002", "2003"), and every test starts as that
        // viewer.
        fragment = driver.open("1001", "Ann", 0, VideoRoomDriver.ROOM);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private LiveVideoChatView chat() {
        // The chat view is taken as the first child of the bottom view's include layout, and
        // msgList and line build on it.
        return (LiveVideoChatView) fragment.self.bottomView.binding.includeLayout.getChildAt(0);
    }

    private ListView msgList() {
        return chat().binding.msgLayout.msgList;
    }

    private String line(int position) {
        // Each row is rendered afresh through the adapter's getView with no recycled view, so no
        // layout pass is needed.
        return ((TextView) msgList().getAdapter().getView(position, null, msgList())).getText().toString();
    }

    @Test
    public void opensTheTeamRoomForAViewer() throws Exception {
        // Two grid items match the two active members the driver registers for team 7, Cal and
        // Dee.
        assertTrue(waitFor(() -> fragment.self.presenterView.binding.topGridView.getCount() == 2));
        List<String> texts = TestApp.texts(fragment.self.getRoot());
        System.out.println("Screen texts: " + texts);
        TestApp.screenshot(driver.controller.get(), "video_room");
        // The team name, the presenter and the female guest come from ROOM. "25岁 | 165cm | 北京" is
        // built from Fay's age 25, height 165 and location.
        assertTrue(texts.containsAll(List.of("北京团", "Pat", "加群", "活跃队员", "Fay", "25岁 | 165cm | 北京", "申请视频", "发送")));
        // ROOM has no invite_male, so the male seat shows its background image.
        assertEquals(View.VISIBLE, fragment.self.maleView.binding.bgImg.getVisibility());
        assertEquals(View.VISIBLE, chat().binding.inputLayout.btnSingleRose.getVisibility());
    }

    @Test
    public void sendsAChatTextAndRefusesEmptyAndLongOnes() {
        TextView input = chat().binding.inputLayout.txtInput;
        click(chat().binding.inputLayout.btnSend);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        // The text is ten characters repeated four times plus one, 41 in all, which is one over
        // the 40-character limit.
        input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        click(chat().binding.inputLayout.btnSend);
        assertEquals("最多输入40个字", ShadowToast.getTextOfLatestToast());
        // Both the empty and the long text are refused locally, without any POST.
        assertFalse(driver.requested("POST", "/video_rooms/55/messages"));

        // On success the line is the logged-in nickname, a colon and the content, and the input is
        // cleared.
        driver.server.put("POST", "/video_rooms/55/messages", 200, "{\"content\":\"你好\",\"ext\":{\"is_admin\":false}}");
        input.setText("你好");
        click(chat().binding.inputLayout.btnSend);
        assertTrue(waitFor(() -> msgList().getCount() == 1));
        assertEquals("Ann: 你好", line(0));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aRefusedTextOffersToApplyForTheVideo() {
        // A 403 refusal opens the dialog offering a mic request instead of adding a chat line.
        driver.server.put("POST", "/video_rooms/55/messages", 403, "{\"error\":\"上麦后才能发言\"}");
        chat().binding.inputLayout.txtInput.setText("你好");
        click(chat().binding.inputLayout.btnSend);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog));
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("申请上麦和大家视频聊天吧", dialog.textContent.getText().toString());
        click(dialog.btnPositive);
        // Accepting the dialog posts a mic request, and the refused text never reaches the message
        // list.
        assertTrue(waitFor(() -> driver.requested("POST", "/video_rooms/55/mic_requests")));
        assertEquals(0, msgList().getCount());
    }

    @Test
    public void aRoseToThePresenterNeedsRosesThenPlaysItsEffect() {
        // server.paid is still false here, so the rose is refused with the buy-roses dialog and no
        // effect is shown.
        click(chat().binding.inputLayout.btnSingleRose);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog));
        assertEquals("玫瑰不足，请先购买玫瑰", ((CustomDialog) ShadowDialog.getLatestDialog()).textContent.getText().toString());
        assertEquals(View.GONE, fragment.self.giftSendAndEffectView.getVisibility());

        driver.server.paid = true;
        driver.server.put("POST", "/rooms/55/gifts", 200, "{}");
        click(chat().binding.inputLayout.btnSingleRose);
        TextView effect = fragment.self.giftSendAndEffectView.binding.showRoseEffectView;
        assertTrue(waitFor(() -> effect.getVisibility() == View.VISIBLE));
        assertTrue(effect.getText().toString().contains("玫瑰"));
        // The rose goes to the presenter 2002 with gift_id 1, the rose's id in the driver's /gifts
        // answer.
        assertTrue(driver.server.requests().stream().anyMatch(r -> r.path.equals("/rooms/55/gifts") && r.body.contains("to_id=2002") && r.body.contains("gift_id=1")));
    }

    @Test
    public void aGiftFromThePanelGoesToTheChosenMember() {
        driver.server.paid = true;
        driver.server.put("POST", "/rooms/55/gifts", 200, "{}");
        click(chat().binding.inputLayout.btnGift);
        View panel = fragment.self.giftSendAndEffectView.binding.sendGiftsView;
        // The panel is ready once the /gifts answer has filled it with 钻戒, gift id 2.
        assertTrue(waitFor(() -> panel.getVisibility() == View.VISIBLE && TestApp.texts(panel).toString().contains("钻戒")));
        click(panel.findViewById(me.daltavia.R.id.send_gifts_send));
        assertTrue(waitFor(() -> panel.getVisibility() == View.GONE));
        // Sending from the panel picks that gift for the presenter and hides the panel, and the
        // effect text names the gift.
        assertTrue(driver.server.requests().stream().anyMatch(r -> r.path.equals("/rooms/55/gifts") && r.body.contains("to_id=2002") && r.body.contains("gift_id=2")));
        assertTrue(fragment.self.giftSendAndEffectView.binding.showRoseEffectView.getText().toString().contains("钻戒"));
    }

    @Test
    public void theRoomsMessagesFromOthersUpdateTheRoom() {
        driver.speak("2002", null, "欢迎大家");
        assertEquals(1, msgList().getCount());
        assertTrue(line(0).endsWith("欢迎大家"));

        // SET_ADMIN aimed at 1001 makes the viewer a manager and adds its content as a chat line.
        CustomMsg setAdmin = new CustomMsg(CustomMsgType.SET_ADMIN);
        setAdmin.account = "2002";
        setAdmin.toAccount = "1001";
        setAdmin.content = "将Ann设置为管理";
        driver.speak("2002", setAdmin, null);
        assertTrue(fragment.liveVideoManager.getModel().getManager());
        assertEquals("将Ann设置为管理", line(1));

        // CANCEL_ADMIN clears the role and also adds a line, so the list holds three.
        CustomMsg cancelAdmin = new CustomMsg(CustomMsgType.CANCEL_ADMIN);
        cancelAdmin.toAccount = "1001";
        cancelAdmin.content = "将Ann取消管理";
        driver.speak("2002", cancelAdmin, null);
        assertFalse(fragment.liveVideoManager.getModel().getManager());
        assertEquals(3, msgList().getCount());

        CustomMsg sync = new CustomMsg(CustomMsgType.VIDEO_ROOM);
        sync.videoRoomMsg = new com.daltavia.model.live.custom.VideoRoomMsg();
        // The sync message carries ROOM with an invite_male for Cal inserted before the
        // invite_female key. The male seat shows Cal, and no chat line is added.
        sync.videoRoomMsg.videoRoom = VideoRoomDriver.room(VideoRoomDriver.ROOM.replace("\"invite_female\"", "\"invite_male\":{\"member\":{\"id\":\"3001\",\"nickname\":\"Cal\"},\"pay_fee\":\"free\"},\"invite_female\""));
        driver.speak("2002", sync, null);
        assertTrue(TestApp.texts(fragment.self.maleView).contains("Cal"));
        assertEquals(3, msgList().getCount());

        // An ask-gift message opens AskGiftDialog, and committing it opens the gift panel.
        CustomMsg askGift = new CustomMsg(CustomMsgType.VIDEO_ROOM_ASK_GIFT);
        askGift.account = "2002";
        driver.speak("2002", askGift, null);
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof com.daltavia.view.AskGiftDialog);
        click(ask.findViewById(me.daltavia.R.id.btn_commit));
        assertEquals(View.VISIBLE, fragment.self.giftSendAndEffectView.binding.sendGiftsView.getVisibility());
    }
}
