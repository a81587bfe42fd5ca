package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): options passed to
 * NIMClient.init. The in-memory client reads none of them.
 */
public class SDKOptions {
}
