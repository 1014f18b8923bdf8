/*
 * Shows the screen for an incoming or outgoing video call, with reject, accept and cancel buttons,
 * pulsing wave animations and sound. It has two modes of use. The seven-argument setUp stores an
 * invite id, an action and a request module; the buttons then send the accept or reject request
 * themselves and finish the hosting Activity. The four-argument setUp stores an
 * OnVideoViewClickListener; once it is set, every button only stops the effects and forwards the
 * click. Accepting on the first path goes through startVideo, which registers this view as the
 * callback, and onSuccess then acts on the returned invite status.
 */
package com.daltavia.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.VideoCallInModule;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaVideoCallInBinding;

/**
 * 视频连麦接听页面,新和之前的公用
 */

public class VideoCallInView extends LinearLayout implements ApiRequestCallBack<VideoRoom> {

    /**
     * Tag used for Logger output.
     */
    private final String TAG = VideoCallInView.class.getSimpleName();
    /**
     * Cast from the view's context in init, so a context that is not an Activity throws
     * ClassCastException during construction.
     */
    private Activity activity;
    private VideoLiveRequestModule module;
    /**
     * Sent as Integer.parseInt(videoInvitedId), so a non-numeric value throws
     * NumberFormatException when a button is pressed.
     */
    private String videoInvitedId; //连麦id
    private String action;
    /**
     * Passed unchanged as the first argument of acceptVideoInvite.
     */
    private boolean newInvite;  //新老接口区分
    /**
     * 用户操作按钮回调
     */
    private OnVideoViewClickListener clickListener;
    public DaltaviaVideoCallInBinding layout;
    private CurrentMember currentMember;
    /**
     * Created in init; it plays the ringing sounds and owns a timer that stopEffect releases.
     */
    private VideoCallInModule videoCallInModule;
    private Configuration configuration;

    public VideoCallInView(Context context) {
        super(context);
        init(context);
    }

