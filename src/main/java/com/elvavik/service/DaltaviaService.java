/*
 * Runs as a started Android service that keeps two real-time links open for the logged-in member
 * and turns incoming events into screens and stored flags. onStartCommand registers observers with
 * the NIM SDK for login status, received messages and recent contacts, requests the server
 * configuration, and opens a Phoenix socket with a lobby channel and a per-member channel. Custom
 * IM messages are decoded and routed by type to handlers that open or close invite, ringing and
 * call activities, which they find through the application's activity lookup. Status changes
 * record login and kick-out flags in preferences, and onDestroy unregisters the observers and
 * closes the socket.
 */
package com.elvavik.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.elvavik.MiApplication;
import com.elvavik.http.GetConfigurationsRequest;
import com.elvavik.http.GetConfigurationsResponse;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.ServerSetting;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.CupidVideoInviteActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.LiveVideoCallActivity;
import com.daltavia.activity.LiveVideoCallActivity2;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.NimKickoutActivity;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.activity.VideoRingActivity;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LogUploader;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.PushUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.daltavia.R;

import org.phoenixframework.channels.Channel;
import org.phoenixframework.channels.Envelope;
import org.phoenixframework.channels.IErrorCallback;
import org.phoenixframework.channels.IMessageCallback;
import org.phoenixframework.channels.ISocketCloseCallback;
import org.phoenixframework.channels.Socket;

/**
 * Implements VoListener so the configuration request started in configInit reports back to
 * onRequestFinished on this instance.
 */
public class DaltaviaService extends Service implements VoListener {
    private final String TAG = DaltaviaService.class.getSimpleName();

    /**
     * Set to this service in onCreate; the observers and handlers use it for preferences, activity
     * lookup and starting activities, so it stays null until onCreate has run.
     */
    private Context context;
    /**
     * Static flag set true in onCreate and false in onDestroy, readable without a reference to the
     * service instance.
     */
    public static boolean alive = false;

    /**
     * Socket and the two channels are assigned only in initIm and joinChannels and cleared only in
     * destroyIm.
     */
    private Socket socket;
    private Channel userChannel;
    private Channel roomChannel;

