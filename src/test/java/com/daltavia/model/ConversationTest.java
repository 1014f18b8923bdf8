/*
 * Parses Conversation from JSON with the app's shared Gson, and checks both how its ids map and
 * how unread counts kept through Sugar ORM rise and fall. Sugar is initialised against the
 * Robolectric application before each test and terminated after it, so createStatus and setRead
 * have an open database context. The second test also listens on the AppBus singleton while
 * setRead runs, to see what it announces.
 */
package com.daltavia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.daltavia.utils.AppBus;
import com.elvavik.common.CommonUtils;
import com.orm.SugarContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * A conversation pushed as JSON, and its unread state kept in the Sugar database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SugarContext.init(context);
    }

    @After
    public void tearDown() {
        SugarContext.terminate();
    }

    private static Conversation parse(String json) {
        return CommonUtils.gson().fromJson(json, Conversation.class);
    }

    @Test
    public void pushedConversationMapsItsIdsBesideSugarsOwn() {
        // The JSON "id" lands in conversation_id, apart from Sugar's own id. With these values
        // currentMember gives m1, the male_member, even though member is m2.
        Conversation c = parse("{\"id\":42,\"unread_count\":3,\"member\":{\"id\":\"m2\"},"
                + "\"male_member\":{\"id\":\"m1\"},\"female_member\":{\"id\":\"m2\"}}");
        assertEquals(42, c.conversation_id);
        assertEquals("m1", c.currentMember().member_id);
        // toString must produce JSON that parses back into a Conversation.
        assertEquals(Conversation.class, parse(c.toString()).getClass());
    }

    @Test
    public void unreadCountsUntilReadAndReadIsPostedOnTheBus() {
        // Stored statuses with unread 3, 2 and 0. unreadCount counts the conversations above zero
        // (2), and allUnreadMsgCount sums them (3 + 2 = 5). first is parsed with no unread_count
        // yet reports 3, so the count comes from the stored status.
        parse("{\"id\":1,\"unread_count\":3}").createStatus();
        parse("{\"id\":2,\"unread_count\":2}").createStatus();
        parse("{\"id\":3,\"unread_count\":0}").createStatus();
        Conversation first = parse("{\"id\":1}");
        assertEquals(3, first.unreadMsgCount());
        assertEquals(2, Conversation.unreadCount());
        assertEquals(5, Conversation.allUnreadMsgCount(context));

        // The observer is removed in finally so the shared bus keeps no listener into later tests.
        final List<Object> posted = new ArrayList<>();
        Observer observer = (bus, event) -> posted.add(event);
        AppBus.getInstance().addObserver(observer);
        try {
            first.setRead();
        } finally {
            AppBus.getInstance().deleteObserver(observer);
        }
        // After setRead, conversation 1 drops to 0. That leaves one unread conversation and 2
        // messages in total, and exactly one ConversationStatus is posted.
        assertEquals(0, first.unreadMsgCount());
        assertEquals(1, Conversation.unreadCount());
        assertEquals(2, Conversation.allUnreadMsgCount(context));
        assertEquals(1, posted.size());
        assertSame(ConversationStatus.class, posted.get(0).getClass());
    }
}
