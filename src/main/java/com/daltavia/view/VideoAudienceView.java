/*
 * Shows one audience seat of a video room, built from a data-binding layout that is inflated into
 * this view. showEmptyInviteView puts the seat into its vacant state. showDataView fills it with
 * an invited member's details and keeps the invite and listener that onClick later reads.
 * refreshMic only swaps the microphone icon. showInviteText shows a waiting message for ten
 * seconds, unless the seat already shows a member. isBeforeMember compares an id with whatever tag
 * the caller has set on the view.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavik.notification.utils.TextUtils;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoAudienceBinding;

public class VideoAudienceView extends RelativeLayout implements View.OnClickListener {

    public enum OperationType {MALE, FEMALE}

    /**
     * Created in init and never replaced, so every method can use it right after construction; it
     * is public so callers can reach the child views directly.
     */
    public DaltaviaViewVideoAudienceBinding binding;
    private LiveVideoClickListener listener;
    /**
     * Set only by showDataView; onClick reads it to get the member id it passes to the listener.
     */
    private VideoInvite videoInvite;

    /**
     * Used only to post the delayed revert in showInviteText; it is bound to the thread that
     * constructed the view.
     */
    private Handler handler = new Handler();

    public VideoAudienceView(Context context) {
        super(context);
        init(context);
    }

    public VideoAudienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout and
        // not a separate tree.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_audience, this, true);
    }

    /**
     * Hides every control of an occupied seat and disables taps on videoLayout. For a presenter, a
     * room with unvisible set combined with FEMALE shows bgImg, and every other case shows
     * middleLayout. A viewer always sees bgImg.
     */
    public void showEmptyInviteView(final VideoRoom videoRoom, boolean isMePresenter, OperationType operationType) {
        binding.audienceInfoLayout.setVisibility(GONE);
        binding.waitInviteText.setVisibility(GONE);
        binding.hasRecordedImg.setVisibility(GONE);
        binding.textState.setVisibility(GONE);
        binding.bottomLayout.setVisibility(GONE);
        binding.hangUpVideoBtn.setVisibility(GONE);
        binding.smashEggsBtn.setVisibility(GONE);
        binding.singleRoseBtn.setVisibility(GONE);
        binding.sendGiftBtn.setVisibility(GONE);
        binding.videoLayout.setEnabled(false);
        binding.inviteJoinTeamBtn.setVisibility(GONE);

        if (isMePresenter) {
            if (videoRoom != null && videoRoom.unvisible && operationType == OperationType.FEMALE) {
                binding.middleLayout.setVisibility(GONE);
                binding.bgImg.setVisibility(VISIBLE);
            } else {
                binding.middleLayout.setVisibility(VISIBLE);
                binding.bgImg.setVisibility(GONE);
            }
        } else {
            binding.middleLayout.setVisibility(GONE);
            binding.bgImg.setVisibility(VISIBLE);
        }
    }


    public void showDataView(final VideoRoom videoRoom, VideoInvite videoInvite, boolean isMePresenter, LiveVideoClickListener listener) {
        // Returns before touching any state, so a null room or invite leaves the earlier listener,
        // invite and views unchanged.
        if (videoRoom == null || videoInvite == null)
            return;

        this.videoInvite = videoInvite;
        this.listener = listener;

        binding.bgImg.setVisibility(GONE);

        // 连麦布局
        binding.audienceInfoLayout.setVisibility(GONE);
        binding.waitInviteText.setVisibility(GONE);
        binding.middleLayout.setVisibility(GONE);

        // 底部菜单
        binding.bottomLayout.setVisibility(VISIBLE);

        binding.sendGiftBtn.setVisibility(VISIBLE);
        binding.videoLayout.setEnabled(true);

        // 嘉宾昵称
        binding.bottomNickname.setText(videoInvite.member != null && !TextUtils.isEmpty(videoInvite.member.nickname) ? videoInvite.member.nickname : "");

        // 嘉宾基础信息：年龄 | 身高 | 地区
        if (videoInvite.member != null) {
            int age = videoInvite.member.age;
            int height = videoInvite.member.height;
            String location = videoInvite.member.location;
            // Example: age 25, height 0 and a non-empty location give "25岁 | location". Age 0 with
            // height 170 gives " | 170cm", with a leading separator, because only the age part
            // lacks one.
            StringBuilder builder = new StringBuilder();
            builder.append(age == 0 ? "" : age + "岁");
            builder.append(height == 0 ? "" : ( " | " + height + "cm"));
            builder.append(TextUtils.isEmpty(location) ? "" : (" | " + location));
            binding.bottomBaseInfo.setText(builder.toString());
        }


        // 嘉宾麦克风状态
        binding.micImg.setImageResource(videoInvite.member != null && videoRoom.memberCanSpeak(videoInvite.member.member_id) ? R.drawable.daltavia_icon_audio_on_white : R.drawable.daltavia_icon_audio_off_white);
        // Captured as final so that the listeners below can use it; it is null when the invite has
        // no member.
        final String memberId = videoInvite.member != null ? videoInvite.member.member_id : null;
        binding.micImg.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new LogRequestDialog(getContext(), memberId);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        // 举报
        binding.imgReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double-brace initialisation creates an anonymous ArrayList subclass that holds
                // the single report reason.
                List<String> theReasons = new ArrayList<String>() {{
                    add("性别与真人不符");
                }};

                ReportModule reportModule = new ReportModule(getContext());
                // Reads videoRoom as captured by this showDataView call, not any room passed in
                // later.
                reportModule.showVideoLiveReportDialog(memberId, videoRoom.chat_room_id, theReasons, 3, null);
            }
        });

        // 挂断/邀请按钮显影处理
        if (isMePresenter) {
            binding.hangUpVideoBtn.setVisibility(VISIBLE);
            binding.inviteJoinTeamBtn.setVisibility(VISIBLE);
        } else {
            binding.hangUpVideoBtn.setVisibility(GONE);
            binding.inviteJoinTeamBtn.setVisibility(GONE);
        }

        // Both targets use this view as the listener, so calling showDataView again only
        // re-registers the same handler.
        binding.sendGiftBtn.setOnClickListener(this);
        binding.videoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both ids lead to the same gift callback. Before showDataView has set a listener, taps do
        // nothing, and the id passed is null when there is no invite or member.
        switch (view.getId()) {
            case R.id.videoLayout:
                if (listener != null) {
                    listener.onClickOpenGiftView(videoInvite != null && videoInvite.member != null ? videoInvite.member.member_id : null);
                }
                break;
            case R.id.sendGiftBtn:
                if (listener != null) {
                    listener.onClickOpenGiftView(videoInvite != null && videoInvite.member != null ? videoInvite.member.member_id : null);
                }
                break;
        }
    }

    // 麦克风节点刷新
    public void refreshMic(VideoRoom videoRoom, String member_id) {
        // A null room leaves the icon unchanged; member_id goes to memberCanSpeak as given.
        if (videoRoom != null) {
            binding.micImg.setImageResource(videoRoom.memberCanSpeak(member_id) ? R.drawable.daltavia_icon_audio_on_white : R.drawable.daltavia_icon_audio_off_white);
        }
    }

    public void showInviteText() {
        // bottomLayout is visible only after showDataView, so a seat that shows a member never
        // shows the waiting text.
        if (binding.bottomLayout.getVisibility() == View.VISIBLE) return;
        binding.middleLayout.setVisibility(View.GONE);
        binding.waitInviteText.setVisibility(View.VISIBLE);
        binding.audienceInfoLayout.setVisibility(View.VISIBLE);

        // After 10000 ms the seat goes back to middleLayout, but only if waitInviteText is still
        // visible. If showDataView or showEmptyInviteView has hidden it in the meantime, the
        // runnable changes nothing. Each call posts its own runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding != null
                        && binding.waitInviteText != null
                        && binding.waitInviteText.getVisibility() == VISIBLE) {
                    binding.middleLayout.setVisibility(View.VISIBLE);
                    binding.audienceInfoLayout.setVisibility(View.GONE);
                    binding.waitInviteText.setVisibility(View.GONE);
                }
            }
        }, 10000);
    }

    public boolean isBeforeMember(String member_id) {
        // False for a null or empty id, and false when no tag has been set, because equals(null)
        // is false.
        return !TextUtils.isEmpty(member_id) && member_id.equals(getTag());
    }
}
