/*
 * Shared string keys, chat type numbers and request and result code values.
 */
package com.soltatro.library.util;

public class Constants {

    //草稿
    public static final String keyDraft = "draft";

    public static final String keyGroupId = "groupId";
    public static final String keyTargetId = "targetId";
    public static final String keyTargetAppKey = "targetAppKey";
    public static final String keyMembersCount = "membersCount";//群成员数
    public static final String keyGroupName = "groupName";

    //单聊和群聊
    public static int typeSingle = 1;
    /**
     * typeSingle and typeGroup are not final, so any assignment elsewhere changes them for all
     * readers, unlike the other constants.
     */
    public static int typeGroup = 2;

    /**
     * Request codes run consecutively from 4131 to 4134; the result codes are 12288 and 12290.
     */
    public static final int requestCodeOne = 4131;
    public static final int requestCodeTwo = 4132;
    public static final int requestCodeThree = 4133;
    public static final int requestCodeFour = 4134;

    public static final int resultCodeOne = 12288;
    public static final int resultCodeTwo = 12290;
}
