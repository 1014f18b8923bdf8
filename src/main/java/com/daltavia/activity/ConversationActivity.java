package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daltavia.model.Conversation;
import com.elvavik.network.response.MyInfoResponse;

/**
 * The chat with one member, opened with the extra "conversation" (action "action.from.chat" from a
 * room or a team). It draws no chat screen; what the code hands it is kept.
 */
public class ConversationActivity extends AppCompatActivity {
    public Conversation conversation;
    private MyInfoResponse myInfo;

    public static void show(Conversation conversation, Context context) {
        if (conversation == null) return;
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversation", conversation);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = (Conversation) getIntent().getSerializableExtra("conversation");
    }

    /**
     * The member's account state as this screen last fetched it; null before that.
     */
    public MyInfoResponse getMyInfo() {
        return myInfo;
    }
}
