/*
 * Carries one craftsman's profile data: name fields, images, worker-type fields, follow and thumb
 * counters, and lists of buttons and medals. Every member besides the fields is a plain getter, so
 * nothing here computes or checks values. Each field keeps its Java default (null for references,
 * 0 for int) until something outside the class assigns it.
 */
package com.soltatro.library.bean;

import java.util.List;

public class CraftsmanInfoBean {
    private String backgroundImageUrl;
    /**
     * Stays null rather than an empty list when never assigned, so callers iterating it must check
     * for null first.
     */
    private List<ButtonListBean> faceButtonList;
    private int followMark;
    private int followNumber;
    private String headUrl;
    private String houseFlowId;
    private String houseWorkerId;
    /**
     * Stored as an int, not a boolean; the class gives no meaning to particular values.
     */
    private int isOwner;
    private List<BadgeBean> medalList;
    private String memberId;
    private String name;
    private String nickName;
    private int thumbNumber;
    private String workerTypeColor;
    private String workerTypeId;
    private String workerTypeName;

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public List<ButtonListBean> getFaceButtonList() {
        return faceButtonList;
    }

    public int getFollowMark() {
        return followMark;
    }

    public int getFollowNumber() {
        return followNumber;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHouseFlowId() {
        return houseFlowId;
    }

    public String getHouseWorkerId() {
        return houseWorkerId;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public List<BadgeBean> getMedalList() {
        return medalList;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public int getThumbNumber() {
        return thumbNumber;
    }

    public String getWorkerTypeColor() {
        return workerTypeColor;
    }

    public String getWorkerTypeId() {
        return workerTypeId;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }
}
