/*
 * Dialog asking the current member to join a team's video room. onCreate inflates the layout, and
 * init loads the configuration and current member and wires the cancel and join buttons. setParams
 * then stores the room and team and refreshes the team from the server. Because currentMember is
 * only set in init, setParams must be called after the dialog is created, or the fetch and refresh
 * are skipped. Joining calls joinTeamVideo: a reply whose first team is this one with membership
 * confirmed reports success through callBack, and any other non-empty reply opens a
 * TeamRecommendDialog.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.Team;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemJoinLocationVideoBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinTeamVideoDialog extends AlertDialog {
	private DaltaviaItemJoinLocationVideoBinding self;
	private Team team;
	private VideoRoom videoRoom;
	private List<Team> teamList;
	private TeamRecommendDialog teamRecommendDialog;
	private Configuration configuration;
	private CurrentMember currentMember;
	/**
	 * Receives onSuccess with an empty string after a confirmed join. It stays null with the
	 * themed or cancelable constructors, which then skip that notification.
	 */
	private ApiRequestCallBack<String> callBack;

	public JoinTeamVideoDialog(@NonNull Context context, ApiRequestCallBack callBack) {
		super(context);
		this.callBack = callBack;
	}

	public JoinTeamVideoDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	protected JoinTeamVideoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_join_location_video, null, false);
		setContentView(self.getRoot());
		AppUtils.setDialogTheme(this, 0.8, 0.27);
		init();
	}

	/**
	 * 设置，刷新数据
	 */
	public void setParams(VideoRoom videoRoom, Team team) {
		if (videoRoom != null && team != null) {
			this.videoRoom = videoRoom;
			this.team = team;
			// Both arguments must be non-null; otherwise nothing is stored or fetched.
			apiGetTeamInfo(team);
		}
	}

	/**
	 * 刷新
	 */
	public void refreshView(Team team) {
		if (team != null) {
			this.team = team;
			self.textMemberCount.setText(getContext().getString(R.string.location_video_team_member_count, team.total_count));
			self.textName.setText(getContext().getString(R.string.location_video_name, team.name));
			// sex 0 gets the male text, filled with the rose cost from configuration, or with "11"
			// when configuration is null. Every other value, or a null member, gets the female
			// text.
			if (currentMember != null && currentMember.sex == 0) {
				self.textJoin.setText(Html.fromHtml(getContext().getString(R.string.location_video_join_male, configuration != null ? configuration.getJoinTeamRose() : "11")));
			} else {
				self.textJoin.setText(Html.fromHtml(getContext().getString(R.string.location_video_join_female)));
			}
		}
	}

	private void apiGetTeamInfo(final Team tempTeam) {
		if (currentMember != null) {
			MiApi.getInstance().getTeamInfo(String.valueOf(tempTeam.id), currentMember.id).enqueue(new Callback<Team>() {
				@Override
				public void onResponse(Call<Team> call, Response<Team> response) {
					// On an unsuccessful or empty reply, and on failure, the team passed to
					// setParams is still shown.
					if (response.isSuccessful() && response.body() != null) {
						team = response.body();
					}
					refreshView(team);
				}

				@Override
				public void onFailure(Call<Team> call, Throwable t) {
					refreshView(team);
				}
			});
		}
	}

	private void init() {
		configuration = PrefUtils.getConfig(getContext());
		teamList = new ArrayList<>();
		currentMember = CurrentMember.mine(getContext());
		self.textCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		self.textJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				apiJoinTeamVideo();
				StatUtil.count(getContext(), "click_join_team", "page_join_team_video");
			}
		});
	}

	private void apiJoinTeamVideo() {
		if (videoRoom != null && AppUtils.contextExist(getContext())) {
			MiApi.getInstance().joinTeamVideo(videoRoom.room_id).enqueue(new Callback<List<Team>>() {
				@Override
				public void onResponse(Call<List<Team>> call, Response<List<Team>> response) {
					if (response.isSuccessful()) {
						if (teamList != null) {
							teamList.clear();
						}
						teamList = response.body();
						// An empty or missing list returns before the dismiss below, so the dialog
						// stays open.
						if (teamList == null || teamList.size() == 0) {
							return;
						}
						// Success needs the first returned team to match the requested id and
						// report membership. A first team with another id, or with is_team_member
						// false, leads to recommendations instead.
						if (teamList.get(0).id == team.id && teamList.get(0).is_team_member) {
							Toast.makeText(getContext(), "加入成功", Toast.LENGTH_SHORT).show();
							if (callBack != null) {
								callBack.onSuccess("");
							}
						} else {
							showTeamRecommendDialog(teamList);
						}
					} else {
						// A non-2xx answer is passed to makeTextBuyRosesOrVideoAuth together with
						// this page's name and the no-roses message.
						MiApi.makeTextBuyRosesOrVideoAuth(getContext(), "page_join_team_video", getContext().getString(R.string.video_call_send_invite_no_roses), response);
					}
					// Dismisses only while AppUtils.contextExist reports the context present,
					// since the reply arrives asynchronously.
					if (AppUtils.contextExist(getContext())) {
						dismiss();
					}
				}

				@Override
				public void onFailure(Call<List<Team>> call, Throwable t) {
					MiApi.makeExceptionText(getContext(), "请求失败：", t);
					if (AppUtils.contextExist(getContext())) {
						dismiss();
					}

				}
			});

		}
	}

	private void showTeamRecommendDialog(List<Team> teamList) {
		// Reuses one recommendation dialog and does nothing while it is already showing. show runs
		// first so that the dialog is created before refreshView fills it with the returned teams.
		if (teamRecommendDialog == null || !teamRecommendDialog.isShowing()) {
			if (teamRecommendDialog == null) {
				teamRecommendDialog = new TeamRecommendDialog(getContext(), false);
			}
			teamRecommendDialog.show();
			teamRecommendDialog.refreshView(teamList);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		StatUtil.viewPage(getContext(), "page_join_team_video");
	}
}
