/*
 * Order-level container holding house, order, split, repair and storefront ids and numbers, plus
 * two lists of ProductBean lines, orderMaterialList and orderDetailList. Both lists hold the same
 * type, and nothing here merges them or links one to the other.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 可退货的订单
 */
public class RefundOrderBean {
    private String houseId;
    private String orderId;
    private String orderNumber;//订单号
    private String orderSplitId;
    private String orderSplitNumber;//分单号
    /**
     * Stored next to repairOrderNum; the class does not link the two.
     */
    private String repairMendOrderId;
    private String repairOrderNum;//退款单号
    private String storefrontId;
    private String storefrontName;
    private String storefrontIcon;
    /**
     * Null until filled, so code that iterates it must handle null as well as an empty list.
     */
    private List<ProductBean> orderMaterialList;
    private List<ProductBean> orderDetailList;

    public String getHouseId() {
        return houseId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderSplitId() {
        return orderSplitId;
    }

    public String getOrderSplitNumber() {
        return orderSplitNumber;
    }

    public String getRepairMendOrderId() {
        return repairMendOrderId;
    }

    public String getRepairOrderNum() {
        return repairOrderNum;
    }

    public String getStorefrontId() {
        return storefrontId;
    }

    public String getStorefrontName() {
        return storefrontName;
    }

    public String getStorefrontIcon() {
        return storefrontIcon;
    }

    public List<ProductBean> getOrderMaterialList() {
        return orderMaterialList;
    }

    public List<ProductBean> getOrderDetailList() {
        return orderDetailList;
    }
}
