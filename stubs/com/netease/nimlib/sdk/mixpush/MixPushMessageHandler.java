package com.netease.nimlib.sdk.mixpush;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): the app's handler of
 * vendor-push messages. No vendor push reaches this stand-in, so nothing is ever asked of it.
 */
public interface MixPushMessageHandler {
}
