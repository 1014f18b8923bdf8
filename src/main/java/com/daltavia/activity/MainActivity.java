package com.daltavia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daltavia.activity.module.SchemaIntentModule;
import com.elvavik.service.PushNotifyService;
import com.elvavik.view.VideoFloatView;

import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;

/**
 * The launcher. It holds the floating view of a minimised live room and the unread counts of the
 * member's team sessions.
 */
public class MainActivity extends AppCompatActivity {
    public VideoFloatView videoView;
    public final Map<String, Integer> teamUnreadCounts = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        videoView = findViewById(R.id.video_view);
        // a tapped notification is counted and goes on to its room or conversation
        PushNotifyService.Companion.statClickNotify(getIntent(), this);
        if ("action.com.from.notify".equals(getIntent().getAction())) {
            PushNotifyService.Companion.continueIntent(getIntent(), this);
        }
        // a daltavia:// link opens its love room, video room or pay result
        new SchemaIntentModule(this).check();
    }

    /**
     * Stops what the floating view plays and takes it down.
     */
    public void stopVideo() {
        videoView.hide();
    }

    public void refreshTeamFragmentUnreadCount(String teamId, int unreadCount) {
        teamUnreadCounts.put(teamId, unreadCount);
    }
}
