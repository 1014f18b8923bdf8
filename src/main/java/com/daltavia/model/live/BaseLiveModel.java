/*
 * Gives every live payload a JSON form through the shared Gson, so any subclass can travel as a
 * message attachment.
 */
package com.daltavia.model.live;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.elvavik.common.CommonUtils;

import java.io.Serializable;

public abstract class BaseLiveModel implements MsgAttachment, Serializable {
    @Override
    public String toJson(boolean send) {

        return CommonUtils.gson().toJson(this);
    }
}
