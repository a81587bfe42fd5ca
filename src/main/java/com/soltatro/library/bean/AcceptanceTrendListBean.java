/*
 * Read-only item of an acceptance or complaint trail: worker head, id, name and type, an
 * evaluation with stars and text, dates, and images, each readable only through its getter.
 */
package com.soltatro.library.bean;

public class AcceptanceTrendListBean {
    private String applyDec;
    private String applyTypeName;
    private String createDate;
    private String date;
    private String evaluateContent;
    /**
     * A double, so fractional ratings such as 4.5 are kept.
     */
    private double evaluateStar;
    /**
     * Despite its name, this is one String, not a List.
     */
    private String imageList;
    /**
     * A boxed Integer, unlike the int flags elsewhere, so a missing value stays null, and unboxing
     * it into an int throws NullPointerException.
     */
    private Integer isEvaluate;
    private String name;
    private String workerHead;
    private String workerId;
    private String workerName;
    private String workerTypeColor;
    private String workerTypeName;

    public String getApplyDec() {
        return applyDec;
    }

    public String getApplyTypeName() {
        return applyTypeName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDate() {
        return date;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public double getEvaluateStar() {
        return evaluateStar;
    }

    public String getImageList() {
        return imageList;
    }

    public Integer getIsEvaluate() {
        return isEvaluate;
    }

    public String getName() {
        return name;
    }

    public String getWorkerHead() {
        return workerHead;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getWorkerTypeColor() {
        return workerTypeColor;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }
}
