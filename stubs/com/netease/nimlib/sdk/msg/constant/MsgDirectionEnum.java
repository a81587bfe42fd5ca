package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): whether a message was sent
 * from this device (Out) or received (In).
 */
public enum MsgDirectionEnum {
    Out,
    In
}
