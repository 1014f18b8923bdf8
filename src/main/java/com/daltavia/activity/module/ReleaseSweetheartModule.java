/*
 * Runs the two-step dialog flow for ending a sweetheart relationship. The hint dialog offers
 * either a video invite, delegated to a new ConversationRequestModule, or a move to the confirm
 * dialog, where confirming posts the release request. The same ApiRequestCallBack is handed along
 * each step, so the caller hears about whichever request is finally sent.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.CustomTextDialog;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReleaseSweetheartModule {

    public void showReleaseSweetheartHintDialog(final Context context, final String targetId, String desc, final ApiRequestCallBack callback) {
        // A gone context or an empty target id means no dialog is shown and no callback fires.
        if (!AppUtils.contextExist(context) || TextUtils.isEmpty(targetId)) return;

        final CustomTextDialog hintDialog = new CustomTextDialog(context, new CustomTextDialog.CustomTextDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomTextDialog dialog) {
                // Scene type and room id are both null, so the invite goes out with scene
                // "default" and no room, subject to the video-permission check in inviteVideoLive.
                new ConversationRequestModule(context).inviteVideoLive(targetId, null, null, callback);
                StatUtil.count(context, "click_team_invite_video", "page_release_sweethear");
            }

            @Override
            public void onPositiveBtnClick(CustomTextDialog dialog) {
                // Opens the confirm dialog; this code does not dismiss the hint dialog itself.
                showReleaseSweetheartConfirmDialog(context, callback);
                StatUtil.count(context, "click_release_sweethear", "page_release_sweethear");
            }
        });
        // Texts and close-button visibility are applied after show, through the chained setters.
        hintDialog.show();
        hintDialog.setCloseBtnVisibility(View.VISIBLE)
                .setContentText(desc)
                .setNegativeMainText("邀请相亲")
                .setPositiveMainText("解除关系");
    }

    public void showReleaseSweetheartConfirmDialog(final Context context, final ApiRequestCallBack callback) {
        if (!AppUtils.contextExist(context)) return;

        // The negative button does nothing here, so cancelling sends no request and no callback
        // fires.
        CustomTextDialog confirmDialog = new CustomTextDialog(context, new CustomTextDialog.CustomTextDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomTextDialog dialog) {
            }

            @Override
            public void onPositiveBtnClick(CustomTextDialog dialog) {
                releaseSweetheartRequest(context, callback);
                StatUtil.count(context, "click_confirm_release_sweethear", "page_release_sweethear");
            }
        });
        confirmDialog.show();

        String spendRoses = "";
        // The cost line is filled only when sex equals 1; otherwise an empty string goes into the
        // confirm text. The rose count comes from the stored configuration, or 1999 when none is
        // stored.
        if (CurrentMember.mine(context).sex == 1) {
            Configuration configuration = PrefUtils.getConfig(context);
            spendRoses = context.getString(R.string.release_sweetheart_spend_roses,
                     configuration != null ? configuration.getRemoveSweetheartRoseCount() : 1999);
        }
        // The message is parsed as HTML, so markup in the string resource and in the inserted cost
        // line is rendered.
        confirmDialog.setContentText(Html.fromHtml(context.getString(R.string.release_sweetheart_confirm_dialog, spendRoses)));
    }

    /**
     * 解除情侣关系请求
     */
    private void releaseSweetheartRequest(final Context context, final ApiRequestCallBack callback) {
        if (callback != null)
            callback.onStart();
        MiApi.getInstance().releaseSweetheart().enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // Same order as the conversation requests: a gone context ends processing, then
                // onEnd runs, then either onSuccess with the success toast or the error display.
                if (!AppUtils.contextExist(context)) return;
                if (callback != null)
                    callback.onEnd();
                if (response.isSuccessful()) {
                    Toast.makeText(context, "已解除情侣关系", Toast.LENGTH_SHORT).show();

                    if (callback != null)
                        callback.onSuccess(response.body());
                } else {
                    // Any non-2xx response goes through the buy-roses or video-auth handling with
                    // no stat tag, using the video_call_send_invite_no_roses text, and onSuccess
                    // is not called.
                    MiApi.makeTextBuyRosesOrVideoAuth(context, null, context.getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (!AppUtils.contextExist(context)) return;
                if (callback != null)
                    callback.onEnd();
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }
}
