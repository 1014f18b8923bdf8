/*
 * Runs the bottom chat area of a team video room: it inflates one LiveVideoChatView into the
 * bottom container, wires up its input box, rose button and message list, and handles its clicks.
 * Outgoing text goes through VideoChatMsgSendModule, and on success the callback builds a local
 * chat-room message. Incoming text from other accounts, and admin set/cancel custom messages,
 * arrive through doChatRoomMessage. All of these append to the shared msgList, then notify the
 * adapter and scroll. The chat view and dynamicMsgAdapter exist only after refreshBottomView has
 * inflated them, so messages and scrolling depend on that call having run first.
 */
package com.daltavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.module.VideoChatMsgSendModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.interfaces.VideoChatViewClickListener;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.VideoChatMsgResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LiveManager;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.LiveVideoChatView;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.VideoMemberManageDialog;
import com.daltavia.view.adapter.LiveDynamicMsgAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

/**
 * 视频群聊 Fragment
 */
public class TeamLiveVideoFragment extends VideoBaseFragment implements VideoChatViewClickListener {
    /**
     * Chat panel held in the bottom include layout; on every refresh it is read back from that
     * layout's first child.
     */
    private LiveVideoChatView liveVideoChatView;
    /**
     * Created on first use and reused afterwards; its texts are set again each time it is shown.
     */
    private CustomDialog chatApplyDialog;
    /**
     * Backing list for dynamicMsgAdapter. Every path that appends to it also notifies the adapter
     * and scrolls to the end.
     */
    private List<ChatRoomMessage> msgList = new ArrayList<>();
    private LiveDynamicMsgAdapter dynamicMsgAdapter;
    /**
     * Kept so showManageDialog can refuse to open a second dialog while one is still showing.
     */
    private VideoMemberManageDialog teamMemberManageDialog;
    private Gson gson = new Gson();
    /**
     * Send-request callback. onStart and onEnd toggle the loading indicator. On success the sent
     * text is echoed locally, because doChatRoomMessage skips messages from the current account.
     */
    private ApiRequestCallBack videoChatMsgCallBack = new ApiRequestCallBack<VideoChatMsgResponse>() {
        @Override
        public void onStart() {
            setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd() {
            setLoadingVisibility(View.GONE);
            // hideSoftInput also empties and unfocuses the input box, so every finished request
            // leaves the input cleared.
            hideSoftInput();
        }

        @Override
        public void onSuccess(VideoChatMsgResponse videoChatMsgResponse) {
            VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
            if (videoRoom != null) {
                // The body comes from the server response content, not from the text the user
                // typed.
                ChatRoomMessage cm = ChatRoomMessageBuilder.createChatRoomTextMessage(videoRoom.chat_room_id, "" + videoChatMsgResponse.content);
                // The message is built locally rather than received, so the sender account is set
                // by hand to the current member.
                cm.setFromAccount(currentMember.id);
                Map<String, Object>
                        map = LiveManager.getInstance().genMsgExtension(context);
                // The extension starts from LiveManager's base map; VIP members get an extra
                // "type" entry.
                if (currentMember.vip) {
                    map.put("type", "vip");
                }

                Logger.i(TAG, "videoChatMsgCallBack :: team role = " + (videoRoom.team != null ? videoRoom.team.role : null));

                // When the response has ext, the brand is added as a Gson JSON string and is_admin
                // is copied. Without ext, only the base map and the VIP tag are sent.
                if (videoChatMsgResponse.ext != null) {
                    if (videoChatMsgResponse.ext.brand != null) {
                        map.put("brand", gson.toJson(videoChatMsgResponse.ext.brand));
                    }

                    map.put("is_admin", videoChatMsgResponse.ext.is_admin);
                }
                cm.setRemoteExtension(map);
                msgList.add(cm);
                dynamicMsgAdapter.notifyDataSetChanged();
                scrollToBottom();
                StatUtil.count(context, "click_send_message", "page_live_video_room");
                hideSoftInput();
            }

        }

        @Override
        public void onError(String error) {
            // Any send error opens the apply dialog for the current room; that method returns at
            // once if the room is null.
            showChatApplyVideoDialog(liveVideoManager.getModel().getVideoRoom());
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // IM 消息监听
    @Override
    protected void doChatRoomMessage(ChatRoomMessage message) {
        super.doChatRoomMessage(message);
        boolean newMsg = false;
        // Text from other accounts is appended. Custom messages are appended only for SET_ADMIN
        // and CANCEL_ADMIN; other custom types and message types change nothing here.
        if (message.getMsgType() == MsgTypeEnum.text) {
            if (!currentMember.id.equals(message.getFromAccount())) {    //自己发出的消息不用通过服务器就已经显示了
                newMsg = true;
                msgList.add(message);
            }
        } else if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(message);
            if (customMsg.msgType == CustomMsgType.SET_ADMIN) {
                msgList.add(message);
                newMsg = true;
                // When the admin change targets the current member, the model's manager flag is
                // updated so later manage dialogs open with the new role.
                if (currentMember.id.equals(customMsg.toAccount)) {
                    liveVideoManager.getModel().setManager(true);
                }
            } else if (customMsg.msgType == CustomMsgType.CANCEL_ADMIN) {
                msgList.add(message);
                newMsg = true;
                if (currentMember.id.equals(customMsg.toAccount)) {
                    liveVideoManager.getModel().setManager(false);
                }
            }
        }
        // The adapter is notified at most once per message, and only when something was appended.
        if (newMsg) {
            dynamicMsgAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    @Override
    protected void doIMMessage(IMMessage message) {
        super.doIMMessage(message);
    }

    @Override
    public void setLiveTimer(boolean restart) {
    }

//==============================================================================
//  视频群聊底部逻辑控制
//==============================================================================

    @Override
    protected void refreshBottomView(VideoRoom videoRoom, boolean isMePresenter) {
        self.presenterView.binding.layoutActive.setVisibility(View.VISIBLE);
        // The chat area is shown only for a non-null room whose beLive() is true. It is still
        // inflated below even while hidden.
        self.bottomView.binding.includeLayout.setVisibility(videoRoom != null && videoRoom.beLive() ? View.VISIBLE : View.GONE);
        // Inflation and the setup of the rose button, input listeners and adapter run only while
        // the container is empty, so repeated refreshes do not stack listeners or replace the
        // adapter.
        if (self.bottomView.binding.includeLayout.getChildCount() == 0) {
            liveVideoChatView = new LiveVideoChatView(context);
            self.bottomView.binding.includeLayout.addView(liveVideoChatView);
            hideSoftInput();
            GiftResponse giftResponse = liveVideoManager.getModel().getGiftResponse();
            // The rose button appears only if the model already holds a gift response that has a
            // rose.
            initSingleRoseBtn(giftResponse != null ? giftResponse.rose : null);
            initEditTextListener();
            initAdapter();
        }
        liveVideoChatView = (LiveVideoChatView) self.bottomView.binding.includeLayout.getChildAt(0);
        liveVideoChatView.refreshView(videoRoom, isMePresenter, this);
        // Only a non-presenter gets the apply button, bound to the current room.
        if (!isMePresenter && videoRoom != null) {
            liveVideoChatView.binding.teamApplyLive.setUp(videoRoom, new LiveVideoLiveApplyCallBack());
        }
    }

    private void initAdapter() {
        // The adapter shares msgList rather than copying it, and 200 is passed through unchanged.
        // A tap on a message opens the manage dialog for the member id the adapter reports.
        dynamicMsgAdapter = new LiveDynamicMsgAdapter(context, handler, msgList, 200, new OnClickViewListener<String>() {
            @Override
            public void onClick(View view, String memberId) {
                StatUtil.count(context, "click_chat_msg", "page_live_video_room");
                showManageDialog(memberId);
            }
        });
        liveVideoChatView.binding.msgLayout.msgList.setAdapter(dynamicMsgAdapter);
    }

    public void showManageDialog(String memberId) {
        VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
        // Opens only for a non-empty id in a room that has a team, and never while an earlier
        // dialog is showing.
        if (!TextUtils.isEmpty(memberId) && videoRoom != null && videoRoom.team != null
                && (teamMemberManageDialog == null || !teamMemberManageDialog.isShowing())) {

            // A new dialog is built on each open with the model's current manager flag, so a role
            // change is reflected the next time.
            teamMemberManageDialog = new VideoMemberManageDialog(context, videoRoom, liveVideoManager.getModel().getManager(), videoRoom.team,
                    new MyButtonCallBack(memberId));
            teamMemberManageDialog.show();
            teamMemberManageDialog.setData(memberId, "page_team_conversations", null);
        }
    }

    /**
     * Carries the member id the dialog was opened for, because the dialog's callbacks do not
     * always pass a member in their arguments.
     */
    private class MyButtonCallBack implements ButtonCallBack {
        private String memberId;

        public MyButtonCallBack(String id) {
            this.memberId = id;
        }

        @Override
        public void onButton(ActionType type, Object object1, Object object2, int position) {
            switch (type) {
                case CHAT:
                    liveVideoManager.apiPostFreeChat(memberId);
                    break;
                case GIVE_GIFT_CHAT:
                    // The action is chosen by comparing the button label in object1 with string
                    // resources. The gift-chat label opens gift sending, the free-chat label posts
                    // free chat, and any other label does nothing.
                    if (object1 != null && object1 instanceof String) {
                        String text = (String) object1;
                        if (getString(R.string.daltavia_dialog_manage_gift_chat).equals(text)) {
                            self.giftSendAndEffectView.sendGift(memberId, SendGiftsView.GiftSceneType.VIDEO, true, sendGiftListener);
                            StatUtil.count(context, "click_team_send_gift",
                                    "page_team_conversations");
                        } else if (getString(R.string.daltavia_detail_free_chat).equals(text)) {
                            liveVideoManager.apiPostFreeChat(memberId);
                        }

                    }
                    break;
                case GIVE_GIFT:
                    self.giftSendAndEffectView.sendGift(memberId, SendGiftsView.GiftSceneType.VIDEO, true, sendGiftListener);
                    StatUtil.count(context, "click_team_send_gift",
                            "page_team_conversations");
                    break;


                case AT:
                    // Appends "@nickname " to the trimmed existing text. For example, input "hi "
                    // and nickname Ann give "hi @Ann ", and the keyboard opens with the cursor at
                    // the end. The stat below is counted even when nothing was inserted.
                    if (object2 != null && object2 instanceof V2Member && !TextUtils.isEmpty(((V2Member) object2).nickname)) {
                        String oldString = liveVideoChatView.binding.inputLayout.txtInput.getText().toString().trim();
                        liveVideoChatView.binding.inputLayout.txtInput.setText((TextUtils.isEmpty(oldString) ? "" : (oldString + " ")) + "@" + ((V2Member) object2).nickname + " ");
                        showSoftInput(liveVideoChatView.binding.inputLayout.txtInput, liveVideoChatView.binding.inputLayout.txtInput.getText().toString());
                    }

                    StatUtil.count(context, "click_team_at",
                            "page_team_conversations");
                    break;

                case ADMIN_SETTING:
                    if (object1 != null && object1 instanceof RoomRole) {
                        if (object2 != null && object2 instanceof V2Member) {
                            RoomRole role = (RoomRole) object1;
                            V2Member member = (V2Member) object2;
                            // A member whose role status is NORMAL is promoted with SET_ADMIN; any
                            // other status sends CANCEL_ADMIN.
                            broadSetManagerMsg(member.id, member.nickname, (role.status == RoomRole.Status.NORMAL) ?
                                    CustomMsgType.SET_ADMIN : CustomMsgType.CANCEL_ADMIN);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private void showChatApplyVideoDialog(final VideoRoom videoRoom) {
        // Nothing is shown without a live context or a room, or while the dialog is already
        // visible.
        if (!AppUtils.contextExist(context) || videoRoom == null || (chatApplyDialog != null && chatApplyDialog.isShowing())) {
            return;
        }
        if (chatApplyDialog == null) {
            // The positive-button callback is created once, so it keeps the room from the first
            // call. It sends the apply request through the chat view's apply widget.
            chatApplyDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE,
                    new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog customDialog) {
                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog customDialog) {
                            if (videoRoom != null) {
                                liveVideoChatView.binding.teamApplyLive.apiRequestApply(new LiveVideoLiveApplyCallBack());
                                StatUtil.count(context, "click_apply_chat", "page_live_video_room");
                            }
                        }
                    });
        }
        StatUtil.count(context, "show_video_chat_apply_dilaog", "page_live_video_room");
        chatApplyDialog.textContent.setText(context.getString(R.string.chat_apply_video_desc));
        chatApplyDialog.btnPositive.setText("申请连麦");
        chatApplyDialog.btnNegative.setText("取消");
        chatApplyDialog.show();
    }

    private void broadSetManagerMsg(String toId, String toNickName, CustomMsgType type) {
        ChatRoomMessage cm;
        CustomMsg customMsg = new CustomMsg(type);
        // isAdmin records whether the sender is currently a manager, taken from the model.
        customMsg.account = currentMember.id;
        customMsg.toAccount = toId;
        customMsg.isAdmin = liveVideoManager.getModel().getManager();
        // The display text is the fixed prefix, then the target's nickname, then the type's
        // description.
        customMsg.content = "将" + toNickName + customMsg.msgType.description;
        VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
        if (videoRoom != null) {
            // Only chat_room_id is copied into the Room handed to the send call.
            Room room = new Room();
            room.chat_room_id = videoRoom.chat_room_id;
            cm = LiveManager.getInstance().sendChatRoomCustomMsg(null, context, room, customMsg, false, null);
            // When the send returns no message, nothing is appended to the list.
            if (cm != null) {
                msgList.add(cm);
                dynamicMsgAdapter.notifyDataSetChanged();
                scrollToBottom();
            }
        }

    }


    private void initEditTextListener() {
        // The send button's clickability follows the input's focus, while its enabled state and
        // colour follow the text below. It needs focus and non-empty text to work.
        liveVideoChatView.binding.inputLayout.txtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    liveVideoChatView.binding.inputLayout.btnSend.setClickable(true);
                } else {
                    liveVideoChatView.binding.inputLayout.btnSend.setClickable(false);
                }
            }
        });
        // It starts disabled and grey until afterTextChanged sees text.
        liveVideoChatView.binding.inputLayout.btnSend.setEnabled(false);
        liveVideoChatView.binding.inputLayout.btnSend.setTextColor(ContextCompat.getColor(context, R.color.mi_text_gray_color));
        liveVideoChatView.binding.inputLayout.txtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    liveVideoChatView.binding.inputLayout.btnSend.setEnabled(false);
                    liveVideoChatView.binding.inputLayout.btnSend.setTextColor(ContextCompat.getColor(context, R.color.mi_text_gray_color));
                } else {
                    liveVideoChatView.binding.inputLayout.btnSend.setEnabled(true);
                    liveVideoChatView.binding.inputLayout.btnSend.setTextColor(ContextCompat.getColor(context, R.color.daltavia_btn_text_color));
                }
            }
        });
    }

    private void showSoftInput(EditText text, String content) {
        // The gift panel is closed first so it does not sit behind the keyboard.
        if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
            self.giftSendAndEffectView.binding.sendGiftsView.hide();
        }
        if (context instanceof Activity) {
            View view = ((Activity) context).getWindow().peekDecorView();
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, 0);
        }
        // Callers pass the box's own current text, so content.length() is a valid cursor position
        // at the end of the text.
        if (text != null) {
            if (!TextUtils.isEmpty(content)) {
                text.setSelection(content.length());
            }
            text.requestFocus();
        }
    }

    private void hideSoftInput() {
        if (context instanceof Activity) {
            View view = ((Activity) context).getWindow().peekDecorView();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Along with hiding the keyboard, the input is emptied and unfocused, which also turns off
        // the send button through the listeners above.
        if (liveVideoChatView != null) {
            liveVideoChatView.binding.inputLayout.txtInput.setText("");
            liveVideoChatView.binding.inputLayout.txtInput.clearFocus();
        }
    }

//==============================================================================
//                              ChatView 回调
//==============================================================================

    @Override
    public void initSingleRoseBtn(Gift gift) {
        // With no chat view or no rose gift, the button keeps its layout visibility.
        if (liveVideoChatView != null) {
            if (gift != null) {
                liveVideoChatView.binding.inputLayout.btnSingleRose.setVisibility(View.VISIBLE);
                ImageDownloader.getInstance().load(context, liveVideoChatView.binding.inputLayout.btnSingleRose, gift.icon_url, R.drawable.icon_rose);
            }
        }
    }

    @Override
    public void onClickOpenGiftViewFromChat(String memberId) {
        onClickOpenGiftView(memberId);
    }

    @Override
    public void onClickSendSingleRoseFromChat(String memberId) {
        // 接口赠送玫瑰
        GiftResponse giftResponse = liveVideoManager.getModel().getGiftResponse();
        // Nothing is sent until the model has loaded a gift response.
        if (giftResponse != null) {
            liveVideoManager.sendSingleGift(giftResponse.rose, memberId, new SendEggAndRoseCallBack(memberId));
        }
    }

    @Override
    public void onClickSendTextMessageFromChat() {
        String msg = liveVideoChatView.binding.inputLayout.txtInput.getText().toString();
        // Empty input gets one toast, and input over 40 characters gets another while the text
        // stays in place (for example, 41 characters). Valid input is cleared as soon as the
        // request starts, not when it succeeds.
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
        } else if (msg.length() > 40) {
            Toast.makeText(context, "最多输入40个字", Toast.LENGTH_SHORT).show();
        } else {
            VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
            if (videoRoom != null) {
                VideoChatMsgSendModule.sendMessage(context, videoRoom, msg, videoChatMsgCallBack);
                liveVideoChatView.binding.inputLayout.txtInput.setText("");
            }
        }
    }

    private void scrollToBottom() {
        // Scrolls to the last adapter position. Callers run it right after appending, so the new
        // message comes into view.
        liveVideoChatView.binding.msgLayout.msgList.smoothScrollToPosition(dynamicMsgAdapter.getCount() - 1);
    }

    @Override
    public void onClickShowDetailDailog(String memberId) {
        showManageDialog(memberId);
    }

}
