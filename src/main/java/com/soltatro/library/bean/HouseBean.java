/*
 * Lists one house with its name, id, image, owner nickname, size, money fields, state name and an
 * int visit state, all exposed only through getters.
 */
package com.soltatro.library.bean;

public class HouseBean {
    /**
     * buildSquare and square are both Strings, so any numeric use needs parsing by the caller.
     */
    private String buildSquare;
    private String createDate;
    /**
     * haveMoney is a String while money is a double; the class does not convert between them or
     * compare them.
     */
    private String haveMoney;
    private String houseId;
    private String houseName;
    private String image;
    private double money;
    private String nickName;
    private String noNumberHouseName;
    private String square;
    private String stateName;
    private int visitState;

    public String getBuildSquare() {
        return buildSquare;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getHaveMoney() {
        return haveMoney;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getImage() {
        return image;
    }

    public double getMoney() {
        return money;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNoNumberHouseName() {
        return noNumberHouseName;
    }

    public String getSquare() {
        return square;
    }

    public String getStateName() {
        return stateName;
    }

    public int getVisitState() {
        return visitState;
    }
}
