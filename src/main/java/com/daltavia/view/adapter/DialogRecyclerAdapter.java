/*
 * Holds a mixed list of MicRequests and ChatRoomMember items and binds each one to a plain
 * TextView showing a name. In SELECT_GUESTS mode, a tap stores the row's position in selected and
 * highlights that row. setItems replaces the list and clears the selection, and getSelected maps
 * the stored position back to its item.
 */
package com.daltavia.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.model.live.MicRequests;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * The member list of the love room's list dialogs: mic requests or chat-room members by name. With
 * SELECT_GUESTS one row at a time can be selected (the presenter picks a guest).
 */
public class DialogRecyclerAdapter extends RecyclerView.Adapter<DialogRecyclerAdapter.Holder> {

    public enum OperateAction {
        APPLY_LIST, SELECT_GUESTS
    }

    private final List<Object> items = new ArrayList<>();
    private final OperateAction action;
    /**
     * -1 means no row is selected. setItems resets it because an old position could point at a
     * different item in the new list.
     */
    private int selected = -1;

    public DialogRecyclerAdapter(OperateAction action) {
        this.action = action;
    }

    public void setItems(List<?> list) {
        items.clear();
        if (list != null) items.addAll(list);
        selected = -1;
        notifyDataSetChanged();
    }

    /** The selected row's item, or null. */
    public Object getSelected() {
        // Returns null for -1 or for any position outside the current list.
        return selected >= 0 && selected < items.size() ? items.get(selected) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setPadding(32, 24, 32, 24);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Object item = items.get(position);
        String name;
        // Any item that is not a MicRequests is cast to ChatRoomMember, so setItems must be given
        // only these two types.
        if (item instanceof MicRequests) {
            name = ((MicRequests) item).member.nickname;
        } else {
            ChatRoomMember member = (ChatRoomMember) item;
            // A chat-room member without a nickname shows its account instead.
            name = member.getNick() != null ? member.getNick() : member.getAccount();
        }
        TextView text = (TextView) holder.itemView;
        text.setText(name);
        // The background is set on every bind, so a recycled view never keeps another row's
        // highlight.
        text.setBackgroundResource(action == OperateAction.SELECT_GUESTS && position == selected ? R.color.live_gift_selected : R.color.transparent);
        // In APPLY_LIST mode the listener is cleared, so a tap changes nothing.
        text.setOnClickListener(action != OperateAction.SELECT_GUESTS ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than bind time, since the bound position
                // can be stale. notifyDataSetChanged then rebinds all rows, which removes the old
                // highlight.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
