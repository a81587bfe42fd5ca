package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): the transfer state of a
 * message's attachment file.
 */
public enum AttachStatusEnum {
    def,
    transferring,
    transferred,
    fail
}
