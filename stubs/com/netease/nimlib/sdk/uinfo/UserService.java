// Part of the in-process stand-in for the NetEase IM SDK (see stubs/com/netease/nimlib/sdk/NIMClient.java).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The profiles the accounts gave with updateUserInfo; an account that gave none is unknown. */
public class UserService {
    private final Map<String, NimUserInfo> infos = new HashMap<>();

    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : infos.get(account);
    }

    /** Answers with the profiles of the known accounts among those asked for. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = getUserInfo(account);
            if (info != null) found.add(info);
        }
        return NIMClient.success(found);
    }

    /** Sets fields of the current account's profile. */
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String account = NIMClient.currentAccount();
        if (account == null) return NIMClient.failure(ResponseCode.RES_ETIMEOUT);
        NimUserInfo old = getUserInfo(account);
        String name = fields.containsKey(UserInfoFieldEnum.Name) ? (String) fields.get(UserInfoFieldEnum.Name) : old == null ? null : old.getName();
        String avatar = fields.containsKey(UserInfoFieldEnum.AVATAR) ? (String) fields.get(UserInfoFieldEnum.AVATAR) : old == null ? null : old.getAvatar();
        infos.put(account, new NimUserInfo(account, name, avatar));
        return NIMClient.success(null);
    }
}
