/*
 * Tests VideoMemberManageDialog, the card opened by tapping the first active member, Cal (3001),
 * in the presenter panel. setUp only builds the driver and registers Cal's profile, so each test
 * opens the room itself with its own viewer and room JSON. Which menu the card offers depends on
 * that viewer and on the room's is_manager field, and card() can run only after open. Tests that
 * change Cal's profile answer do so before calling card() again, so the new card loads the new
 * answer. menu() opens the card's management popup, finds its ListView and clicks the item whose
 * title matches.
 */
package com.daltavia.fragment;

import static com.daltavia.fragment.VideoRoomDriver.click;
import static com.daltavia.fragment.VideoRoomDriver.idle;
import static com.daltavia.fragment.VideoRoomDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltavia.view.LiveVideoChatView;
import com.daltavia.view.VideoMemberManageDialog;
import com.elvavik.TestApp;
import com.elvavik.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member card (VideoMemberManageDialog) of the team video room, from a tap on an active member. */
@RunWith(RobolectricTestRunner.class)
public class VideoMemberCardTest {
    /**
     * Cal's profile: height 160 shows as "160cm", and salary "5000-8000" shows as "5K-8K".
     */
    private static final String CAL = "{\"id\":\"3001\",\"nickname\":\"Cal\",\"sex\":1,\"age\":26,\"height\":160,\"location\":\"上海\","
            + "\"detail\":{\"salary\":\"5000-8000\"},\"monologue\":\"hi\",\"monologue_status\":0}";
    private VideoRoomDriver driver;
    private TeamLiveVideoFragment fragment;

