package com.soltatro.library.uikit.business.user;

import android.text.TextUtils;

import com.soltatro.library.uikit.business.user.info.cache.UserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Names and avatars of chat accounts.
 */
public class SessionUtils {

    /**
     * The profile name of account; the account itself when it has no name.
     */
    public static String getDisplayName(String account) {
        NimUserInfo info = UserInfoCache.getUserInfo(account);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        return account == null ? "" : account;
    }

    /**
     * The avatar address of account, or null.
     */
    public static String getAvatar(String account) {
        NimUserInfo info = UserInfoCache.getUserInfo(account);
        return info != null ? info.getAvatar() : null;
    }
}
