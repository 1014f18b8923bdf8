/*
 * Provides a button through which the current member applies to join a live video room's mic
 * queue. setUp stores the room and shows the apply state. It wires clicks to apiRequestApply,
 * shows the applied state when the member is already queued, and can fire one automatic request.
 * apiRequestApply disables the button while the Retrofit call runs and reports start, end and
 * success to the ApiRequestCallBack. On success it sets isRequest, which stops setToApply from
 * restoring the apply look.
 */
package com.daltavia.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoLiveApplyButtonView extends AppCompatButton {
    private static final String TAG = VideoLiveApplyButtonView.class.getSimpleName();
    private CurrentMember currentMember;
    private Configuration configuration;
    private VideoRoom videoRoom;
    /**
     * Set the first time setUp runs with defaultRequestApply true, so the automatic request fires
     * at most once per view even when setUp is called again.
     */
    private boolean hasDefaultRequestApply;
    /**
     * Becomes true after a successful application response; while true, setToApply leaves the
     * button alone. setUp clears it when the current member already sits in the room's male or
     * female seat.
     */
    private boolean isRequest = false;
    private final int ROSES_NOT_ENOUGH = 50002;

    public VideoLiveApplyButtonView(Context context) {
        super(context);
        init();
    }

    public VideoLiveApplyButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLiveApplyButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so currentMember is loaded before setUp compares its id with
     * the seat holders.
     */
    private void init() {
        configuration = PrefUtils.getConfig(getContext());
        currentMember = CurrentMember.mine(getContext());
        if (currentMember.sex == 0) {//男
            if (configuration != null) {
                String format = String.format(getContext().getString(R.string.male_start_request_video_apply), configuration.getVideoNeedRose() + "");
                Html.fromHtml(format);
            }
        }
    }

    public void setUp(VideoRoom videoRoom, ApiRequestCallBack apiRequestCallBack) {
        setUp(videoRoom, false, apiRequestCallBack);
    }

    /**
     * @param videoRoom               直播间实体对象
     * @param defaultRequestApply     是否弹出窗后自动请求
     * @param apiRequestCallBack 请求回调
     */
    public void setUp(VideoRoom videoRoom, boolean defaultRequestApply, final ApiRequestCallBack apiRequestCallBack) {
        this.videoRoom = videoRoom;
        Log.i(TAG, "setUp: " + (videoRoom.getFemale() == null) + "  " + (videoRoom.getMale() == null));
        // The current member's id is compared with each seat's member_id; a member already seated
        // has isRequest cleared, so the setToApply call below restores the enabled apply button.
        if (videoRoom.getMale() != null && currentMember.id.equals(videoRoom.getMale().member_id)) {
            isRequest = false;
        }
        if (videoRoom.getFemale() != null && currentMember.id.equals(videoRoom.getFemale().member_id)) {
            isRequest = false;
        }
        // The apply look is set first, so the queue check below can override it with the applied
        // look when both hold.
        setToApply();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "click this");
                // setToApply does nothing once isRequest is true; otherwise it re-enables the
                // button just before apiRequestApply disables it for the request.
                setToApply();
                apiRequestApply(apiRequestCallBack);
                StatUtil.count(getContext(), "click_apply_video", "page_live_video_room");
            }
        });
        if (videoRoom.isInQueue(getContext())) {
            // 已在排队中，显示为已申请
            setApplyed();
        }
        // Example: the first setUp(room, true, cb) sends a request and sets the flag; a second
        // setUp(room, true, cb) sends nothing.
        if (defaultRequestApply && !hasDefaultRequestApply) {
            hasDefaultRequestApply = true;
            apiRequestApply(apiRequestCallBack);
        }
    }

    /**
     * Shows the applied text and disables the button so no second application is sent from it. It
     * is public so callers can mark the state directly.
     */
    public void setApplyed() {
        Logger.d(TAG, "setApplyed");
        setText(R.string.request_video_applyed);
        setEnabled(false);
        setBackgroundResource(R.drawable.daltavia_selector_dark_btn);
    }

    private void setToApply() {
        if (!isRequest) {
            Logger.d(TAG, "setToApply");
            setBackgroundResource(R.drawable.daltavia_selector_large_btn);
            setText(R.string.start_request_video_apply);
            setEnabled(true);
        }
    }

    /**
     * Reads videoRoom, so setUp must have run first. The button stays disabled until a response or
     * failure arrives. It is then re-enabled before the success handling, which disables it again
     * through setApplyed.
     */
    public void apiRequestApply(final ApiRequestCallBack apiRequestCallBack) {
        setEnabled(false);
        if (apiRequestCallBack != null) {
            apiRequestCallBack.onStart();
        }
        MiApi.getInstance().requestVideoMicApply(videoRoom.room_id, CurrentMember.mine(getContext()).id).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                setEnabled(true);
                if (apiRequestCallBack != null) {
                    apiRequestCallBack.onEnd();
                }
                // Only a successful HTTP status counts as applied. Any other status goes to
                // MiApi.makeTextBuyRosesOrVideoAuth with the no-roses message, and the callback
                // receives only onEnd.
                if (response.isSuccessful()) {
                    isRequest = true;
                    setApplyed();
                    if (apiRequestCallBack != null) {
                        apiRequestCallBack.onSuccess(response.body());
                    }
                } else {
                    MiApi.makeTextBuyRosesOrVideoAuth(getContext(),
                            "click_pay_video%page_live_video_room",
                            getContext().getString(R.string.video_call_send_invite_no_roses),
                            response);
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                setEnabled(true);
                if (apiRequestCallBack != null) {
                    apiRequestCallBack.onEnd();
                }
                // On a transport failure the callback gets onEnd but neither onSuccess nor
                // onError, and isRequest keeps its previous value.
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }


}