    public VideoCallInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoCallInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        layout = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.daltavia_video_call_in, this, true);
        activity = (Activity) getContext();
        currentMember = CurrentMember.mine(getContext());
        videoCallInModule = new VideoCallInModule(getContext());
        configuration = PrefUtils.getConfig(getContext());
        // With a listener, reject only stops effects and forwards the click. Otherwise it sends a
        // reject request (0) when a module and an id are present, finishes the Activity, and then
        // plays sound 2. That sound starts after stopEffect has already stopped the ringing sound.
        layout.daltaviaVideoReject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 新接口取消视频连麦回调
                if (clickListener != null) {
                    stopEffect();
                    clickListener.onClick(v);
                } else {
                    //拒绝接收视频邀请
                    if (module != null
                            && AppUtils.contextExist(getContext())
                            && !TextUtils.isEmpty(videoInvitedId))
                        module.acceptVideoInvite(newInvite, Integer.parseInt(videoInvitedId), 0, null);
                    if (activity != null) {
                        stopEffect();
                        activity.finish();
                    }
                    if (videoCallInModule != null) {
                        videoCallInModule.stopMusic();
                        videoCallInModule.startMusic(2);
                    }

                    StatUtil.count(getContext(), "click_reject_video_invite", "page_live_video_call");
                }
            }
        });
        layout.daltaviaVideoAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //新接口接受连麦回调
                if (clickListener != null) {
                    stopEffect();
                    clickListener.onClick(v);
                } else {
                    if (videoCallInModule != null) {
                        videoCallInModule.stopMusic();
                    }
                    // A group call skips the id check here; startVideo still needs a module and a
                    // non-empty id before it sends anything.
                    if (module == null || "video_group_call".equals(action)) { //群聊的视频直接打开就好,所以是那就直接打开,不判断videoInviteId
                        startVideo();
                    } else {
                        Logger.i(TAG, "daltaviaVideoAccept :: onClick: inviteId = " + videoInvitedId);
                        if (com.elvavik.notification.utils.TextUtils.isEmpty(videoInvitedId)) {
                            // Returns before the statistics call, so an accept with an empty id is
                            // not counted.
                            Toast.makeText(getContext(), "系统错误：邀请id为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startVideo();
                    }
                    StatUtil.count(getContext(), "click_accept_video_invite", "page_live_video_call");
                }
            }
        });
        // Cancel always stops the effects, even when no listener is set to receive the click.
        layout.cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopEffect();
                if (clickListener != null)
                    clickListener.onClick(v);
            }
        });
    }

    /**
     * Returns early when cupid is null or the id is empty, which leaves the module and id unset,
     * so the buttons then send no request. A cupid without a nickname gets one of two fixed names,
     * chosen by sex 0 or any other value. The description is chosen in this order: a hidden room
     * uses the private-call text, a current member with sex 0 uses the text that shows the inviter
     * and the rose cost, and everyone else gets the female text.
     */
    public void setUp(boolean newInvite, boolean female_invite_male, boolean roomUnvisible, LiveMember cupid, String videoInvitedId, String action, VideoLiveRequestModule module) {
        if (cupid == null || TextUtils.isEmpty(videoInvitedId)) return;
        this.videoInvitedId = videoInvitedId;
        this.action = action;
        this.module = module;
        this.newInvite = newInvite;
        String inviteName;
        if (!com.elvavik.notification.utils.TextUtils.isEmpty(cupid.nickname)) {
            inviteName = cupid.nickname;
        } else {
            if (cupid.sex == 0) {
                inviteName = "月老";
            } else {
                inviteName = "红娘";
            }
        }
        if (roomUnvisible) {
            // Passed through Html.fromHtml, so markup in the formatted string is rendered; a null
            // configuration leaves the rose amount as an empty string.
            layout.daltaviaVideoBottomContent.setText(Html.fromHtml(
                    getContext().getString(R.string.live_video_invite_private_call_desc, "",
                            configuration != null ? configuration.getPrivateVideoRose() + "" : "")));
            layout.daltaviaVideoBottomContent.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (currentMember != null && currentMember.sex == 0) {
            layout.daltaviaVideoBottomContent.setText(getContext().getString(R.string.live_video_invite_call_desc
                    , female_invite_male ? "女嘉宾" : inviteName,
                    configuration != null ? configuration.getVideoNeedRose() + "" : ""));
        } else {
            layout.daltaviaVideoBottomContent.setText(getContext().getString(R.string.live_video_invite_call_female_desc,inviteName));
        }

        startEffect();
    }

    /**
     * The first argument, mode, decides which buttons are shown; the last one, videoCallMode,
     * decides only whether the relation text is used.
     */
    public void setUp(VideoCallMode mode, OnVideoViewClickListener clickListener, VideoCall videoCall, VideoCallMode videoCallMode) {
        this.clickListener = clickListener;
        //重置content变量(防止复用出错)
        layout.daltaviaVideoBottomContent.setText("");
        // The inner if is the whole body of this braceless if. A relation on a paid call goes into
        // the spend line. On a free call it replaces the bottom content, restyled as a padded
        // translucent label, but only when the current member is not a matchmaker.
        if (videoCall != null && videoCall.receiver != null)
            if (VideoCallMode.RECEIVE_CALL == videoCallMode) {
                Logger.i(TAG, "setUp :: relation = " + videoCall.relation);
                if (!com.elvavik.notification.utils.TextUtils.isEmpty(videoCall.relation)) {
                    if (!videoCall.free) {
                        layout.daltaviaVideoSpend.setText("用户关系: " + videoCall.relation);
                        layout.daltaviaVideoSpend.setTextColor(getResources().getColor(R.color.mi_msg_white));
                    } else if (!CurrentMember.mine(getContext()).isMatchmaker) {
                        layout.daltaviaVideoBottomContent.setText(videoCall.relation);
                        layout.daltaviaVideoBottomContent.setTextColor(ContextCompat.getColor(getContext(),
                                R.color.mi_text_white_color));
                        int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_13);
                        layout.daltaviaVideoBottomContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        layout.daltaviaVideoBottomContent.setBackgroundResource(R.drawable.daltavia_shape_translucent_radius);
                        int padding = getResources().getDimensionPixelSize(R.dimen.padding_small);
                        layout.daltaviaVideoBottomContent.setPadding(padding, padding, padding, padding);
                    }
                }
            }

        // RECEIVE_CALL shows reject and accept; any other mode, including null, shows only cancel.
        if (VideoCallMode.RECEIVE_CALL == mode) {
            //接受视频连麦:
            layout.cancelInviteLayout.setVisibility(GONE);
            layout.refuseLayout.setVisibility(VISIBLE);
            layout.acceptLayout.setVisibility(VISIBLE);

            layout.rejectText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
            layout.acceptText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
        } else {
            layout.refuseLayout.setVisibility(GONE);
            layout.acceptLayout.setVisibility(GONE);
            layout.cancelInviteLayout.setVisibility(VISIBLE);
            layout.cancelText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
        }

        startEffect();
    }

    /**
     * usage 开始特效展示,音效
     */
    private void startEffect() {
        //"拒绝动画:"
        layout.rejectWaveView.setSpeed(600);
        layout.rejectWaveView.start();

        //"接受动画:"
        layout.acceptWaveView.setSpeed(600);
        layout.acceptWaveView.start();

        //取消动画:"
        layout.cancelWaveView.setSpeed(600);
        layout.cancelWaveView.start();

        if (videoCallInModule != null) {
            // Sound 1 is the ringing sound, which the stopMusic calls elsewhere end.
            videoCallInModule.startMusic(1);
            videoCallInModule.endActivity();
        }

    }

    /**
     * Public so that the owner can silence the screen; it stops all three waves, stops the sound
     * and releases the module's timer.
     */
    public void stopEffect() {
        layout.rejectWaveView.stop();

        layout.acceptWaveView.stop();

        layout.cancelWaveView.stop();

        if (videoCallInModule != null) videoCallInModule.stopMusic();
        if (videoCallInModule != null) videoCallInModule.releaseTimer();
    }

    /**
     * 开启视频
     */
    private void startVideo() {
        // Stops any running live first. Without video permission, a module or an id, no request is
        // sent and the screen stays open.
        NimLiveUtils.stopLive(getContext());
        if (AppUtils.hasVideoPermission(activity, null) && module != null && !TextUtils.isEmpty(videoInvitedId)) {
            // Passes 1 for accept, where the reject button passes 0; this view receives the result
            // through onSuccess.
            module.acceptVideoInvite(newInvite, Integer.parseInt(videoInvitedId), 1, this);
        }
    }

    /**
     * The request lifecycle callbacks and onError are left empty, so a failed request gives no
     * feedback on this screen.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onSuccess(VideoRoom videoRoom) {
        // "success" starts the live and finishes. "has_rose_accept" starts the live only for a
        // visible room, shows a toast for a hidden one, and finishes in both cases.
        // "no_rose_accept" shows a dialog and keeps the screen open. Any other status, or a
        // missing invited_info, does nothing.
        if (videoRoom.invited_info != null) {
            if ("success".equals(videoRoom.invited_info.status)) {//校验成功
                NimLiveUtils.startVideoLive(getContext(), videoRoom, null);
                finishActivity();
            } else if ("has_rose_accept".equals(videoRoom.invited_info.status)) { // 嘉宾有花
                if (videoRoom.unvisible) {
                    Toast.makeText(getContext(), "已提交申请，请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    NimLiveUtils.startVideoLive(getContext(), videoRoom, null);
                }
                finishActivity();
            } else if ("no_rose_accept".equals(videoRoom.invited_info.status)) {
                if (module != null) {
                    module.showNoRoseDialog(videoRoom);
                }
            }
        }
    }

    @Override
    public void onError(String error) {

    }

    /**
     * Finishes the hosting Activity, which closes this screen together with it.
     */
    private void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}
