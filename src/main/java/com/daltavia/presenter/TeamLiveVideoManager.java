/*
 * Runs a team live video room on top of the fields inherited from LiveVideoManager. The
 * constructor wires the view, a fresh model, an Agora engine in VIDEO_LIVE mode and the request
 * module, then starts an asynchronous gift fetch. That fetch stores the gift response in the model
 * and hands its rose entry to the view for the single-rose button. The other methods open guest
 * and team dialogs, forward a single gift using the model's current room, or request a free chat
 * that opens ConversationActivity. Network replies arrive later, so the view, model and context
 * must still be usable whenever they do.
 */
package com.daltavia.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.GiftResponse;
import com.daltavia.activity.ConversationActivity;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.Conversation;
import com.daltavia.model.LiveVideoModelImpl;
import com.daltavia.model.live.Gift;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.GuestInfoDialog;
import com.daltavia.view.ILiveVideoUI;
import com.daltavia.view.MyTeamDialog;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 团队直播业务管理类
 */
public class TeamLiveVideoManager extends LiveVideoManager {


    /**
     * currentMember and mModel are assigned before getGiftsInfo runs, because the request reads
     * currentMember.id and its callback writes into mModel.
     */
    public TeamLiveVideoManager(ILiveVideoUI viewImpl, Context context) {
        mView = viewImpl;
        mModel = new LiveVideoModelImpl();
        this.context = context;
        currentMember = CurrentMember.mine(context);
        agoraManager = new AgoraManager(context, AgoraManager.LiveMode.VIDEO_LIVE, rtcEngineEventHandler);
        videoLiveRequestModule = new VideoLiveRequestModule(context);
        // 初始化礼物信息
        getGiftsInfo();
    }

    private void getGiftsInfo() {
        // Asks for the "video" gift set. onFailure is empty, so on a network error the model keeps
        // whatever gift response it already had.
        MiApi.getInstance().getGifts(currentMember.id, "video").enqueue(new Callback<GiftResponse>() {
            @Override
            public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
                if (response.isSuccessful()) {
                    GiftResponse giftResponse = response.body();
                    // The body is stored even when it is null, so the model can end up holding
                    // null. The rose button is initialized only for a non-null body.
                    mModel.setGiftResponse(giftResponse);
                    if (giftResponse != null) {
                        mView.initSingleRoseBtn(giftResponse.rose);
                    }
                }
            }

            @Override
            public void onFailure(Call<GiftResponse> call, Throwable t) {
            }
        });
    }

    /**
     * 显示修改嘉宾信息弹框
     */
    public void showEditGuestInfoDialog(String memberId) {
        if (AppUtils.contextExist(context)) {
            GuestInfoDialog dialog = new GuestInfoDialog(context);
            dialog.show();
            // Member info is requested after show(), so the data loads into a dialog that is
            // already visible.
            dialog.getMemberInfo(memberId);
        }
    }

    /**
     * 显示邀请加入团队弹框
     */
    public void showInviteJoinTeamDiolog(String memberId) {
        if (AppUtils.contextExist(context)) {
            MyTeamDialog dialog = new MyTeamDialog(context, memberId);
            dialog.show();
        }
    }

    /**
     * 发送单个礼物请求接口
     */
    public void sendSingleGift(Gift gift, String receiverid, ApiRequestCallBack callBack) {
        // With no room in the model nothing is sent and callBack is never invoked, so the caller
        // gets no start or end signal.
        if (mModel.getVideoRoom() != null) {
            videoLiveRequestModule.smashEggsOrSendSingleRose(mModel.getVideoRoom().room_id, gift, receiverid, callBack);
        }
    }

    /**
     * 发送邀请聊天请求
     */
    public void apiPostFreeChat(String targetId) {
        // The loader is hidden in both callbacks, but only while the context still exists.
        mView.setLoadingVisibility(View.VISIBLE);
        MiApi.getInstance().postFreeChat(currentMember.id, targetId).enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                if (AppUtils.contextExist(context)) {
                    mView.setLoadingVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // A successful reply with an empty body only hides the loader. No screen
                        // opens.
                        if (response.body() != null) {
                            Intent contactIntent = new Intent(context, ConversationActivity.class);
                            // The conversation screen receives this action and the returned
                            // Conversation under the "conversation" extra.
                            contactIntent.setAction("action.from.chat");
                            contactIntent.putExtra("conversation", response.body());
                            context.startActivity(contactIntent);
                        }
                    } else {
                        // Any non-2xx reply is passed to the buy-roses/video-auth helper, with the
                        // no-roses invite string as its message.
                        MiApi.makeTextBuyRosesOrVideoAuth(context, null, context.getString(R.string.video_call_send_invite_no_roses), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    mView.setLoadingVisibility(View.GONE);
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }
}
