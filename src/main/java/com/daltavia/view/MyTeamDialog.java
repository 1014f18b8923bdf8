package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;

import me.daltavia.R;

/**
 * The presenter's dialog for inviting a member into the presenter's team. There is no call
 * that sends the invite, so the dialog only names it.
 */
public class MyTeamDialog extends AlertDialog {
    final String memberId;

    public MyTeamDialog(Context context, String memberId) {
        super(context);
        this.memberId = memberId;
        setMessage(context.getString(R.string.video_invite_join_team));
    }
}
