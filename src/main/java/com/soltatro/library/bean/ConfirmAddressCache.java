/*
 * Holds what has been entered but not yet submitted on the address-confirm screen, with a getter
 * and setter for each field. Every field is a reference type, so null means "never entered".
 * isCache turns that into one answer: true as soon as any selection, non-empty text or image is
 * present. An all-null cache, or one with only empty strings and an empty image list, reports
 * false and need not be stored.
 */
package com.soltatro.library.bean;

import android.text.TextUtils;

import com.ralneno.bean.ImageAttr;

import java.util.List;

/**
 * 确认地址页面未提交的输入，按房子保存在 UiCache 中（Gson 往返）
 */
public class ConfirmAddressCache {
    /**
     * A boxed Integer, so 0 as a real choice differs from null as nothing picked, and either 0 or
     * 1 counts toward isCache.
     */
    private Integer elevator;
    private VlistBean vlistBean;
    private ServiceTypeBean serviceTypeBean;
    private String building;
    private String unit;
    private String number;
    private String square;
    private String buildSquare;
    private String floorEt;
    /**
     * Only a non-empty list counts in isCache; an empty list is treated like null.
     */
    private List<ImageAttr> imageAttrs;

    /**
     * 是否有值得保存的输入：任一选项已选、任一输入框不为空或已选图片
     */
    public boolean isCache() {
        // TextUtils.isEmpty treats null and "" alike, so a field set to "" does not count, while a
        // single space does, since nothing is trimmed.
        return elevator != null || vlistBean != null || serviceTypeBean != null
                || !TextUtils.isEmpty(building) || !TextUtils.isEmpty(unit)
                || !TextUtils.isEmpty(number) || !TextUtils.isEmpty(square)
                || !TextUtils.isEmpty(buildSquare) || !TextUtils.isEmpty(floorEt)
                || (imageAttrs != null && imageAttrs.size() > 0);
    }

    public Integer getElevator() {
        return elevator;
    }

    public void setElevator(Integer elevator) {
        this.elevator = elevator;
    }

    public VlistBean getVlistBean() {
        return vlistBean;
    }

    public void setVlistBean(VlistBean vlistBean) {
        this.vlistBean = vlistBean;
    }

    public ServiceTypeBean getServiceTypeBean() {
        return serviceTypeBean;
    }

    public void setServiceTypeBean(ServiceTypeBean serviceTypeBean) {
        this.serviceTypeBean = serviceTypeBean;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public String getBuildSquare() {
        return buildSquare;
    }

    public void setBuildSquare(String buildSquare) {
        this.buildSquare = buildSquare;
    }

    public String getFloorEt() {
        return floorEt;
    }

    public void setFloorEt(String floorEt) {
        this.floorEt = floorEt;
    }

    public List<ImageAttr> getImageAttrs() {
        return imageAttrs;
    }

    public void setImageAttrs(List<ImageAttr> imageAttrs) {
        this.imageAttrs = imageAttrs;
    }
}
