/*
 * Carries one labour-refund or return-and-refund order as plain data. It holds ids for the order
 * and its linked repair order, raw status codes, the applicant and the worker, amounts, the store,
 * and three lists: materials, workers and progress nodes. Fields are read through getters only,
 * except the material list, which also has a setter. Progress nodes use the type declared inside
 * SupHouseBean, so a change to that nested class changes this bean too.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 补退人工/退货退款单
 */
public class ReturnWorkOrderBean {
    private String mendOrderId;
    private String repairMendOrderId;
    private String repairWorkOrderId;
    private String repairWorkOrderName;
    private String repairWorkOrderNumber;//工单号
    private String repairOrderNum;//退款单号
    private String mendDeliverId;
    private String houseId;
    /**
     * type and state are raw int codes. stateName arrives alongside state as its text, so display
     * code can show it without mapping the code.
     */
    private int type;
    private int state;
    private String stateName;
    private int cancelStatus;//1：已撤销
    private String applyDate;
    private String applyMemberName;//申请人
    private String applyMemberTypeName;
    private String workerTypeColor;
    private String workTypeName;
    private String workerName;
    private String mobile;
    private String content;
    /**
     * Holds many addresses in one string. Java's String.split on an empty string returns one empty
     * element, not zero, so check for empty before splitting.
     */
    private String imageArrUrl;//图片，逗号分隔
    /**
     * Both remaining-time values are long, not int. This class fixes no unit for them.
     */
    private long buySurplusTime;//剩余处理时间
    private int showRepairDateType;
    private long reparirRemainingTime;//剩余时间
    private String repairNewDate;
    /**
     * All amounts are doubles, so sums can carry binary rounding error: 0.1 + 0.2 gives
     * 0.30000000000000004. Format amounts for display and never compare them with ==.
     */
    private double totalAmount;
    private double actualTotalAmount;
    private double carriage;//运费
    private double totalStevedorageCost;//搬运费
    private double roomCharge;
    private int repairProductCount;
    private String repairProductName;
    private String repairProductImageArr;//商品图片，逗号分隔
    private String storefrontName;
    private String storefrontIcon;
    private String storefrontMobile;
    /**
     * Materials and workers share ProductBean as their element type. Nothing here initialises any
     * of the three lists, so each may be null.
     */
    private List<ProductBean> orderMaterialList;
    private List<ProductBean> orderWorkerList;
    private List<SupHouseBean.OrderProgressBean> orderProgressList;

    public String getMendOrderId() {
        return mendOrderId;
    }

    public String getRepairMendOrderId() {
        return repairMendOrderId;
    }

    public String getRepairWorkOrderId() {
        return repairWorkOrderId;
    }

    public String getRepairWorkOrderName() {
        return repairWorkOrderName;
    }

    public String getRepairWorkOrderNumber() {
        return repairWorkOrderNumber;
    }

    public String getRepairOrderNum() {
        return repairOrderNum;
    }

    public String getMendDeliverId() {
        return mendDeliverId;
    }

    public String getHouseId() {
        return houseId;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyMemberName() {
        return applyMemberName;
    }

    public String getApplyMemberTypeName() {
        return applyMemberTypeName;
    }

    public String getWorkerTypeColor() {
        return workerTypeColor;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContent() {
        return content;
    }

    public String getImageArrUrl() {
        return imageArrUrl;
    }

    public long getBuySurplusTime() {
        return buySurplusTime;
    }

    public int getShowRepairDateType() {
        return showRepairDateType;
    }

    public long getReparirRemainingTime() {
        return reparirRemainingTime;
    }

    public String getRepairNewDate() {
        return repairNewDate;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getActualTotalAmount() {
        return actualTotalAmount;
    }

    public double getCarriage() {
        return carriage;
    }

    public double getTotalStevedorageCost() {
        return totalStevedorageCost;
    }

    public double getRoomCharge() {
        return roomCharge;
    }

    public int getRepairProductCount() {
        return repairProductCount;
    }

    public String getRepairProductName() {
        return repairProductName;
    }

    public String getRepairProductImageArr() {
        return repairProductImageArr;
    }

    public String getStorefrontName() {
        return storefrontName;
    }

    public String getStorefrontIcon() {
        return storefrontIcon;
    }

    public String getStorefrontMobile() {
        return storefrontMobile;
    }

    public List<ProductBean> getOrderMaterialList() {
        return orderMaterialList;
    }

    /**
     * This is the only setter in the class. It stores the given list reference as is, without
     * copying it, so later changes to that list show through the getter.
     */
    public void setOrderMaterialList(List<ProductBean> orderMaterialList) {
        this.orderMaterialList = orderMaterialList;
    }

    public List<ProductBean> getOrderWorkerList() {
        return orderWorkerList;
    }

    /**
     * Nodes are SupHouseBean.OrderProgressBean, which also carries an action key, an action label
     * and a phone number for each node.
     */
    public List<SupHouseBean.OrderProgressBean> getOrderProgressList() {
        return orderProgressList;
    }
}
