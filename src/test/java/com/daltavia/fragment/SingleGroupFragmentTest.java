/*
 * Drives SingleGroupFragment inside a real MainActivity under Robolectric, with a StandInServer
 * answering /single_groups and /single_groups/search with JSON bodies built by groups(). setUp
 * logs in a matchmaker before the activity is built, and open() then adds the fragment over the
 * activity's content. Each step registers the next answer with server.put before the action that
 * causes the request. It then polls with await until the request count or the laid-out rows match,
 * and reads the sent query strings back through requests(). rows() runs a layout pass on every
 * call, so its result follows the adapter's current data.
 */
package com.daltavia.fragment;

import static com.elvavik.TestApp.await;
import static com.daltavia.activity.module.Kit.requests;
import static com.daltavia.activity.module.Kit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.daltavia.activity.MainActivity;
import com.daltavia.activity.module.Kit;
import com.elvavik.TestApp;
import com.elvavik.model.CurrentMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.daltavia.R;
import standin.StandInServer;

/** The single-group list, added to the launcher screen of a matchmaker as its host would add it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleGroupFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();
    StandInServer server;
    MainActivity main;
    View view;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity exists so every request the screen makes
        // reaches it; tearDown shuts it down after each test.
        server = TestApp.serve(new StandInServer());
        CurrentMember me = TestApp.login(app, "u1", "红娘Ann", 1);
        // The flag is set after login and saved again, and this happens before buildActivity at
        // the next line, so the screen reads a member that already carries it.
        me.isMatchmaker = true;
        CurrentMember.saveMemberToPref(app, me);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * A leading "*" marks a pinned group ("top":true) and is stripped, and the rest serves as both
     * id and nickname. For example, groups("*甲", "丁") gives two objects, the first with top true
     * and id "甲", the second with top false. With no names the result is "[]".
     */
    static String groups(String... names) {
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            boolean top = name.startsWith("*");
            String nick = top ? name.substring(1) : name;
            // The builder starts as "[", length 1, so a comma is written only before the second
            // and later objects.
            if (json.length() > 1) json.append(',');
            json.append("{\"top\":").append(top).append(",\"member\":{\"id\":\"").append(nick)
                    .append("\",\"nickname\":\"").append(nick).append("\",\"age\":26,\"location\":\"杭州\"}}");
        }
        return json.append(']').toString();
    }

    void open(String firstPage) throws Exception {
        // The first page is registered before the fragment is added, so its first request finds an
        // answer.
        server.put("GET", "/single_groups", 200, firstPage);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SingleGroupFragment()).commitNow();
        // The root view of the list's window is kept so the views around the list, such as the sex
        // chooser and the empty layout, can also be found from it.
        view = main.findViewById(R.id.recyclerView).getRootView();
        // The wait needs at least one row, so the first page passed in must hold at least one
        // group or the condition never holds.
        await(() -> requests(server, "GET", "/single_groups").size() == 1 && rows().size() > 0);
    }

    RecyclerView list() {
        return view.findViewById(R.id.recyclerView);
    }

    /** The rows' nicknames, in order. */
    List<String> rows() {
        List<String> names = new ArrayList<>();
        RecyclerView list = list();
        // The list is measured and laid out at a fixed 1080x1920 so its children reflect the
        // adapter before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = TestApp.texts(list.getChildAt(i)).get(0);
            // The nickname is the part of the row's first text before its first space, so each
            // row's first text must contain a space.
            names.add(text.substring(0, text.indexOf(' ')));
        }
        return names;
    }

    void tapRow(int position, String button) {
        // rows() is called first for its layout pass, so the view holder at the position exists
        // when it is looked up.
        rows();
        tap(list().findViewHolderForAdapterPosition(position).itemView, button);
    }

    @Test
    public void aMatchmakerPagesBothListsSearchesAndRefreshesAnEmptyList() throws Exception {
        open(groups("小红", "小芳"));
        // The first load asks for page 1 with sex=1 for this member.
        assertEquals("page=1&sex=1", requests(server, "GET", "/single_groups").get(0).query);
        assertEquals(View.VISIBLE, view.findViewById(R.id.sexChooseLayout).getVisibility());
        TestApp.screenshot(main, "single_group_list");

        server.put("GET", "/single_groups", 200, groups("小丽"));
        // An idle scroll state asks for the next page, which is appended: 2 + 1 = 3 rows.
        list().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> rows().size() == 3);
        assertEquals("page=2&sex=1", requests(server, "GET", "/single_groups").get(1).query);

        server.put("GET", "/single_groups", 200, "[]");
        // Switching to male reloads from page 1 with sex=0. The empty array shows the empty layout
        // and hides the list.
        view.findViewById(R.id.chooseMaleLayout).performClick();
        await(() -> view.findViewById(R.id.emptyDataLayout).getVisibility() == View.VISIBLE);
        assertEquals("page=1&sex=0", requests(server, "GET", "/single_groups").get(2).query);
        assertEquals(View.GONE, list().getVisibility());
        server.put("GET", "/single_groups", 200, groups("小刚"));
        view.findViewById(R.id.emptyDataRefresh).performClick();
        await(() -> list().getVisibility() == View.VISIBLE && rows().equals(Arrays.asList("小刚")));

        EditText search = view.findViewById(R.id.editText);
        // An empty search shows the toast and sends no request.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        server.put("GET", "/single_groups/search", 200, groups("小美"));
        // The surrounding spaces are dropped from the keyword that is sent.
        search.setText(" 小美 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows().equals(Arrays.asList("小美")));
        assertEquals("keyword=小美&page=1", requests(server, "GET", "/single_groups/search").get(0).query);
        // Search results hide the pin marker even though groups("小美") has top set to false anyway.
        assertEquals(View.GONE, list().getChildAt(0).findViewById(R.id.modules_single_group_top).getVisibility());

        // From here, clearing the search and switching back to female restore the earlier lists
        // without any new request, which the unchanged count proves.
        int asked = server.requests().size();
        search.setText("");
        assertEquals(Arrays.asList("小刚"), rows());
        view.findViewById(R.id.chooseFemaleLayout).performClick();
        assertEquals(Arrays.asList("小红", "小芳", "小丽"), rows());
        assertEquals(asked, server.requests().size());

        // A page that arrives after the list has been closed is dropped.
        list().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The fragment is removed right after the scroll at the line above asked for the next
        // page.
        main.getSupportFragmentManager().beginTransaction().remove(main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SingleGroupFragment).findFirst().get()).commitNow();
        // Four earlier requests (page 1, page 2, male, refresh) went to /single_groups, so the
        // fifth is the page asked for just before removal.
        await(() -> requests(server, "GET", "/single_groups").size() == 5);
        // The main looper is idled about twenty times over roughly a second so the late answer is
        // delivered to the removed fragment. The test passes if that delivery throws nothing.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pinningUnpinningAndDeletingReorderTheListLocally() throws Exception {
        // Three pinned groups are followed by five that are not pinned.
        open(groups("*甲", "*乙", "*丙", "丁", "戊", "己", "庚", "辛"));

        // Unpinning 丙, the last pinned row, leaves the order unchanged, and its button then reads
        // as the pin action.
        tapRow(2, "取消置顶");
        assertEquals(Arrays.asList("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛"), rows());
        assertEquals("置顶", TestApp.texts(list().getChildAt(2)).get(1));
        // Pinning 庚 at position 6 moves it to the top: 甲, 乙 and 丙 were unpinned or keep their
        // places, and the others shift down by one.
        tapRow(6, "置顶");
        assertEquals(Arrays.asList("庚", "甲", "乙", "丙", "丁", "戊", "己", "辛"), rows());
        tapRow(7, "删除");
        assertEquals(Arrays.asList("庚", "甲", "乙", "丙", "丁", "戊", "己"), rows());
        // Pinning, unpinning and deleting sent nothing. The only request is the first page.
        assertEquals(1, server.requests().size());
    }
}
