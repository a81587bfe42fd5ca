/*
 * Summary figures for a profile page: a grade name, a fan count, badges and several values kept as
 * Strings. orderTakingNum, evaluation and overall are Strings rather than numbers, so callers show
 * or parse them as needed.
 */
package com.soltatro.library.bean;

import java.util.List;

public class HomePageBean {
    private String evaluation;
    private int fansNum;
    private String gradeName;
    private List<BadgeBean> list;
    private String orderTakingNum;
    private String overall;

    public String getEvaluation() {
        return evaluation;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getGradeName() {
        return gradeName;
    }

    public List<BadgeBean> getList() {
        return list;
    }

    public String getOrderTakingNum() {
        return orderTakingNum;
    }

    public String getOverall() {
        return overall;
    }
}
