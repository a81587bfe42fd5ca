/*
 * Holds the state of a request to change a craftsman: an int status, the rejection reason, the
 * chosen change reasons and the image URLs. The getters return the held lists themselves.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 更换工匠申请
 */
public class WorkerComplainBean {
    private int status;
    private String rejectReason;//驳回原因
    private List<String> changeList;//更换原因
    private List<String> imageURLList;

    public int getStatus() {
        return status;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public List<String> getChangeList() {
        return changeList;
    }

    public List<String> getImageURLList() {
        return imageURLList;
    }
}
