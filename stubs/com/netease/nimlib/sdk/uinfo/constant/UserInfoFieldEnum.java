package com.netease.nimlib.sdk.uinfo.constant;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): the profile fields that
 * UserService.updateUserInfo can change.
 */
public enum UserInfoFieldEnum {
    Name,
    AVATAR,
    EXTEND
}
