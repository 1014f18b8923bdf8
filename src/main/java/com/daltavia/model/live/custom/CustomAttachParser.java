/*
 * Turns incoming attachment JSON into a CustomMsg with the shared Gson and logs the raw text
 * first. Any parse exception is printed and the method returns null instead of throwing.
 */
package com.daltavia.model.live.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.elvavik.common.CommonUtils;
import com.elvavik.utils.Logger;

public class CustomAttachParser implements MsgAttachmentParser {
    private static final String TAG = CustomAttachParser.class.getSimpleName();

    @Override
    public MsgAttachment parse(String json) {
        CustomMsg customMsg = null;

        try {
            Logger.i(TAG, json);
            customMsg = CommonUtils.gson().fromJson(json, CustomMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customMsg;
    }
}
