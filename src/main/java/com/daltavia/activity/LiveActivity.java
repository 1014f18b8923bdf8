/*
 * Runs the audio live-room screen: a stage with a presenter, a main guest and up to three VIP
 * seats, a chat feed, a mic-request counter, gift sending and a text input. onCreate builds each
 * UI part in a fixed order, and clicks open detail, manage or request dialogs whose callbacks send
 * custom chat-room messages through LiveManager. Incoming room events reach the show*Effect
 * overrides, which adopt the room they carry via setRoom, switch the audio role through
 * leaveAudioCallRoom and redraw the stage. The room, msgList, applyMicAmount and the "apply_mic"
 * boolean preference are shared by all these paths and must stay in step.
 */
package com.daltavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.elvavik.MiApplication;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.elvavik.view.VideoFloatView;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Conversation;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.Member;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.LiveManager;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.LiveApplyListDialog;
import com.daltavia.view.LiveAudienceListDialog;
import com.daltavia.view.LiveAvatarView;
import com.daltavia.view.LiveDetailDialog;
import com.daltavia.view.LiveManageDialog;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.adapter.DialogRecyclerAdapter;
import com.daltavia.view.adapter.LiveDynamicMsgAdapter;
import com.daltavia.view.adapter.LiveHeaderAudienceAdapter;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses room, self, handler, msgList, agoraManager, isMePresenter, me and the broadcast hooks from
 * LiveBaseActivity, and supplies the page-specific stage, mic-request, chat-input and gift
 * behaviour on top of them.
 */
public class LiveActivity extends LiveBaseActivity {
    /**
     * Holds the latest mic requests from apiGetApplyList; each successful response clears it and
     * refills it, so its size is the server's pending count.
     */
    private List<MicRequests> applyList = new ArrayList<>();
    private LiveDetailDialog liveDetailDialog;
    /**
     * This and the other two dialog fields drive a guard: a new dialog is built only when the
     * previous one is null or no longer showing, so a second tap while one is open does nothing.
     */
    private LiveApplyListDialog liveApplyListDialog;
    private LiveAudienceListDialog liveAudienceListDialog;
    private LiveManageDialog liveManageDialog;
    /**
     * Pending mic-request count shown on the request button; set from server responses, dialog
     * callbacks and parsed message content, and reset to 0 whenever the stage has no main guest.
     */
    public int applyMicAmount;
    /**
     * Gift catalogue for the "audio" scene; stays null until getGiftsInfo succeeds, so a
     * single-rose tap before then passes a null rose to LiveManager.
     */
    private GiftResponse mGiftResponse;
    /**
     * Serialises the brand object of ExtendInfo into a JSON string for the text message's remote
     * extension.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because every init step below reads room, self, handler or
        // agoraManager set up by the base class.
        super.onCreate(savedInstanceState);
        // Stored so the anonymous callbacks below can reach the activity as context.
        context = this;
        // Passing null for both the message and the action only refreshes applyList, the counter
        // and the apply_mic flag; the response handler returns before sending anything when either
        // is null.
        apiGetApplyList(null, null);
        // Asynchronous; the single-rose button is made visible later, once the response holds a
        // rose.
        getGiftsInfo();
        initBg();
        initHeader();
        initNotice();
        initStage();
        initDynamic();
        initSpecialEffect();
        initMicApply();
        initFooter();
        // Starts after all views are wired, so stage and header refreshes triggered by the live
        // start find their adapters and listeners in place.
        startLive();
        // The laughter view receives the presenter flag, the RTC engine from agoraManager and a
        // path read from preferences under the "/laughter.mp3" key.
        self.laughterView.setSource(isMePresenter, agoraManager.getRtcEngine(), PrefUtils.getString(context, "/laughter.mp3"));
        StatUtil.viewPage(context, "page_live_love_room");
        // A kick-out reported by the SOS view replaces the room through setRoom; a null room
        // leaves the current one untouched.
        self.sosView.setListener(new LiveSOSView.RoomBlockUserListener<Room>() {
            @Override
            public void onKickout(Room room) {
                if (room != null) {
                    setRoom(room);
                }
            }
        });
    }

    @Override
    protected void initBg() {
        // Nothing is drawn when room is null; otherwise the room background is resized to the
        // screen's width and height, blurred, and falls back to the local audio_mode_bg drawable.
        if (room != null) {
            int width = PrefUtils.getScreenWidth(this);
            int height = PrefUtils.getScreenHeight(this);
            ImageDownloader.getInstance().loadWithBlur(this, self.bg, CommonUtils.resizeUrl(room.bg, width, height), R.drawable.audio_mode_bg);
        }
    }

    @Override
    protected void initHeader() {
        // An empty member id from the header adapter stands for the "more" entry and opens the
        // full audience list; any other id opens that member's detail or manage dialog.
        audienceHorAdapter = new LiveHeaderAudienceAdapter(this, contributionList, new LiveHeaderAudienceAdapter.OnItemClickListener() {
            @Override
            public void onClick(String memberId) {
                if (TextUtils.isEmpty(memberId)) {
                    showCurrentAudience(audienceList);
                } else {
                    showDetailDialog(memberId);
                }
            }
        });
        self.header.txtAudienceNum.setVisibility(View.INVISIBLE);
        self.header.audienceList.setAdapter(audienceHorAdapter);
        self.header.layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });
        // Starts the online-count refresh right after the header is set up, passing a 1000 ms
        // argument.
        handler.postFrequencyly(onlineNumberRunnable, 1000L);
    }

    private void initNotice() {
        if (room != null) {
            String notice = room.getNoticeText();
            self.notice.setText(notice);
            // The notice bar takes no space when the notice text is empty or null.
            self.noticeLayout.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
        }
    }

    private void showCurrentAudience(List<ChatRoomMember> audienceList) {
        // Guard so tapping "more" again while the list is open neither stacks a second dialog nor
        // counts the click twice.
        if (liveAudienceListDialog == null || !liveAudienceListDialog.isShowing()) {
            liveAudienceListDialog = new LiveAudienceListDialog(context, LiveAudienceListDialog.DialogType.LIST_MORE, room);
            liveAudienceListDialog.show();
            // The list is filled after show(), with the dialog built in LIST_MORE mode for the
            // current room.
            liveAudienceListDialog.setList("当前观众", audienceList, DialogRecyclerAdapter.OperateAction.APPLY_LIST);
            StatUtil.count(context, "click_more", "page_live_love_room");
        }
    }

    @Override
    protected void initStage() {
        // Each stage avatar uses a NoDoubleClickListener built with 1000; the presenter and
        // main-guest taps also call fetchRoomInfo(false) so the room is reloaded alongside the
        // dialog.
        self.stage.presenter.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                showDetailDialog(room.presenter.member_id);
                fetchRoomInfo(false);
            }
        });
        self.stage.mainGuest.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                // With no main guest the id becomes "", which showDetailDialog ignores, so tapping
                // an empty seat only triggers the room fetch.
                LiveMember guest = room.getCurrentBlindGuest();
                showDetailDialog(guest == null ? "" : guest.member_id);
                fetchRoomInfo(false);
            }
        });
        self.stage.guest1.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                // The three VIP seats map to list positions 0, 1 and 2 of the current date's vips.
                showDetailDialog(getVipMemberId(0));
            }
        });
        self.stage.guest2.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                showDetailDialog(getVipMemberId(1));
            }
        });
        self.stage.guest3.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                showDetailDialog(getVipMemberId(2));
            }
        });
        // Every avatar's mic button shares the same mapping: OPEN_MICROPHONE becomes
        // broadCastMicSwitchMsg(account, 1) and CLOSE_MICROPHONE becomes
        // broadCastMicSwitchMsg(account, 0).
        self.stage.presenter.setOnClickButtonListener(new OnClickMicListener());
        self.stage.mainGuest.setOnClickButtonListener(new OnClickMicListener());
        self.stage.guest1.setOnClickButtonListener(new OnClickMicListener());
        self.stage.guest2.setOnClickButtonListener(new OnClickMicListener());
        self.stage.guest3.setOnClickButtonListener(new OnClickMicListener());
    }

    /**
     * Returns "" when there is no date, the vip list is shorter than index + 1, or the entry is
     * null. showDetailDialog ignores "".
     */
    private String getVipMemberId(int index) {
        String memberId = "";
        if (getRoom().current_blind_date != null) {
            List<LiveMember> vips = getRoom().current_blind_date.vips;
            if (vips != null && vips.size() > index) {
                if (vips.get(index) != null)
                    memberId = vips.get(index).member_id;
            }
        }
        return memberId;
    }

