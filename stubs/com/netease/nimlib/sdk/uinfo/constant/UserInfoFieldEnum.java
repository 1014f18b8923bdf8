// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR
}
