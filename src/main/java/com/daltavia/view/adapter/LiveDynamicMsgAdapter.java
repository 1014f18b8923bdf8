package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.utils.LiveHandler;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.List;
import java.util.Map;

import me.daltavia.R;

/**
 * The chat list of a live room: a text as "nickname: text" (the nickname from the sender's message
 * extension), a room message (entered, admin set …) as its content. Only the newest maxCount
 * messages are kept. A tap on a text line hands the sender's account to the listener. The room's
 * handler is taken as the callers give it; the list needs none of its own.
 */
public class LiveDynamicMsgAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChatRoomMessage> msgList;
    private final int maxCount;
    private final OnClickViewListener<String> listener;

    public LiveDynamicMsgAdapter(Context context, LiveHandler handler, List<ChatRoomMessage> msgList, int maxCount, OnClickViewListener<String> listener) {
        this.context = context;
        this.msgList = msgList;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        while (msgList.size() > maxCount) {
            msgList.remove(0);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public ChatRoomMessage getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(0, 4, 0, 4);
        text.setTextColor(ContextCompat.getColor(context, R.color.white));
        final ChatRoomMessage msg = getItem(position);
        if (msg.getMsgType() == MsgTypeEnum.text) {
            Map<String, Object> extension = msg.getRemoteExtension();
            Object nickname = extension != null ? extension.get("nickname") : null;
            text.setText((nickname != null ? nickname : msg.getFromAccount()) + ": " + msg.getContent());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(v, msg.getFromAccount());
                }
            });
        } else {
            text.setText(msg.getAttachment() instanceof CustomMsg ? ((CustomMsg) msg.getAttachment()).content : msg.getContent());
            text.setOnClickListener(null);
        }
        return text;
    }
}
