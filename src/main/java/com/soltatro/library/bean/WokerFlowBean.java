/*
 * Holds one worker's construction flow on a house. It carries the worker's identity, trade and
 * trade colour, an int state, and the flag for whether work started today. It also holds node
 * progress as completed out of total, the start, finished and suspended day counts, the rating
 * texts and the order count, plus two button lists for the top and the foot of the view. Every
 * field is read only through getters, and the class derives nothing from them.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 工人的施工流程
 */
public class WokerFlowBean {
    private String houseFlowId;
    private String workerId;
    private String workerName;
    private String workerPhone;
    private String workerHead;
    private String workerTypeId;
    private String workerTypeName;
    private String workerTypeColor;
    private int state;
    private int isStart;//今日是否开工，1：是
    private String buttonTitle;//工程状态
    /**
     * Completed and total nodes form a pair, e.g. 3 of 8. The class does no arithmetic on them, so
     * any ratio, or the handling of a total of 0, is up to the reader.
     */
    private int completedNodeNumber;
    private int totalNodeNumber;
    private int startDay;//开工天数
    private int finishedDay;//完工天数
    private int suspendDay;//暂停天数
    /**
     * Both the rate and the overall score are kept as strings, so they reach the view as received,
     * with no number formatting here.
     */
    private String raiseRate;//好评率
    private String overall;//综合分
    private int orderTakingNum;//总单数
    /**
     * Both button lists use ButtonListBean and are null until set, since neither has an
     * initializer.
     */
    private List<ButtonListBean> topButton;
    private List<ButtonListBean> footButton;

    public String getHouseFlowId() {
        return houseFlowId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getWorkerPhone() {
        return workerPhone;
    }

    public String getWorkerHead() {
        return workerHead;
    }

    public String getWorkerTypeId() {
        return workerTypeId;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }

    public String getWorkerTypeColor() {
        return workerTypeColor;
    }

    public int getState() {
        return state;
    }

    public int getIsStart() {
        return isStart;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public int getCompletedNodeNumber() {
        return completedNodeNumber;
    }

    public int getTotalNodeNumber() {
        return totalNodeNumber;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getFinishedDay() {
        return finishedDay;
    }

    public int getSuspendDay() {
        return suspendDay;
    }

    public String getRaiseRate() {
        return raiseRate;
    }

    public String getOverall() {
        return overall;
    }

    public int getOrderTakingNum() {
        return orderTakingNum;
    }

    public List<ButtonListBean> getTopButton() {
        return topButton;
    }

    public List<ButtonListBean> getFootButton() {
        return footButton;
    }
}
