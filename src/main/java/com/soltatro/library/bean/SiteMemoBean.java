/*
 * Holds one site memo entry: the writer (id, name, avatar, worker type and its colour), the memo
 * text, a remind flag and the creation time, all read-only.
 */
package com.soltatro.library.bean;

/**
 * 工地备忘录
 */
public class SiteMemoBean {
    private String id;
    private String memberId;
    private String memberName;
    private String memberImage;
    private String workerTypeName;
    private String workerTypeColor;
    private String remark;
    private int remind;//1：提醒
    /**
     * Kept as a String although it is a timestamp. Callers must parse it before doing any date
     * arithmetic or ordering by time.
     */
    private String createDate;//时间戳

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberImage() {
        return memberImage;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }

    public String getWorkerTypeColor() {
        return workerTypeColor;
    }

    public String getRemark() {
        return remark;
    }

    public int getRemind() {
        return remind;
    }

    public String getCreateDate() {
        return createDate;
    }
}