    public void showDetailDialog(final String memberId) {
        if (TextUtils.isEmpty(memberId)) return;
        // The presenter or a room admin always gets the manage dialog with moderation actions;
        // everyone else gets the read-only detail dialog, and only when one is not already
        // showing.
        if (isMePresenter || CurrentMember.mine(context).is_room_admin) {
            showManageDailog(memberId);
        } else if (liveDetailDialog == null || !liveDetailDialog.isShowing()) {
            liveDetailDialog = new LiveDetailDialog(context, room, new ButtonCallBack() {
                @Override
                public void onButton(ActionType type, Object object1, Object object2, int datePosition) {
                    switch (type) {
                        case CHAT:
                            apiPostFreeChat(memberId);
                            StatUtil.count(context, "click_free_chat", "page_live_love_room");
                            break;
                        case GIVE_GIFT:
                            self.giftSendAndEffectView.sendGift(memberId, SendGiftsView.GiftSceneType.AUDIO, true, new MySendGiftListener());
                            break;
                        case AT:
                            // AT appends "@nickname " to the trimmed input with a separating
                            // space: input "hi " and nickname Ann give "hi @Ann ", then
                            // showSoftInput puts the cursor at the end.
                            if (object2 != null && object2 instanceof V2Member && !TextUtils.isEmpty(((V2Member) object2).nickname)) {
                                String oldText = self.footer.txtInput.getText().toString().trim();
                                self.footer.txtInput.setText((TextUtils.isEmpty(oldText) ? "" : oldText + " ") + "@" + ((V2Member) object2).nickname + " ");
                                showSoftInput(self.footer.txtInput, self.footer.txtInput.getText().toString());
                            }
                            break;
                        case GUARD:
                            CommonUtils.gotoGiftList(context, memberId);
                            StatUtil.count(context, "click_guard", "page_live_love_room");
                            break;
                    }
                }
            });
            liveDetailDialog.show();
            // The last argument joins the stat event and page names with "%".
            liveDetailDialog.setData(memberId, this, "live", "click_member_detail%page_live_love_room");
        }
    }

    private void showManageDailog(final String memberId) {
        // Built only when no manage dialog is showing; its callback turns each chosen action into
        // a message, an API call or another dialog.
        if (liveManageDialog == null || !liveManageDialog.isShowing()) {
            liveManageDialog = new LiveManageDialog(context, room, new ButtonCallBack() {
                @Override
                public void onButton(ActionType type, Object object1, Object object2, int datePosition) {
                    // One STAGE_ON message aimed at memberId is prepared for every action, but
                    // only the stage, end, mute and report branches use it, each setting msgType
                    // before sending.
                    final CustomMsg customMsg = new CustomMsg(CustomMsgType.STAGE_ON);
                    customMsg.account = memberId;
                    switch (type) {
                        case OPEN_MICROPHONE:
                            broadCastMicSwitchMsg(memberId, 1);
                            break;
                        case CLOSE_MICROPHONE:
                            broadCastMicSwitchMsg(memberId, 0);
                            break;
                        case CHAT:
                            apiPostFreeChat(memberId);
                            StatUtil.count(context, "click_free_chat", "page_live_love_room");
                            break;
                        case GIVE_GIFT: {
                            self.giftSendAndEffectView.sendGift(memberId, SendGiftsView.GiftSceneType.AUDIO, true, new MySendGiftListener());
                        }
                        break;
                        case AT:
                            if (object2 != null && object2 instanceof V2Member && !TextUtils.isEmpty(((V2Member) object2).nickname)) {
                                String oldText = self.footer.txtInput.getText().toString().trim();
                                self.footer.txtInput.setText((TextUtils.isEmpty(oldText) ? "" : oldText + " ") + "@" + ((V2Member) object2).nickname + " ");
                                showSoftInput(self.footer.txtInput, self.footer.txtInput.getText().toString());
                            }
                            break;
                        case GUARD:
                            CommonUtils.gotoGiftList(context, memberId);
                            StatUtil.count(context, "click_guard", "page_live_love_room");
                            break;
                        case PRESENT:
                            customMsg.msgType = CustomMsgType.STAGE_ON;
                            broadCastStageOnMsg(customMsg, false);
                            break;
                        case END:
                            customMsg.msgType = CustomMsgType.STAGE_OFF;
                            broadCastStageOffMsg(customMsg, 0);
                            break;
                        case BANNED:
                            customMsg.msgType = CustomMsgType.NO_SPEAKING;
                            broadCastNoSpeaking(customMsg);
                            break;
                        case REPORT:
                            // A presenter reporting a member also mutes them for four hours before
                            // the report dialog opens; an admin only gets the report dialog.
                            if (isMePresenter) {
                                customMsg.msgType = CustomMsgType.NO_SPEAKING;
                                broadCastNoSpeaking(customMsg);
                            }
                            new ReportModule(context).showReportDialog(memberId, null, 2, null);
                            break;
                        case ROOM_SYNC:
                            broadCastRoomSync();
                            break;
                        case ADMIN_SETTING:
                            // Both objects must have the expected types; a role still NORMAL is
                            // promoted with SET_ADMIN, any other status is demoted with
                            // CANCEL_ADMIN.
                            if (object1 != null && object1 instanceof RoomRole && object2 != null && object2 instanceof V2Member) {
                                RoomRole roomRole = (RoomRole) object1;
                                V2Member member = (V2Member) object2;
                                broadSetAdminMsg(member.id, member.nickname, roomRole.status == RoomRole.Status.NORMAL ? CustomMsgType.SET_ADMIN : CustomMsgType.CANCEL_ADMIN);
                            }
                            break;
                    }
                }
            });
            liveManageDialog.show();
            liveManageDialog.setData(memberId);
        }
    }

