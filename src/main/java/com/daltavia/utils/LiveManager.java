/*
 * Singleton that carries out stage actions in a live blind-date room: a guest going on stage,
 * going off stage or being paired, and switching a microphone. Each action usually asks the server
 * first, puts the returned Room into the CustomMsg and broadcasts it as a NetEase chat room custom
 * message. CallBack.onSuccess fires only after that broadcast succeeds. Server, network and
 * broadcast failures call onError and, when the context is a non-finishing Activity, show a retry
 * dialog that reruns the same action. The class also sends single roses, pages room contributions
 * and loads room extend info.
 */
package com.daltavia.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.view.CustomDialog;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.live.BlindDate;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.custom.CustomMsg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全局直播Management
 * 发送指令，发送请求.
 */
public class LiveManager {
    private LiveManager() {

    }

    /**
     * Created eagerly when the class loads. The single instance and its Gson are shared by all
     * callers.
     */
    private static final LiveManager ourInstance = new LiveManager();

    public static LiveManager getInstance() {
        return ourInstance;
    }

    private Gson gson = new Gson();

    /**
     * 连麦入场，推送通知至房间内成员。
     *
     * @param isAccept 为 true 时不请求接口，直接推送通知
     * @param callBack 入场回调
     */
    public void broadCastStageOn(final Context context, final Room room, final CustomMsg customMsg, boolean isAccept, final CallBack<Room> callBack) {
        final CurrentMember currentMember = CurrentMember.mine(context);
        // The role defaults to GUEST and becomes VIP only when the current blind date already has
        // a member. For example, a room with a blind date whose member is set sends "VIP" as the
        // role.
        BlindDate.BlindDateRole role = BlindDate.BlindDateRole.GUEST;
        if (room.current_blind_date != null) {
            if (room.current_blind_date.member != null) {
                role = BlindDate.BlindDateRole.VIP;
            }

            // With three or more VIPs a call to the server is cancelled before any request. An
            // accepted pick is already in the server's room, so its relay goes on.
            if (!isAccept && room.current_blind_date.vips != null &&
                    room.current_blind_date.vips.size() >= 3) {
                Toast.makeText(context, R.string.live_error_users_full, Toast.LENGTH_SHORT).show();
                // The caller gets onCancel, not onError, and no request or broadcast is made.
                callBack.onCancel();
                return;
            }
        }
        final String roleStr = role.strValue;
        // An accepted pick skips the server and broadcasts the Room passed in, unchanged.
        if (isAccept) {
            if (role == BlindDate.BlindDateRole.GUEST) {
                Toast.makeText(context, "已邀请连麦", Toast.LENGTH_SHORT).show();
            }
            // The room is attached to customMsg before sending, because customMsg itself becomes
            // the message attachment and carries the room to other members.
            customMsg.room = room;
            invokeBroadMsgCallback(context, customMsg.room, customMsg, callBack);
        } else {
            final BlindDate.BlindDateRole finalRole = role;
            // The numeric room_id is turned into a string for this request, and the target account
            // comes from customMsg.
            MiApi.getInstance().roomOnLine(room.room_id + "", currentMember.id, customMsg.account, roleStr).enqueue(new Callback<Room>() {
                @Override
                public void onResponse(Call<Room> call, Response<Room> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (finalRole == BlindDate.BlindDateRole.GUEST) {
                                Toast.makeText(context, "已邀请连麦", Toast.LENGTH_SHORT).show();
                            }
                            // The server's Room replaces the caller's, so the broadcast and
                            // onSuccess carry the server's updated state.
                            customMsg.room = response.body();
                            invokeBroadMsgCallback(context, customMsg.room, customMsg, callBack);
                        } else {
                            callBack.onError();
                        }
                    } else {
                        // onError fires before the retry dialog. The dialog text is the parsed API
                        // error when present, otherwise the HTTP status text for the code.
                        callBack.onError();
                        MiApi.makeText(context, response);
                        ApiResult apiResult = MiApi.getErrorResMsg(response);
                        // A retry always calls broadCastStageOn with isAccept false, so it goes to
                        // the server even if the first call was an accept.
                        showStageOnErrorDialog(context, room, customMsg, callBack, apiResult != null ? apiResult.error : MiApi.getHttpError(response.code()), true);
                    }
                }

                @Override
                public void onFailure(Call<Room> call, Throwable t) {
                    callBack.onError();
                    // If the throwable has no message, the string concatenation in the dialog
                    // shows "null".
                    showStageOnErrorDialog(context, room, customMsg, callBack, t.getMessage(), true);
                }
            });
        }
    }

    /**
     * 连麦嘉宾下场，推送通知至房间内成员
     */
    public void broadCastStageOff(final Context context, final Room room, final CustomMsg customMsg, final int status, final CallBack<Room> callBack) {
        final CurrentMember currentMember = CurrentMember.mine(context);
        // Without a current blind date nothing is sent to the server. Only the broadcast is made.
        if (room.current_blind_date == null) {
            customMsg.room = room;
            invokeBroadMsgCallback(context, room, customMsg, callBack);
        } else {
            BlindDate.BlindDateRole role = room.current_blind_date.getRole(customMsg.account);
            // An account with no role in the blind date is broadcast directly, skipping
            // blindDateOperate.
            if (role == null) {
                customMsg.room = room;
                invokeBroadMsgCallback(context, room, customMsg, callBack);
            } else {
                // The status (0 labels the dialog as stage off, any other value as pairing) and
                // the blind date's record_upload value are sent along with the role string.
                MiApi.getInstance().blindDateOperate(room.current_blind_date.blind_date_id, currentMember.id, customMsg.account, role.strValue, status, room.current_blind_date.record_upload).enqueue(new Callback<Room>() {
                    @Override
                    public void onResponse(Call<Room> call, Response<Room> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                customMsg.room = response.body();
                                // When the returned room has no blind date, or its blind date has
                                // no member, the message content is set to "0" before the
                                // broadcast.
                                if (customMsg.room.current_blind_date == null || customMsg.room.current_blind_date.member == null) {
                                    customMsg.content = "0";
                                }
                                invokeBroadMsgCallback(context, customMsg.room, customMsg, callBack);
                            } else {
                                callBack.onError();
                            }
                        } else {
                            MiApi.makeText(context, response);
                            ApiResult apiResult = MiApi.getErrorResMsg(response);
                            // Here the dialog is shown before onError, the reverse of the stage-on
                            // and mic paths.
                            showStageOffErrorDialog(context, room, customMsg, status, callBack, apiResult != null ? apiResult.error : MiApi.getHttpError(response.code()), true);
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onFailure(Call<Room> call, Throwable t) {
                        callBack.onError();
                        showStageOffErrorDialog(context, room, customMsg, status, callBack, t.getMessage(), true);
                    }
                });
            }
        }
    }

    /***
     * 开关麦克风 上下麦消息
     * @param type 0 关麦，1 开麦
     */
    public void broadCastMicSwitch(final Context context, final Room room, final CustomMsg customMsg, final int type, final CallBack<Room> callBack) {
        // Only opening (type 1) checks whether the member is offline. Closing (type 0) always goes
        // to the server.
        if (type == 1 && room.isMemberOffLine(customMsg.account)) {
            callBack.onCancel();
            Toast.makeText(context, R.string.live_error_user_offline, Toast.LENGTH_SHORT).show();
            return;
        }

        final CurrentMember currentMember = CurrentMember.mine(context);
        MiApi.getInstance().roomMicSwitch(room.room_id, currentMember.id, customMsg.account, type).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The invite toast appears only when the mic is opened.
                        if (type == 1) {
                            Toast.makeText(context, "已邀请连麦", Toast.LENGTH_SHORT).show();
                        }
                        customMsg.room = response.body();
                        invokeBroadMsgCallback(context, customMsg.room, customMsg, callBack);
                    } else {
                        callBack.onError();
                    }
                } else {
                    callBack.onError();
                    MiApi.makeText(context, response);
                    ApiResult apiResult = MiApi.getErrorResMsg(response);
                    showMicSwitchErrorDialog(context, room, customMsg, type, callBack, apiResult != null ? apiResult.error : MiApi.getHttpError(response.code()), true);
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                callBack.onError();
                showMicSwitchErrorDialog(context, room, customMsg, type, callBack, t.getMessage(), true);
            }
        });
    }

    //************上下麦回调*************
    public interface CallBack<T> {
        /**
         * onSuccess receives the Room that was broadcast. The boolean from onError is not read
         * anywhere in this class.
         */
        void onSuccess(T data);

        boolean onError();

        void onCancel();
    }

    //***************上下麦失败弹框 *******************
    private void showStageOnErrorDialog(Context context, final Room room, final CustomMsg customMsg, final CallBack<Room> callBack, String error, final boolean resent) {
        // When the context cannot show a dialog, the failure is reported through the CallBack
        // alone, with no retry offered.
        if (canShowDialog(context)) {
            final Context finalContext = context;
            CustomDialog customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog customDialog) {

                }

                @Override
                public void onPositiveBtnClick(CustomDialog customDialog) {
                    // Every caller shown passes resent as true, so the positive button always
                    // retries with the same arguments.
                    if (resent)
                        broadCastStageOn(finalContext, room, customMsg, false, callBack);
                }
            });
            customDialog.textContent.setText("上场失败\n" + error + (resent ? "\n是否重试？" : ""));
            customDialog.show();
        }
    }

    private void showStageOffErrorDialog(Context context, final Room room, final CustomMsg customMsg, final int status, final CallBack<Room> callBack, String error, final boolean resent) {
        if (canShowDialog(context)) {
            final Context finalContext = context;
            CustomDialog customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog customDialog) {

                }

                @Override
                public void onPositiveBtnClick(CustomDialog customDialog) {
                    if (resent)
                        broadCastStageOff(finalContext, room, customMsg, status, callBack);
                }
            });
            // A status of 0 labels the failure as going off stage, and any other status labels it
            // as pairing.
            customDialog.textContent.setText((status == 0 ? "下场" : "配对") + "失败\n" + error + (resent ? "\n是否重试？" : ""));
            customDialog.show();
        }
    }

    private void showMicSwitchErrorDialog(Context context, final Room room, final CustomMsg customMsg, final int type, final CallBack<Room> callBack, String error, final boolean resent) {
        if (canShowDialog(context)) {
            final Context finalContext = context;
            CustomDialog customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog customDialog) {

                }

                @Override
                public void onPositiveBtnClick(CustomDialog customDialog) {
                    if (resent) {
                        broadCastMicSwitch(finalContext, room, customMsg, type, callBack);
                    }
                }
            });
            customDialog.textContent.setText((type == 0 ? "关麦" : "开麦") + "失败\n" + error + (resent ? "\n是否重试?" : ""));
            customDialog.show();
        }
    }

    private void invokeBroadMsgCallback(final Context context, final Room room, final CustomMsg customMsg, final CallBack<Room> callBack) {
        // The message is sent with resend set to true. On success the callback receives the room
        // argument, which is the same object placed in customMsg.room.
        sendChatRoomCustomMsg(null, context, room, customMsg, true, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                callBack.onSuccess(room);
            }

            @Override
            public void onFailed(final int code) {
                // A long toast is always shown first, and then onError is called whether or not a
                // dialog appears.
                Toast.makeText(context, "操作失败:" + NimLiveUtils.getErrorMessage(code), Toast.LENGTH_LONG).show();
                if (!canShowDialog(context)) {
                    callBack.onError();
                } else {
                    CustomDialog customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog customDialog) {

                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog customDialog) {
                            // 错误码 408 时先重新登录再重试
                            if (code == 408) {
                                // On a 408 the live login is started and the broadcast is retried
                                // right away in the same click.
                                NimLiveUtils.doLiveLogin(context);
                            }

                            invokeBroadMsgCallback(context, room, customMsg, callBack);
                        }
                    });
                    customDialog.textContent.setText("操作失败\n" + NimLiveUtils.getErrorMessage(code) + "\n是否重试?");
                    customDialog.show();
                    // onError fires while the dialog is still open. A later retry can then call
                    // onSuccess, so a CallBack may receive onError followed by onSuccess.
                    callBack.onError();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions from the send only report onError. There is no toast and no retry
                // dialog.
                callBack.onError();
            }
        });
    }

    //只有activity 未结束才显示
    private boolean canShowDialog(Context context) {
        // Only a non-finishing Activity qualifies. An application or service context never shows
        // dialogs.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }


    //*****************自定义消息 ***************
    public ChatRoomMessage sendChatRoomCustomMsg(ExtendInfo matchmaker, final Context context, Room room, CustomMsg customMsg, boolean resend, final RequestCallback<Void> callback) {
        CurrentMember mine = CurrentMember.mine(context);
        // The same CustomMsg is used as the message content (via toString) and as the attachment.
        // The sender is the current member's id.
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(room.chat_room_id, customMsg);
        chatRoomMessage.setContent(customMsg.toString());
        chatRoomMessage.setAttachment(customMsg);
        chatRoomMessage.setFromAccount(mine.id);
        Map<String, Object> extentionMap = LiveManager.getInstance().genMsgExtension(context);
        // The matchmaker's brand is added as a JSON string only when both the matchmaker and its
        // brand are present.
        if (matchmaker != null && matchmaker.brand != null) {
            extentionMap.put("brand",gson.toJson(matchmaker.brand));
        }
        chatRoomMessage.setRemoteExtension(extentionMap);
        // The message is returned at once, before the send completes. When callback is null, the
        // outcome of the send is not observed.
        InvocationFuture<Void> sendFuture = NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, resend);
        if (callback != null) {
            sendFuture.setCallback(callback);
        }

        return chatRoomMessage;
    }

    /**
     * Builds the sender fields (account, nickname, sex, and avatar url only when an avatar exists)
     * that go with every custom message as its remote extension.
     */
    public Map<String, Object> genMsgExtension(Context context) {
        CurrentMember member = CurrentMember.mine(context);
        Map<String, Object> extentionMap = new HashMap<>();
        extentionMap.put("account", member.id);
        extentionMap.put("nickname", member.nickname);
        if (member.avatar != null) {
            extentionMap.put("avatar", member.avatar.url);
        }
        extentionMap.put("sex", member.sex);
        return extentionMap;
    }

    /**
     * 赠送单个玫瑰
     */
    public void sendSingleRose(final Context context, String roomId, String id, Gift gift, final ApiRequestCallBack callBack) {
        // An empty room id or receiver id, or a null gift, returns quietly without calling
        // callBack at all.
        if (TextUtils.isEmpty(roomId))
            return;
        if (TextUtils.isEmpty(id))
            return;
        if (gift == null)
            return;

        CurrentMember currentMember = CurrentMember.mine(context);
        // Sending to yourself is blocked with a toast before onStart, so no start or end callback
        // occurs.
        if (currentMember.id != null && currentMember.id.equals(id)) {
            Toast.makeText(context, R.string.live_error_rose_cannot_send_me, Toast.LENGTH_SHORT).show();
            return;
        }
        if (callBack != null) {
            // onStart pairs with onEnd in both network callbacks, but onEnd is skipped if the
            // context is gone by the time the reply arrives.
            callBack.onStart();
        }
        // Always sends a quantity of one.
        MiApi.getInstance().postGifts(roomId, currentMember.id, id, gift.gift_id, 1L).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (AppUtils.contextExist(context)) {
                    if (callBack != null) {
                        callBack.onEnd();
                    }
                    if (response.isSuccessful()) {
                        if (callBack != null) {
                            callBack.onSuccess(response.body());
                        }
                    } else {
                        // Failed replies go to the buy-roses dialog helper with this click tag.
                        // The CallBack gets only onEnd, not onSuccess.
                        MiApi.makeTextWithBuyRosesDialog(context, context.getString(R.string.buy_roses_dialog_content), "click_send_single_rose%page_live_love_room", response);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    if (callBack != null) {
                        callBack.onEnd();
                    }
                    MiApi.makeExceptionText(context, "赠送失败", t);
                }
            }
        });
    }

    /**
     * 获取房间贡献
     */
    public void getRoomContribution(final Context context, String roomId, int count, int page, final CallBack callBack) {
        // A count or page of zero falls back to 5 and 1. For example, count 0 with page 3 requests
        // 5 items from page 3.
        MiApi.getInstance().getRoomContribution(roomId, count == 0 ? 5 : count, page == 0 ? 1 : page).enqueue(new Callback<List<RoomContribution>>() {
            @Override
            public void onResponse(Call<List<RoomContribution>> call, Response<List<RoomContribution>> response) {
                // When the context is gone, neither onSuccess nor onError is called.
                if (AppUtils.contextExist(context)) {
                    List<RoomContribution> roomContributions = response.body();
                    // A successful but empty list is reported as onError, the same as a failed
                    // request.
                    if (response.isSuccessful() && roomContributions != null && roomContributions.size() > 0) {
                        if (callBack != null) {
                            callBack.onSuccess(roomContributions);
                        }
                    } else {
                        if (callBack != null)
                            callBack.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<RoomContribution>> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    if (callBack != null)
                        callBack.onError();
                }
            }
        });
    }

    /**
     * 获取扩展信息
     *
     * @param context  上下文
     * @param roomId   房间 id
     * @param callBack 回调
     */
    public void getExtendInfo(final Context context, String roomId, final GetExtendCallBack<ExtendInfo> callBack) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        CurrentMember currentMember = CurrentMember.mine(context);
        // A non-numeric roomId makes Integer.parseInt throw NumberFormatException on the calling
        // thread, before any request is made.
        int room = Integer.parseInt(roomId);
        MiApi.getInstance().getExtendInfo(currentMember.id, room, "Room").enqueue(new Callback<ExtendInfo>() {
            @Override
            public void onResponse(Call<ExtendInfo> call, Response<ExtendInfo> response) {
                // Every failure, whether a bad status, an empty body or a network error, ends in
                // onEnd(null), so null is the only failure signal.
                if (response.isSuccessful() && response.body() != null) {
                    if (callBack != null)
                        callBack.onEnd(response.body());
                } else {
                    if (callBack != null)
                        callBack.onEnd(null);
                }
            }

            @Override
            public void onFailure(Call<ExtendInfo> call, Throwable t) {
                if (callBack != null)
                    callBack.onEnd(null);
            }
        });
    }

    /**
     * A single-method callback that receives the result, or null on failure.
     */
    public interface GetExtendCallBack<T> {
        void onEnd(T data);
    }
}
