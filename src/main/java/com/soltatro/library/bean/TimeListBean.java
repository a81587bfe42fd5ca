/*
 * Holds one bookable date: the date value, its display text, the weekday, a type code, and morning
 * and afternoon states.
 */
package com.soltatro.library.bean;

/**
 * 可预约的日期
 */
public class TimeListBean {
    private String dateString;//日期
    private String datedisplay;//显示的日期
    private String week;//星期
    /**
     * The first four fields have setters, so callers can build or adjust entries locally. up and
     * down have only getters; nothing in this class assigns them.
     */
    private int type;
    private int up;//上午状态
    private int down;//下午状态

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public String getDatedisplay() {
        return datedisplay;
    }

    public void setDatedisplay(String datedisplay) {
        this.datedisplay = datedisplay;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUp() {
        return up;
    }

    public int getDown() {
        return down;
    }
}
