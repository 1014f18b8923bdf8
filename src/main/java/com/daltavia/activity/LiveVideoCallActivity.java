package com.daltavia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.daltavia.view.VideoCallInView;
import com.elvavik.model.CurrentMember;

import java.util.Map;

import me.daltavia.R;

/**
 * The invite page (page_live_video_call) for an invite into a video room (action "video_invite",
 * extra "videoRoomMsg"): VideoCallInView rings and answers the invite, and its VideoCallInModule
 * closes the page after 30 s.
 */
public class LiveVideoCallActivity extends AppCompatActivity {
    protected VideoCallInView callInView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callInView = new VideoCallInView(this);
        callInView.setGravity(Gravity.BOTTOM);
        callInView.setBackgroundResource(R.color.service_ring_bg);
        setContentView(callInView);
        setUpInvite();
    }

    /**
     * The invite's ids map each invite id to the member invited with it.
     */
    protected void setUpInvite() {
        VideoRoomMsg videoRoomMsg = (VideoRoomMsg) getIntent().getSerializableExtra("videoRoomMsg");
        VideoRoom videoRoom = videoRoomMsg.videoRoom;
        String memberId = CurrentMember.mine(this).id;
        String inviteId = null;
        for (Map.Entry<String, String> id : videoRoomMsg.videoInviteMsg.ids.entrySet()) {
            if (id.getValue().equals(memberId)) inviteId = id.getKey();
        }
        callInView.setUp(false, false, videoRoom.unvisible, videoRoom.member, inviteId, getIntent().getAction(),
                new VideoLiveRequestModule(this));
    }

    @Override
    protected void onDestroy() {
        callInView.stopEffect();
        super.onDestroy();
    }
}
