/*
 * Read-only entry with id, name, city, start and end dates, money, status, type and source type.
 * It refers to its own type twice, as a single recommended pack and as a result list. money is a
 * double while concessionMoney is a String, so the two cannot be compared without parsing.
 */
package com.soltatro.library.bean;

import java.util.List;

public class MyExpireRedBean {
    private String cityName;
    private String concessionMoney;
    private String endDate;
    private String id;
    private double money;
    private String name;
    /**
     * Self-typed and null unless filled, so a nested pack may itself hold further nested packs.
     */
    private MyExpireRedBean recommendCuponsPack;
    private List<MyExpireRedBean> redPacetResultList;
    private String satisfyMoneyRemark;
    private int sourceType;
    private String startDate;
    private int status;
    private int type;

    public String getCityName() {
        return cityName;
    }

    public String getConcessionMoney() {
        return concessionMoney;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public MyExpireRedBean getRecommendCuponsPack() {
        return recommendCuponsPack;
    }

    public List<MyExpireRedBean> getRedPacetResultList() {
        return redPacetResultList;
    }

    public String getSatisfyMoneyRemark() {
        return satisfyMoneyRemark;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
