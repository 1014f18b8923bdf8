package com.daltavia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daltavia.model.live.VideoRoom;

/**
 * An invite into a cupid's or a team's video room, opened with the extras "videoRoom" and
 * "video_invite_model" ("team_video_invite" for a team's room). It draws no invite screen; what the
 * code hands it is kept.
 */
public class CupidVideoInviteActivity extends AppCompatActivity {
    public VideoRoom videoRoom;
    public String videoInviteModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoRoom = (VideoRoom) getIntent().getSerializableExtra("videoRoom");
        videoInviteModel = getIntent().getStringExtra("video_invite_model");
    }
}
