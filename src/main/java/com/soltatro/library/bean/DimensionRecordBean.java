/*
 * Describes a record with a house name, complaint fields, several price components, a product list
 * and nested reimbursement entries. The price parts (maintenanceTotalPrice, stevedorageCost,
 * transportationCost, totalPrice, paymentAmount) are stored separately, and no method here adds
 * them up or checks them against each other. Only getters are exposed, so the object is read-only
 * to callers.
 */
package com.soltatro.library.bean;

import java.util.List;

public class DimensionRecordBean {
    private String complainId;
    private String houseName;
    private int isComplain;
    private double maintenanceTotalPrice;
    private int maintenanceType;
    private String mrrpId;
    private double paymentAmount;
    /**
     * Kept as a String, so its date format is whatever was stored in it.
     */
    private String paymentDate;
    private List<ProductBean> productList;
    /**
     * A double with no stated scale; the class does not apply it to any amount.
     */
    private double proportion;
    private List<ReimbursementInFoBean> reimbursementInFo;
    private double stevedorageCost;
    private String str;
    private double totalPrice;
    private double transportationCost;
    private int type;

    /**
     * One reimbursement entry with an amount, an image reference and a remark, read-only through
     * getters and held as a list on the outer record.
     */
    public static class ReimbursementInFoBean {
        private double reimbursementAmount;
        private String reimbursementImage;
        private String reimbursementRemark;

        public double getReimbursementAmount() {
            return reimbursementAmount;
        }

        public String getReimbursementImage() {
            return reimbursementImage;
        }

        public String getReimbursementRemark() {
            return reimbursementRemark;
        }
    }

    public String getComplainId() {
        return complainId;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getIsComplain() {
        return isComplain;
    }

    public double getMaintenanceTotalPrice() {
        return maintenanceTotalPrice;
    }

    public int getMaintenanceType() {
        return maintenanceType;
    }

    public String getMrrpId() {
        return mrrpId;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public List<ProductBean> getProductList() {
        return productList;
    }

    public double getProportion() {
        return proportion;
    }

    public List<ReimbursementInFoBean> getReimbursementInFo() {
        return reimbursementInFo;
    }

    public double getStevedorageCost() {
        return stevedorageCost;
    }

    public String getStr() {
        return str;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getTransportationCost() {
        return transportationCost;
    }

    public int getType() {
        return type;
    }
}
