package com.daltavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.presenter.TeamLiveVideoManager;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.LiveHandler;
import com.daltavia.utils.LiveManager;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.AskGiftDialog;
import com.daltavia.view.ILiveVideoUI;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.VideoAudienceView;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.utils.Logger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import io.agora.rtc.Constants;
import me.daltavia.R;
import me.daltavia.databinding.FragmentLiveVideoBinding;

/**
 * A live-video room's screen for the room in its arguments (CommonDefine.INTENT_KEY_VIDEO_ROOM):
 * the presenter panel, the male and female seats and the bottom panel that each kind of room
 * builds (refreshBottomView). It enters the room's chat room, whose messages reach
 * doChatRoomMessage, and its Agora channel, and renders the room again whenever it changes. The
 * host's SOS view (R.id.sosView) reports members put out of the room (RoomKickoutListener).
 */
public abstract class VideoBaseFragment extends Fragment implements ILiveVideoUI, LiveVideoClickListener {
    /** A paying guest's video time, in seconds, counted down on the guest's own seat. */
    static final int PAY_VIDEO_SECONDS = 60;
    /** How long a room that is not live stays open without a touch. */
    static final long EMPTY_LIVE_TIMEOUT = 5 * 60 * 1000;

    final String TAG = getClass().getSimpleName();
    FragmentLiveVideoBinding self;
    TeamLiveVideoManager liveVideoManager;
    CurrentMember currentMember;
    Context context;
    final LiveHandler handler = new LiveHandler();
    final EmptyLiveMonitor emptyLiveMonitor = new EmptyLiveMonitor();
    final SendGiftsView.SendGiftListener sendGiftListener = new SendGiftsView.SendGiftListener() {
        @Override
        public void onViewOpened() {
        }

        @Override
        public void onSuccess(String targetMemberId, Gift gift) {
            broadCastSendGift(gift, targetMemberId);
        }
    };

