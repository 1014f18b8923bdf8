/*
 * Inflates the team-video top bar into itself and keeps the generated binding public. refreshView
 * fills the bar from a VideoRoom, and setFinishClickListener wires the right-hand image as the way
 * out. The team's name takes priority over the room's own name. The nickname and avatar are
 * touched only when the room has a member.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewTopTeamVideoBinding;

/**
 * The bar at the top of a team live-video room: the presenter's avatar and nickname, the team's
 * name, and the button that leaves the room.
 */
public class TopFloatView extends RelativeLayout {
    public DaltaviaViewTopTeamVideoBinding binding;

    public TopFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToParent true, the inflated layout becomes this view's child, so the
        // binding's views are usable as soon as the constructor returns.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_top_team_video, this, true);
    }

    public void refreshView(VideoRoom videoRoom) {
        // A room with no team falls back to its own name; for example, team null and name "Room 7"
        // shows "Room 7".
        binding.textTeamName.setText(videoRoom.team != null ? videoRoom.team.name : videoRoom.name);
        // With no member, the nickname and avatar keep whatever they showed before; they are not
        // cleared.
        if (videoRoom.member != null) {
            binding.textNickname.setText(videoRoom.member.nickname);
            ImageDownloader.getInstance().loadCirCle(getContext(), binding.avatar, videoRoom.member.avatar_url, R.drawable.daltavia_img_avatar_bg);
        }
    }

    /** The leave button tells listener. */
    public void setFinishClickListener(final OnVideoViewClickListener listener) {
        // Each call replaces the previous click listener on imageRight.
        binding.imageRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
