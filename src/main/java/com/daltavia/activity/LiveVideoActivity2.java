package com.daltavia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daltavia.fragment.TeamLiveVideoFragment;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.common.CommonDefine;

import me.daltavia.R;

/**
 * The live-video room's screen, opened by NimLiveUtils.startVideoLive with the room in the extra
 * CommonDefine.INTENT_KEY_VIDEO_ROOM. A room with a team is shown by TeamLiveVideoFragment; for
 * another room no fragment is added and the screen stays empty.
 */
public class LiveVideoActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video2);
        VideoRoom videoRoom = (VideoRoom) getIntent().getSerializableExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM);
        if (savedInstanceState == null && videoRoom != null && videoRoom.team != null) {
            TeamLiveVideoFragment fragment = new TeamLiveVideoFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable(CommonDefine.INTENT_KEY_VIDEO_ROOM, videoRoom);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.live_video_container, fragment).commit();
        }
    }
}
