/*
 * Collects the inputs for one application about a house flow: type and description, house id and
 * name, an AMap location, a message and title, and lists of check-technology and product beans.
 * Unlike most beans in this package it is built up through setters, so callers fill it step by
 * step before reading it back.
 */
package com.soltatro.library.bean;

import com.amap.api.location.AMapLocation;

import java.util.List;

public class HouseFlowApplyBean {
    private String applyDec;
    private int applyType;
    private String houseFlowId;
    private String houseId;
    private String houseName;
    /**
     * listMap and technologyBeans share the element type CheckTechnologyBean but are set and read
     * independently.
     */
    private List<CheckTechnologyBean> listMap;
    /**
     * Holds the AMapLocation reference passed to the setter; the bean neither copies nor checks
     * it.
     */
    private AMapLocation location;
    private String msg;
    private List<ProductBean> productBeans;
    /**
     * A boxed Integer, so it can be null; unboxing it into an int without a null check throws
     * NullPointerException.
     */
    private Integer returnableMaterial;
    private List<CheckTechnologyBean> technologyBeans;
    private String title;

    public String getApplyDec() {
        return applyDec;
    }

    public void setApplyDec(String applyDec) {
        this.applyDec = applyDec;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getHouseFlowId() {
        return houseFlowId;
    }

    public void setHouseFlowId(String houseFlowId) {
        this.houseFlowId = houseFlowId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public List<CheckTechnologyBean> getListMap() {
        return listMap;
    }

    public void setListMap(List<CheckTechnologyBean> listMap) {
        this.listMap = listMap;
    }

    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ProductBean> getProductBeans() {
        return productBeans;
    }

    public Integer getReturnableMaterial() {
        return returnableMaterial;
    }

    public List<CheckTechnologyBean> getTechnologyBeans() {
        return technologyBeans;
    }

    public void setTechnologyBeans(List<CheckTechnologyBean> technologyBeans) {
        this.technologyBeans = technologyBeans;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
