package com.daltavia.activity.module;

import android.content.Context;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.live.VideoChatMsgResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a text to a video room's chat through the server, which passes it on to the room and
 * answers the text as it is shown, with the sender's extras.
 */
public class VideoChatMsgSendModule {

    private VideoChatMsgSendModule() {
    }

    /**
     * callBack hears onStart, then onEnd and onSuccess with the answer, or onEnd and onError with
     * the server's error text when it refuses the text; a lost connection only gets onEnd and a
     * toast.
     */
    public static void sendMessage(final Context context, VideoRoom videoRoom, String msg, final ApiRequestCallBack callBack) {
        callBack.onStart();
        MiApi.getInstance().sendVideoChatMsg(videoRoom.room_id, CurrentMember.mine(context).id, msg).enqueue(new Callback<VideoChatMsgResponse>() {
            @Override
            public void onResponse(Call<VideoChatMsgResponse> call, Response<VideoChatMsgResponse> response) {
                if (!AppUtils.contextExist(context)) return;
                callBack.onEnd();
                if (response.isSuccessful() && response.body() != null) {
                    callBack.onSuccess(response.body());
                } else {
                    ApiResult error = MiApi.getErrorResMsg(response);
                    callBack.onError(error != null && error.error != null ? error.error : MiApi.getHttpError(response.code()));
                }
            }

            @Override
            public void onFailure(Call<VideoChatMsgResponse> call, Throwable t) {
                if (!AppUtils.contextExist(context)) return;
                callBack.onEnd();
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }
}