    /**
     * Login-status observer: every state except logging in, logged in and connecting sets
     * "netease_im_need_login" to true, and only LOGINED sets it back to false.
     */
    private Observer<StatusCode> imObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            Logger.i(TAG, "User status changed to: " + statusCode);
            if (statusCode == StatusCode.UNLOGIN) {
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
            } else if (statusCode == StatusCode.NET_BROKEN) {
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
            } else if (statusCode == StatusCode.FORBIDDEN) {
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
                // A server ban sets the same flag and also shows a short toast saying login was
                // refused.
                Toast.makeText(DaltaviaService.this, "被服务器禁止登录", Toast.LENGTH_SHORT).show();
            } else if (statusCode == StatusCode.KICKOUT || statusCode == StatusCode.KICK_BY_OTHER_CLIENT) {
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
                // A kick-out stores a timestamp in the pattern shown plus a sticky flag; only a
                // later LOGINED status clears the flag, and onStartCommand reads it to show the
                // kick-out dialog again.
                PrefUtils.putString(DaltaviaService.this, "netease_im_kick_out_time", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_kick_out", true);
                // Also closes the Phoenix socket and its channels, so the kicked-out session stops
                // receiving socket pushes before the dialog appears.
                destroyIm();
                NimKickoutActivity.Companion.showDialog(DaltaviaService.this);
            } else if (statusCode == StatusCode.LOGINING ||
                       statusCode == StatusCode.LOGINED ||
                       statusCode == StatusCode.CONNECTING) {
                // Logging in and connecting are transient and leave the stored flags untouched;
                // only LOGINED acts.
                if (statusCode == StatusCode.LOGINED) {
                    // Reconnects the Phoenix socket whenever IM login succeeds; initIm returns at
                    // once if the socket is already connected, so repeated LOGINED events do not
                    // create a second socket.
                    initIm();
                    PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", false);
                    PrefUtils.putBoolean(DaltaviaService.this, "netease_im_kick_out", false);
                }
            } else {
                // Any status not handled above also falls back to requiring a new login.
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
            }
        }
    };

    /**
     * Received-message observer: only custom-type messages are decoded, and each is acted on only
     * while AppUtils.hasLogin reports a logged-in member.
     */
    private Observer<List<IMMessage>> imMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null) {
                return;
            }
            for (IMMessage message : messages) {
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    // A null decode result is skipped, as are all non-custom messages.
                    CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(message);
                    if (customMsg != null && AppUtils.hasLogin(DaltaviaService.this)) {
                        Logger.i(TAG, "imMessageObserver :: onEvent :: customMsg = " + customMsg.toJson(false));
                        // Dispatch by custom type; types not matched here are ignored. The older
                        // invite is also posted on the AppBus after the service has handled it, so
                        // subscribers to CustomMsg see it too.
                        if (customMsg.msgType == CustomMsgType.CM_VIDEO_INVITE) {
                            doVideoInviteMsg(customMsg);
                            AppBus.getInstance().post(customMsg);
                        } else if (customMsg.msgType == CustomMsgType.VIDEO_INVITE_CALL) { //新视频请求
                            doNewVideoInviteMsg(customMsg);
                        } else if (customMsg.msgType == CustomMsgType.CM_UPLOAD_LOG) {
                            // A log-upload request arriving over IM starts the upload with an
                            // empty callback, so no result is reported, unlike the
                            // socket-triggered uploadLog, which pushes progress to the lobby
                            // channel.
                            LogUploader.getInstance().doUploadLog(DaltaviaService.this, new LogUploader.UploadCallback() {
                                @Override
                                public void onResult(boolean success) {

                                }
                            });
                        } else if (customMsg.msgType == CustomMsgType.VIDEO_CALL) {
                            doVideoCallMsg(customMsg);
                        } else if (customMsg.msgType == CustomMsgType.VIDEO_BLIND_DATE_REQUEST) {
                            doVideoBlindDataRequestMsg(customMsg);
                        } else if (customMsg.msgType == CustomMsgType.IN_VIDEO_ROOM) {// 丘比特视频房间邀请
                            doCupidVideoInviteMsg(customMsg);
                        } else if (customMsg.msgType == CustomMsgType.TEAM_VIDEO_ROOM) {//团战房间邀请
                            doTeamVideoInviteMsg(customMsg);
                        } else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_PRIVATE) {
                            doPrivateLiveInviteMsg(customMsg);
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
    };

    /**
     * Recent-contact observer: only team sessions are acted on; their unread count is saved
     * through NimLiveUtils and passed to MainActivity when the application currently tracks that
     * activity.
     */
    Observer<List<RecentContact>> messageObserver =
            new Observer<List<RecentContact>>() {
                @Override
                public void onEvent(List<RecentContact> messages) {
                    if (messages == null) {
                        return;
                    }
                    for (RecentContact message : messages) {
                        // Logs every contact in the batch, whatever its session type.
                        Logger.i(TAG, "messageObserver :: contactId = " + message.getContactId() + ", sessionType = " + message.getSessionType().getValue() + ", fromNick = " + message.getFromNick() + ", unreadCount = " + message.getUnreadCount());
                        if (message.getSessionType() == SessionTypeEnum.Team) {
                            NimLiveUtils.saveTeamUnreadCount(context, message.getContactId(), message.getUnreadCount());
                            MainActivity mainActivity = ((MiApplication) context.getApplicationContext()).getActivity(MainActivity.class);
                            if (mainActivity != null) {
                                mainActivity.refreshTeamFragmentUnreadCount(message.getContactId(), message.getUnreadCount());
                            }
                        }
                    }
                }
            };

    /**
     * The close and error callbacks only log; a new connection comes from initIm when IM reports
     * LOGINED or the service receives another start command.
     */
    private ISocketCloseCallback onSocketClose = new ISocketCloseCallback() {
        @Override
        public void onClose() {
            Logger.i(TAG, "onSocket close");
        }
    };

    private IErrorCallback onSocketError = new IErrorCallback() {
        @Override
        public void onError(Throwable throwable) {
            Logger.i(TAG, "onSocket error" + throwable.getMessage());
        }
    };

    /**
     * The server's "upload_log" event on the per-member channel starts a log upload whose progress
     * is pushed to the lobby channel.
     */
    private IMessageCallback onUploadLogCallback = new IMessageCallback() {
        @Override
        public void onMessage(Envelope envelope) {
            uploadLog();
        }
    };

    /**
     * The server's "ping" on the per-member channel is answered with an online message on the
     * lobby channel; nothing is sent while that channel is null, for example after destroyIm.
     */
    private IMessageCallback onPingCallBack = new IMessageCallback() {
        @Override
        public void onMessage(Envelope envelope) {
            if (roomChannel != null) {
                ObjectNode msg = new ObjectNode(JsonNodeFactory.instance)
                        .put("msg", "在线!");

                // An exception from push is printed and dropped, so it does not leave this
                // callback.
                try {
                    roomChannel.push("message", msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Android delivers onStartCommand only after onCreate, so context is already set when the
        // observers are registered there.
        context = this;
        alive = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only through start requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request runs the steps below again; initIm returns early while connected,
        // and the message observer is removed before it is re-added.
        PushUtils.initGetui(this);

        Logger.d(TAG, "onStartCommand:" + intent + "," + flags + "," + startId);

        //网易IM监听
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, true);
        // The false call removes any earlier registration of this observer before the true call
        // adds it, so a repeated start command ends with one registration rather than two.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);

        configInit();
        initIm();
        // A kick-out recorded earlier, even before a service restart, shows the dialog again on
        // each start until a LOGINED status clears the flag.
        if (PrefUtils.getBoolean(this, "netease_im_kick_out", false)) {
            NimKickoutActivity.Companion.showDialog(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Returns early when already connected or when no member id is stored; otherwise it closes any
     * old socket and channels first, then connects a new socket for this member and joins its
     * channels.
     */
    private void initIm() {
        if (socket != null && socket.isConnected()) {
            return;
        }

        final CurrentMember member = CurrentMember.mine(this);
        if (member.id == null || member.id.isEmpty()) {
            return;
        }
        Logger.i(TAG, "initIm member = " + member);

        try {
            destroyIm();
            // The member id goes into the socket query string, and the address passes through
            // ServerSetting.resolve; any exception from building, connecting or joining is caught
            // below and only logged.
            socket = new Socket(ServerSetting.resolve("ws://im.service.example/socket/websocket?user_id=" + member.id));
            // Callbacks are attached before connect so a close or error during the first
            // connection attempt is already logged.
            socket.onClose(onSocketClose);
            socket.onError(onSocketError);
            socket.connect();
            // joinChannels checks isConnected right after connect and calls back into initIm if
            // the socket does not report itself connected.
            joinChannels(member);
        } catch (Exception ex) {
            Logger.e(TAG, "initIm :: error " + ex.getMessage());
        }

    }

    /**
     * Channels are left before the socket is disconnected, because a Phoenix channel sends its
     * leave through the socket; each field is nulled so initIm can rebuild. A throw skips the
     * remaining steps and is logged.
     */
    private void destroyIm() {
        try {
            if (roomChannel != null) {
                roomChannel.leave();

                roomChannel = null;
            }

            if (userChannel != null) {
                userChannel.leave();

                userChannel = null;
            }

            if (socket != null) {
                socket.disconnect();
                socket = null;
            }
        } catch (Exception ex) {
            Logger.e(TAG, "destroy  Im:: error " + ex.getMessage());
        }
    }

    /**
     * Reports progress on the lobby channel: one message before the upload starts and one after it
     * ends, worded according to the callback's success flag.
     */
    private void uploadLog() {
        final ObjectNode msg = new ObjectNode(JsonNodeFactory.instance)
                .put("msg", "正在上传日志!");

        try {
            roomChannel.push("message", msg);
            LogUploader.getInstance().doUploadLog(this, new LogUploader.UploadCallback() {
                @Override
                public void onResult(boolean success) {
                    // success true picks the completion text and false the failure text; push
                    // errors here are printed and ignored.
                    final ObjectNode msg = new ObjectNode(JsonNodeFactory.instance)
                            .put("msg", success ? "上传完毕!" : " 上传失败!");

                    try {
                        roomChannel.push("message", msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the lobby channel and a per-member channel named "user:" plus the member id, so id
     * 42 gives "user:42"; handlers are bound before join so events that arrive right after joining
     * are delivered.
     */
    private void joinChannels(CurrentMember member) {
        // With no socket, or one not yet reported connected, hands back to initIm, which builds
        // the socket and calls this method again.
        if (socket == null || !socket.isConnected()) {
            initIm();
            return;
        }
        // Both channels are created with a null join payload.
        roomChannel = socket.chan("room:lobby", null);
        userChannel = socket.chan("user:" + member.id, null);

        userChannel.on("upload_log", onUploadLogCallback);
        userChannel.on("ping", onPingCallBack);

        // Join failures are only logged; the channel fields stay set, so a later destroyIm still
        // leaves them.
        try {
            roomChannel.join();
            userChannel.join();
        } catch (Exception e) {
            Logger.i(TAG, "joinChannels :: error " + e.getMessage());

        }
    }

    /**
     * Sends the configuration request through VoNetCenter with this service as listener; the reply
     * arrives in onRequestFinished.
     */
    private void configInit() {
        // 获取 Configurations
        VoNetCenter.doRequest(context, new GetConfigurationsRequest(), this);
    }

    @Override
    public void onRequestFinished(FreshResponse response) {
        // Configurations 请求回调
        if (response instanceof GetConfigurationsResponse) {
            // Only a GetConfigurationsResponse with a parsed configuration is kept, and the raw
            // body string is what gets stored under "configuration"; other responses are ignored.
            GetConfigurationsResponse r = (GetConfigurationsResponse) response;
            if (r.getConfiguration() != null) {
                PrefUtils.putString(context, "configuration", r.getBody()); // 保存配置文件信息
            }
        }
    }

    /**
     * 处理视频邀请消息
     */
    private void doVideoInviteMsg(CustomMsg customMsg) {
        // Older invite format: the member must match inviteSex and appear as a value in the ids
        // map; with inviteSex 2 and ids {a: "7", b: "9"}, only member "9", and only if its sex is
        // 2, is reached.
        if (customMsg.videoRoomMsg != null && customMsg.videoRoomMsg.videoInviteMsg != null) {
            int inviteSex = customMsg.videoRoomMsg.videoInviteMsg.inviteSex;
            Logger.i(TAG, "videoLiveMsgObserver :: onEvent :: VIDEO_INVITE :: inviteSex = " + inviteSex);
            CurrentMember member = CurrentMember.mine(context);
            if (member.sex == inviteSex) {
                HashMap<String, String> ids = customMsg.videoRoomMsg.videoInviteMsg.ids;
                if (ids != null) {
                    Logger.i(TAG, "videoLiveMsgObserver :: onEvent :: VIDEO_INVITE :: ids size = " + ids.size());
                    for (String key : ids.keySet()) {
                        Logger.i(TAG, "videoLiveMsgObserver :: onEvent :: VIDEO_INVITE :: key = " + key + ", value = " + ids.get(key));
                        // Keys are only logged; matching is done against the map values.
                        if (member.id != null && member.id.equals(ids.get(key))) {
                            // A timed-out match is dropped without break, so the loop goes on
                            // checking the remaining entries.
                            if (!customMsg.videoRoomMsg.videoInviteMsg.isTimeout()) {
                                // If LiveVideoActivity2 is open, the invite goes to it as a new
                                // intent with action "video_invite" rather than opening a call
                                // screen.
                                LiveVideoActivity2 liveVideoActivity = ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoActivity2.class);
                                if (liveVideoActivity != null && !liveVideoActivity.isFinishing()) {
                                    Intent intent = new Intent(context, LiveVideoActivity2.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction("video_invite");
                                    intent.putExtra("videoRoomMsg", customMsg.videoRoomMsg);
                                    startActivity(intent);
                                } else if (!NimLiveUtils.liveOn(this) && !PrefUtils.getBoolean(context, "close_video_invite") && AppUtils.showCallInViewAndInfoTips(context)) {
                                    Activity activity = AppUtils.getTopActivity(context);
                                    // Starting from the top activity needs no flags; starting from
                                    // the service context requires FLAG_ACTIVITY_NEW_TASK because
                                    // a service has no task, and NO_ANIMATION is added there.
                                    if (activity != null) {
                                        Intent intent = new Intent(activity, LiveVideoCallActivity.class);
                                        intent.setAction("video_invite");
                                        intent.putExtra("videoRoomMsg", customMsg.videoRoomMsg);
                                        activity.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, LiveVideoCallActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.setAction("video_invite");
                                        intent.putExtra("videoRoomMsg", customMsg.videoRoomMsg);
                                        startActivity(intent);
                                    }
                                }
                                // Stops after the first matching entry that has not timed out,
                                // whether or not a screen was opened.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理视频邀请消息(新）
     */
    private void doNewVideoInviteMsg(CustomMsg customMsg) {
        // Newer invite format: only the call object's own timeout is checked, with no sex or id
        // test, then it follows the same routing as doVideoInviteMsg but opens
        // LiveVideoCallActivity2 with the "videoInviteCall" extra.
        if (customMsg.videoInviteCall != null) {
            Logger.i(TAG, "videoLiveMsgObserver :: onEvent :: VIDEO_INVITE :: inviteSex = " + customMsg.videoInviteCall.toJson(false));
            if (!customMsg.videoInviteCall.isTimeout()) {
                LiveVideoActivity2 liveVideoActivity = ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoActivity2.class);
                if (liveVideoActivity != null && !liveVideoActivity.isFinishing()) {
                    Intent intent = new Intent(context, LiveVideoActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("video_invite");
                    intent.putExtra("videoInviteCall", customMsg.videoInviteCall);
                    startActivity(intent);
                } else if (!NimLiveUtils.liveOn(this) && !PrefUtils.getBoolean(context, "close_video_invite") && AppUtils.showCallInViewAndInfoTips(context)) {
                    Activity activity = AppUtils.getTopActivity(context);
                    if (activity != null) {
                        Intent intent = new Intent(activity, LiveVideoCallActivity2.class);
                        intent.setAction("video_invite");
                        intent.putExtra("videoInviteCall", customMsg.videoInviteCall);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LiveVideoCallActivity2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.setAction("video_invite");
                        intent.putExtra("videoInviteCall", customMsg.videoInviteCall);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 处理真人视频消息
     */
    private void doVideoCallMsg(CustomMsg customMsg) {
        // One-to-one call events act only when inVideoCall finds the member in the call, then
        // branch on the call status.
        CurrentMember member = CurrentMember.mine(context);
        VideoCall videoCall = customMsg.videoCall;
        if (videoCall != null && videoCall.inVideoCall(member.id) != null) {
            long nowSeconds = System.currentTimeMillis() / 1000;
            // A WAITING call rings only if its second-based timestamp is under 60 seconds old:
            // timestamp 1000 rings at now 1059 and is dropped at now 1060. Ringing is also skipped
            // while a live session is on.
            if (VideoCall.Status.WAITING == videoCall.status && (nowSeconds - videoCall.timestamp) < 60) {
                if (!NimLiveUtils.liveOn(this)) {
                    Intent intent = new Intent(context, VideoRingActivity.class);
                    // NO_HISTORY keeps the ringing screen out of the back stack once the user
                    // leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("videoCallMode", VideoCallMode.RECEIVE_CALL);
                    intent.putExtra("videoCall", videoCall);
                    startActivity(intent);
                    Logger.i(TAG, "doVideoCallMsg :: RECEIVE_CALL = " + intent.getSerializableExtra("videoCallMode"));
                }
            } else if (VideoCall.Status.ACCEPT == videoCall.status) {//通话接通
                // On ACCEPT the call screen opens only if a ringing or call screen is still open,
                // so an acceptance arriving after the user left is ignored; the ringing screen is
                // then finished.
                VideoRingActivity videoRingActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoRingActivity.class);
                VideoCallActivity videoCallActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoCallActivity.class);
                if ((videoRingActivity != null && !videoRingActivity.isFinishing()) ||
                        (videoCallActivity != null && !videoCallActivity.isFinishing())) {
                    Intent intent = new Intent(context, VideoCallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("videoCall", videoCall);
                    startActivity(intent);
                    if (videoRingActivity != null && !videoRingActivity.isFinishing()) {
                        videoRingActivity.finish();
                    }
                }
            } else if (VideoCall.Status.REFUSE == videoCall.status || //点击拒绝按钮的人返回的REFUSE状态
                    VideoCall.Status.CANCEL == videoCall.status) {//点击取消按钮的发送者返回的是CANCEL
                // REFUSE and CANCEL close the ringing screen only when it shows the same call_id,
                // so an event for another call leaves it open; the toast text follows the status.
                VideoRingActivity videoRingActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoRingActivity.class);
                if (videoRingActivity != null && !videoRingActivity.isFinishing() &&
                        videoCall.call_id.equals(videoRingActivity.getVideoCall().call_id)) {
                    videoRingActivity.finish();
                    Toast.makeText(context, VideoCall.Status.REFUSE == videoCall.status ?
                            getString(R.string.video_call_refuse_invite) : getString(R.string.video_call_cancel_invite), Toast.LENGTH_SHORT).show();
                }
            } else if (VideoCall.Status.HANG_UP == videoCall.status && !member.id.equals(customMsg.account)) {//挂断电话
                VideoCallActivity videoCallActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoCallActivity.class);
                if (videoCallActivity != null && !videoCallActivity.isFinishing()) {
                    VideoCall oldVideoCall = videoCallActivity.getVideoCall();
                    // The hang-up is applied once: if the screen's call already has HANG_UP
                    // status, a repeated event does nothing. The screen finishes only when
                    // stopVideo returns true, while the toast shows either way.
                    if (oldVideoCall == null || VideoCall.Status.HANG_UP != oldVideoCall.status) {
                        videoCallActivity.setVideoCall(videoCall);
                        if (videoCallActivity.stopVideo())
                            videoCallActivity.finish();
                        Toast.makeText(context, R.string.video_call_hang_up, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (VideoCall.Status.BUSY == videoCall.status) {
                // BUSY only shows a toast while the ringing screen is open and leaves that screen
                // running.
                VideoRingActivity videoRingActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoRingActivity.class);
                if (videoRingActivity != null && !videoRingActivity.isFinishing()) {
                    Toast.makeText(context, R.string.video_call_busy_invite, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 处理相亲视频请求消息
     */
    private void doVideoBlindDataRequestMsg(CustomMsg customMsg) {
        // Blind-date request events act only when inVideoBlindData finds the member in the
        // request, then branch on its status as doVideoCallMsg does.
        CurrentMember member = CurrentMember.mine(context);
        VideoBlindDateRequest videoBlindDateRequest = customMsg.videoBlindDateRequest;
        if (videoBlindDateRequest != null && videoBlindDateRequest.inVideoBlindData(member.id) != null) {
            if (VideoBlindDateRequest.Status.WAITING == videoBlindDateRequest.status) {
                // A WAITING request opens the invite screen unless chat video invites are
                // prohibited or the request has timed out.
                if (!NimLiveUtils.isProhibitChatVideoInvite(this, false, null) && !videoBlindDateRequest.isTimeout()) {
                    Intent intent = new Intent(context, ChatVideoInviteActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("video_blind_data_request", videoBlindDateRequest);
                    startActivity(intent);
                }
            } else if (VideoBlindDateRequest.Status.ACCEPT == videoBlindDateRequest.status) {//通话接通
                ChatVideoInviteActivity chatVideoInviteActivity = ((MiApplication) context.getApplicationContext()).getActivity(ChatVideoInviteActivity.class);
                if (chatVideoInviteActivity != null && !chatVideoInviteActivity.isFinishing()) {
                    // On ACCEPT the open invite screen first leaves the channel for the request's
                    // video_room and is then finished.
                    NimLiveUtils.leaveChannelWithChatVideoInvite(this, videoBlindDateRequest.video_room);
                    chatVideoInviteActivity.finish();
                }
            } else if (VideoBlindDateRequest.Status.REFUSE == videoBlindDateRequest.status || //点击拒绝按钮的人返回的REFUSE状态
                    VideoBlindDateRequest.Status.CANCEL == videoBlindDateRequest.status) {//点击取消按钮的发送者返回的是CANCEL
                ChatVideoInviteActivity chatVideoInviteActivity = ((MiApplication) context.getApplicationContext()).getActivity(ChatVideoInviteActivity.class);
                if (chatVideoInviteActivity != null && !chatVideoInviteActivity.isFinishing()) {
                    chatVideoInviteActivity.finish();
                    // REFUSE always shows the refusal text; CANCEL shows the cancel text only to a
                    // member who is not the initiator, so the one who cancelled gets no toast.
                    if (VideoBlindDateRequest.Status.CANCEL != videoBlindDateRequest.status || !videoBlindDateRequest.isInitiator(member.id)) {
                        Toast.makeText(context, VideoBlindDateRequest.Status.REFUSE == videoBlindDateRequest.status ?
                                getString(R.string.video_call_refuse_invite) : getString(R.string.video_call_cancel_invite), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (VideoBlindDateRequest.Status.CUPID_REST == videoBlindDateRequest.status) {
                // CUPID_REST closes the invite screen with its own toast; ROSE_NO_ENOUGH is
                // matched but takes no action.
                ChatVideoInviteActivity chatVideoInviteActivity = ((MiApplication) context.getApplicationContext()).getActivity(ChatVideoInviteActivity.class);
                if (chatVideoInviteActivity != null && !chatVideoInviteActivity.isFinishing()) {
                    chatVideoInviteActivity.finish();
                    Toast.makeText(context, R.string.chat_video_invite_cupid_rest, Toast.LENGTH_SHORT).show();
                }
            } else if (VideoBlindDateRequest.Status.ROSE_NO_ENOUGH == videoBlindDateRequest.status) {

            }
        }
    }


    /**
     * 处理丘比特视频房间邀请
     */
    private void doCupidVideoInviteMsg(CustomMsg customMsg) {
        // Cupid room invite: skipped for matchmakers, when call-in views are not allowed, or when
        // the message carries no room, and it further needs hasOppositeSexGuest to report an
        // opposite-sex guest.
        if (AppUtils.showCallInViewAndInfoTips(context) && !CurrentMember.mine(context).isMatchmaker && customMsg.getVideoRoom() != null) {
            boolean inVideoDate = customMsg.getVideoRoom().hasOppositeSexGuest(context);
            if (inVideoDate) {
                // The invite goes on only when videoRoomMsgIsTimeout, given 30, returns false.
                if (!customMsg.videoRoomMsgIsTimeout(30)) {
                    //如果禁止丘比特邀请，则直接过滤
                    if (!NimLiveUtils.isProhibitCupidVideoInvite(context, customMsg.getVideoRoom()) && !PrefUtils.getBoolean(context, "close_video_invite")) {
                        Intent intent = new Intent(context, CupidVideoInviteActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("videoRoom", customMsg.videoRoomMsg.videoRoom);
                        startActivity(intent);
                    }
                }
            }
        }
    }


    /**
     * 处理团战直播邀请
     */
    private void doTeamVideoInviteMsg(CustomMsg customMsg) {
        // Team-battle invite: needs a room with a team and passes the same 30 timeout and
        // prohibition checks as the Cupid invite, without the matchmaker or guest test, then opens
        // the same screen marked with "video_invite_model" set to "team_video_invite".
        if (customMsg.getVideoRoom() != null && customMsg.getVideoRoom().team != null) {
            if (!customMsg.videoRoomMsgIsTimeout(30)) {
                //如果禁止丘比特邀请，则直接过滤
                if (!NimLiveUtils.isProhibitCupidVideoInvite(context, customMsg.getVideoRoom()) && !PrefUtils.getBoolean(context, "close_video_invite")) {
                    Intent intent = new Intent(context, CupidVideoInviteActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("videoRoom", customMsg.videoRoomMsg.videoRoom);
                    intent.putExtra("video_invite_model", "team_video_invite");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 处理私聊邀请
     */
    private void doPrivateLiveInviteMsg(CustomMsg customMsg) {
        // Private live invite: any open call screen is stopped and finished first, then the live
        // room is started through NimLiveUtils with the room from the message.
        VideoRoom videoRoom = customMsg.getVideoRoom();
        if (videoRoom != null) {
            VideoCallActivity videoCallActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoCallActivity.class);

            if (AppUtils.contextExist(videoCallActivity)) {
                videoCallActivity.stopVideo();
                videoCallActivity.finish();
            }

            NimLiveUtils.startVideoLive(context, videoRoom, null);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the three observers by passing false, clears alive and closes the socket and
        // channels before super.onDestroy.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
        alive = false;
        destroyIm();
        super.onDestroy();
    }
}