    @Before
    public void setUp() throws Exception {
        driver = new VideoRoomDriver();
        driver.server.put("GET", "/members/3001", 200, CAL);
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    /** Taps the first active member of the presenter panel and waits for the card to be loaded. */
    private Dialog card() {
        // Position 0 is Cal, the first of the active members the driver registers. Its view is
        // built through the adapter and clicked.
        View item = fragment.self.presenterView.binding.topGridView.getAdapter().getView(0, null, fragment.self.presenterView.binding.topGridView);
        click(item);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof VideoMemberManageDialog);
        // The card is treated as loaded once its name field shows Cal.
        assertTrue(waitFor(() -> "Cal".equals(text(card, me.daltavia.R.id.daltavia_dialog_manage_name))));
        return card;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens the card's management menu and picks the item. */
    private static void menu(Dialog card, String title) {
        click(card.findViewById(me.daltavia.R.id.moreManage));
        // The menu is the latest popup window the application shadow recorded after the click on
        // moreManage.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(VideoRoomDriver.app()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        // Items are matched by their toString titles. A missing title raises an AssertionError
        // naming it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search that returns the first ListView found in pre-order, or null when the tree
     * holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theCardShowsTheMemberAndItsButtonsActForTheRoom() {
        // ROOM has a single "status" key, so the replace adds exactly one field, is_manager false,
        // in front of it.
        fragment = driver.open("1001", "Ann", 0, VideoRoomDriver.ROOM.replace("\"status\"", "\"is_manager\":false,\"status\""));
        Dialog card = card();
        // The profile request carries scene=video_room and the room's id 55.
        assertTrue(driver.server.requests().stream().anyMatch(r -> r.path.equals("/members/3001") && r.query.contains("scene=video_room") && r.query.contains("room_id=55")));
        assertEquals("26", text(card, me.daltavia.R.id.daltavia_dialog_manage_age));
        assertEquals("160cm", text(card, me.daltavia.R.id.daltavia_dialog_manage_height));
        assertEquals("上海", text(card, me.daltavia.R.id.daltavia_dialog_manage_province));
        assertEquals("5K-8K", text(card, me.daltavia.R.id.daltavia_dialog_manage_income));
        assertEquals("hi", text(card, me.daltavia.R.id.daltavia_dialog_manage_xuanyan));
        // A viewer who is not a manager gets no management menu.
        assertEquals(View.GONE, card.findViewById(me.daltavia.R.id.moreManage).getVisibility());

        // For a viewer who is not a matchmaker, the chat button closes the card and opens the gift
        // panel.
        click(card.findViewById(me.daltavia.R.id.daltavia_dialog_manage_chat));
        assertTrue(!card.isShowing());
        View panel = fragment.self.giftSendAndEffectView.binding.sendGiftsView;
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The @ button, on a freshly opened card, writes "@Cal " into the chat input and hides the
        // gift panel.
        click(card().findViewById(me.daltavia.R.id.daltavia_dialog_manage_at));
        LiveVideoChatView chat = (LiveVideoChatView) fragment.self.bottomView.binding.includeLayout.getChildAt(0);
        assertEquals("@Cal ", chat.binding.inputLayout.txtInput.getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void thePresenterSetsAndCancelsAManagerFromTheMenu() {
        // The presenter, 2002 Pat, gets the management menu without any is_manager field.
        fragment = driver.open("2002", "Pat", 0, VideoRoomDriver.ROOM);
        driver.server.put("POST", "/video_rooms/55/roles", 200, "{\"status\":\"normal\"}");
        menu(card(), "设为管理");
        // A "normal" status answer adds the set-manager line to the chat.
        assertTrue(waitFor(() -> chatCount() == 1));
        assertTrue(driver.server.requests().stream().anyMatch(r -> r.path.equals("/video_rooms/55/roles") && r.body.contains("member_id=3001") && r.body.contains("role=manager") && r.body.contains("status=normal")));
        assertEquals("将Cal设置为管理", chatLine(0));

        // With Cal now marked as a manager, the next card offers cancelling instead, and the post
        // carries status=cancel.
        driver.server.put("GET", "/members/3001", 200, CAL.replace("\"sex\":1", "\"sex\":1,\"is_video_room_manager\":true"));
        driver.server.put("POST", "/video_rooms/55/roles", 200, "{\"status\":\"cancel\"}");
        menu(card(), "取消管理");
        assertTrue(waitFor(() -> chatCount() == 2));
        assertTrue(driver.server.requests().stream().anyMatch(r -> r.path.equals("/video_rooms/55/roles") && r.body.contains("status=cancel")));
        assertEquals("将Cal取消管理", chatLine(1));
    }

    @Test
    public void thePresenterMutesAndReportsAMemberFromTheMenu() {
        fragment = driver.open("2002", "Pat", 0, VideoRoomDriver.ROOM);
        // Cal sends a room message, entering the chat room, before the mute is tried.
        driver.speak("3001", null, "大家好");
        menu(card(), "禁言");
        // Muting reports success with a toast and does not wait on the server.
        assertEquals("成功禁言4小时", ShadowToast.getTextOfLatestToast());

        Dialog card = card();
        menu(card, "举报");
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof CustomDialog && report.isShowing());
        assertEquals("举报中心", ((CustomDialog) report).textHeader.getText().toString());
        // Reporting opens the report dialog on top while the card stays open.
        assertTrue(card.isShowing());
    }

    @Test
    public void aViewerTheRoomNamesManagerGetsTheManagerMenuAtOnce() {
        // is_manager true in the room makes the viewer a manager from the start, so the menu shows
        // at once.
        fragment = driver.open("1001", "Ann", 0, VideoRoomDriver.ROOM.replace("\"status\"", "\"is_manager\":true,\"status\""));
        driver.speak("3001", null, "大家好");
        Dialog card = card();
        assertEquals(View.VISIBLE, card.findViewById(me.daltavia.R.id.moreManage).getVisibility());
        menu(card, "禁言");
        assertEquals("成功禁言4小时", ShadowToast.getTextOfLatestToast());

        // A manager may not mute another manager, so reporting one mutes nothing.
        driver.server.put("GET", "/members/3001", 200, CAL.replace("\"sex\":1", "\"sex\":1,\"is_video_room_manager\":true"));
        // The toast is cleared so the null check below covers only this report.
        ShadowToast.reset();
        menu(card(), "举报");
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMatchmakersChatOpensAFreeChatOnceItIsPaid() {
        fragment = driver.open("1001", "Ann", 0, VideoRoomDriver.ROOM);
        com.elvavik.model.CurrentMember ann = com.elvavik.model.CurrentMember.mine(VideoRoomDriver.app());
        // The matchmaker flag is saved after the room is open, and the next card's chat button
        // reads it.
        ann.isMatchmaker = true;
        com.elvavik.model.CurrentMember.saveMemberToPref(VideoRoomDriver.app(), ann);
        click(card().findViewById(me.daltavia.R.id.daltavia_dialog_manage_chat));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog));
        // Without roses the chat is refused with a dialog.
        assertEquals("玫瑰不足，无法发起视频", ((CustomDialog) ShadowDialog.getLatestDialog()).textContent.getText().toString());

        driver.server.paid = true;
        driver.server.put("POST", "/conversations/free_chat", 200, "{\"id\":12}");
        // Once paid, the free-chat post succeeds and ConversationActivity is started.
        click(card().findViewById(me.daltavia.R.id.daltavia_dialog_manage_chat));
        assertTrue(waitFor(() -> org.robolectric.Shadows.shadowOf(VideoRoomDriver.app()).peekNextStartedActivity() != null));
        android.content.Intent started = org.robolectric.Shadows.shadowOf(VideoRoomDriver.app()).getNextStartedActivity();
        assertEquals(com.daltavia.activity.ConversationActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void moreActiveMembersAreListedAndOpenTheirCard() {
        // Five active members replace the driver's default two, before the room opens.
        driver.server.put("GET", "/teams/7/active_members", 200, "[{\"id\":\"3001\",\"nickname\":\"Cal\"},{\"id\":\"3002\",\"nickname\":\"Dee\"},"
                + "{\"id\":\"3003\",\"nickname\":\"Eve\"},{\"id\":\"3004\",\"nickname\":\"Flo\"},{\"id\":\"3005\",\"nickname\":\"Gus\"}]");
        fragment = driver.open("1001", "Ann", 0, VideoRoomDriver.ROOM);
        View more = fragment.self.presenterView.binding.textMore;
        assertTrue(waitFor(() -> more.getVisibility() == View.VISIBLE));
        // The grid shows four and reveals the "more" text for the rest.
        assertEquals(4, fragment.self.presenterView.binding.topGridView.getCount());
        click(more);
        Dialog all = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView list = all.findViewById(me.daltavia.R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5));
        // The first row is created and bound by hand so its views can be read without a layout
        // pass.
        android.support.v7.widget.RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(first, 0);
        assertEquals("Cal", ((TextView) first.itemView.findViewById(me.daltavia.R.id.activeNickname)).getText().toString());
        click(first.itemView);
        // Tapping a member in the full list closes that list and opens the member's card.
        assertTrue(!all.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoMemberManageDialog);
    }

    private int chatCount() {
        return chatList().getCount();
    }

    private String chatLine(int position) {
        return ((TextView) chatList().getAdapter().getView(position, null, chatList())).getText().toString();
    }

    private ListView chatList() {
        return ((LiveVideoChatView) fragment.self.bottomView.binding.includeLayout.getChildAt(0)).binding.msgLayout.msgList;
    }
}
