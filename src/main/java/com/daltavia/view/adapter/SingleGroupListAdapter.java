/*
 * Binds SingleGroup items to the single-group row layout and routes each row's pin and delete
 * buttons to an OnClickViewListener, together with the row's current adapter position. setList and
 * setMode both rebind every row. The buttons are hidden only in SEARCH_LIST mode; any other mode,
 * including a null one, shows them. The pin button leaves the item unchanged and instead hands the
 * listener a new SingleGroup with the flag flipped.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.fragment.SingleGroupFragment;
import com.daltavia.model.SingleGroup;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * The single-group rows: the member's nickname, age and location, and in the two sex lists a pin
 * (or unpin) and a delete button, handed to the fragment with the row's position.
 */
public class SingleGroupListAdapter extends RecyclerView.Adapter<SingleGroupListAdapter.Holder> {
    private final Context context;
    private final OnClickViewListener listener;
    /**
     * Starts empty. setList keeps the caller's list as given, and a null list counts as zero rows.
     */
    private List<SingleGroup> list = new ArrayList<>();
    private SingleGroupFragment.Mode mode;

    public SingleGroupListAdapter(Context context, OnClickViewListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<SingleGroup> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setMode(SingleGroupFragment.Mode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_single_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final SingleGroup item = list.get(position);
        // A row with no member shows an empty name. Otherwise nickname, age and location are
        // joined with two spaces, and a null location is left out.
        holder.name.setText(item.member == null ? "" : item.member.nickname + "  " + item.member.age + "岁  "
                + (item.member.location == null ? "" : item.member.location));
        // Pinned rows get the highlight colour and others a transparent background. This is set on
        // every bind, so recycled rows do not carry it over.
        holder.itemView.setBackgroundResource(item.top ? R.color.modules_single_group_top_bg : android.R.color.transparent);
        int buttons = mode == SingleGroupFragment.Mode.SEARCH_LIST ? View.GONE : View.VISIBLE;
        holder.top.setVisibility(buttons);
        holder.delete.setVisibility(buttons);
        holder.top.setText(item.top ? R.string.modules_single_group_untop : R.string.modules_single_group_top);
        holder.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only member and the flipped top flag are set on the copy; for example, tapping a
                // pinned row sends top false with the same member.
                SingleGroup changed = new SingleGroup();
                changed.member = item.member;
                changed.top = !item.top;
                // The position is read at tap time, so it stays correct after rows above this one
                // have been added or removed.
                listener.onClickSetTop(changed, holder.getAdapterPosition());
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sends the member's id, not the SingleGroup, along with the current
                // position.
                listener.onClickDeleteSingleGroup(item.member.id, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView top;
        final TextView delete;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.modules_single_group_name);
            top = itemView.findViewById(R.id.modules_single_group_top);
            delete = itemView.findViewById(R.id.modules_single_group_delete);
        }
    }

    public interface OnClickViewListener {
        void onStart();

        void onEnd();

        void onClickSetTop(SingleGroup singleGroup, int position);

        void onClickDeleteSingleGroup(String targetId, int position);
    }
}
