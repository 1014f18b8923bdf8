// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;

/** Logs this client in and out; online-status observers hear LOGINING, LOGINED and UNLOGIN. */
public class AuthService {
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return NIMClient.failure(ResponseCode.RES_EUNAUTHORIZED);
        }
        NIMClient.signIn(info.getAccount());
        return NIMClient.success(info);
    }

    public void logout() {
        NIMClient.reportStatus(StatusCode.UNLOGIN);
    }
}
