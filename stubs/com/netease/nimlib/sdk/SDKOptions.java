// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk;

/** Options for NIMClient.init; the in-process IM needs none. */
public class SDKOptions {
}
