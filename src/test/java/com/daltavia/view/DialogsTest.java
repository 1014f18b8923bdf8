/*
 * Builds dialogs and views directly over a MainActivity started for logged-in member u1, with a
 * fresh server per test that answers only the method and path pairs a test registers. Kit helpers
 * read a window's visible texts, tap a view by its label, return the dialog now showing, and list
 * the recorded requests for a method and path. Kit.shot is given each dialog with a name. Native
 * graphics mode lets views draw as they would on a device.
 */
package com.daltavia.view;

import static com.elvavik.TestApp.await;
import static com.daltavia.activity.module.Kit.requests;
import static com.daltavia.activity.module.Kit.showing;
import static com.daltavia.activity.module.Kit.tap;
import static com.daltavia.activity.module.Kit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.daltavia.activity.MainActivity;
import com.daltavia.activity.module.Kit;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.Conversation;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.TestApp;
import com.elvavik.common.CommonUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.daltavia.R;
import standin.StandInServer;

/**
 * The dialogs and views that no screen of this slice opens, shown the way their callers show them,
 * over the launcher screen of the logged-in member u1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {
    final Application app = RuntimeEnvironment.getApplication();
    StandInServer server;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is set up before login and before the activity starts, and tearDown shuts it
        // down.
        server = TestApp.serve(new StandInServer());
        TestApp.login(app, "u1", "Ann", 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Picks row `which` of the choice list showing now. */
    static void pick(int which) {
        // Casts whatever dialog shows now to AlertDialog and clicks list row which, passing which
        // as both position and id and no view. Kit.idle lets the click take effect and the next
        // picker appear, so consecutive calls walk a multi-step picker.
        AlertDialog list = (AlertDialog) showing();
        list.getListView().performItemClick(null, which, which);
        Kit.idle();
    }

    @Test
    public void askGiftOpensTheGiftViewForItsMember() throws Exception {
        final List<String> opened = new ArrayList<>();
        // Only onClickOpenGiftView records anything; the other callbacks are left empty.
        LiveVideoClickListener listener = new LiveVideoClickListener() {
            public void onClickPromptPSendGift(VideoRoom videoRoom) {
            }

            public void onClickFemaleInviteMale(int type) {
            }

            public void onClickOpenGiftView(String memberId) {
                opened.add(memberId);
            }

            public void onClickSendSingleRose() {
            }

            public void onClickShowDetailDailog(String memberID) {
            }
        };
        // Tapping 送礼物 must pass m7 to the listener and dismiss the dialog.
        AskGiftDialog dialog = new AskGiftDialog(main, "m7", listener);
        dialog.show();
        assertEquals(Arrays.asList("提示", "送份礼物给TA吧", "送礼后可以和TA聊天", "送礼物"), texts(dialog));
        Kit.shot(dialog, "ask_gift_dialog");
        tap(dialog, "送礼物");
        assertEquals(Arrays.asList("m7"), opened);
        assertFalse(dialog.isShowing());

        // Closing through layout_close dismisses without calling the listener, so opened keeps its
        // single entry.
        AskGiftDialog closed = new AskGiftDialog(main, "m7", listener);
        closed.show();
        closed.findViewById(R.id.layout_close).performClick();
        assertFalse(closed.isShowing());
        assertEquals(1, opened.size());
    }

    @Test
    public void chooseSweetheartSetsTheCheckedVipAsSweetheart() throws Exception {
        // The room JSON carries two VIPs, v1 and v2, under current_blind_date.
        server.put("POST", "/rooms/1/sweetheart", 200, "{}");
        Room room = CommonUtils.gson().fromJson("{\"id\":\"1\",\"current_blind_date\":{\"vips\":["
                + "{\"id\":\"v1\",\"nickname\":\"VIP一号\"},{\"id\":\"v2\",\"nickname\":\"VIP二号\"}]}}", Room.class);
        ChooseSweetheartDialog dialog = new ChooseSweetheartDialog(main, room);
        dialog.show();
        Kit.idle();
        assertEquals(Arrays.asList("设置情侣关系", "取消", "确定", "VIP一号", "VIP二号"), texts(dialog));
        Kit.shot(dialog, "choose_sweetheart_dialog");

        // Confirming with nothing checked only shows 请选择一位嘉宾. The first recorded sweetheart
        // request later holds v2, so this tap posted nothing to that path.
        tap(dialog, "确定");
        assertEquals("请选择一位嘉宾", ShadowToast.getTextOfLatestToast());
        // Check boxes are found by walking the whole decor view and matching the label VIP二号.
        for (View v : viewsOf(dialog.getWindow().getDecorView())) {
            if (v instanceof CheckBox && "VIP二号".equals(((CheckBox) v).getText().toString())) v.performClick();
        }
        tap(dialog, "确定");
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("member_id=v2", requests(server, "POST", "/rooms/1/sweetheart").get(0).body);
        assertFalse(dialog.isShowing());

        // A room with no blind date lists 暂无数据 in place of check boxes.
        ChooseSweetheartDialog empty = new ChooseSweetheartDialog(main, new Room());
        empty.show();
        assertEquals(Arrays.asList("设置情侣关系", "取消", "确定", "暂无数据"), texts(empty));
    }

    /**
     * Pre-order walk: each view comes before its children, and the root itself is included.
     */
    static List<View> viewsOf(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(viewsOf(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    @Test
    public void guestInfoLoadsEditsAndSavesAGuest() throws Exception {
        // Seeds the configuration preference with the option lists the pickers read. With the
        // salary list, row 2 is 1万以上 with value 3; with the height list, rows 0 and 1 are 160 and
        // 180.
        PrefUtils.putString(app, "configuration", "{\"new_profession\":{\"IT\":[{\"value\":11,\"text\":\"程序员\"}]},"
                + "\"salarys\":[{\"value\":1,\"text\":\"5千以下\"},{\"value\":2,\"text\":\"5千-1万\"},{\"value\":3,\"text\":\"1万以上\"}],"
                + "\"provinces\":[{\"value\":33,\"text\":\"浙江\"}],"
                + "\"ages\":[{\"value\":25,\"text\":\"25\"},{\"value\":30,\"text\":\"30\"}],"
                + "\"heights\":[{\"value\":160,\"text\":\"160\"},{\"value\":180,\"text\":\"180\"}]}");
        // GET and PUT return the same member. grade rank_b displays as B级, and the birthday shows
        // only its date part, 1998-05-01.
        String member = "{\"id\":\"m3\",\"nickname\":\"小红\",\"age\":28,\"birthday\":\"1998-05-01T12:00:00Z\",\"grade\":\"rank_b\","
                + "\"hometown\":\"杭州\",\"detail\":{\"profession\":\"程序员\",\"salary\":\"5千-1万\"},"
                + "\"relationship_proposal\":{\"age\":\"25-30\",\"location\":\"浙江\",\"remarks\":\"爱运动\"}}";
        server.put("GET", "/members/m3", 200, member);
        server.put("PUT", "/members/m3", 200, member);
        GuestInfoDialog dialog = new GuestInfoDialog(main);
        dialog.show();
        dialog.getMemberInfo("m3");
        await(() -> texts(dialog).contains("月收入"));
        assertEquals(Arrays.asList("评级", "B级", "职业", "程序员", "月收入", "5千-1万", "家乡", "杭州", "生日", "1998-05-01",
                "择偶要求", "年龄要求", "25-30", "地域要求", "浙江", "身高要求", "最低收入", "备注", "爱运动", "保存"), texts(dialog));
        // The GET's query value after "=" must be "default".
        assertEquals("default", requests(server, "GET", "/members/m3").get(0).query.split("=")[1]);
        Kit.shot(dialog, "guest_info_dialog");

        // 月收入 takes row 2 (value 3). 身高要求 takes two picks, lower then upper, giving 160-180. 生日
        // takes year, month and day rows 0, 11 and 30, which become December 31 of a year 70 years
        // before the current one. 评级 opens a dialog where A级 is tapped.
        tap(dialog, "月收入");
        pick(2);
        tap(dialog, "身高要求");
        pick(0);
        pick(1);
        tap(dialog, "生日");
        pick(0);
        pick(11);
        pick(30);
        tap(dialog, "评级");
        tap(showing(), "A级");
        assertEquals(Arrays.asList("评级", "A级", "职业", "程序员", "月收入", "1万以上"), texts(dialog).subList(0, 6));
        assertTrue(texts(dialog).contains("160-180"));
        ((android.widget.EditText) dialog.findViewById(R.id.editRemark)).setText("爱运动，不抽烟");
        tap(dialog, "保存");
        await(() -> "信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The PUT body is URL-decoded and split on "&", and each expected field must appear as a
        // whole pair; the dialog closes after 信息保存成功.
        String body = URLDecoder.decode(requests(server, "PUT", "/members/m3").get(0).body, "UTF-8");
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 70);
        for (String field : Arrays.asList("member_detail[salary]=3", "member_relation_proposal[start_height]=160",
                "member_relation_proposal[end_height]=180", "remark=爱运动，不抽烟", "birthday=" + year + "-12-31")) {
            assertTrue(body + " lacks " + field, Arrays.asList(body.split("&")).contains(field));
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeInnerAvatarShowsAConversationAndLeadsHome() throws Exception {
        // Built again with window focus, then the avatar is attached to the content view; it stays
        // INVISIBLE until showData.
        main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        HomeInnerAvatarView avatar = new HomeInnerAvatarView(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(avatar);
        assertEquals(View.INVISIBLE, avatar.getVisibility());
        Conversation conversation = CommonUtils.gson().fromJson("{\"id\":3,\"msg_count\":150,"
                + "\"member\":{\"id\":\"m9\",\"avatar_url\":\"https://img.service.example/m9.png\"}}", Conversation.class);
        // msg_count 150 shows as 99+, so counts over 99 are capped. The image view's tag holds the
        // avatar_url.
        avatar.showData(conversation);
        assertEquals(View.VISIBLE, avatar.getVisibility());
        assertEquals("99+", avatar.txtMsgCount.getText().toString());
        assertEquals("https://img.service.example/m9.png", avatar.imgAvatar.getTag());

        // A click on the avatar opens a three-button CustomDialog. 去首页 finishes MainActivity with
        // RESULT_OK.
        avatar.performClick();
        CustomDialog dialog = (CustomDialog) showing();
        assertEquals(Arrays.asList("喜欢他", "等一会", "去首页"), texts(dialog));
        Kit.shot(dialog, "home_inner_avatar_dialog");
        tap(dialog, "去首页");
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
    }
}
