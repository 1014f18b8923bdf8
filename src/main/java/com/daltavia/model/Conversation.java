/*
 * Holds one chat conversation as parsed by Gson and stored through SugarRecord, plus helpers over
 * the separate ConversationStatus table that tracks read state. createStatus writes a status row
 * from unread_count; unreadMsgCount, setRead, unreadCount and allUnreadMsgCount then read or
 * update those rows, and setRead posts the changed row on AppBus.
 */
package com.daltavia.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.google.gson.annotations.SerializedName;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.utils.AppBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Conversation extends BaseModel {

    /**
     * Action codes are explicit and not in declaration order, so use getValue rather than
     * ordinal(): BLACK is 0 and JOIN is 1.
     */
    public enum Action {
        JOIN(1), BLACK(0), USE_ROSE(2), DELETE(3);
        private final int id;

        Action(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }
    }


    /**
     * Gson fills this from the JSON key "id"; the status queries below match rows on it.
     */
    @SerializedName("id")
    public int conversation_id;

    //消息未读标识
    public boolean target_unread;

    public Date updated_at;

    public boolean free;

    public boolean open;

    public long gift_price;

    public String male_status;

    public String female_status;

    public String source;

    public boolean unread;

    public int unread_count;

    public boolean see_info;


    /**
     * custom_msg<key,value>
     */
    public HashMap<String, String> custom_msg;

    /**
     * msg_count 消息条数
     */
    public int msg_count;

    public boolean private_chat;

    public boolean asking;

    public Date read_last_at;

    /**
     * 是否显示间聊请求按钮
     */
    public boolean show_blind_date_request;

    public Member member;

    public Member male_member;

    public Member female_member;

    public int star;

    @SerializedName("from_video_room")
    public boolean fromVideoRoom;

    public String time() {
        return CommonUtils.formatTime(updated_at);
    }

    public boolean isDuiduiBump() {
        return source != null && source.equals("from_duiduibump");
    }


    /**
     * Despite its name, returns the viewer-side status, not the source field: female_status when
     * the current member is female, else male_status.
     */
    public String source(Context context) {
        if (CurrentMember.mine(context).isFemale()) {
            return female_status;
        } else {
            return male_status;
        }
    }

    /**
     * Picks the participant other than member: if member's id equals male_member's, returns
     * female_member, else male_member; member, its id and male_member must be set.
     */
    public Member currentMember() {
        return member.member_id.equals(male_member.member_id) ?
                female_member : male_member;
    }

    /**
     * 判断对方是宝宝丘比特
     *
     * @return true - 对方是宝宝丘比特    false -   false
     */
    public boolean otherIsBabyCupid() {
        return member != null && member.is_baby_cupid;
    }

    /**
     * 判断对方是丘比特
     *
     * @return true - 对方是丘比特    false -   false
     */
    public boolean otherIsCupid() {
        return member != null && member.is_matchmaker;
    }

    /**
     * Writes a new status row copying the id and unread_count; status becomes 0 when unread_count
     * is nonzero and 1 when it is zero.
     */
    public void createStatus() {
        ConversationStatus st = new ConversationStatus();
        st.conversation_id = conversation_id;
        st.unreadCount = unread_count;
        st.status = unread_count != 0 ? 0 : 1;
        st.save();
    }

    /**
     * Returns the unreadCount of the first UNREAD status row for this conversation, or 0 when it
     * has none.
     */
    public int unreadMsgCount() {
        List<ConversationStatus> statusList = ConversationStatus.find(ConversationStatus.class,
                "CONVERSATIONID = ? AND STATUS =  ?", conversation_id + "", ConversationStatus.Status.UNREAD.value + "");
        return statusList.size() > 0 ? statusList.get(0).unreadCount : 0;
    }

    /**
     * Sums UNREAD_COUNT over every status row with a raw query, opening the database file named by
     * the DATABASE meta value. Any error is printed and leaves the result 0; cursor and database
     * are closed in finally. Example: rows with counts 3 and 2 give 5.
     */
    public static int allUnreadMsgCount(Context context) {
        Cursor cursor = null;
        SQLiteDatabase db = null;

        int counter = 0;

        try {
            String dbName = MiscUtils.getMetaValue(context, "DATABASE");

            db = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            String query = "Select Sum(UNREAD_COUNT) as s from CONVERSATION_STATUS";

            cursor = SQLiteInstrumentation.rawQuery(db, query, null);
            if (cursor.moveToFirst()) {
                counter = cursor.getInt(cursor.getColumnIndex("s"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return counter;
    }

    /**
     * Marks the first status row of this conversation READ with count 0, saves it and posts it on
     * AppBus so subscribers can refresh; with no row nothing is changed or posted.
     */
    public void setRead() {
        List<ConversationStatus> statusList = ConversationStatus.find(ConversationStatus.class,
                "CONVERSATIONID = ? ", conversation_id + "");
        if (statusList.size() > 0) {
            ConversationStatus status = statusList.get(0);
            status.status = ConversationStatus.Status.READ.value;
            status.unreadCount = 0;
            status.save();
            AppBus.getInstance().post(status);
        }
    }

    /**
     * Counts UNREAD status rows, that is conversations, not messages: two unread rows holding 3
     * and 2 messages give 2 here and 5 from allUnreadMsgCount.
     */
    public static int unreadCount() {
        List<ConversationStatus> statusList = ConversationStatus.find(ConversationStatus.class,
                "STATUS =  ?", ConversationStatus.Status.UNREAD.value + "");
        return statusList.size();
    }

    /**
     * True only when source is "from_matchmaker" and the current member's isMatchmaker flag is
     * set.
     */
    public boolean isCurrConversationMatchmaker(Context context) {
        boolean from_match_maker = false;
        if (!TextUtils.isEmpty(this.source) && "from_matchmaker".equals(this.source)) {
            CurrentMember currentMember = CurrentMember.mine(context);
            if (currentMember.isMatchmaker) {
                from_match_maker = true;
            }
        }
        return from_match_maker;
    }

    /**
     * Returns null, not an empty list, when custom_msg is null or empty; key order follows HashMap
     * iteration and is unspecified.
     */
    public List<String> getCustomMsgKeys() {
        List<String> msgKeyList = null;
        if (custom_msg != null && custom_msg.size() != 0) {
            Iterator<String> keyIterator = custom_msg.keySet().iterator();
            msgKeyList = new ArrayList<String>();
            while (keyIterator.hasNext()) {
                msgKeyList.add(keyIterator.next());
            }
        }
        return msgKeyList;
    }

}
