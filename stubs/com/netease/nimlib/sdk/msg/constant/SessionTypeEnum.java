package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): the kind of conversation a
 * message belongs to.
 */
public enum SessionTypeEnum {
    P2P,
    Team,
    ChatRoom
}
