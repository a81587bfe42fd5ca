package com.soltatro.library.uikit.helper;

import com.soltatro.library.cache.AppCacheStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * IM account actions of the app.
 */
public class ChatHelper {

    /**
     * Leaves the IM account and forgets its stored login, so the next start does not log in again.
     */
    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        AppCacheStore.getInstance().setUserBeanLoginInfo(null);
        MessageSender.clearAllUnread();
    }
}
