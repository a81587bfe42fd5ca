/*
 * Read-only group-buy state: the group id, a remaining time, how many have joined against the
 * number needed, and one member's head image URL and nickname.
 */
package com.soltatro.library.bean;

public class ActivityGroupBean {
    private String activityGroupId;
    /**
     * A long, so large remaining-time values fit without the overflow an int would hit.
     */
    private long buySurplusTimeOfGroup;
    private int groupAlreadyNumber;
    private int groupNumber;
    private String memberHeadUrl;
    private String memberNickName;

    public String getActivityGroupId() {
        return activityGroupId;
    }

    public long getBuySurplusTimeOfGroup() {
        return buySurplusTimeOfGroup;
    }

    public int getGroupAlreadyNumber() {
        return groupAlreadyNumber;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public String getMemberHeadUrl() {
        return memberHeadUrl;
    }

    public String getMemberNickName() {
        return memberNickName;
    }
}
