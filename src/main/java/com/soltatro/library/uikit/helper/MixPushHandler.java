package com.soltatro.library.uikit.helper;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

/**
 * The app's handler of IM messages that arrive through a phone maker's push service; registered
 * with NIMPushClient. No such push reaches this build, so nothing is asked of it.
 */
public class MixPushHandler implements MixPushMessageHandler {
}
