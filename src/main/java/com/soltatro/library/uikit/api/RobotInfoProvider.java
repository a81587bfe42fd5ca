package com.soltatro.library.uikit.api;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

/**
 * Looks up chat robots by account.
 */
public interface RobotInfoProvider {
    /**
     * null when no robot has this account.
     */
    NimRobotInfo getRobotByAccount(String account);
}
