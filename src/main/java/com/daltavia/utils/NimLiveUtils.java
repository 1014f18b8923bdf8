package com.daltavia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.LiveActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.MainActivity;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.VideoBlindDateRequest;

import com.daltavia.model.live.custom.CustomMsg;
import com.elvavik.MiApplication;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.PrefUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.daltavia.R;

/**
 * Helpers around the IM (NIM) that the live rooms and the IM service share.
 */
public class NimLiveUtils {

    private NimLiveUtils() {
    }

    /** The text for an IM error code. */
    public static String getErrorMessage(int code) {
        switch (code) {
            case 302:
                return "账号或密码错误";
            case 403:
                return "没有权限";
            case 404:
                return "对象不存在";
            case 408:
                return "请求超时";
            case 415:
                return "网络连接出现错误";
            case 416:
                return "操作太频繁";
            case 13004:
                return "您已被禁言";
            default:
                return "未知错误(" + code + ")";
        }
    }

    /** Keeps the unread count of a team (group) session; the pref key is "team_unread_<teamId>". */
    public static void saveTeamUnreadCount(Context context, String teamId, int unreadCount) {
        PrefUtils.putInt(context, "team_unread_" + teamId, unreadCount);
    }

    /**
     * The account's profile as the IM holds it (null when unknown). When fetch is true, or nothing
     * is held, the IM is asked and callback hears the answer.
     */
    public static NimUserInfo fetchUserInfo(String account, boolean fetch, RequestCallback<List<NimUserInfo>> callback) {
        UserService userService = NIMClient.getService(UserService.class);
        NimUserInfo userInfo = userService.getUserInfo(account);
        if (fetch || userInfo == null) {
            userService.fetchUserInfo(Collections.singletonList(account)).setCallback(callback);
        }
        return userInfo;
    }

    /** The app's custom message a message carries, or null. */
    public static MsgAttachment msgToCustom(IMMessage message) {
        MsgAttachment attachment = message != null ? message.getAttachment() : null;
        return attachment instanceof CustomMsg ? attachment : null;
    }

    /** Logs the current member into the IM again (after it answered 408, not logged in). */
    public static void doLiveLogin(Context context) {
        CurrentMember member = CurrentMember.mine(context);
        NIMClient.getService(AuthService.class).login(new LoginInfo(member.id, member.token));
    }

    /** Opens the love room (LiveActivity) for room; extras, when given, go along in the intent. */
    public static void startLive(Context context, Room room, Bundle extras) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(CommonDefine.IntentField.ROOM, room);
        if (extras != null) intent.putExtras(extras);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Brings the main screen (MainActivity) to the front. */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the live-video room (LiveVideoActivity2) for the room, with the intent action when one
     * is given.
     */
    public static void startVideoLive(Context context, VideoRoom videoRoom, String action) {
        Intent intent = new Intent(context, LiveVideoActivity2.class);
        intent.putExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM, videoRoom);
        if (action != null) intent.setAction(action);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The screens of a live room. */
    private static final List<Class<? extends Activity>> LIVE_SCREENS = Arrays.asList(LiveActivity.class, LiveVideoActivity2.class);

    /**
     * Whether a live is on: a live room open, or one minimised to MainActivity's floating view.
     */
    public static boolean liveOn(Context context) {
        MiApplication application = (MiApplication) context.getApplicationContext();
        for (Class<? extends Activity> screen : LIVE_SCREENS) {
            if (AppUtils.contextExist(application.getActivity(screen))) return true;
        }
        MainActivity mainActivity = application.getActivity(MainActivity.class);
        return mainActivity != null && mainActivity.videoView.getVisibility() == View.VISIBLE;
    }

    /** Stops the live that is on: closes the live rooms and takes the floating view down. */
    public static void stopLive(Context context) {
        MiApplication application = (MiApplication) context.getApplicationContext();
        for (Class<? extends Activity> screen : LIVE_SCREENS) {
            Activity live = application.getActivity(screen);
            if (AppUtils.contextExist(live)) live.finish();
        }
        MainActivity mainActivity = application.getActivity(MainActivity.class);
        if (mainActivity != null) mainActivity.stopVideo();
    }

    /**
     * Whether a video invite may not start or show now: while a live is on or a call or invite
     * screen is open. When toast is set the member is told why.
     */
    public static boolean isProhibitChatVideoInvite(Context context, boolean toast, String targetId) {
        boolean prohibit = liveOn(context) || !AppUtils.showCallInViewAndInfoTips(context);
        if (prohibit && toast) {
            Toast.makeText(context, R.string.service_video_busy, Toast.LENGTH_SHORT).show();
        }
        return prohibit;
    }

    /** Whether an invite into a video room may not show now (as isProhibitChatVideoInvite). */
    public static boolean isProhibitCupidVideoInvite(Context context, VideoRoom videoRoom) {
        return isProhibitChatVideoInvite(context, false, null);
    }

    /** A chat video invite was accepted: the live that is on stops and the invite's video room opens. */
    public static void leaveChannelWithChatVideoInvite(Context context, VideoRoom videoRoom) {
        stopLive(context);
        if (videoRoom != null) {
            startVideoLive(context, videoRoom, null);
        }
    }

    /**
     * Leaves a running live-video room (finishes LiveVideoActivity2) before another room opens;
     * true when one was running.
     */
    public static boolean stopVideoLive(Context context) {
        Activity liveVideoActivity = ((MiApplication) context.getApplicationContext())
                .getActivity(LiveVideoActivity2.class);
        if (liveVideoActivity == null || liveVideoActivity.isFinishing()) return false;
        liveVideoActivity.finish();
        return true;
    }

    /** As isProhibitChatVideoInvite, for an invite between a member and a cupid (matchmaker). */
    public static boolean isProhibitChatVideoInviteWithCupid(Context context, boolean toast, String targetId, boolean targetIsCupid) {
        return isProhibitChatVideoInvite(context, toast, targetId);
    }

    /** Opens the live-video room that an invite leads to (the member's own when none is given). */
    public static void startVideoActivityWithInvite(Context context, VideoRoom videoRoom) {
        startVideoLive(context, videoRoom, null);
    }

    /** Opens the screen of a sent video blind-date invite, which waits for the other's answer. */
    public static void startChatVideoInviteActivity(Context context, VideoBlindDateRequest request) {
        Intent intent = new Intent(context, ChatVideoInviteActivity.class);
        intent.putExtra(CommonDefine.IntentField.INTENT_KEY_VIDEO_BLIND_DATA_REQUEST, request);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
