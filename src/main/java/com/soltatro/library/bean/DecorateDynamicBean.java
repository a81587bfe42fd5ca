/*
 * Holds one activity entry for a house: text content, author and worker-type fields, images,
 * construction records, and discussion and thumb counters. The discussion values reuse
 * EvaluateBean and the records reuse ConstructionRecordBean.RecordListBean, so this bean is a
 * container tying those types together. Only thumbMark and thumbNumber have setters, so they are
 * the only fields a caller can change after the object is built.
 */
package com.soltatro.library.bean;

import java.util.List;

public class DecorateDynamicBean {
    private String applyTypeName;
    private String content;
    private String dateGapStr;
    /**
     * discuss and discussLogNo1 are separate EvaluateBean references, and each stays null
     * independently until assigned.
     */
    private EvaluateBean discuss;
    private EvaluateBean discussLogNo1;
    private int discussMark;
    private int discussReplyNumber;
    private String headUrl;
    private String houseId;
    private String id;
    /**
     * A list of URL strings that stays null when never assigned.
     */
    private List<String> imageUrlList;
    private String noNumberHouseName;
    private List<ConstructionRecordBean.RecordListBean> recordList;
    private String sourceId;
    private int thumbMark;
    private int thumbNumber;
    private String workerId;
    private String workerName;
    private String workerTypeColor;
    private String workerTypeName;

    public String getApplyTypeName() {
        return applyTypeName;
    }

    public String getContent() {
        return content;
    }

    public String getDateGapStr() {
        return dateGapStr;
    }

    public EvaluateBean getDiscuss() {
        return discuss;
    }

    public EvaluateBean getDiscussLogNo1() {
        return discussLogNo1;
    }

    public int getDiscussMark() {
        return discussMark;
    }

    public int getDiscussReplyNumber() {
        return discussReplyNumber;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getId() {
        return id;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public String getNoNumberHouseName() {
        return noNumberHouseName;
    }

    public List<ConstructionRecordBean.RecordListBean> getRecordList() {
        return recordList;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getThumbMark() {
        return thumbMark;
    }

    /**
     * Setting thumbMark leaves thumbNumber untouched; a caller that changes one must update the
     * other itself to keep the two consistent.
     */
    public void setThumbMark(int thumbMark) {
        this.thumbMark = thumbMark;
    }

    public int getThumbNumber() {
        return thumbNumber;
    }

    public void setThumbNumber(int thumbNumber) {
        this.thumbNumber = thumbNumber;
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
