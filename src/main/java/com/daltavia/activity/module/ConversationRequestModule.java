/*
 * Sends a conversation's video-invite and invite-reply requests, and for some members shows a
 * daily remind dialog. The constructor snapshots the current member and the configuration from
 * preferences, and every request method reads these later. Progress goes through an optional
 * ApiRequestCallBack in the order onStart, then onEnd, then onSuccess when the request succeeds.
 * inviteIntoVideoLive picks one of three request paths from the member's matchmaker flag and
 * whether the target is a cupid, each gated by a NimLiveUtils prohibition check. Responses are
 * dropped once the context no longer exists.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import com.elvavik.MiApplication;
import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.MyInfoResponse;
import com.elvavik.network.response.RemindResponse;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.ConversationActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.CustomDialogContentView;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConversationRequestModule {

    private final String TAG = ConversationRequestModule.class.getSimpleName();

    /**
     * Used as the target for toasts and dialogs. In inviteVideoLive it is also checked for being a
     * ConversationActivity so the member's current info can be read.
     */
    private Context context;

    /**
     * Snapshot taken at construction. Its id, matchmaker flag, sex and rose count are read later
     * without being refreshed.
     */
    private CurrentMember currentMember;

    /**
     * Filled only inside the error branch of inviteVideoLive, from the hosting
     * ConversationActivity.
     */
    private MyInfoResponse myInfoResponse;

    /**
     * Supplies the rose count needed for a video invite, which appears in the insufficient-roses
     * message.
     */
    private Configuration configuration;

    public ConversationRequestModule(Context context) {
        this.context = context;
        this.currentMember = CurrentMember.mine(context);
        this.configuration = PrefUtils.getConfig(context);
    }

    public void inviteIntoVideoLive(String targetId, boolean targetIsCupid, String sceneType, String videoRoomId, ApiRequestCallBack callBack) {

        // An empty target id ends the call silently, and no callback method is invoked.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }

        // Branch order matters: a matchmaker always takes the matchmaker path, even when the
        // target is a cupid, and only non-matchmakers reach the cupid check. For example,
        // isMatchmaker false with targetIsCupid true calls generalUserInviteVideo, while both
        // false fall through to the plain invite with scene and room.
        if (currentMember.isMatchmaker) {
            // The last argument differs between the two cupid paths: false on the matchmaker side,
            // true on the general-user side. When the check returns true, nothing is sent and no
            // callback fires.
            if (!NimLiveUtils.isProhibitChatVideoInviteWithCupid(context, true, targetId, false)) {
                matchmakerInviteVideo(targetId, callBack);
            }
        } else if (targetIsCupid) {
            if (!NimLiveUtils.isProhibitChatVideoInviteWithCupid(context, true, targetId, true)) {
                generalUserInviteVideo(targetId, callBack);
            }
        } else {
            if (!NimLiveUtils.isProhibitChatVideoInvite(context, true, targetId)) {
                inviteVideoLive(targetId, sceneType, videoRoomId, callBack);
            }
        }
    }

    // 发起相亲-媒婆-邀请女生视频
    private void matchmakerInviteVideo(String memberId, ApiRequestCallBack callBack) {
        StatUtil.count(context, "click_invite_female_video", "conversation_detail");

        // The API takes a list of ids, so the single target is wrapped in a one-element list; the
        // remaining arguments true and -1 are passed as given.
        List<String> invite_ids = new ArrayList<>();
        invite_ids.add(memberId);
        if (callBack != null) callBack.onStart();
        MiApi.getInstance().matchmakerVideoInvite(currentMember.id, invite_ids, true, -1).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // Checked before onEnd, so when the context is gone the caller receives neither
                // onEnd nor onSuccess for a request whose onStart it already got.
                if (!AppUtils.contextExist(context)) return;
                if (callBack != null) callBack.onEnd();
                if (response.isSuccessful()) {
                    if (callBack != null) callBack.onSuccess(response.body());

                    // Looks up a running LiveVideoActivity2 through the application object. The
                    // video screen is started with a null room only when that activity does not
                    // exist.
                    LiveVideoActivity2 liveVideoActivity = ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoActivity2.class);
                    if (!AppUtils.contextExist(liveVideoActivity) || !currentMember.isMatchmaker) {
                        NimLiveUtils.startVideoActivityWithInvite(context, null);
                    }
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (!AppUtils.contextExist(context)) return;
                if (callBack != null) callBack.onEnd();
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    // 发起相亲-普通用户申请视频
    private void generalUserInviteVideo(String memberId, ApiRequestCallBack callBack) {
        if (callBack != null) callBack.onStart();
        MiApi.getInstance().generalUserInviteVideo(currentMember.id, memberId).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                if (!AppUtils.contextExist(context)) return;
                if (callBack != null) callBack.onEnd();
                if (response.isSuccessful()) {
                    StatUtil.count(context, "click_apply_video", "conversation_detail");
                    // The video screen is opened with the returned room before onSuccess runs, and
                    // the body is passed on as returned.
                    NimLiveUtils.startVideoActivityWithInvite(context, response.body());
                    if (callBack != null) callBack.onSuccess(response.body());
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                if (!AppUtils.contextExist(context)) return;
                if (callBack != null) callBack.onEnd();
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    // 向他人发视频邀请
    public void inviteVideoLive(final String targetId, String sceneType, String videoRoomId, final ApiRequestCallBack callBack) {
        // Without video permission the method returns before onStart, so the caller sees no
        // callback at all.
        boolean hasVideoPermission = AppUtils.hasVideoPermission(context, null);
        if (!hasVideoPermission) {
            return;
        }

        if (callBack != null) callBack.onStart();
        // 场景类型为空时默认传 default
        Logger.i(TAG, "inviteVideoLive :: targetId = " + targetId + ", sceneType = " + sceneType + ", videoRoomId = " + videoRoomId);
        // An empty or null sceneType is sent as "default"; videoRoomId is passed through
        // unchanged, null included.
        MiApi.getInstance().sendChatVideoLiveInvite(currentMember.id, targetId,
                TextUtils.isEmpty(sceneType) ? "default" : sceneType, videoRoomId)
                .enqueue(new Callback<VideoBlindDateRequest>() {
                    @Override
                    public void onResponse(Call<VideoBlindDateRequest> call, Response<VideoBlindDateRequest> response) {
                        if (!AppUtils.contextExist(context))
                            return;
                        if (callBack != null) callBack.onEnd();
                        if (response.isSuccessful()) {
                            // A 2xx response with no body shows an empty-data toast and skips
                            // onSuccess, so the caller only gets onStart and onEnd.
                            if (response.body() != null) {
                                NimLiveUtils.startChatVideoInviteActivity(context, response.body());
                                if (callBack != null) callBack.onSuccess(response.body());
                            } else {
                                Toast.makeText(context, "请求失败, 获取数据为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any non-2xx response is shown through the buy-roses dialog. Outside
                            // ConversationActivity the generic text is used. Inside it, the text
                            // is formatted with the configured rose price and the member's rose
                            // count, taken from the activity's info when present and otherwise
                            // from the construction-time snapshot.
                            CharSequence text = context.getString(R.string.buy_roses_dialog_content);
                            if (context != null && context instanceof ConversationActivity) {
                                myInfoResponse = ((ConversationActivity) context).getMyInfo();
                                text = Html.fromHtml(String.format(context.getString(R.string.buy_roses_dialog_content_with_amount), "" + configuration.getVideoNeedRose(),
                                        myInfoResponse != null ? "" + myInfoResponse.getRoseCount() : "" + currentMember.rose_count));
                            }
                            MiApi.makeTextWithBuyRosesDialog(context, text, null, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoBlindDateRequest> call, Throwable t) {
                        if (!AppUtils.contextExist(context))
                            return;
                        if (callBack != null) callBack.onEnd();
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                });
    }

    /**
     * Sends the member's reply of the given type for the invite with this id, reporting through
     * call_back in the same order as the invite methods.
     */
    public void postChatVideoInviteResult(String id, final String type, final ApiRequestCallBack call_back) {
        if (call_back != null) call_back.onStart();
        MiApi.getInstance().postChatVideoInviteResult(id, currentMember.id, type).enqueue(new Callback<VideoBlindDateRequest>() {
            @Override
            public void onResponse(Call<VideoBlindDateRequest> call, Response<VideoBlindDateRequest> response) {
                if (!AppUtils.contextExist(context))
                    return;
                if (call_back != null) call_back.onEnd();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (call_back != null) call_back.onSuccess(response.body());
                    } else {
                        Toast.makeText(context, "请求失败, 获取数据为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Only an "accept" reply gets the buy-roses or video-auth handling, with its
                    // stat tag and no-roses text; any other type shows the plain server error.
                    if ("accept".equals(type)) {
                        MiApi.makeTextBuyRosesOrVideoAuth(context, "click_accept_invite_no_roses%page_chat_video_invite",
                                context.getString(R.string.video_call_accept_invite_no_roses), response);
                    } else {
                        MiApi.makeText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoBlindDateRequest> call, Throwable t) {
                if (!AppUtils.contextExist(context))
                    return;
                if (call_back != null) call_back.onEnd();
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * 每日首次调用时请求提醒数据并弹窗
     */
    public void showRemindDialog() {
        // All three conditions must hold: sex equal to 0, the opt-out flag unset, and no attempt
        // recorded for today. The date is written after the check either way, so a call that was
        // skipped, or whose request later fails, still uses up the day's attempt.
        if (currentMember.sex == 0
                && !PrefUtils.getBoolean(context, "no_show_remind_dialog", false)
                && !DateUtils.isToday(PrefUtils.getString(context, "show_remind_dialog_date"))) {
            apiGetRemindData();
        }
        PrefUtils.putString(context, "show_remind_dialog_date", DateUtils.today());
    }

    private void apiGetRemindData() {
        MiApi.getInstance().getRemind(currentMember.id).enqueue(new Callback<RemindResponse>() {
            @Override
            public void onResponse(Call<RemindResponse> call, Response<RemindResponse> response) {
                // Nothing is shown on an error status, an empty body or a gone context, and
                // onFailure does nothing either.
                if (!AppUtils.contextExist(context) || !response.isSuccessful() || response.body() == null)
                    return;
                final CustomDialog customDialog = new CustomDialog(context, null,
                        CustomDialog.DialogType.NO_BUTTON, null);
                customDialog.viewContent.setViewStyle(CustomDialogContentView.ViewType.REMIND_CONTENT, "");
                customDialog.viewContent.setRemindContent(response.body());
                customDialog.viewContent.setOnItemClickListener(new CustomDialogContentView.OnItemClickListener() {
                    @Override
                    public void clickItem(CustomDialogContentView.ItemType itemType) {
                        // A click on any item closes the dialog, whatever its type.
                        customDialog.dismiss();
                    }
                });
                customDialog.show();

                // Counts stored shows down from 3 when the key is unset: the first show writes 2,
                // then 1, then 0, and at 0 the value stays. The counter is only written here and
                // is not checked before showing the dialog.
                int count = PrefUtils.getInt(context, "female_show_remind_dialog", 3);
                if (count > 0)
                    PrefUtils.putInt(context, "female_show_remind_dialog", count - 1);
            }

            @Override
            public void onFailure(Call<RemindResponse> call, Throwable t) {
            }
        });
    }

}
