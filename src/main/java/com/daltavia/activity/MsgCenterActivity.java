package com.daltavia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elvavik.model.PushMsg;
import com.elvavik.service.PushNotifyService;

/**
 * The message centre, opened from a notification push (action "getui_push_msg", extra "push_msg").
 * It shows no list of messages; the tap is counted and the push kept.
 */
public class MsgCenterActivity extends AppCompatActivity {
    public PushMsg pushMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushMsg = (PushMsg) getIntent().getSerializableExtra("push_msg");
        PushNotifyService.Companion.statClickNotify(getIntent(), this);
    }
}
