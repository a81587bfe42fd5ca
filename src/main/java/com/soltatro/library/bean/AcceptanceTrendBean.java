/*
 * Read-only record of one acceptance or complaint entry for a house, with two lists of
 * AcceptanceTrendListBean: list and complainWorkerlist. With no setters or constructor, its fields
 * keep Java defaults (null strings and lists, 0 ints) unless something fills them reflectively,
 * such as a JSON mapper. Callers should null-check both lists before iterating.
 */
package com.soltatro.library.bean;

import java.util.List;

public class AcceptanceTrendBean {
    private String applyDec;
    private String applyTypeName;
    private String complainId;
    private int complainType;
    private List<AcceptanceTrendListBean> complainWorkerlist;
    private String date;
    private String houseFlowApplyId;
    private String houseId;
    private String houseName;
    /**
     * A plain int, so an absent value reads as 0, not null.
     */
    private int isComplain;
    private List<AcceptanceTrendListBean> list;
    private int memberCheck;

    public String getApplyDec() {
        return applyDec;
    }

    public String getApplyTypeName() {
        return applyTypeName;
    }

    public String getComplainId() {
        return complainId;
    }

    public int getComplainType() {
        return complainType;
    }

    public List<AcceptanceTrendListBean> getComplainWorkerlist() {
        return complainWorkerlist;
    }

    public String getDate() {
        return date;
    }

    public String getHouseFlowApplyId() {
        return houseFlowApplyId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getIsComplain() {
        return isComplain;
    }

    public List<AcceptanceTrendListBean> getList() {
        return list;
    }

    public int getMemberCheck() {
        return memberCheck;
    }
}
