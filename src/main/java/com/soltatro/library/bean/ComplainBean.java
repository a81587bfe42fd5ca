/*
 * Read-only complaint record: applied and actual amounts, change and reject reasons, a
 * description, images, member head and name, created and modified dates, and an int status.
 */
package com.soltatro.library.bean;

public class ComplainBean {
    /**
     * Both amounts are doubles, so display needs formatting to hide rounding.
     */
    private double actualMoney;
    private double applyMoney;
    private String changeReason;
    private String createDate;
    private String description;
    private String id;
    /**
     * A single String, not a list.
     */
    private String images;
    private String memberHead;
    private String memberName;
    private String modifyDate;
    private String rejectReason;
    /**
     * A plain int, so an absent value reads as 0, the same as a real status of 0.
     */
    private int status;

    public double getActualMoney() {
        return actualMoney;
    }

    public double getApplyMoney() {
        return applyMoney;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getMemberHead() {
        return memberHead;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public int getStatus() {
        return status;
    }
}
