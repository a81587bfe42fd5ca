/*
 * Describes one delivery note: its number and name, a cover image and an image list, an item count
 * and a total, shipping and complaint codes, submit and receipt times with the signer, the store,
 * and its goods lines as SplitDeliverItemBean. Everything is read-only. Nothing initialises the
 * lists, so each may be null.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 发货单
 */
public class SplitDeliverBean {
    private String splitDeliverId;
    private String number;//编号
    private String name;
    /**
     * A single image and a list of images are kept side by side. This class does not derive one
     * from the other.
     */
    private String image;
    private List<String> imageList;
    /**
     * tol arrives on its own and is not computed here from splitDeliverItemDTOList. It can
     * therefore differ from that list's size.
     */
    private int tol;//商品件数
    private double totalAmount;
    private int shipState;//发货状态
    private int complainStatus;
    /**
     * All three times are Strings; parse them before comparing.
     */
    private String createDate;
    private String submitTime;
    private String recTime;
    private String operatorName;//签收人
    private String storeName;
    private String storeIcon;
    private String storeMobile;
    private List<SplitDeliverItemBean> splitDeliverItemDTOList;

    public String getSplitDeliverId() {
        return splitDeliverId;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getTol() {
        return tol;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getShipState() {
        return shipState;
    }

    public int getComplainStatus() {
        return complainStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getRecTime() {
        return recTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreIcon() {
        return storeIcon;
    }

    public String getStoreMobile() {
        return storeMobile;
    }

    public List<SplitDeliverItemBean> getSplitDeliverItemDTOList() {
        return splitDeliverItemDTOList;
    }
}
