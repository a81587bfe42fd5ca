/*
 * Read-only patrol record: id, type, content, creation date, operator name, image list, member id,
 * head, name and mobile, worker type name and colour, and a reward or penalty rule text. Every
 * field except type is a String or a list of Strings.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 巡查记录
 */
public class PatrolRecordBean {
    private String patrolRecordId;
    /**
     * Any other value, including the default 0, has no meaning given in this class.
     */
    private int type;//2：奖励
    private String content;//备注
    private String createDate;
    private String operatorName;//督导
    private List<String> imageList;
    private String memberId;
    private String memberHead;
    private String memberName;
    private String memberMobile;
    private String workerTypeName;
    /**
     * Stored as a String, so any colour parsing happens outside this class.
     */
    private String workerTypeColor;
    private String rewardPunishCorrelation;//奖罚条例

    public String getPatrolRecordId() {
        return patrolRecordId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberHead() {
        return memberHead;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }

    public String getWorkerTypeColor() {
        return workerTypeColor;
    }

    public String getRewardPunishCorrelation() {
        return rewardPunishCorrelation;
    }
}
