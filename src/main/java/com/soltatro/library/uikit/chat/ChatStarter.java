package com.soltatro.library.uikit.chat;

import com.soltatro.library.uikit.business.user.info.cache.UserInfoCache;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * IM login of the app's user.
 */
public class ChatStarter {

    /**
     * Logs the account in; the callback gets the same LoginInfo on success.
     */
    public static AbortableFuture<LoginInfo> login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(info);
        future.setCallback(callback);
        return future;
    }

    /**
     * Work after a successful login: the profiles of the new account's conversations are read.
     */
    public static void afterLogin() {
        UserInfoCache.load();
    }
}
