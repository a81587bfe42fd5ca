package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): IM login. Obtained with
 * NIMClient.getService(AuthService.class); the in-memory login takes the account at once and
 * answers the callback with the same LoginInfo.
 */
public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    /**
     * Forgets the logged-in account; the messages of this process stay.
     */
    void logout();
}
