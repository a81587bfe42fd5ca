package com.netease.nimlib.sdk.uinfo.model;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): a user's IM profile.
 */
public interface NimUserInfo {
    String getName();

    String getAvatar();

    /**
     * The free-form extension field (the app stores the member id in it).
     */
    String getExtension();
}
