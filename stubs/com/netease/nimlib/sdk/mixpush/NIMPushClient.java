package com.netease.nimlib.sdk.mixpush;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): vendor-push registration.
 * The handler is only kept; no vendor push exists here.
 */
public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) {
        NIMPushClient.handler = handler;
    }
}
