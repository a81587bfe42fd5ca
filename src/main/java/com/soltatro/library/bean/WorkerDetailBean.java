/*
 * Holds one flow entry of a house wallet: a name, a money amount, an int state, a score kept as a
 * string, and the creation date as a string. It has no setters.
 */
package com.soltatro.library.bean;

/**
 * 房子钱包流水
 */
public class WorkerDetailBean {
    private String name;
    private double money;
    private int state;
    private String star;//评分
    private String createDate;

    public String getName() {
        return name;
    }

    public double getMoney() {
        return money;
    }

    public int getState() {
        return state;
    }

    public String getStar() {
        return star;
    }

    public String getCreateDate() {
        return createDate;
    }
}
