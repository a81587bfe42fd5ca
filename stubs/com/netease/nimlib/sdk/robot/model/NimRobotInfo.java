package com.netease.nimlib.sdk.robot.model;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): the profile of a chat robot.
 */
public interface NimRobotInfo {
    String getName();
}
