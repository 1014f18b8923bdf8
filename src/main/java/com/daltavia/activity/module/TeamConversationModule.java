/*
 * Sends messages to a team session through the NIM MsgService and wraps a few team-related REST
 * calls. Text, audio and image sends first call getExtendInfo, which is asynchronous. The message
 * is built and sent only inside its onEnd callback, so these sends return before anything goes
 * out. Every outgoing message gets a remote extension map from createMsgExtension, which holds the
 * sender's nickname, avatar, team role and sex. When the lookup returned a brand, its JSON is
 * added as well. NIM's send result is passed back through MessageRequestCallback, which pairs it
 * with the message so the caller's SendMessageCallBack knows which one finished.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.activity.ConversationActivity;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Conversation;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.Team;
import com.daltavia.model.live.custom.CustomMsg;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamConversationModule {
    private Context context;
    /**
     * Can be swapped through setTeam. While it is null, getExtendInfo never calls back, so text,
     * audio and image sends silently do nothing, and extensions carry no role.
     */
    private Team team;
    private Gson gson;
    /**
     * Only used for a moment to measure an audio file's length; it is released and nulled after
     * every measurement.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Read once in the constructor, so the sender id, nickname and avatar come from this snapshot
     * for the module's whole life.
     */
    private CurrentMember currentMember;

    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * onEnd gets null when the extend-info lookup fails or returns no body, so implementations
     * must handle null.
     */
    interface GetExtendCallBack<T> {
        void onEnd(T t);
    }

    public TeamConversationModule(Context context, Team team) {
        this.context = context;
        this.team = team;
        this.currentMember = CurrentMember.mine(context);
        gson = new Gson();
    }

    public void createAndSendTextMsg(final String sessionId, final String content, final SendMessageCallBack callBack) {
        getExtendInfo(new GetExtendCallBack<ExtendInfo>() {
            @Override
            public void onEnd(ExtendInfo extendInfo) {
                IMMessage textMessage = MessageBuilder.createTextMessage(
                        sessionId,
                        SessionTypeEnum.Team,
                        content
                );
                // The sender account is set explicitly from the member snapshot, not left to the
                // SDK default.
                textMessage.setFromAccount(currentMember.id);
                Map<String, Object> args = null;
                // The brand is stored as a JSON string under "brand". Without a brand, args stays
                // null and createMsgExtension starts a new map.
                if (extendInfo != null && extendInfo.brand != null) {
                    args = new HashMap<>();
                    args.put("brand", gson.toJson(extendInfo.brand));
                }
                textMessage.setRemoteExtension(createMsgExtension(args));
                NIMClient.getService(MsgService.class).sendMessage(textMessage, true)
                        .setCallback(new MessageRequestCallback(callBack, textMessage));
            }
        });
    }

    public void createAndSendAudioMsg(final String sessionId, final File file, final SendMessageCallBack callBack) {
        getExtendInfo(new GetExtendCallBack<ExtendInfo>() {
            @Override
            public void onEnd(ExtendInfo extendInfo) {
                // Stays 0 if the player cannot read or prepare the file; the exception is only
                // printed, and the message is still sent with duration 0.
                long duration = 0;
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                try {
                    mediaPlayer.setDataSource(file.getPath());
                    mediaPlayer.prepare();
                    duration = mediaPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Releasing in finally frees the player even when prepare throws. Nulling it
                    // makes the next send create a fresh player rather than reuse a released one.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                IMMessage audioMsg = MessageBuilder.createAudioMessage(
                        sessionId,
                        SessionTypeEnum.Team,
                        file,
                        duration
                );
                audioMsg.setFromAccount(currentMember.id);
                Map<String, Object> args = null;
                if (extendInfo != null && extendInfo.brand != null) {
                    args = new HashMap<>();
                    args.put("brand", gson.toJson(extendInfo.brand));
                }
                audioMsg.setRemoteExtension(createMsgExtension(args));
                NIMClient.getService(MsgService.class).sendMessage(audioMsg, true)
                        .setCallback(new MessageRequestCallback(callBack, audioMsg));
            }
        });
    }

    public void createAndSendImageMsg(final String sessionId, final File file, final SendMessageCallBack callBack) {
        getExtendInfo(new GetExtendCallBack<ExtendInfo>() {
            @Override
            public void onEnd(ExtendInfo extendInfo) {
                IMMessage imgMessage = MessageBuilder.createImageMessage(
                        sessionId,
                        SessionTypeEnum.Team,
                        file,
                        file.getName()
                );
                imgMessage.setFromAccount(currentMember.id);
                Map<String, Object> args = null;
                if (extendInfo != null && extendInfo.brand != null) {
                    args = new HashMap<>();
                    args.put("brand", gson.toJson(extendInfo.brand));
                }
                imgMessage.setRemoteExtension(createMsgExtension(args));
                NIMClient.getService(MsgService.class).sendMessage(imgMessage, true)
                        .setCallback(new MessageRequestCallback(callBack, imgMessage));
            }
        });
    }

    public void createAndSendCustomMsg(final String sessionId, final CustomMsg customMsg, final SendMessageCallBack callBack) {
        // Unlike the other senders, this one does not wait for getExtendInfo. It sends at once,
        // even when team is null, and its extension never includes a brand.
        IMMessage customMessage = MessageBuilder.createCustomMessage(
                sessionId,
                SessionTypeEnum.Team,
                null,
                customMsg
        );

        customMessage.setFromAccount(currentMember.id);
        customMessage.setRemoteExtension(createMsgExtension(null));
        NIMClient.getService(MsgService.class).sendMessage(customMessage, true)
                .setCallback(new MessageRequestCallback(callBack, customMessage));
    }

    /**
     * Adds to the given map and returns that same map. For example, {brand} becomes {brand,
     * nickname, avatar, role, sex}. avatar is skipped when there is no URL, and role is skipped
     * when team is null. nickname and sex are stored even when null.
     */
    private Map<String, Object> createMsgExtension(Map<String, Object> args) {
        if (args == null) {
            args = new HashMap<>();
        }
        args.put("nickname", currentMember.nickname);
        if (currentMember.avatar != null && !TextUtils.isEmpty(currentMember.avatar.url)) {
            args.put("avatar", currentMember.avatar.url);
        }
        if (team != null) {
            args.put("role", team.role);
        }
        args.put("sex", currentMember.sex);
        return args;
    }

    /**
     * A successful response with a body opens ConversationActivity with the returned conversation.
     * A successful response with an empty body does nothing. Any non-success response goes to
     * makeTextBuyRosesOrVideoAuth, which gets the raw response and the "no roses" invite string.
     */
    public void apiPostFreeChat(String targetId) {
        MiApi.getInstance().postFreeChat(currentMember.id, targetId).enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Intent chat = new Intent(context, ConversationActivity.class);
                        chat.setAction("action.from.chat");
                        chat.putExtra("conversation", response.body());
                        context.startActivity(chat);
                    }
                } else {
                    MiApi.makeTextBuyRosesOrVideoAuth(context, "click_free_chat%page_live_love_room", context.getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * The callback fires only for a successful response with a body; error responses and network
     * failures are dropped, so callers must not wait for a result.
     */
    public void fetchTeamInfo(String teamId, ApiRequestCallBack callBack) {
        MiApi.getInstance().getTeamInfo(teamId, currentMember.id).enqueue(new Callback<Team>() {
            @Override
            public void onResponse(Call<Team> call, Response<Team> response) {
                if (response.isSuccessful() && response.body() != null && callBack != null) {
                    callBack.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<Team> call, Throwable t) {

            }
        });
    }


    /**
     * 上传文件消息到群组
     */
    private void sendAudioOrImageMsg(final File file, int msgType, final ApiRequestCallBack<String> callBack) {
        if (file != null && !file.exists()) {
            file.mkdirs();
        }
        // Wraps the file as a multipart form part named "file", keeping the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // Dereferences team.id, so team must be set before this runs.
        MiApi.getInstance().sendTeamFileMsg(team.id, msgType, body).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (!response.isSuccessful()) {
                    MiApi.makeErrorText(context, response);
                }
                // onEnd is called after success, error responses and exceptions alike, so a caller
                // can always clear its waiting state here. Success and failure are not told apart
                // in the callback.
                if (callBack != null) {
                    callBack.onEnd();
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败：", t);
                if (callBack != null) {
                    callBack.onEnd();
                }
            }
        });
    }


    /**
     * On a successful response with a body, the callback gets that body. In every other case it
     * gets null. If currentMember or team is null, no request is made and the callback is never
     * called.
     */
    private void getExtendInfo(final GetExtendCallBack<ExtendInfo> callBack) {
        if (currentMember != null && team != null) {
            MiApi.getInstance().getExtendInfo(currentMember.id, team.id, "Team").enqueue(new Callback<ExtendInfo>() {
                @Override
                public void onResponse(Call<ExtendInfo> call, Response<ExtendInfo> response) {
                    // Because callBack != null is part of this condition, a null callback falls to
                    // the else branch, which checks it again before use.
                    if (response.isSuccessful() && response.body() != null && callBack != null) {
                        callBack.onEnd(response.body());
                    } else {
                        if (callBack != null) {
                            callBack.onEnd(null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ExtendInfo> call, Throwable t) {
                    if (callBack != null) {
                        callBack.onEnd(null);
                    }
                }
            });
        }
    }

    /**
     * Ties one NIM send result to the message that was sent. Each outcome is passed on with that
     * message, and a null caller callback is ignored.
     */
    private class MessageRequestCallback implements RequestCallback<Void> {
        private SendMessageCallBack callBack;
        private IMMessage message;

        public MessageRequestCallback(SendMessageCallBack callBack, IMMessage message) {
            this.callBack = callBack;
            this.message = message;
        }

        @Override
        public void onSuccess(Void param) {
            if (callBack != null) {
                // param is Void, so the caller's second argument here is always null.
                callBack.onSuccess(message, param);
            }
        }

        @Override
        public void onFailed(int code) {
            if (callBack != null) {
                callBack.onFailed(message, code);
            }
        }

        @Override
        public void onException(Throwable exception) {
            if (callBack != null) {
                callBack.onException(message, exception);
            }
        }
    }

    /**
     * MessageRequestCallback uses this as a raw type: T receives the IMMessage and V receives the
     * Void result.
     */
    public interface SendMessageCallBack<T, V> {
        void onSuccess(T t, V v);

        void onFailed(T t, int code);

        void onException(T t, Throwable exception);
    }
}
