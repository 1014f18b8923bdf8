/*
 * Binds one CheckBox per LiveMember in vips. The checked state lives in a set of member ids rather
 * than in the views, so recycled boxes show the right state. getCheckList reads that same set.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.daltavia.model.live.LiveMember;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The room's VIP guests, one check box each; getCheckList gives the checked members' ids in the
 * order they were checked.
 */
public class ChooseSweetheartAdapter extends RecyclerView.Adapter<ChooseSweetheartAdapter.Holder> {
    private final Context context;
    private final List<LiveMember> vips;
    /**
     * A LinkedHashSet keeps insertion order and ignores a second add of the same id; unchecking
     * and then rechecking a member moves its id to the end.
     */
    private final Set<String> checked = new LinkedHashSet<>();

    public ChooseSweetheartAdapter(Context context, List<LiveMember> vips) {
        this.context = context;
        this.vips = vips;
    }

    /**
     * Returns the adapter's own set, not a copy, so checks made after the call show up in it.
     */
    public Collection<String> getCheckList() {
        return checked;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(context);
        box.setPadding(24, 32, 24, 32);
        return new Holder(box);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final LiveMember vip = vips.get(position);
        // The old listener is detached before setChecked, so restoring a recycled box's state
        // cannot fire the previous member's listener and add or drop the wrong id.
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setText(vip.nickname);
        holder.box.setChecked(checked.contains(vip.member_id));
        holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checked.add(vip.member_id);
                } else {
                    checked.remove(vip.member_id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return vips.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;

        Holder(CheckBox box) {
            super(box);
            this.box = box;
        }
    }
}
