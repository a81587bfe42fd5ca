/*
 * Describes a project calendar with one recursive type. The top-level object holds the total
 * period, an owner flag and list, whose elements are ViewCalendarBean again. Each day element uses
 * its date, type and state and the planned and actual PlansBean lists.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 工程日历
 */
public class ViewCalendarBean {
    private int totalNum;//预计总工期
    private int isOwner;//1：业主
    /**
     * Each day element still has totalNum, isOwner and list fields. They keep their defaults, 0 or
     * null, unless the data fills them.
     */
    private List<ViewCalendarBean> list;//每天的数据
    private String date;
    private int type;
    private int state;
    private List<PlansBean> plans;//预计计划
    private List<PlansBean> actuals;//实际记录

    public int getTotalNum() {
        return totalNum;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public List<ViewCalendarBean> getList() {
        return list;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public List<PlansBean> getPlans() {
        return plans;
    }

    public List<PlansBean> getActuals() {
        return actuals;
    }

    /**
     * 计划或记录
     */
    public static class PlansBean {
        private String info;
        private String date;

        public String getInfo() {
            return info;
        }

        public String getDate() {
            return date;
        }
    }
}
