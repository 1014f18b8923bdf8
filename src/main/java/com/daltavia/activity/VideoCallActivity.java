package com.daltavia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daltavia.model.live.VideoCall;

/**
 * A one-to-one video call that both sides accepted, opened with the extra "videoCall". It plays no
 * media; the screen keeps the call and its state.
 */
public class VideoCallActivity extends AppCompatActivity {
    private VideoCall videoCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoCall = (VideoCall) getIntent().getSerializableExtra("videoCall");
    }

    public VideoCall getVideoCall() {
        return videoCall;
    }

    public void setVideoCall(VideoCall videoCall) {
        this.videoCall = videoCall;
    }

    /**
     * Stops the call's video; true when the screen may close.
     */
    public boolean stopVideo() {
        return true;
    }
}
