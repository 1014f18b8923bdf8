/*
 * Runs the shared life of a love-room screen, whose drawing and broadcasts a subclass supplies
 * through the abstract hooks. onCreate reads the room, decides isMePresenter, binds activity_live
 * and starts listening for chat-room messages. The subclass then calls startLive, which joins the
 * audio channel and enters the chat room. Only a successful entry sets isLiveInited, which gates
 * both the exit broadcast in stopLive and the float view in onStop. Incoming messages, fetched
 * members and ranking data are kept in msgList, audienceList and contributionList for the
 * subclass's adapters. onDestroy removes the listener, leaves the chat room and clears handler's
 * pending callbacks.
 */
package com.daltavia.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.LiveHandler;
import com.daltavia.utils.LiveManager;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.adapter.LiveDynamicMsgAdapter;
import com.daltavia.view.adapter.LiveHeaderAudienceAdapter;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import me.daltavia.R;
import me.daltavia.databinding.ActivityLiveBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The base of the love room. It opens the room that its intent carries ("room"), joins the room's
 * audio (the presenter and the members who may speak as speakers, the others as listeners) and
 * enters its chat room, where it announces this member, and tells the room when the member leaves.
 * The chat room's messages from the other members become the room's effects: a text joins the
 * chat list, a custom message goes to the show...Effect method of its type, and the chat room's
 * own notices (a member left, was muted or put out) go to the exit, mute and kick-out effects. It
 * keeps the audience and the contribution ranking for the header, and ends the live 20 s after the
 * presenter left (liveEndRunnable). Leaving the screen without closing it shows the room in the
 * main screen's float view.
 */
public abstract class LiveBaseActivity extends AppCompatActivity {
    /**
     * Resolved through getClass() at construction, so it holds the concrete subclass's simple name
     * rather than LiveBaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    /**
     * Set in onCreate. Every view access (header, stage, dynamic, specialEffect) goes through it,
     * so nothing that touches views may run before onCreate.
     */
    protected ActivityLiveBinding self;
    /**
     * setRoom ignores null, so a failed or empty reload keeps the previous room in place.
     */
    protected Room room;
    /**
     * Loaded once in onCreate. The admin messages change its is_room_admin and write it back to
     * preferences.
     */
    protected CurrentMember me;
    protected LiveHandler handler;
    protected AgoraManager agoraManager;
    /**
     * True only when both ids are known and equal. It is computed once, so a later setRoom with a
     * different presenter does not change it.
     */
    protected boolean isMePresenter;
    /**
     * Set only when chat-room entry succeeds. It decides whether stopLive sends the exit message
     * and whether onStop shows the float view.
     */
    protected boolean isLiveInited;
    protected List<ChatRoomMessage> msgList = new ArrayList<>();
    /**
     * Replaced whole on each successful fetch or ROOM_CONTRIBUTION message, never merged.
     */
    protected List<RoomContribution> contributionList = new ArrayList<>();
    /**
     * Holds the guest members from the last successful fetch. Its size is the online count shown
     * in the header.
     */
    protected List<ChatRoomMember> audienceList = new ArrayList<>();
    /**
     * The subclass must create this before the first text, enter, exit or admin message arrives,
     * since addToMsgList and scrollToBottom call it without a null check.
     */
    protected LiveDynamicMsgAdapter dynamicMsgAdapter;
    protected LiveHeaderAudienceAdapter audienceHorAdapter;
    /**
     * Guards stopLive so that each startLive leaves the channel and sends the exit message at most
     * once.
     */
    private boolean liveStarted;
    /**
     * Keeps one hide runnable per bubble view and reuses it, so removeCallbacks can cancel an
     * earlier hide when the same bubble is shown again.
     */
    private final Map<View, Runnable> bubbleHides = new HashMap<>();

