package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.Grade;

import me.daltavia.R;

/**
 * The matchmaker's grade for a member: one row per grade; a tap hands the grade's name to the
 * callback and closes the dialog.
 */
public class MatchMakerScoreDialog extends Dialog {
    private final LinearLayout rows;

    public MatchMakerScoreDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundResource(R.color.bindings_panel);
        setContentView(rows);
    }

    /** The grade rows for the member, with the callback that hears the choice. */
    public void setBottom(String memberId, final CallBack<String> callBack) {
        rows.removeAllViews();
        for (final Grade grade : Grade.values()) {
            TextView row = new TextView(getContext());
            row.setText(grade.valueName);
            row.setPadding(48, 32, 48, 32);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.result(grade.valueName);
                    dismiss();
                }
            });
            rows.addView(row);
        }
    }

    public interface CallBack<T> {
        void result(T t);
    }
}
