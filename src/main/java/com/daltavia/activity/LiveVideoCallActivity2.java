package com.daltavia.activity;

import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.model.VideoInviteCall;

/**
 * The invite page for the new video invite (action "video_invite", extra "videoInviteCall"),
 * answered through the new invite calls.
 */
public class LiveVideoCallActivity2 extends LiveVideoCallActivity {

    @Override
    protected void setUpInvite() {
        VideoInviteCall videoInviteCall = (VideoInviteCall) getIntent().getSerializableExtra("videoInviteCall");
        callInView.setUp(true, videoInviteCall.female_invite_male, videoInviteCall.unvisible, videoInviteCall.cupid,
                videoInviteCall.id, getIntent().getAction(), new VideoLiveRequestModule(this));
    }
}
