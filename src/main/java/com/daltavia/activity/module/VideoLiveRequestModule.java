package com.daltavia.activity.module;

import android.content.Context;
import android.text.Html;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The requests of a live-video room that spend roses or answer an invite. Each tells its callback
 * onStart, then onEnd and onSuccess, or onEnd and onError for a failed answer, which is also shown
 * (the buy-roses prompt when roses are short); a lost connection only gets onEnd and a toast.
 * Nothing reaches the callback once the context has gone.
 */
public class VideoLiveRequestModule {
    private final Context context;

    public VideoLiveRequestModule(Context context) {
        this.context = context;
    }

    /**
     * Sends one gift (a rose or an egg) to receiverId in the room.
     */
    public void smashEggsOrSendSingleRose(String roomId, Gift gift, String receiverId, final ApiRequestCallBack callBack) {
        if (callBack != null) callBack.onStart();
        MiApi.getInstance().postGifts(roomId, CurrentMember.mine(context).id, receiverId, gift.gift_id, 1)
                .enqueue(new ModuleCallback<ApiResult>(callBack, context.getString(R.string.buy_roses_dialog_content), "click_send_single_rose%page_live_video_room"));
    }

    /**
     * Buys more video time with roses.
     */
    public void consumeRoseVideo(String roomId, int count, boolean auto, ApiRequestCallBack<VideoRoom> callBack) {
        if (callBack != null) callBack.onStart();
        MiApi.getInstance().consumeRoseVideo(roomId, CurrentMember.mine(context).id, count, auto)
                .enqueue(new ModuleCallback<VideoRoom>(callBack, context.getString(R.string.buy_roses_dialog_content), "click_use_roses%page_live_video_room"));
    }

    /**
     * Answers a video invite: answer 1 accepts, 0 refuses. The room it answers tells in
     * invited_info.status whether the member is let in.
     */
    public void acceptVideoInvite(boolean newInvite, int inviteId, int answer, ApiRequestCallBack<VideoRoom> callBack) {
        if (callBack != null) callBack.onStart();
        MiApi.getInstance().acceptVideoInvite(inviteId, CurrentMember.mine(context).id, newInvite, answer)
                .enqueue(new ModuleCallback<VideoRoom>(callBack, null, null));
    }

    /**
     * The buy-roses prompt for a room the member has not roses enough to enter: its price (the
     * private one for an unvisible room) against the member's roses.
     */
    public void showNoRoseDialog(VideoRoom videoRoom) {
        if (!AppUtils.contextExist(context)) return;
        Configuration configuration = PrefUtils.getConfig(context);
        int price = configuration == null ? 0 : videoRoom != null && videoRoom.unvisible ? configuration.getPrivateVideoRose() : configuration.getVideoNeedRose();
        CustomDialog dialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                StatUtil.count(context, "click_buy_roses", "page_live_video_call");
            }

            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
            }
        });
        dialog.textContent.setText(Html.fromHtml(String.format(context.getString(R.string.buy_roses_dialog_content_with_amount),
                "" + price, "" + CurrentMember.mine(context).rose_count)));
        dialog.btnPositive.setText(R.string.mi_api_buy_roses_positive);
    }

    /**
     * Hands an answer on to the callback. A failure is shown with the buy-roses prompt when roses
     * are short and noRosesText is given, otherwise with its error text.
     */
    private class ModuleCallback<T> implements Callback<T> {
        private final ApiRequestCallBack callBack;
        private final String noRosesText;
        private final String statKey;

        ModuleCallback(ApiRequestCallBack callBack, String noRosesText, String statKey) {
            this.callBack = callBack;
            this.noRosesText = noRosesText;
            this.statKey = statKey;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (!AppUtils.contextExist(context)) return;
            if (callBack != null) callBack.onEnd();
            if (response.isSuccessful()) {
                if (callBack != null) callBack.onSuccess(response.body());
                return;
            }
            if (noRosesText != null) {
                MiApi.makeTextWithBuyRosesDialog(context, noRosesText, statKey, response);
            } else {
                MiApi.makeText(context, response);
            }
            ApiResult error = MiApi.getErrorResMsg(response);
            if (callBack != null) callBack.onError(error != null && error.error != null ? error.error : MiApi.getHttpError(response.code()));
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (!AppUtils.contextExist(context)) return;
            if (callBack != null) callBack.onEnd();
            MiApi.makeExceptionText(context, "请求失败", t);
        }
    }
}
