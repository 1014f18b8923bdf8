/*
 * Dialog with a title row and one row per recommended team. onCreate builds the list with the
 * title. refreshView needs onCreate to have run, since listLayout is null before that, and it
 * replaces every row under the title.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.Team;
import com.daltavia.utils.AppUtils;

import java.util.List;

import me.daltavia.R;

/**
 * Offers the teams that the server recommends when a join went to another team: each team's name
 * and member count, under a title.
 */
public class TeamRecommendDialog extends Dialog {
	private LinearLayout listLayout;

	public TeamRecommendDialog(Context context, boolean cancelOnTouchOutside) {
		super(context);
		setCanceledOnTouchOutside(cancelOnTouchOutside);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be requested before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		listLayout = new LinearLayout(getContext());
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setBackgroundResource(R.color.bindings_panel);
		listLayout.addView(row(getContext().getString(R.string.modules_team_recommend_title)));
		setContentView(listLayout);
		AppUtils.setDialogTheme(this, 0.8, 0.4);
	}

	public void refreshView(List<Team> teams) {
		// Keeps the title at index 0: with the title and three team rows the count is 4, so the
		// three rows from index 1 are removed.
		listLayout.removeViews(1, listLayout.getChildCount() - 1);
		for (Team team : teams) {
			listLayout.addView(row(getContext().getString(R.string.location_video_name, team.name) + "  "
					+ getContext().getString(R.string.location_video_team_member_count, team.total_count)));
		}
	}

	private TextView row(String text) {
		TextView view = new TextView(getContext());
		view.setPadding(32, 24, 32, 24);
		view.setText(text);
		return view;
	}
}