    /** Shows how many members are in the chat room. */
    protected Runnable onlineNumberRunnable = new Runnable() {
        @Override
        public void run() {
            self.header.txtAudienceNum.setText(getString(R.string.live_online_num, audienceList.size()));
            // INVISIBLE rather than GONE, so the header keeps its layout when nobody is counted.
            self.header.txtAudienceNum.setVisibility(audienceList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    };

    /** Reloads the chat room's members and the room's contribution ranking. */
    protected Runnable onlineMembersRunnable = new Runnable() {
        @Override
        public void run() {
            // Asks for guest members only, up to the 100 given here, so a larger room still shows
            // at most 100.
            NIMClient.getService(ChatRoomService.class).fetchRoomMembers(room.chat_room_id, MemberQueryType.GUEST, 0, 100)
                    .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> members) {
                            // Replacing rather than adding drops members who have left since the
                            // last fetch.
                            audienceList.clear();
                            audienceList.addAll(members);
                            onlineNumberRunnable.run();
                        }

                        // Failures are ignored, so the previous audience list and count stay on
                        // screen.
                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
            // Runs alongside the member fetch. The two callbacks may finish in either order, and
            // each refreshes only its own part of the header.
            LiveManager.getInstance().getRoomContribution(context, room.room_id, 0, 0, new LiveManager.CallBack<List<RoomContribution>>() {
                @Override
                public void onSuccess(List<RoomContribution> data) {
                    contributionList.clear();
                    contributionList.addAll(data);
                    notifyAudienceListChanged();
                }

                @Override
                public boolean onError() {
                    // The header is still refreshed on error, using the previous ranking.
                    notifyAudienceListChanged();
                    return false;
                }

                @Override
                public void onCancel() {
                }
            });
        }
    };

    /** The presenter did not come back: the live has ended. */
    protected Runnable liveEndRunnable = new Runnable() {
        @Override
        public void run() {
            // Forwards to the subclass's afterLiveEnd. Removing this runnable from handler before
            // it runs keeps the live going.
            afterLiveEnd();
        }
    };

    /**
     * A single shared runnable, so a newer VIP text can cancel the pending hide of the previous
     * one.
     */
    private final Runnable hideVipChat = new Runnable() {
        @Override
        public void run() {
            self.specialEffect.txtVipChat.setVisibility(View.GONE);
        }
    };

    private final Observer<List<ChatRoomMessage>> messageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // A batch may contain messages for other chat room ids. Each message is checked
            // against this room's id, and nothing is handled once the activity is finishing.
            for (ChatRoomMessage message : messages) {
                if (isFinishing() || !TextUtils.equals(room.chat_room_id, message.getSessionId())) continue;
                // A text is first appended to the chat list, then may also appear as a seat bubble
                // and as the VIP line. Message types other than text, custom and notification are
                // dropped.
                if (message.getMsgType() == MsgTypeEnum.text) {
                    addToMsgList(message);
                    initChatBubble(message);
                    initVipChat(message);
                } else if (message.getMsgType() == MsgTypeEnum.custom) {
                    dispatchCustomMsg(message);
                } else if (message.getMsgType() == MsgTypeEnum.notification) {
                    dispatchNotification((ChatRoomNotificationAttachment) message.getAttachment());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Read from stored preferences. Its id may be null, and every comparison with it below
        // checks for that.
        me = CurrentMember.mine(this);
        room = (Room) getIntent().getSerializableExtra(CommonDefine.IntentField.ROOM);
        isMePresenter = me.id != null && room.presenter != null && me.id.equals(room.presenter.member_id);
        handler = new LiveHandler();
        // Going through DataBindingUtil returns the ActivityLiveBinding that all later view access
        // uses.
        self = DataBindingUtil.setContentView(this, R.layout.activity_live);
        // Registered with true here and removed with false in onDestroy. The two calls must stay
        // paired, or the observer outlives the screen.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
    }

    private void dispatchCustomMsg(ChatRoomMessage message) {
        CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(message);
        if (customMsg == null || customMsg.msgType == null) return;
        // Only enter, exit and admin changes are also added to the chat list. Every other type
        // only triggers its effect or refresh.
        switch (customMsg.msgType) {
            case ENTER_CHAT_ROOM:
                addToMsgList(message);
                showEnterEffect(customMsg);
                break;
            case EXIT_CHAT_ROOM:
                addToMsgList(message);
                showExitEffect(customMsg);
                break;
            case STAGE_ON:
                showStageOnEffect(customMsg);
                break;
            case STAGE_OFF:
                showStageOffEffect(message, customMsg);
                break;
            case MIC_ON:
                showMicSwitchEffect(customMsg, true);
                break;
            case MIC_OFF:
                showMicSwitchEffect(customMsg, false);
                break;
            case DATE_SUCCESS:
                showDateSuccessEffect(customMsg);
                break;
            case NO_SPEAKING:
                showNoSpeakingEffect(customMsg);
                break;
            case SPEAKINGS:
                showSpeakingsEffect(customMsg);
                break;
            case KICK_OUT:
                showKickOutEffect(customMsg);
                break;
            case SEND_GIFT_ROSE:
                showRosesEffect(customMsg);
                break;
            case APPLY_MIC:
                // APPLY_MIC passes 0 and CANCEL_APPLY passes 1, so the subclass tells a new
                // request from a withdrawn one by this number.
                refreshMicApply(customMsg, 0);
                break;
            case CANCEL_APPLY:
                refreshMicApply(customMsg, 1);
                break;
            case ROOM_SYNC:
                showRoomSyncEffect(customMsg.room);
                break;
            // Both admin types share this branch; the type itself then decides between true and
            // false.
            case SET_ADMIN:
            case CANCEL_ADMIN:
                addToMsgList(message);
                // The named member becomes (or stops being) a room admin, which opens the manage
                // dialog to them; onDestroy takes it back.
                if (me.id != null && me.id.equals(customMsg.toAccount)) {
                    me.is_room_admin = customMsg.msgType == CustomMsgType.SET_ADMIN;
                    // Saved so that the change outlives this screen's copy of me.
                    CurrentMember.saveMemberToPref(context, me);
                }
                break;
            case ROOM_CONTRIBUTION:
                // A message without a ranking leaves the current list untouched rather than
                // clearing it.
                if (customMsg.roomContribution != null) {
                    contributionList.clear();
                    contributionList.addAll(customMsg.roomContribution);
                    notifyAudienceListChanged();
                }
                break;
        }
    }

    /** The chat room's notices: members in and out, muted and put out of the room. */
    private void dispatchNotification(ChatRoomNotificationAttachment notice) {
        // Each target account is handled on its own. With several targets, a member-in notice
        // refreshes the header and stage once per target.
        for (String account : notice.getTargets()) {
            switch (notice.getType()) {
                // Joins only trigger a refresh here, unlike exits, mutes and kick-outs, which show
                // their effects.
                case ChatRoomMemberIn:
                    refreshHeader();
                    refreshStage();
                    break;
                case ChatRoomMemberExit:
                    showExitEffect(noticeMsg(CustomMsgType.EXIT_CHAT_ROOM, account));
                    break;
                case ChatRoomMemberTempMuteAdd:
                    showNoSpeakingEffect(noticeMsg(CustomMsgType.NO_SPEAKING, account));
                    break;
                case ChatRoomMemberKicked:
                    showKickOutEffect(noticeMsg(CustomMsgType.KICK_OUT, account));
                    break;
            }
        }
    }

    /**
     * Builds a CustomMsg with only the type and the account set, so effects written for broadcast
     * messages can also show chat-room notices. Its other fields stay at their defaults.
     */
    private static CustomMsg noticeMsg(CustomMsgType type, String account) {
        CustomMsg customMsg = new CustomMsg(type);
        customMsg.account = account;
        return customMsg;
    }

    private void addToMsgList(ChatRoomMessage message) {
        msgList.add(message);
        // The adapter is notified before scrolling, so selecting the last index reaches the row
        // just added.
        dynamicMsgAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Joins the room's audio and enters its chat room; on entering, this member is announced and
     * the header and the stage are loaded.
     */
    protected void startLive() {
        // Set first, so stopLive still leaves the audio channel even if entering the chat room
        // later fails.
        liveStarted = true;
        // The engine is created once and reused on a later startLive. Its event handler overrides
        // nothing.
        if (agoraManager == null) {
            agoraManager = new AgoraManager(this, AgoraManager.LiveMode.AUDIO_LIVE, new IRtcEngineEventHandler() {
            });
        }
        // The speaker role needs a known member id, a presenter and memberCanSpeak. Missing any of
        // these makes the member a listener.
        boolean speaker = me.id != null && room.presenter != null && room.memberCanSpeak(me.id);
        // The role is set before joining, so the member enters the channel already in that role.
        agoraManager.getRtcEngine().setClientRole(speaker ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        agoraManager.getRtcEngine().joinChannel(room.access_token, room.channel_id, null, 0);
        enterChatRoom();
    }

    private void enterChatRoom() {
        // The loading layer covers the room until the callback hides it or turns it into an error
        // message.
        self.layoutLoading.setVisibility(View.VISIBLE);
        self.txtLoading.setText(R.string.live_entering);
        self.progressBar.show();
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(room.chat_room_id))
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        // A result that arrives after finish is dropped, so a closing screen
                        // neither broadcasts nor redraws.
                        if (isFinishing()) return;
                        isLiveInited = true;
                        self.layoutLoading.setVisibility(View.GONE);
                        // Sent only after a successful entry. stopLive's exit message depends on
                        // the same isLiveInited flag, so enter and exit stay paired.
                        broadCastEnterExitMsg(CustomMsgType.ENTER_CHAT_ROOM, me.id, null);
                        refreshHeader();
                        refreshStage();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The failure code is passed on to showErrorLayoutMsg, where 408 makes the
                        // layer tappable.
                        showErrorLayoutMsg("进入直播间失败\n" + NimLiveUtils.getErrorMessage(code), code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // No code is passed here, so an exception leaves the layer without a retry
                        // tap.
                        showErrorLayoutMsg("进入直播间失败");
                    }
                });
    }

    /** Leaves the room's audio and tells the room that this member left; once only. */
    protected void stopLive() {
        // Calling this twice, or without startLive, does nothing. Since only startLive sets
        // liveStarted, agoraManager is always present past this point.
        if (!liveStarted) return;
        liveStarted = false;
        agoraManager.getRtcEngine().leaveChannel();
        if (isLiveInited) broadCastEnterExitMsg(CustomMsgType.EXIT_CHAT_ROOM, me.id, null);
    }

    /** A room that is null is not taken; another one is, and the stage is drawn for it. */
    protected void setRoom(Room room) {
        if (room == null) return;
        this.room = room;
        // Only the stage is redrawn. The header, isMePresenter and the audio role keep their
        // earlier values.
        refreshStage();
    }

    protected Room getRoom() {
        return room;
    }

    /** Loads the room again (enter: whether this counts as entering it). */
    protected void fetchRoomInfo(boolean enter) {
        MiApi.getInstance().getRoom(room.room_id, enter).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                // Applied only when the response succeeded and the screen is not finishing. An
                // empty body reaches setRoom as null and is ignored.
                if (response.isSuccessful() && !isFinishing()) setRoom(response.body());
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
            }
        });
    }

    /** Takes part in the room's audio as a speaker, unmuted (0), or as a listener (1). */
    protected void leaveAudioCallRoom(int type) {
        // There is no engine before startLive, so this does nothing then.
        if (agoraManager == null) return;
        // Any type other than 0 counts as a listener; for example, 2 behaves like 1.
        agoraManager.getRtcEngine().setClientRole(type == 0 ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        // Local audio is unmuted whichever role was chosen.
        agoraManager.muteLocalAudioStream(false);
    }

    protected void scrollToBottom() {
        // Selecting the last adapter index brings the newest message into view.
        self.dynamic.msgList.setSelection(dynamicMsgAdapter.getCount() - 1);
    }

    protected void showErrorLayoutMsg(String msg) {
        // 0 never equals 408, so this overload never offers the retry tap.
        showErrorLayoutMsg(msg, 0);
    }

    /** Lays msg over the room; for 408 (not logged in) a tap logs in again and enters anew. */
    protected void showErrorLayoutMsg(String msg, int code) {
        self.layoutLoading.setVisibility(View.VISIBLE);
        self.progressBar.hide();
        self.txtLoading.setVisibility(View.VISIBLE);
        self.txtLoading.setText(msg);
        // Any code other than 408 clears an earlier listener, so a previous retry tap cannot fire
        // under a new message.
        self.layoutLoading.setOnClickListener(code != 408 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs in again first, then repeats the entry, which puts the loading state back.
                NimLiveUtils.doLiveLogin(context);
                enterChatRoom();
            }
        });
    }

    /**
     * Shows text in the bubble and hides it after showMillis; a null text hides the bubble now.
     */
    protected void showHideAnimation(String text, final View layoutBubble, TextView textBubble, int showMillis) {
        // A bubble's hide runnable is created on first use and kept in bubbleHides. When it runs,
        // it calls this method with a null text.
        Runnable hide = bubbleHides.get(layoutBubble);
        if (hide == null) {
            hide = new Runnable() {
                @Override
                public void run() {
                    showHideAnimation(null, layoutBubble, null, 0);
                }
            };
            bubbleHides.put(layoutBubble, hide);
        }
        // Any pending hide is cancelled first, so a new text restarts the full showMillis.
        // Example: texts at 0 s and 3 s with 5000 keep the bubble up until 8 s.
        handler.removeCallbacks(hide);
        if (text == null) {
            // Hiding a bubble that is not visible returns before any fade is started.
            if (layoutBubble.getVisibility() != View.VISIBLE) return;
            layoutBubble.setVisibility(View.GONE);
        } else {
            textBubble.setText(text);
            layoutBubble.setVisibility(View.VISIBLE);
            // A showMillis of 0 or less keeps the bubble up until a null text hides it.
            if (showMillis > 0) handler.postDelayed(hide, showMillis);
        }
        // Fades out from 1 to 0 when hiding and in from 0 to 1 when showing, over 300 ms either
        // way.
        AlphaAnimation fade = text == null ? new AlphaAnimation(1, 0) : new AlphaAnimation(0, 1);
        fade.setDuration(300);
        layoutBubble.startAnimation(fade);
    }

    /** A text of a VIP on the stage shows for 5 s in the bubble over that VIP's seat. */
    protected void initChatBubble(ChatRoomMessage message) {
        // The VIP order maps onto the three bubbles: the first VIP uses bubble 1, and any VIP
        // after the third gets no bubble.
        List<LiveMember> vips = room.getCurrentVips();
        if (message.getMsgType() != MsgTypeEnum.text || vips == null) return;
        View[] layouts = {self.stage.layoutBubble1, self.stage.layoutBubble2, self.stage.layoutBubble3};
        TextView[] texts = {self.stage.textBubble1, self.stage.textBubble2, self.stage.textBubble3};
        for (int i = 0; i < vips.size() && i < layouts.length; i++) {
            // Null entries are skipped, and the sender is matched against each VIP's member_id.
            if (vips.get(i) != null && TextUtils.equals(message.getFromAccount(), vips.get(i).member_id)) {
                showHideAnimation(message.getContent(), layouts[i], texts[i], 5000);
            }
        }
    }

    /** A text of a VIP member (extension type "vip") also shows highlighted for 3 s. */
    protected void initVipChat(ChatRoomMessage message) {
        Map<String, Object> extension = message.getRemoteExtension();
        // Only a remote extension whose type equals "vip" qualifies; a message without an
        // extension is a plain text.
        if (extension == null || !"vip".equals(extension.get("type"))) return;
        self.specialEffect.txtVipChat.setText(extension.get("nickname") + ": " + message.getContent());
        self.specialEffect.txtVipChat.setVisibility(View.VISIBLE);
        // Cancelling and then posting restarts the 3 s, so each new VIP text stays up for its full
        // time.
        handler.removeCallbacks(hideVipChat);
        handler.postDelayed(hideVipChat, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen removes any float view that onStop showed.
        hideMinimizePlayView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop that is not a finish, after a successful entry, shows the float view.
        // Closing the screen or leaving it while still loading does not.
        if (!isFinishing() && isLiveInited) {
            showMinimizePlayView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result counts as refused. Otherwise every entry must be granted; for example,
        // one granted and one denied gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        setPermissionResult(granted);
    }

    @Override
    protected void onDestroy() {
        // Removes the observer added in onCreate and leaves the chat room of the current room,
        // which setRoom may have replaced. Clearing handler then stops delayed runnables from
        // touching views after destruction.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(room.chat_room_id);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * None of the init hooks is called from this class; the subclass decides when to run them.
     */
    protected abstract void initBg();

    protected abstract void initHeader();

    protected abstract void initStage();

    protected abstract void initDynamic();

    protected abstract void initSpecialEffect();

    protected abstract void initFooter();

    /**
     * Called after a successful chat-room entry and on each member-in notice.
     */
    protected abstract void refreshHeader();

    /**
     * Also called by setRoom each time a new room is taken.
     */
    protected abstract void refreshStage();

    protected abstract void toggleShowMicConnect(String memberId, boolean show);

    /**
     * Called when the ranking changes, or when its fetch fails.
     */
    protected abstract void notifyAudienceListChanged();

    /**
     * The broadcast hooks are not called from this class, except broadCastEnterExitMsg.
     */
    protected abstract void broadCastRoomSync();

    /**
     * Called here with ENTER_CHAT_ROOM on entry and EXIT_CHAT_ROOM in stopLive, each time with
     * this member's id and a null toAccount.
     */
    public abstract void broadCastEnterExitMsg(CustomMsgType msgType, String account, String toAccount);

    protected abstract void broadCastStageOnMsg(CustomMsg customMsg, boolean isFromApplyList);

    /**
     * Receives the room carried by a ROOM_SYNC message, which may be null.
     */
    protected abstract void showRoomSyncEffect(Room room);

    protected abstract void broadCastStageOffMsg(CustomMsg customMsg, int status);

    protected abstract void broadCastMicSwitchMsg(String account, int type);

    protected abstract void broadCastNoSpeaking(CustomMsg customMsg);

    protected abstract void showEnterEffect(CustomMsg customMsg);

    /**
     * Receives broadcast exit messages and chat-room exit notices alike; notices carry only the
     * type and account.
     */
    protected abstract void showExitEffect(CustomMsg customMsg);

    protected abstract void showStageOnEffect(CustomMsg customMsg);

    protected abstract void showStageOffEffect(ChatRoomMessage message, CustomMsg customMsg);

    protected abstract void showMicSwitchEffect(CustomMsg customMsg, boolean isON);

    protected abstract void showDateSuccessEffect(CustomMsg customMsg);

    /**
     * Receives NO_SPEAKING messages and temporary-mute notices; notices carry only the type and
     * account.
     */
    protected abstract void showNoSpeakingEffect(CustomMsg notification);

    protected abstract void showSpeakingsEffect(CustomMsg customMsg);

    /**
     * Receives KICK_OUT messages and kicked notices; notices carry only the type and account.
     */
    protected abstract void showKickOutEffect(CustomMsg customMsg);

    public abstract void showRosesEffect(CustomMsg customMsg);

    /**
     * Reached in this class only through liveEndRunnable.
     */
    protected abstract void afterLiveEnd();

    /**
     * applyMic is 0 for a new request and 1 for a cancelled one.
     */
    public abstract void refreshMicApply(CustomMsg customMsg, int applyMic);

    /**
     * Shown from onStop and hidden again from onResume.
     */
    protected abstract void showMinimizePlayView();

    protected abstract void hideMinimizePlayView();

    /**
     * Receives true only when the result array is non-empty and every entry was granted.
     */
    protected abstract void setPermissionResult(boolean isSet);
}
