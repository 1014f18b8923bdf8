package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.daltavia.interfaces.VideoChatViewClickListener;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewLiveVideoChatBinding;

/**
 * The bottom panel of a live-video room: the chat messages, the input bar and, for viewers, the
 * button that applies for the video.
 */
public class LiveVideoChatView extends FrameLayout {
    public DaltaviaViewLiveVideoChatBinding binding;

    public LiveVideoChatView(Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_live_video_chat, this, true);
    }

    /**
     * Shows the apply button to viewers of a room, and hands the input bar's buttons to listener:
     * the single rose and the gift panel go to the room's presenter.
     */
    public void refreshView(VideoRoom videoRoom, boolean isMePresenter, final VideoChatViewClickListener listener) {
        binding.teamApplyLive.setVisibility(isMePresenter || videoRoom == null ? GONE : VISIBLE);
        final String presenterId = videoRoom != null && videoRoom.member != null ? videoRoom.member.member_id : null;
        binding.inputLayout.btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickSendTextMessageFromChat();
            }
        });
        binding.inputLayout.btnSingleRose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickSendSingleRoseFromChat(presenterId);
            }
        });
        binding.inputLayout.btnGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOpenGiftViewFromChat(presenterId);
            }
        });
    }
}
