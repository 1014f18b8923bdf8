/*
 * When the SOS view reports a kick-out and passes a room, the room is merged into the fragment's
 * live model and the stage video is redrawn from that model.
 */
package com.daltavia.fragment;

import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.LiveSOSView;

class RoomKickoutListener implements LiveSOSView.RoomBlockUserListener<VideoRoom> {
    final VideoBaseFragment fragment;

    RoomKickoutListener(VideoBaseFragment videoBaseFragment) {
        fragment = videoBaseFragment;
    }

    @Override
    public void onKickout(VideoRoom videoRoom) {
        if (videoRoom != null) {
            // A null room skips both steps. The stage is redrawn from the model's room, not from
            // the argument, so it shows whatever setVideoRoomWithSame kept.
            this.fragment.liveVideoManager.getModel().setVideoRoomWithSame(videoRoom);
            this.fragment.refreshStageVideoView(this.fragment.liveVideoManager.getModel().getVideoRoom(),
                    this.fragment.liveVideoManager.getAgoraManager(), this.fragment.liveVideoManager.getModel().isMePresenter(this.fragment.currentMember.id));
        }

    }
}
