package com.daltavia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daltavia.model.live.VideoBlindDateRequest;

/**
 * The video blind-date invite, opened with the extra "video_blind_data_request"; DaltaviaService
 * closes it when the invite is answered. It draws no invite screen; what the code hands it is
 * kept.
 */
public class ChatVideoInviteActivity extends AppCompatActivity {
    public VideoBlindDateRequest videoBlindDateRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoBlindDateRequest = (VideoBlindDateRequest) getIntent().getSerializableExtra("video_blind_data_request");
    }
}
