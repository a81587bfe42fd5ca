package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): status-bar notification
 * settings. This stand-in shows no notifications, so the config is only kept by NIMClient.
 */
public class StatusBarNotificationConfig {
}