    private final Observer<List<ChatRoomMessage>> chatRoomObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
            for (ChatRoomMessage message : messages) {
                if (videoRoom != null && TextUtils.equals(videoRoom.chat_room_id, message.getSessionId())) {
                    doChatRoomMessage(message);
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        self = FragmentLiveVideoBinding.inflate(inflater, container, false);
        currentMember = CurrentMember.mine(context);
        liveVideoManager = new TeamLiveVideoManager(this, context);
        VideoRoom videoRoom = (VideoRoom) getArguments().getSerializable(CommonDefine.INTENT_KEY_VIDEO_ROOM);
        liveVideoManager.getModel().setVideoRoom(videoRoom);
        liveVideoManager.getModel().setManager(videoRoom.is_manager);

        self.topFloatView.setFinishClickListener(new VideoFinishClickListener(this));
        self.mask.setOnTouchListener(new VideoTouchListener(this));
        ((LiveSOSView) getActivity().findViewById(R.id.sosView)).setListener(new RoomKickoutListener(this));
        self.giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.LIVE_ROOM, SendGiftsView.GiftSceneType.VIDEO, videoRoom.room_id, null);

        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomObserver, true);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(videoRoom.chat_room_id));
        liveVideoManager.getAgoraManager().getRtcEngine().joinChannel(videoRoom.access_token, videoRoom.channel_id, null, 0);
        refreshRoom();
        emptyLiveMonitor.restart();
        return self.getRoot();
    }

    @Override
    public void onDestroyView() {
        emptyLiveMonitor.stop();
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomObserver, false);
        VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
        NIMClient.getService(ChatRoomService.class).exitChatRoom(videoRoom.chat_room_id);
        liveVideoManager.getAgoraManager().getRtcEngine().leaveChannel();
        self.maleView.binding.videoLiveCountDownView.stopTimer();
        self.femaleView.binding.videoLiveCountDownView.stopTimer();
        super.onDestroyView();
    }

    /** Renders the room the model holds, the stage and then the bottom panel. */
    void refreshRoom() {
        boolean isMePresenter = liveVideoManager.getModel().isMePresenter(currentMember.id);
        refreshStageVideoView(liveVideoManager.getModel().getVideoRoom(), liveVideoManager.getAgoraManager(), isMePresenter);
        refreshBottomView(liveVideoManager.getModel().getVideoRoom(), isMePresenter);
    }

    /**
     * The top bar, the presenter panel and the two seats. The member speaks in the channel while on
     * the stage, with the mic as the room allows.
     */
    void refreshStageVideoView(VideoRoom videoRoom, AgoraManager agoraManager, boolean isMePresenter) {
        if (videoRoom == null) return;
        self.topFloatView.refreshView(videoRoom);
        self.presenterView.refreshView(videoRoom, isMePresenter, this);
        self.presenterView.refreshMic(videoRoom, videoRoom.member != null ? videoRoom.member.member_id : null);
        refreshSeat(self.maleView, videoRoom, videoRoom.invite_male, isMePresenter, VideoAudienceView.OperationType.MALE);
        refreshSeat(self.femaleView, videoRoom, videoRoom.invite_female, isMePresenter, VideoAudienceView.OperationType.FEMALE);
        agoraManager.getRtcEngine().setClientRole(videoRoom.inVideoRoom(currentMember.id) != null ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        agoraManager.muteLocalAudioStream(!videoRoom.memberCanSpeak(currentMember.id));
    }

    /**
     * A seat shows its guest, or stays empty. A paying guest who has just taken the seat sees the
     * video time counted down on it, with the button that buys more.
     */
    private void refreshSeat(VideoAudienceView seat, VideoRoom videoRoom, VideoInvite invite, boolean isMePresenter, VideoAudienceView.OperationType type) {
        if (invite == null || invite.member == null) {
            seat.showEmptyInviteView(videoRoom, isMePresenter, type);
            seat.binding.videoLiveCountDownView.stopTimerWithVisibility(View.GONE);
            seat.setTag(null);
            return;
        }
        if (!seat.isBeforeMember(invite.member.member_id)) {
            seat.binding.videoLiveCountDownView.stopTimerWithVisibility(View.GONE);
            if (invite.member.member_id.equals(currentMember.id) && invite.pay_fee != VideoInvite.PayFee.FREE) {
                seat.binding.videoLiveCountDownView.setAddTimeUsingRoses(videoRoom.room_id, View.VISIBLE);
                seat.binding.videoLiveCountDownView.startTimer(PAY_VIDEO_SECONDS, null);
            }
        }
        seat.showDataView(videoRoom, invite, isMePresenter, this);
        seat.setTag(invite.member.member_id);
    }

    /** The bottom panel of the room, built for each kind of room; called on every render. */
    protected abstract void refreshBottomView(VideoRoom videoRoom, boolean isMePresenter);

    /**
     * A room message: a room sync renders the room again, a gift plays its effect, the presenter's
     * prompt asks for a gift to the presenter.
     */
    protected void doChatRoomMessage(ChatRoomMessage message) {
        if (message.getMsgType() != MsgTypeEnum.custom) return;
        CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(message);
        if (customMsg == null) return;
        if (customMsg.msgType == CustomMsgType.VIDEO_ROOM && customMsg.getVideoRoom() != null) {
            liveVideoManager.getModel().setVideoRoomWithSame(customMsg.getVideoRoom());
            refreshRoom();
        } else if (customMsg.msgType == CustomMsgType.SEND_GIFT_ROSE) {
            self.giftSendAndEffectView.showGiftEffect(customMsg, true);
        } else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_ASK_GIFT && !liveVideoManager.getModel().isMePresenter(currentMember.id)) {
            new AskGiftDialog(context, customMsg.account, this).show();
        }
    }

    /** A person-to-person IM message while the room is open; nothing of the room's here. */
    protected void doIMMessage(IMMessage message) {
    }

    @Override
    public void setLoadingVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            self.loading.show();
        } else {
            self.loading.hide();
        }
    }

    @Override
    public void onClickOpenGiftView(String memberId) {
        if (TextUtils.isEmpty(memberId)) return;
        self.giftSendAndEffectView.sendGift(memberId, SendGiftsView.GiftSceneType.VIDEO, true, sendGiftListener);
    }

    @Override
    public void onClickSendSingleRose() {
        VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
        GiftResponse giftResponse = liveVideoManager.getModel().getGiftResponse();
        if (videoRoom != null && videoRoom.member != null && giftResponse != null) {
            liveVideoManager.sendSingleGift(giftResponse.rose, videoRoom.member.member_id, new SendEggAndRoseCallBack(videoRoom.member.member_id));
        }
    }

    /** The presenter asks the room to send gifts. */
    @Override
    public void onClickPromptPSendGift(VideoRoom videoRoom) {
        broadCast(new CustomMsg(CustomMsgType.VIDEO_ROOM_ASK_GIFT));
    }

    /** The presenter lets the female guest choose the male guest. */
    @Override
    public void onClickFemaleInviteMale(int videoInviteId) {
        broadCast(new CustomMsg(CustomMsgType.FEMALE_INVITE_MALE));
    }

    /** Sends the room a message from the member, whose content is its type's description. */
    private CustomMsg broadCast(CustomMsg customMsg) {
        VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
        customMsg.account = currentMember.id;
        if (customMsg.content == null) customMsg.content = customMsg.msgType.description;
        Room room = new Room();
        room.chat_room_id = videoRoom.chat_room_id;
        LiveManager.getInstance().sendChatRoomCustomMsg(null, context, room, customMsg, false, null);
        return customMsg;
    }

    /** Tells the room of the member's gift to the target, and plays its effect here too. */
    void broadCastSendGift(Gift gift, String targetMemberId) {
        CustomMsg customMsg = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
        customMsg.gift = gift;
        customMsg.toAccount = targetMemberId;
        self.giftSendAndEffectView.showGiftEffect(broadCast(customMsg), true);
    }

    /** Closes the screen the room is shown in. */
    void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** The apply for the video: the room it answers is rendered. */
    class LiveVideoLiveApplyCallBack implements ApiRequestCallBack<VideoRoom> {
        @Override
        public void onStart() {
            setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd() {
            setLoadingVisibility(View.GONE);
        }

        @Override
        public void onSuccess(VideoRoom videoRoom) {
            if (videoRoom != null) {
                liveVideoManager.getModel().setVideoRoomWithSame(videoRoom);
                refreshRoom();
            }
        }

        @Override
        public void onError(String error) {
        }
    }

    /** One rose (or egg) sent to a member: told to the room once the server took it. */
    class SendEggAndRoseCallBack implements ApiRequestCallBack {
        private final String memberId;

        SendEggAndRoseCallBack(String memberId) {
            this.memberId = memberId;
        }

        @Override
        public void onStart() {
            setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd() {
            setLoadingVisibility(View.GONE);
        }

        @Override
        public void onSuccess(Object object) {
            broadCastSendGift(liveVideoManager.getModel().getGiftResponse().rose, memberId);
        }

        @Override
        public void onError(String error) {
            Logger.i(TAG, "SendEggAndRoseCallBack :: onError :: " + error);
        }
    }

    /**
     * Closes a room that is not live once nobody has touched the screen for EMPTY_LIVE_TIMEOUT; a
     * touch (VideoTouchListener) starts the wait again.
     */
    class EmptyLiveMonitor implements Runnable {
        void restart() {
            handler.removeCallbacks(this);
            handler.postDelayed(this, EMPTY_LIVE_TIMEOUT);
        }

        void stop() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
            if (videoRoom != null && !videoRoom.beLive()) {
                finishActivity();
            } else {
                restart();
            }
        }
    }
}
