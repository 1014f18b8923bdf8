/*
 * Confirm dialog that asks a member's app for its log. Confirming builds a CM_UPLOAD_LOG custom
 * message addressed to memberId, sends it one-to-one from the current member through the NIM
 * message service and shows a toast; cancelling does nothing.
 */
package com.daltavia.view;

import android.content.Context;
import android.widget.Toast;

import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.elvavik.model.CurrentMember;
import com.elvavik.view.CustomDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import me.daltavia.R;

/**
 * Asks, once built, whether the member should upload the app's log; confirming sends the member
 * the CM_UPLOAD_LOG message, on which the member's app uploads it.
 */
public class LogRequestDialog extends CustomDialog {

    public LogRequestDialog(final Context context, final String memberId) {
        super(context, null, DialogType.CONFIRM_NO_TITLE, new CustomDialogCallback() {
            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                CustomMsg customMsg = new CustomMsg(CustomMsgType.CM_UPLOAD_LOG);
                customMsg.toAccount = memberId;
                // The message type's description serves as the message text, with customMsg as its
                // attachment.
                IMMessage message = MessageBuilder.createCustomMessage(memberId, SessionTypeEnum.P2P, customMsg.msgType.description, customMsg);
                message.setFromAccount(CurrentMember.mine(context).id);
                NIMClient.getService(MsgService.class).sendMessage(message, false);
                // The toast follows the send call at once and does not wait for delivery.
                Toast.makeText(context, R.string.video_log_request_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
            }
        });
        // textContent comes from CustomDialog and is set here after its constructor has run.
        textContent.setText(R.string.video_log_request);
    }
}
