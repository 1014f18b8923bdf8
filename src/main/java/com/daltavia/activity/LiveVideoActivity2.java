package com.daltavia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.daltavia.R;

/**
 * The live-video room's screen, opened by NimLiveUtils.startVideoLive with the room in the extra
 * CommonDefine.INTENT_KEY_VIDEO_ROOM.
 */
public class LiveVideoActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video2);
    }
}
