// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** The payload of a custom message; toJson gives what travels on the wire. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
