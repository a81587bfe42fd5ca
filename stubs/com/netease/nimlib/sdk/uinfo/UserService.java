package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): user profiles, kept in
 * memory. Obtained with NIMClient.getService(UserService.class).
 */
public interface UserService {
    /**
     * The stored profile of the account, or null when none was saved.
     */
    NimUserInfo getUserInfo(String account);

    /**
     * Changes the profile of the logged-in account; fails with code 408 when nobody is logged in.
     */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
