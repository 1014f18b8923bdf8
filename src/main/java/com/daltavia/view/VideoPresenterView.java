/*
 * Shows the host panel of a live video room: the host's avatar and nickname, mic state, queue
 * list, active team members and action buttons. The controls differ depending on whether the
 * viewer is the presenter. init inflates the layout and sizes the host area from the screen width.
 * refreshView stores the room and listener that onClick reads later, switches the controls by
 * role, creates the active-member adapter once, and fetches active members until a full row of
 * four arrives. onClick passes taps to the LiveVideoClickListener or opens the team member dialog.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.AddChatModule;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.adapter.TeamActiveMembersAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoPresenterBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPresenterView extends RelativeLayout implements View.OnClickListener {
    public DaltaviaViewVideoPresenterBinding binding;
    private final String TAG = VideoPresenterView.class.getSimpleName();
    private Context context;
    private TeamActiveMembersAdapter adapter;
    /**
     * Shared with the adapter; refreshActiveMember clears and refills this same list, then
     * notifies the adapter.
     */
    private List<TeamMembers> list = new ArrayList<>();
    /**
     * Starts true and is cleared once a fetch returns four members; after that refreshView stops
     * fetching, while the text_more click still fetches.
     */
    private boolean refreshActiveMember = true;
    /**
     * Wraps the join-team button; it is only set up for viewers who are not the presenter.
     */
    private AddChatModule joinTeamModule;
    private LiveVideoClickListener listener;
    private VideoRoom videoRoom;


    public VideoPresenterView(Context context) {
        super(context);
        init(context);
    }

    public VideoPresenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_presenter, this, true);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;

        // Example: on a screen 1080 px wide, the width is 1080 × 0.43 = 464.4, cast to 464. The
        // height is 464.4 × 0.93 = 431.89, cast to 431.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) binding.matchmakerLayout.getLayoutParams();
        layoutParams.width = (int) (widthPixels * 0.43);//按比例计算直播间主播的宽度
        layoutParams.height = (int) ((widthPixels * 0.43) * 0.93);//按比例计算直播间主播的高度
        this.context = context;
        joinTeamModule = new AddChatModule(binding.joinTeamButton);
    }

    /**
     * A null room is ignored and the previous state stays. Until a non-null room is given,
     * videoRoom and listener are null and the listener-based clicks do nothing.
     */
    public void refreshView(VideoRoom videoRoom, boolean isMepresenter, LiveVideoClickListener listener) {
        if (videoRoom != null) {
            this.videoRoom = videoRoom;
            this.listener = listener;
            Logger.i(TAG, "refreshView :: be live = " + videoRoom.beLive() + ", video_url = " + videoRoom.video_url);
            //刷新排队列表
            binding.videoLiveQueuingListView.notifyData(videoRoom, isMepresenter);

            //刷新图片信息等
            binding.micLayout.setVisibility(View.VISIBLE);
            // The mic icon is shown only while the room is live; INVISIBLE keeps its space in the
            // layout.
            binding.micImg.setVisibility(videoRoom.beLive() ? View.VISIBLE : View.INVISIBLE);
            if(videoRoom.member != null && getContext() != null){
                ImageDownloader.getInstance().loadCirCle(getContext(),
                        binding.matchmakerInfo.matchmakerAvatar,
                        videoRoom.member.avatar_url+"", R.drawable.daltavia_img_avatar_bg);
            }
            binding.matchmakerInfo.matchmakerNickname.setText(videoRoom.member != null && !TextUtils.isEmpty(videoRoom.member.nickname) ?
                    videoRoom.member.nickname : "");

            // The presenter sees none of the viewer actions and cannot tap the video. The
            // self-choose button appears only when there is a female invite and the room is not
            // unvisible.
            if (isMepresenter) {
                binding.matchmakerInfo.addChatBtn.setVisibility(GONE);
                binding.singleRoseBtn.setVisibility(GONE);
                binding.sendGiftBtn.setVisibility(GONE);
                binding.videoLayout.setEnabled(false);
                binding.selfChooseButton.setVisibility(videoRoom.invite_female == null || videoRoom.unvisible ? GONE : VISIBLE);
                binding.selfChooseButton.setOnClickListener(this);

                binding.liveMemberLeftText.setVisibility(videoRoom.unvisible ? View.GONE : View.VISIBLE);
                binding.liveMemberText.setVisibility(videoRoom.unvisible ? View.GONE : View.VISIBLE);
                binding.promtSendGiftButton.setVisibility(videoRoom.unvisible ? View.GONE : View.VISIBLE);
                binding.promtSendGiftButton.setOnClickListener(this);

                binding.joinTeamButton.setVisibility(View.GONE);
            } else {
                binding.matchmakerInfo.addChatBtn.setVisibility(VISIBLE);
                binding.singleRoseBtn.setVisibility(VISIBLE);
                binding.sendGiftBtn.setVisibility(VISIBLE);
                binding.videoLayout.setEnabled(true);
                binding.selfChooseButton.setVisibility(GONE);
                binding.sendGiftBtn.setOnClickListener(this);
                binding.videoLayout.setOnClickListener(this);
                binding.promtSendGiftButton.setVisibility(View.GONE);
                joinTeamModule.setUp(context, videoRoom);
            }

            // Built on the first refresh only, so the adapter receives the listener passed to that
            // first call.
            if (adapter == null) {
                adapter = new TeamActiveMembersAdapter(context, list, listener);
                binding.topGridView.setAdapter(adapter);
                binding.textMore.setOnClickListener(this);
            }
            if (refreshActiveMember) {
                refreshActiveMember(videoRoom);
            }
            // Re-registered on every refresh, capturing that call's room. Returning false leaves
            // the long press unconsumed.
            binding.micImg.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (videoRoom.member != null) {
                        LogRequestDialog dialog = new LogRequestDialog(getContext(), videoRoom.member.member_id);
                    }
                    return false;
                }
            });
        }
    }


    /**
     * 处理直播间主播点击事件
     */
    @Override
    public void onClick(View view) {
        // Tapping the video area and the gift button fall through to the same action, opening the
        // gift view for the host's member id, or null when there is no host member.
        switch (view.getId()) {
            case R.id.videoLayout://点击主播点击事件
            case R.id.sendGiftBtn://送礼点点击事件
                if (listener != null) {
                    listener.onClickOpenGiftView(videoRoom != null && videoRoom.member != null ?
                            videoRoom.member.member_id : null);
                }
                break;
            // Opens the full member dialog and also re-fetches the active members, whatever
            // refreshActiveMember holds.
            case R.id.text_more://激活队员更多点击事件
                showMoreMemberDialog();
                refreshActiveMember(videoRoom);
                StatUtil.count(context, "click_team_active_more", "page_live_video_room");
                break;
            case R.id.selfChooseButton://女嘉宾邀请男嘉宾上麦点击事件
                if (videoRoom != null && videoRoom.invite_female != null && listener != null) {
                    listener.onClickFemaleInviteMale(videoRoom.invite_female.video_invite_id);
                    StatUtil.count(context, "click_female_invite_male", "page_live_video_room");
                }
                break;
            case R.id.promtSendGiftButton://提示送礼点击事件
                if (videoRoom != null && listener != null) {
                    listener.onClickPromptPSendGift(videoRoom);
                    StatUtil.count(context, "click_prompt_send_gift", "page_live_video_room");
                }
                break;
        }
    }

    /**
     * Switches the mic icon between on and off according to whether the given member may speak in
     * this room; a null room leaves the icon unchanged.
     */
    public void refreshMic(VideoRoom videoRoom, String member_id) {
        if (videoRoom != null) {
            binding.micImg.setImageResource(videoRoom.memberCanSpeak(member_id) ? R.drawable.daltavia_icon_audio_on_white : R.drawable.daltavia_icon_audio_off_white);
        }
    }


    /**
     * 判断是否是之前的嘉宾
     */
    public boolean isBeforeMember(String member_id) {
        // Compares against the view's tag, so this only matches after a caller has tagged the view
        // with a member id; an empty id always returns false.
        return !TextUtils.isEmpty(member_id) && member_id.equals(getTag());
    }

    /**
     * 刷新激活队员
     */
    private void refreshActiveMember(VideoRoom videoRoom) {
        // Without a room or team there is no team id to query, so nothing is fetched and the list
        // keeps its contents.
        if (videoRoom == null || videoRoom.team == null) {
            return;
        }
        MiApi.getInstance().getTeamActivityMember(videoRoom.team.id, 1).enqueue(new Callback<List<TeamMembers>>() {
            @Override
            public void onResponse(Call<List<TeamMembers>> call, Response<List<TeamMembers>> response) {
                // Only a successful, non-empty body replaces the list. Example: with six members,
                // the first four are kept, "more" is shown, the grid gets four columns four
                // item-widths wide, and fetching stops. With two members, "more" stays hidden and
                // the next refreshView fetches again.
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    list.clear();
                    for (int i = 0; i < ((response.body().size() > 4) ? 4 : response.body().size()); i++) {
                        list.add(response.body().get(i));
                    }
                    adapter.notifyDataSetChanged();
                    binding.textMore.setVisibility(list.size() == 4 ? VISIBLE : GONE);
                    if (list.size() > 0) {
                        binding.topGridView.setNumColumns(list.size());
                        binding.topGridView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.live_video_team_active_item_width2) * list.size();
                    }
                    if (list.size() == 4) {
                        refreshActiveMember = false;
                    }
                }
            }

            // Network failures are ignored, leaving the current list and flag as they were.
            @Override
            public void onFailure(Call<List<TeamMembers>> call, Throwable t) {

            }
        });
    }

    /**
     * 显示更多队员列表点击点击事件
     */
    private void showMoreMemberDialog() {
        // The dialog needs the team and room id from the last refreshView, so nothing opens before
        // a room with a team has been shown.
        if (context == null || videoRoom == null || videoRoom.team == null) {
            return;
        }
        TeamActiveListDialog dialog = new TeamActiveListDialog(context, videoRoom.team, videoRoom.room_id, listener);
        dialog.show();
    }
}
