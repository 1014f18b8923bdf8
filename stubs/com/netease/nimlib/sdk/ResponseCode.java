// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk;

/** The error codes the in-process IM answers with (RequestCallback.onFailed). */
public interface ResponseCode {
    /** Not logged in, or not in the chat room: the request times out. */
    int RES_ETIMEOUT = 408;
    /** Unknown chat room or member. */
    int RES_ENONEXIST = 404;
    /** Missing account or token at login. */
    int RES_EUNAUTHORIZED = 302;
    /** The sender is temporarily muted in the chat room. */
    int RES_CHATROOM_MUTED = 13004;
}
