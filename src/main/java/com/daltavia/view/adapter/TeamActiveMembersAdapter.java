/*
 * Shows the team's active members as circular avatars with their nicknames hidden, reusing
 * convertView when one is given. A tap sends that member's id to the LiveVideoClickListener's
 * detail-dialog callback.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.TeamMembers;
import com.elvavik.utils.ImageDownloader;

import java.util.List;

import me.daltavia.R;

/**
 * The avatars of a team's active members in a row; a tap opens the member's card through the
 * listener.
 */
public class TeamActiveMembersAdapter extends BaseAdapter {
    private final Context context;
    private final List<TeamMembers> list;
    private final LiveVideoClickListener listener;

    public TeamActiveMembersAdapter(Context context, List<TeamMembers> list, LiveVideoClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TeamMembers getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.daltavia_item_team_active_member, parent, false);
            // The nickname is hidden only once, when the row is inflated; reused views stay hidden
            // because nothing makes it visible again.
            convertView.findViewById(R.id.activeNickname).setVisibility(View.GONE);
        }
        final TeamMembers member = getItem(position);
        // Only the avatar changes per position, and it is loaded again on every bind.
        ImageDownloader.getInstance().loadCirCle(context, convertView.findViewById(R.id.activeAvatar), member.avatar_url, R.drawable.daltavia_img_avatar_bg);
        // The click listener is replaced on every bind, so a reused view opens the member now at
        // this position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, a tap does nothing.
                if (listener != null) listener.onClickShowDetailDailog(member.member_id);
            }
        });
        return convertView;
    }
}
