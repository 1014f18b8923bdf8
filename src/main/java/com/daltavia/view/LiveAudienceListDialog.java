/*
 * Shows a list of chat-room members under a title, using the same layout and list adapter as the
 * mic request dialog. setList must be called after construction to fill in the title, the list and
 * the empty text.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.daltavia.model.live.Room;
import com.daltavia.view.adapter.DialogRecyclerAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

import me.daltavia.R;

/**
 * The list of the love room's audience under a title.
 */
public class LiveAudienceListDialog extends Dialog {

    public enum DialogType {
        LIST_MORE
    }

    public LiveAudienceListDialog(Context context, DialogType type, Room room) {
        super(context);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_list);
    }

    public void setList(String title, List<ChatRoomMember> members, DialogRecyclerAdapter.OperateAction action) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        // The empty text shows for a null or empty list; in every case the members go to the
        // adapter unchanged.
        findViewById(R.id.dialog_empty).setVisibility(members == null || members.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = findViewById(R.id.dialog_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each call builds a new adapter, so calling setList again replaces the whole previous
        // list and its action.
        DialogRecyclerAdapter adapter = new DialogRecyclerAdapter(action);
        list.setAdapter(adapter);
        adapter.setItems(members);
    }
}