    private void broadSetAdminMsg(String targetId, String targetName, CustomMsgType msgType) {
        // Announces an admin change: account is me.id, toAccount the target, and content is a
        // fixed prefix plus the target's nickname plus the type's description.
        CustomMsg setAdminMsg = new CustomMsg(msgType);
        setAdminMsg.account = me.id;
        setAdminMsg.toAccount = targetId;
        setAdminMsg.content = "将" + targetName + setAdminMsg.msgType.description;
        ChatRoomMessage chatMsg = sendChatRoomCustomMsg(null, setAdminMsg, false, null);
        // The sender's own feed gets the message directly, and only when sendChatRoomCustomMsg
        // returned a message object.
        if (chatMsg != null) {
            msgList.add(chatMsg);
            dynamicMsgAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    @Override
    protected void initDynamic() {
        //添加数据列表
        dynamicMsgAdapter = new LiveDynamicMsgAdapter(this, handler, msgList, 200, new OnClickViewListener<String>() {
            @Override
            public void onClick(View view, String memberId) {
                showDetailDialog(memberId);
            }
        });
        self.dynamic.msgList.setAdapter(dynamicMsgAdapter);
    }

    @Override
    protected void initSpecialEffect() {
        // The effect layer is shown but its room-entry text is hidden; the gift view is set up for
        // the live room in the audio scene, and room.room_id is read here, so room must be set by
        // now.
        self.specialEffect.getRoot().setVisibility(View.VISIBLE);
        self.specialEffect.txtEnterRoom.setVisibility(View.GONE);//隐藏进入直播间特效
        self.giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.LIVE_ROOM, SendGiftsView.GiftSceneType.AUDIO, room.room_id, null);//初始化送礼控件
    }

    public CustomMsg broadCastSendGift(Gift gift, String targetMemberId) {
        // Sends a SEND_GIFT_ROSE message from me.id to the target with the gift and the admin
        // flag, without a callback; the message is returned so callers can play the same effect
        // locally.
        CustomMsg customMsg = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
        customMsg.gift = gift;
        customMsg.account = me.id;
        customMsg.toAccount = targetMemberId;
        customMsg.isAdmin = CurrentMember.mine(context).is_room_admin;
        sendChatRoomCustomMsg(null, customMsg, false, null);
        return customMsg;
    }

    private void apiGetApplyList(final CustomMsg customMsg, final ActionType type) {
        // With a null room no request is made, so neither the counter nor any pending customMsg is
        // sent.
        if (room != null) {
            MiApi.getInstance().getApplyList(room.room_id).enqueue(new Callback<List<MicRequests>>() {
                @Override
                public void onResponse(Call<List<MicRequests>> call, Response<List<MicRequests>> response) {
                    if (response.isSuccessful()) {
                        applyList.clear();
                        // Assumes a non-null body on success; the list is replaced wholesale
                        // rather than merged.
                        applyList.addAll(response.body());
                        applyMicAmount = applyList.size();
                        // The apply_mic flag is recomputed only for a plain refresh or an
                        // APPLY_MIC action: reset to false, then true if some request's member id
                        // equals me.id, e.g. requests from A and B with me.id B give true.
                        if (type == null || type == ActionType.APPLY_MIC) {
                            PrefUtils.putBoolean(context, "apply_mic", false);
                            if (applyList != null && applyList.size() > 0) {
                                for (int i = 0; i < applyList.size(); i++) {
                                    if (me.id.equals(applyList.get(i).member.member_id)) {
                                        PrefUtils.putBoolean(context, "apply_mic", true);
                                        break;
                                    }
                                }
                            }
                        }
                        // The size is passed as text so refreshMicApply's parse always succeeds
                        // here; -1 means no increment or decrement on a parse failure.
                        refreshMicApply(new CustomMsg("" + applyList.size()), -1);
                        // The outgoing message carries the server's count, so receivers parsing
                        // content see the refreshed number instead of the dialog's value.
                        if (customMsg != null)
                            customMsg.content = "" + applyMicAmount;
                    }
                    // Success and failure share this dispatch: APPLY_MIC is sent as a chat
                    // message, PRESENT goes through broadCastStageOnMsg marked as coming from the
                    // request list, other actions send nothing.
                    if (customMsg == null || type == null) return;
                    if (type == ActionType.APPLY_MIC) {
                        sendChatRoomCustomMsg(null, customMsg, false, null);
                    } else if (type == ActionType.PRESENT) {
                        broadCastStageOnMsg(customMsg, true);
                    }
                }

                @Override
                public void onFailure(Call<List<MicRequests>> call, Throwable t) {
                    // On failure the message still goes out, carrying the count the dialog
                    // callback wrote into content.
                    if (customMsg == null || type == null) return;
                    if (type == ActionType.APPLY_MIC) {
                        sendChatRoomCustomMsg(null, customMsg, false, null);
                    } else if (type == ActionType.PRESENT) {
                        broadCastStageOnMsg(customMsg, true);
                    }
                }
            });
        }
    }

    private void initMicApply() {
        // Tapping the mic-request button opens the request list in LIST_APPLY mode, with the same
        // 1000 debounce argument as the stage avatars.
        self.miApply.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                showListDialog(LiveApplyListDialog.DialogType.LIST_APPLY);
            }
        });
    }

    public void showListDialog(LiveApplyListDialog.DialogType type) {
        if (liveApplyListDialog == null || !liveApplyListDialog.isShowing()) {
            DialogRecyclerAdapter.OperateAction action = DialogRecyclerAdapter.OperateAction.APPLY_LIST;
            // The presenter always gets the radio-select list for choosing guests, whatever type
            // was passed; others get the passed type with the plain APPLY_LIST action.
            if (isMePresenter) {
                type = LiveApplyListDialog.DialogType.LIST_RADIO;
                action = DialogRecyclerAdapter.OperateAction.SELECT_GUESTS;
            }
            liveApplyListDialog = new LiveApplyListDialog(context, type, new ButtonCallBack<Room, Object>() {
                @Override
                public void onButton(ActionType type, Room room, Object object, int datePosition) {
                    // datePosition is used as the new pending count reported by the dialog, and
                    // the counter is redrawn with it right away.
                    applyMicAmount = datePosition;
                    refreshMicApply(new CustomMsg("" + applyMicAmount), -1);
                    CustomMsg customMsg = new CustomMsg(CustomMsgType.STAGE_ON);
                    // The count rides in content so receivers can feed it to refreshMicApply.
                    customMsg.content = "" + applyMicAmount;
                    switch (type) {
                        case PRESENT:
                            if (object != null && object instanceof MicRequests) {
                                customMsg.account = ((MicRequests) object).member.member_id;
                            }
                            customMsg.msgType = CustomMsgType.STAGE_ON;
                            break;
                        case APPLY_MIC:
                            if (object != null && object instanceof Member) {
                                Member user = (Member) object;
                                customMsg.account = user.member_id;
                            }
                            // Requesting or withdrawing follows the apply_mic flag as stored at
                            // this moment: true sends APPLY_MIC, false sends CANCEL_APPLY.
                            boolean applyMic = PrefUtils.getBoolean(context, "apply_mic", false);
                            if (applyMic) {
                                customMsg.msgType = CustomMsgType.APPLY_MIC;
                            } else {
                                customMsg.msgType = CustomMsgType.CANCEL_APPLY;
                            }
                            break;
                    }
                    // The dialog's room is adopted first; the message is sent only after the
                    // request list is fetched again, so its content holds the server's count.
                    setRoom(room);
                    apiGetApplyList(customMsg, type);
                }
            }, room);
            liveApplyListDialog.show();
            // The list is populated after show(), titled with the waiting-list caption and using
            // the action chosen above.
            liveApplyListDialog.setApplyMembers(this, "等待连线", action);
        }
    }


    @Override
    protected void initFooter() {
        // Also clears the input text and focus, so the footer starts empty.
        hideSoftInput();
        self.footer.txtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The send button accepts clicks only while the input has focus.
                if (hasFocus) {
                    self.footer.btnSend.setClickable(true);
                } else {
                    self.footer.btnSend.setClickable(false);
                }
            }
        });
        // Starts disabled and grey; afterTextChanged enables it and switches colour once text
        // exists.
        self.footer.btnSend.setEnabled(false);
        self.footer.btnSend.setTextColor(ContextCompat.getColor(context, R.color.mi_text_gray_color));
        self.footer.txtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Enabled state and colour track whether the text is empty, checked after every
                // edit.
                if (TextUtils.isEmpty(text)) {
                    self.footer.btnSend.setEnabled(false);
                    self.footer.btnSend.setTextColor(ContextCompat.getColor(context, R.color.mi_text_gray_color));
                } else {
                    self.footer.btnSend.setEnabled(true);
                    self.footer.btnSend.setTextColor(ContextCompat.getColor(context, R.color.daltavia_btn_text_color));
                }
            }
        });
        self.footer.btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift goes to the current main guest, or to the presenter when there is no
                // main guest.
                LiveMember guest = room.getCurrentBlindGuest();
                String targetId = guest == null && room.presenter != null ? room.presenter.member_id : guest.member_id;
                self.giftSendAndEffectView.sendGift(targetId, SendGiftsView.GiftSceneType.AUDIO, true, new MySendGiftListener());
            }
        });
        self.footer.btnSingleRose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetId;
                // Same target choice as the gift button; the rose is null until the gift catalogue
                // arrives, and the callback keeps both target and rose so it can broadcast once
                // the request succeeds.
                if (room.getCurrentBlindGuest() != null) {
                    targetId = room.getCurrentBlindGuest().member_id;
                } else {
                    targetId = room.presenter.member_id;
                }
                Gift rose = mGiftResponse != null ? mGiftResponse.rose : null;
                LiveManager.getInstance().sendSingleRose(LiveActivity.this, room.room_id, targetId, rose, new SendSingleRoseCallBack(targetId, rose));
            }
        });
        self.footer.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg = self.footer.txtInput.getText().toString();
                // Empty text is rejected with a toast before any network call.
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Messages over 40 characters are rejected: 41 characters show a toast and nothing
                // is sent, 40 pass.
                if (msg.length() > 40) {
                    Toast.makeText(context, "最多输入40个字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Extend info is fetched first and the message is built in onEnd, which may
                // receive null; then the brand field is simply left out.
                LiveManager.getInstance().getExtendInfo(context, room.room_id, new LiveManager.GetExtendCallBack<ExtendInfo>() {
                    @Override
                    public void onEnd(ExtendInfo extendInfo) {
                        final ChatRoomMessage textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(room.chat_room_id, msg);
                        textMessage.setFromAccount(me.id);
                        // The extension starts from genMsgExtension and adds "type":"vip" when
                        // me.vip is set, the admin flag under "is_admin", and the brand as JSON
                        // under "brand".
                        Map<String, Object> map = LiveManager.getInstance().genMsgExtension(context);
                        if (me.vip) {
                            map.put("type", "vip");
                        }
                        map.put("is_admin", CurrentMember.mine(context).is_room_admin);
                        if (extendInfo != null && extendInfo.brand != null) {
                            map.put("brand", gson.toJson(extendInfo.brand));
                        }
                        textMessage.setRemoteExtension(map);
                        // The input is cleared before sending; only a successful send appends the
                        // message to the local feed, via SendTextMessageCallBack.
                        self.footer.txtInput.setText("");
                        NIMClient.getService(ChatRoomService.class).sendMessage(textMessage, true).setCallback(new SendTextMessageCallBack(textMessage));
                    }
                });
            }
        });
    }

    private void getGiftsInfo() {
        // Requests the gift catalogue for me.id in the "audio" scene; a failed request leaves
        // mGiftResponse null and the rose button untouched.
        MiApi.getInstance().getGifts(me.id, "audio").enqueue(new Callback<GiftResponse>() {
            @Override
            public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
                if (response.isSuccessful()) {
                    mGiftResponse = response.body();
                    initSingleRoseBtn();
                }
            }

            @Override
            public void onFailure(Call<GiftResponse> call, Throwable t) {
            }
        });
    }

    private void initSingleRoseBtn() {
        // The button is shown only when the catalogue includes a rose, loading its icon with
        // icon_rose as fallback.
        if (mGiftResponse != null && mGiftResponse.rose != null) {
            self.footer.btnSingleRose.setVisibility(View.VISIBLE);
            ImageDownloader.getInstance().load(context, self.footer.btnSingleRose, mGiftResponse.rose.icon_url, R.drawable.icon_rose);
        }
    }

    /**
     * Callback for the single-rose request: the loading overlay covers the call, and a success
     * broadcasts the rose to the target and plays its effect locally; errors produce no feedback
     * here.
     */
    private class SendSingleRoseCallBack implements ApiRequestCallBack<ApiResult> {
        private String targetId;
        private Gift gift;

        public SendSingleRoseCallBack(String targetId, Gift gift) {
            this.targetId = targetId;
            this.gift = gift;
        }

        @Override
        public void onStart() {
            // Shows the overlay with its text hidden, so only the progress bar appears during the
            // request.
            self.layoutLoading.setVisibility(View.VISIBLE);
            self.txtLoading.setVisibility(View.GONE);
            self.progressBar.show();
        }

        @Override
        public void onEnd() {
            self.layoutLoading.setVisibility(View.GONE);
            // Restores the loading text's visibility while hiding the whole overlay, undoing what
            // onStart changed.
            self.txtLoading.setVisibility(View.VISIBLE);
            self.progressBar.hide();
        }

        @Override
        public void onSuccess(ApiResult apiResult) {
            StatUtil.count(context, "click_send_single_rose", "page_live_love_room");
            hideSoftInput();
            // Broadcast first, then the local effect, so the effect uses the same message the room
            // receives.
            CustomMsg customMsg = broadCastSendGift(gift, targetId);
            showRosesEffect(customMsg);
        }

        @Override
        public void onError(String msg) {
        }
    }

    private void showSoftInput(final EditText editText, String content) {
        // An open gift panel is hidden before the keyboard is shown.
        if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
            self.giftSendAndEffectView.binding.sendGiftsView.hide();
        }
        View v = getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
        if (editText != null) {
            // Moves the cursor to the end of the given text, e.g. "hi @Ann " of length 8 puts it
            // at 8; focus is requested afterwards.
            if (!TextUtils.isEmpty(content))
                editText.setSelection(content.length());
            editText.requestFocus();
        }
    }

    private void hideSoftInput() {
        // Besides hiding the keyboard, clears the input and its focus, so every caller, including
        // gift sending and message sending, discards any draft.
        View v = getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        self.footer.txtInput.setText("");
        self.footer.txtInput.clearFocus();
    }

    @Override
    protected void refreshHeader() {
        // Posts both the online-number and online-members refreshes through
        // handler.postFrequencyly with 1000.
        handler.postFrequencyly(onlineNumberRunnable, 1000);
        handler.postFrequencyly(onlineMembersRunnable, 1000);
    }

    private Runnable refreshStageRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d(TAG, "refreshStageRunnable");
            // Maps each of the five seat views to its member: presenter, main guest and vips 0 to
            // 2; a missing vip maps to null, which clears that seat.
            HashMap<LiveAvatarView, LiveMember> members = new HashMap<>();
            List<LiveMember> membersVip = room.getCurrentVips();
            // A null vip list is treated as empty, so all three VIP seats get null.
            if (membersVip == null) membersVip = new ArrayList<>();
            members.put(self.stage.presenter, room.presenter);
            members.put(self.stage.mainGuest, room.getCurrentBlindGuest());
            members.put(self.stage.guest1, membersVip.size() > 0 ? membersVip.get(0) : null);
            members.put(self.stage.guest2, membersVip.size() > 1 ? membersVip.get(1) : null);
            members.put(self.stage.guest3, membersVip.size() > 2 ? membersVip.get(2) : null);
            for (LiveAvatarView view : members.keySet()) {
                LiveMember m = members.get(view);
                // The tag holds the member id so showSpeakingsEffect can match speaking accounts
                // to seats; an empty seat gets a null tag.
                view.setTag(m != null ? m.member_id : null);
                view.refreshView(room, m);
                view.refreshVideoLayout(room, m);
            }
        }
    };

    private Runnable refreshStageStatesRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d(TAG, "refreshStageStatesRunnable");
            // Queries the chat-room records of every stage member id, then rebuilds the offline
            // set and redraws the stage.
            List<String> ids = getRoom().getStageAllMemberIds();

            NIMClient.getService(ChatRoomService.class)
                    .fetchRoomMembersByIds(getRoom().chat_room_id, ids)
                    .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> param) {
                            // The offline set is rebuilt from scratch; an empty or null result
                            // leaves nobody marked offline.
                            room.stage_offline_members.clear();

                            if (param != null && param.size() > 0) {

                                // An id counts as online only if some returned member has that
                                // account and reports online: ids P and G with only P online leave
                                // G in the offline set.
                                for (String mid : room.getStageAllMemberIds()) {
                                    boolean online = false;

                                    for (ChatRoomMember m : param) {
                                        if (m.getAccount().equals(mid) && m.isOnline()) {
                                            online = true;

                                            // The presenter being online cancels a pending
                                            // live-end timer and, unless me.id is on stage, shows
                                            // the mic-request button.
                                            if (room != null && room.presenter != null && m.getAccount().equals(room.presenter.member_id)) {
                                                handler.removeCallbacks(liveEndRunnable);
                                                if (!room.getStageAllMemberIds().contains(me.id)) {
                                                    self.miApply.getRoot().setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }

                                    if (!online) {
                                        room.stage_offline_members.add(mid);
                                    }
                                }
                            }
                            // The seat redraw is posted only after the offline set is rebuilt, so
                            // avatars read the fresh state.
                            handler.postFrequencyly(refreshStageRunnable, 1000L);
                        }

                        @Override
                        public void onFailed(int code) {
                            Logger.showToast(context, "refreshStageOnlineState,onFailed:" + code);
                            // Code 408 also shows the offline error layout; other codes only
                            // produce a toast.
                            if (code == 408) {
                                showErrorLayoutMsg("您可能已离线\n" + NimLiveUtils.getErrorMessage(code), code);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Logger.showToast(context, "refreshStageOnlineState,exception:" + exception);
                        }
                    });


        }
    };

    @Override
    protected void refreshStage() {
        // Posts the seat redraw and the online-state check, both with the 1000 argument.
        handler.postFrequencyly(refreshStageRunnable, 1000);
        handler.postFrequencyly(refreshStageStatesRunnable, 1000);
    }

    private Runnable micConnectRunnable = new Runnable() {
        // Fires when a mic connection is not confirmed in time: hides the connecting label and
        // shows a timeout toast.
        @Override
        public void run() {
            self.stage.txtMicConnect.setVisibility(View.GONE);
            Toast.makeText(LiveActivity.this, "连麦超时", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void toggleShowMicConnect(String memberId, boolean show) {
        // Any pending timeout is cancelled and the label hidden first, so each call restarts the
        // 15-second timer and show=false only hides.
        handler.removeCallbacks(micConnectRunnable);

        self.stage.txtMicConnect.setVisibility(View.GONE);

        if (show) {
            self.stage.txtMicConnect.setText("开始连麦");

            // The name may come back both as an immediate return value and later through
            // onSuccess; either one sets the label text.
            NimUserInfo userInfo = NimLiveUtils.fetchUserInfo(memberId, true, new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> param) {
                    if (param != null && param.size() > 0) {
                        self.stage.txtMicConnect.setText("与" + param.get(0).getName() + "连麦中");
                    }
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });

            if (userInfo != null) {
                self.stage.txtMicConnect.setText("与" + userInfo.getName() + "连麦中");
            }

            self.stage.txtMicConnect.setVisibility(View.VISIBLE);
            // 15 * 1000 = 15000 ms before micConnectRunnable hides the label.
            handler.postDelayed(micConnectRunnable, 15 * 1000);
        }


    }

    @Override
    protected void notifyAudienceListChanged() {
        // The grid gets one column per item and a width of the column dimension times the count,
        // so all avatars sit in one row: 6 items give 6 columns.
        audienceHorAdapter.notifyDataSetChanged();

        self.header.audienceList.setNumColumns(audienceHorAdapter.getCount());
        self.header.audienceList.getLayoutParams().width = this.getResources().getDimensionPixelSize(R.dimen.live_header_audience_column_width) * audienceHorAdapter.getCount();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back closes an open gift panel first; otherwise it asks about leaving. Either way the
        // key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
                self.giftSendAndEffectView.binding.sendGiftsView.hide();
            } else {
                showCloseDialog();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void broadCastRoomSync() {
        // The message carries the whole room; once sent, a toast confirms it and the same room is
        // applied locally through showRoomSyncEffect.
        CustomMsg customMsg = new CustomMsg(CustomMsgType.ROOM_SYNC);
        customMsg.room = room;

        LiveManager.getInstance().sendChatRoomCustomMsg(null, context, room, customMsg, true, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(context, "已同步给所有观众", Toast.LENGTH_SHORT).show();
                showRoomSyncEffect(room);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    @Override
    public void broadCastEnterExitMsg(final CustomMsgType msgType, final String account, final String toAccount) {
        // Extend info is fetched before the enter or exit message is built, and is passed along
        // into the message.
        LiveManager.getInstance().getExtendInfo(context, room.room_id, new LiveManager.GetExtendCallBack<ExtendInfo>() {
            @Override
            public void onEnd(ExtendInfo extendInfo) {
                sendEnterExitMsg(msgType, account, toAccount, extendInfo);
            }
        });
    }

    private void sendEnterExitMsg(final CustomMsgType msgType, final String account, final String toAccount, final ExtendInfo extendInfo) {
        final CustomMsg tipMsg = new CustomMsg(msgType);
        tipMsg.account = account;
        tipMsg.toAccount = toAccount;
        tipMsg.isAdmin = CurrentMember.mine(context).is_room_admin;
        // The tip waits for the user's name; with no user info returned nothing is sent or added
        // to the feed.
        NimLiveUtils.fetchUserInfo(account, true, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (param == null || param.size() < 1) return;
                // Content is the user's name followed by the type's description.
                tipMsg.content = param.get(0).getName() + tipMsg.msgType.description;
                ChatRoomMessage msg = sendChatRoomCustomMsg(extendInfo, tipMsg, false, null);
                Logger.w(TAG, "broadCastEnterExitMsg,msgListAdd:" + tipMsg.msgType);
                msgList.add(msg);
                dynamicMsgAdapter.notifyDataSetChanged();
                scrollToBottom();
                // Only an enter message also runs the local enter effect, which redraws the header
                // and may cut the newcomer's mic.
                if (tipMsg.msgType == CustomMsgType.ENTER_CHAT_ROOM) {
                    showEnterEffect(tipMsg);
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    @Override
    protected void broadCastStageOnMsg(final CustomMsg customMsg, boolean isFromApplyList) {
        // The connecting label is shown when there is no date yet, or when the request comes from
        // the list and the date has exactly one member.
        if (room.current_blind_date == null || (isFromApplyList && room.current_blind_date.getAllMembers().size() == 1)) {
            toggleShowMicConnect(customMsg.account, true);
        }
        LiveManager.getInstance().broadCastStageOn(this, room, customMsg, isFromApplyList, new LiveManager.CallBack<Room>() {
            @Override
            public void onSuccess(Room room) {
                // On success the returned room is adopted and all three VIP chat bubbles are
                // hidden, then the target's own bubble check runs against the new room.
                setRoom(room);
                showHideAnimation(null, self.stage.layoutBubble1, self.stage.textBubble1, 0);
                showHideAnimation(null, self.stage.layoutBubble2, self.stage.textBubble2, 0);
                showHideAnimation(null, self.stage.layoutBubble3, self.stage.textBubble3, 0);
                hideChatBubble(LiveActivity.this.room, customMsg);
            }

            @Override
            public boolean onError() {
                hideChatBubble(room, customMsg);
                return false;
            }

            @Override
            public void onCancel() {
                hideChatBubble(room, customMsg);
            }
        });
    }

    @Override
    protected void showRoomSyncEffect(final Room room) {
        // A null room is ignored; otherwise the room is adopted and header, stage, background and
        // notice are all redrawn.
        if (room == null) return;
        setRoom(room);
        refreshHeader();
        refreshStage();
        initBg();
        initNotice();
        // The presenter's audio is left alone, as is everyone's when agoraManager is null.
        if (agoraManager == null || isMePresenter) return;
        // Non-presenters who may speak get leaveAudioCallRoom(0); stage members who may not get 0
        // and a muted local stream; everyone else gets 1.
        if (this.room.memberCanSpeak(me.id)) {
            leaveAudioCallRoom(0);
        } else if (this.room.getStageAllMemberIds().contains(me.id)) {
            leaveAudioCallRoom(0);
            agoraManager.muteLocalAudioStream(true);//主动禁音
        } else {
            leaveAudioCallRoom(1);
        }
    }

    private void showStageOffDialog(final CustomMsg customMsg, final int status) {
        // Status 1 asks for confirmation with a recording-upload checkbox, checked by default; the
        // checkbox value is stored in record_upload before the stage-off broadcast, and cancelling
        // sends nothing.
        if (status == 1) {
            CustomDialog dialog = new CustomDialog(this, null, CustomDialog.DialogType.CONTENT_WITH_CHECKBOX, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {

                }

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    room.current_blind_date.record_upload = dialog.btnCheckbox.isChecked();
                    broadCastStageOffMsg(customMsg, status);
                }
            });
            dialog.btnCheckbox.setText("上传录音");
            dialog.btnCheckbox.setChecked(true);
            dialog.textContent.setText("男女嘉宾牵手成功");
            dialog.show();
        } else if (room.getCurrentBlindGuest() != null && customMsg.account.equals(room.current_blind_date.member.member_id)) {
            CustomDialog customDialog = new CustomDialog(this, null, CustomDialog.DialogType.CONTENT_WITH_CHECKBOX, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {

                }

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    room.current_blind_date.record_upload = dialog.btnCheckbox.isChecked();
                    broadCastStageOffMsg(customMsg, status);
                }
            });
            customDialog.btnCheckbox.setText("上传录音");
            customDialog.btnCheckbox.setChecked(true);
            customDialog.textContent.setText("嘉宾牵手失败，开始下一场");
            customDialog.show();
        } else {
            broadCastStageOffMsg(customMsg, status);
        }
    }

    @Override
    protected void broadCastStageOffMsg(final CustomMsg customMsg, int status) {
        LiveManager.getInstance().broadCastStageOff(this, room, customMsg, status, new LiveManager.CallBack<Room>() {
            @Override
            public void onSuccess(Room room) {
                // After the returned room is adopted, a stage with no main guest resets the
                // request counter to 0.
                setRoom(room);
                if (getRoom().getCurrentBlindGuest() == null) {
                    applyMicAmount = 0;
                    refreshMicApply(new CustomMsg("" + applyMicAmount), -1);
                }
            }

            @Override
            public boolean onError() {
                return false;
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void broadCastMicSwitchMsg(String account, int type) {
        // Type 0 sends MIC_OFF and any other value MIC_ON; account and toAccount both name the
        // target.
        final CustomMsg customMsg = new CustomMsg(type == 0 ? CustomMsgType.MIC_OFF : CustomMsgType.MIC_ON);
        Logger.w(TAG, "broadCastMicSwitchMsg:" + account + "," + customMsg.msgType);
        customMsg.account = account;
        customMsg.toAccount = account;
        // Only opening shows the connecting label; an error or cancel hides it again.
        if (type == 1) {
            toggleShowMicConnect(customMsg.account, true);
        }

        LiveManager.getInstance().broadCastMicSwitch(this, room, customMsg, type, new LiveManager.CallBack<Room>() {
            @Override
            public void onSuccess(Room room) {
                setRoom(room);
            }

            @Override
            public boolean onError() {
                toggleShowMicConnect(customMsg.account, false);
                return false;
            }

            @Override
            public void onCancel() {
                toggleShowMicConnect(customMsg.account, false);
            }
        });
    }

    @Override
    protected void broadCastNoSpeaking(CustomMsg customMsg) {
        MemberOption option = new MemberOption(room.chat_room_id, customMsg.account);
        // Temporarily mutes the account in this chat room for 4 * 60 * 60 = 14400 seconds, i.e.
        // four hours.
        NIMClient.getService(ChatRoomService.class).markChatRoomTempMute(true, 4 * 60 * 60, option).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(context, "成功禁言4小时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(context, NimLiveUtils.getErrorMessage(code), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(context, "禁言异常-" + exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void showEnterEffect(CustomMsg customMsg) {
        refreshHeader();

        // When a stage member enters, the presenter, unless it is their own account, switches that
        // member's mic off, and the stage is redrawn.
        if (customMsg.account != null && room.getStageAllMemberIds().contains(customMsg.account)) {
            if (isMePresenter && !customMsg.account.equals(me.id)) {
                broadCastMicSwitchMsg(customMsg.account, 0);
            }
            refreshStage();
        }

        // When the presenter re-enters, other members cancel the pending live-end timer and get
        // leaveAudioCallRoom(1).
        if (!isMePresenter && customMsg.account != null && customMsg.account.equals(room.presenter.member_id)) {
            handler.removeCallbacks(liveEndRunnable);
            leaveAudioCallRoom(1);
        }
    }

    @Override
    protected void showExitEffect(CustomMsg customMsg) {
        // When the presenter leaves, non-presenters restart a 20000 ms live-end timer; the earlier
        // one is removed first so only one stays pending, and the presenter's return cancels it.
        if (customMsg.account != null && customMsg.account.equals(room.presenter.member_id) && !isMePresenter) {
            handler.removeCallbacks(liveEndRunnable);
            handler.postDelayed(liveEndRunnable, 20 * 1000);
            refreshStage();
        }
        refreshHeader();

        // A stage member leaving also redraws the stage, so a presenter exit can trigger two
        // redraws.
        if (customMsg.account != null && room.getStageAllMemberIds().contains(customMsg.account)) {
            refreshStage();
        }
    }

    @Override
    protected void showStageOnEffect(final CustomMsg customMsg) {
        // The room carried by the message is adopted before any checks, so guest lookups below see
        // the new stage.
        setRoom(customMsg.room);
        if (!isMePresenter) {
            LiveMember guest = room.getCurrentBlindGuest();
            // For non-presenters, becoming the main guest means leaveAudioCallRoom(0); someone
            // else becoming main guest means 1.
            if (me.id.equals(customMsg.account) && guest != null && me.id.equals(guest.member_id)) {
                leaveAudioCallRoom(0);
            } else if (customMsg.account != null && guest != null && customMsg.account.equals(guest.member_id)) {
                leaveAudioCallRoom(1);
            }

            // The request list is dismissed when the new main guest, or me.id, is the account the
            // message names.
            if (liveApplyListDialog != null && liveApplyListDialog.isShowing()
                    && guest != null && (guest.member_id.equals(customMsg.account) || me.id.equals(customMsg.account))) {
                liveApplyListDialog.dismiss();
            }

            // A member of the current date hides the request button and clears the apply_mic flag.
            if (this.room != null && (this.room.current_blind_date != null && this.room.current_blind_date.isBlindMember(this))) {
                self.miApply.getRoot().setVisibility(View.GONE);
                PrefUtils.putBoolean(context, "apply_mic", false);
            }
        }
        // Passing 1 decrements the counter if the message content is not a number; numeric content
        // sets it outright.
        refreshMicApply(customMsg, 1);
        refreshStage();
    }

    @Override
    protected void showStageOffEffect(final ChatRoomMessage message, CustomMsg customMsg) {
        if (!isMePresenter) {
            // The account leaving the stage gets leaveAudioCallRoom(1), the request button back
            // and apply_mic cleared.
            if (me.id.equals(customMsg.account)) {
                leaveAudioCallRoom(1);
                self.miApply.getRoot().setVisibility(View.VISIBLE);
                PrefUtils.putBoolean(context, "apply_mic", false);
            } else if (customMsg.account != null) {
                LiveMember guest = room.getCurrentBlindGuest();
                // Other stage members also get 1 when the main guest is the one leaving.
                if (guest != null && customMsg.account.equals(guest.member_id) && room.getStageAllMemberIds().contains(me.id)) {
                    leaveAudioCallRoom(1);//下麦变为观众
                }
            }
            // When the message's room has no main guest left, the request UI is reset: button
            // shown, flag cleared, counter 0, bubbles hidden and the request list closed.
            if (customMsg.room != null && customMsg.room.getCurrentBlindGuest() == null) {
                self.miApply.getRoot().setVisibility(View.VISIBLE);
                PrefUtils.putBoolean(context, "apply_mic", false);
                applyMicAmount = 0;
                refreshMicApply(new CustomMsg("" + applyMicAmount), -1);
                showHideAnimation(null, self.stage.layoutBubble1, self.stage.textBubble1, 0);
                showHideAnimation(null, self.stage.layoutBubble2, self.stage.textBubble2, 0);
                showHideAnimation(null, self.stage.layoutBubble3, self.stage.textBubble3, 0);
                if (liveApplyListDialog != null && liveApplyListDialog.isShowing()) {
                    liveApplyListDialog.dismiss();
                }
            }
            hideChatBubble(room, customMsg);
        }
        // The message's room is adopted only after these checks, so the checks above read the
        // previous room.
        setRoom(customMsg.room);
        initChatBubble(message);
    }

    private void hideChatBubble(Room room, CustomMsg customMsg) {
        // Returns when there is no room, date, vip list, message or account to match.
        if (room == null || room.current_blind_date == null || room.current_blind_date.vips == null || room.current_blind_date.vips.size() == 0 || customMsg == null || TextUtils.isEmpty(customMsg.account))
            return;
        List<LiveMember> vips = room.current_blind_date.vips;
        for (int i = 0; i < vips.size(); i++) {
            // The account is compared with vip slots 0, 1 and 2 in turn, and the matching slot's
            // bubble is hidden.
            if (customMsg.account.equals(vips.get(0).member_id)) {
                showHideAnimation(null, self.stage.layoutBubble1, self.stage.textBubble1, 0);
                return;
            } else if (vips.size() >= 2 && customMsg.account.equals(vips.get(1).member_id)) {
                showHideAnimation(null, self.stage.layoutBubble2, self.stage.textBubble2, 0);
                return;
            } else if (vips.size() >= 3 && customMsg.account.equals(vips.get(2).member_id)) {
                showHideAnimation(null, self.stage.layoutBubble3, self.stage.textBubble3, 0);
            }
        }
    }

    @Override
    protected void showMicSwitchEffect(CustomMsg customMsg, boolean isON) {
        setRoom(customMsg.room);
        // Only the targeted non-presenter changes audio: both cases call leaveAudioCallRoom(0),
        // and switching off also mutes the local stream.
        if (!isMePresenter && me.id.equals(customMsg.account)) {
            if (isON) {
                leaveAudioCallRoom(0);
            } else {
                leaveAudioCallRoom(0);
                agoraManager.muteLocalAudioStream(true);
            }
        }
        refreshStage();
    }

    @Override
    protected void showDateSuccessEffect(CustomMsg customMsg) {
        // Non-presenters get leaveAudioCallRoom(1) before the message's room is adopted.
        if (!isMePresenter)
            leaveAudioCallRoom(1);
        setRoom(customMsg.room);
        // Anyone not part of the new date, or with no date left, gets the request UI reset: button
        // shown, flag cleared, counter 0, bubbles hidden, list closed.
        if (this.room != null && (this.room.current_blind_date == null || !this.room.current_blind_date.isBlindMember(this))) {
            self.miApply.getRoot().setVisibility(View.VISIBLE);
            PrefUtils.putBoolean(context, "apply_mic", false);
            applyMicAmount = 0;
            refreshMicApply(new CustomMsg("" + applyMicAmount), -1);
            showHideAnimation(null, self.stage.layoutBubble1, self.stage.textBubble1, 0);
            showHideAnimation(null, self.stage.layoutBubble2, self.stage.textBubble2, 0);
            showHideAnimation(null, self.stage.layoutBubble3, self.stage.textBubble3, 0);
            if (liveApplyListDialog != null && liveApplyListDialog.isShowing()) {
                liveApplyListDialog.dismiss();
            }
        }

    }

    @Override
    protected void showNoSpeakingEffect(CustomMsg notification) {
        // Only the muted account sees the four-hour notice.
        if (notification.account != null && notification.account.equals(me.id)) {
            Toast.makeText(context, "您已被管理员禁言4小时", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void showSpeakingsEffect(CustomMsg customMsg) {
        List<LiveAvatarView> stageViews = new ArrayList<>();
        stageViews.add(self.stage.presenter);
        stageViews.add(self.stage.mainGuest);
        stageViews.add(self.stage.guest1);
        stageViews.add(self.stage.guest2);
        stageViews.add(self.stage.guest3);

        for (LiveAvatarView view : stageViews) {
            // An empty seat has a null tag and its speaking icon is hidden; other seats animate
            // when their tag appears in the speaking list.
            if (view.getTag() == null) {
                view.layout.iconSpeaking.setVisibility(View.GONE);
                continue;
            }

            for (String account : customMsg.speakings) {
                if (account.equals(view.getTag().toString())) {
                    view.showSpeakingEffect();
                }
            }
        }
    }

    private void apiPostFreeChat(String targetId) {
        // On success with a body the conversation opens in ConversationActivity; a non-success
        // response goes to MiApi's purchase or authorisation prompt with the stat key.
        MiApi.getInstance().postFreeChat(me.id, targetId).enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Intent intent = new Intent(context, ConversationActivity.class);
                        intent.setAction("action.from.chat");
                        intent.putExtra("conversation", response.body());
                        startActivity(intent);
                        StatUtil.count(context, "click_free_chat_SUCCESS", "page_live_love_room");
                    }
                } else {
                    MiApi.makeTextBuyRosesOrVideoAuth(context, "click_free_chat%" + "page_live_love_room", getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    @Override
    protected void showKickOutEffect(CustomMsg customMsg) {
        // A kicked non-presenter leaves through finish, which also stops the live stream; the room
        // is still adopted.
        if (!isMePresenter && me.id.equals(customMsg.account)) {
            finish();
        }
        setRoom(customMsg.room);
    }

    @Override
    public void showRosesEffect(CustomMsg customMsg) {
        self.giftSendAndEffectView.showGiftEffect(customMsg, true);
    }

    private class MySendGiftListener implements SendGiftsView.SendGiftListener {
        @Override
        public void onViewOpened() {
            // Opening the gift panel hides the keyboard, which also discards any draft.
            hideSoftInput();
        }

        @Override
        public void onSuccess(String targetMemberId, Gift gift) {
            // A sent gift is broadcast and its effect played locally, like the single-rose path.
            CustomMsg customMsg = broadCastSendGift(gift, targetMemberId);
            showRosesEffect(customMsg);
        }
    }

    private void showCloseDialog() {
        // Confirmation is asked when me.id is presenter or the presenter is online; with the
        // presenter offline an audience member leaves at once. Both paths finish and open the main
        // activity.
        if (isMePresenter || !room.isMemberOffLine(room.presenter.member_id)) {
            CustomDialog dialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    dialog.dismiss();
                    finish();
                    NimLiveUtils.startMainActivity(LiveActivity.this);
                }
            });
            dialog.btnPositive.setText("确认");
            dialog.btnNegative.setText("取消");
            dialog.show();
            // The text is set after show().
            dialog.textContent.setText("确认要退出直播吗？");

        } else {
            finish();
            NimLiveUtils.startMainActivity(this);
        }
    }

    @Override
    protected void afterLiveEnd() {
        showErrorLayoutMsg("直播结束，点击退出");
        // Marks the live as not initialised and stops it, then turns the loading layout into an
        // exit button.
        isLiveInited = false;
        stopLive();
        self.layoutLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                NimLiveUtils.startMainActivity(LiveActivity.this);
            }
        });
    }

    @Override
    public void refreshMicApply(CustomMsg customMsg, int applyMic) {
        if (customMsg != null) {
            try {
                // Numeric content sets the count outright; otherwise applyMic 0 adds one, 1
                // subtracts one, other values keep it: "3" gives 3, while "abc" with 1 turns 3
                // into 2.
                applyMicAmount = Integer.parseInt(customMsg.content);
            } catch (Exception e) {
                if (applyMic == 0) {
                    applyMicAmount++;
                } else if (applyMic == 1) {
                    applyMicAmount--;
                }
            }
        }

        // Zero or below shows the no-request icon; otherwise the count is shown with a suffix.
        if (applyMicAmount <= 0) {
            self.miApply.imgNoApplyMic.setVisibility(View.VISIBLE);
            self.miApply.txtApplyNum.setVisibility(View.GONE);
        } else {
            self.miApply.txtApplyNum.setVisibility(View.VISIBLE);
            self.miApply.imgNoApplyMic.setVisibility(View.GONE);
            self.miApply.txtApplyNum.setText(applyMicAmount + "人");
        }
        // The label is the list title for the presenter, and for others depends on the stored
        // apply_mic flag.
        boolean hasApplyMic = PrefUtils.getBoolean(context, "apply_mic", false);
        self.miApply.txtApplyState
                .setText(isMePresenter ? "连麦列表" : hasApplyMic ? "已申请" : "申请连麦");
    }

    @Override
    protected void showMinimizePlayView() {
        // The floating view is shown only if MainActivity is alive, using the main guest's avatar
        // and name, or the presenter's when there is no guest.
        MainActivity mainActivity = ((MiApplication) getApplication()).getActivity(MainActivity.class);
        if (mainActivity != null) {
            mainActivity.stopVideo();
            mainActivity.videoView.setType(VideoFloatView.Type.Live);
            LiveMember m = room.getCurrentBlindGuest();
            if (m != null) {
                mainActivity.videoView.setAvatarUrl(m.avatar_url);
                mainActivity.videoView.setTitle(m.nickname + "正在相亲");
                mainActivity.videoView.setDesc("[直播]" + room.name);
            } else {
                mainActivity.videoView.setAvatarUrl(room.presenter.avatar_url);
                mainActivity.videoView.setTitle(room.presenter.nickname);
                mainActivity.videoView.setDesc("在[直播]相亲");
            }
            mainActivity.videoView.show();
        }
    }

    @Override
    protected void hideMinimizePlayView() {
        // Hides the floating view and stops MainActivity's video, if it is alive.
        MainActivity mainActivity = ((MiApplication) getApplication()).getActivity(MainActivity.class);
        if (mainActivity != null) {
            mainActivity.videoView.hide();
            mainActivity.stopVideo();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Gift animations stop when the screen is no longer visible.
        self.giftSendAndEffectView.stopGiftEffect();
    }

    @Override
    public void finish() {
        // The live stream stops and the RTC engine is destroyed before the activity finishes; an
        // exception from destroy is swallowed so finish still completes.
        stopLive();
        try {
            RtcEngine.destroy();
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (me != null) {
            // Admin status is cleared and saved, so later reads of the stored member see false.
            me.is_room_admin = false;
            CurrentMember.saveMemberToPref(context, me);
        }
        super.onDestroy();
    }

    private ChatRoomMessage sendChatRoomCustomMsg(ExtendInfo extendInfo, CustomMsg customMsg, boolean resent, RequestCallback<Void> callback) {
        // Adds this activity and the current room to every custom-message send.
        return LiveManager.getInstance().sendChatRoomCustomMsg(extendInfo, this, room, customMsg, resent, callback);
    }

    /**
     * account is that of the avatar whose mic button was pressed.
     */
    private class OnClickMicListener implements ButtonCallBack<Void, String> {
        @Override
        public void onButton(ActionType type, Void aVoid, String account, int datePosition) {
            // Only the open and close actions send anything; other action types are ignored.
            switch (type) {
                case OPEN_MICROPHONE:
                    broadCastMicSwitchMsg(account, 1);
                    break;
                case CLOSE_MICROPHONE:
                    broadCastMicSwitchMsg(account, 0);
                    break;
            }
        }
    }

    /**
     * Completion handler for a text message: a success adds it to the feed and drives the chat
     * bubble and VIP chat; failures toast and hide the keyboard.
     */
    private class SendTextMessageCallBack implements RequestCallback<Void> {
        private ChatRoomMessage textMessage;

        public SendTextMessageCallBack(ChatRoomMessage textMessage) {
            this.textMessage = textMessage;
        }

        @Override
        public void onSuccess(Void param) {
            // The sender's own message enters the feed here, and only after the send is confirmed.
            msgList.add(textMessage);
            dynamicMsgAdapter.notifyDataSetChanged();
            scrollToBottom();
            StatUtil.count(context, "click_send_message", "page_live_love_room");
            hideSoftInput();
            initChatBubble(textMessage);
            initVipChat(textMessage);
        }

        @Override
        public void onFailed(int code) {
            Toast.makeText(context, NimLiveUtils.getErrorMessage(code), Toast.LENGTH_SHORT).show();
            // Code 408 also shows the offline error layout, as in the stage online check.
            if (code == 408) showErrorLayoutMsg("您可能已离线\n" + NimLiveUtils.getErrorMessage(code), code);
            hideSoftInput();
        }

        @Override
        public void onException(Throwable exception) {
            Toast.makeText(context, "发送失败:" + exception, Toast.LENGTH_SHORT).show();
            hideSoftInput();
        }
    }

    /**
     * Permission results need no handling on this page.
     */
    @Override
    protected void setPermissionResult(boolean isSet) {

    }

}
