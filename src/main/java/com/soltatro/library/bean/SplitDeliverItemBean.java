/*
 * Holds one goods line of a delivery note: ids, name, image, shipped and received quantities, line
 * total and a unit-type code.
 */
package com.soltatro.library.bean;

/**
 * 发货单中的商品
 */
public class SplitDeliverItemBean {
    private String id;
    private String goodsSn;
    private String productName;
    private String image;
    /**
     * Quantities are doubles so decimal units fit. Received can differ from shipped: for example,
     * 10 shipped and 9.5 received.
     */
    private double num;//发货数量
    private double receive;//收货数量
    private double totalPrice;
    private int unitType;//2：可输入小数

    public String getId() {
        return id;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public String getProductName() {
        return productName;
    }

    public String getImage() {
        return image;
    }

    public double getNum() {
        return num;
    }

    public double getReceive() {
        return receive;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getUnitType() {
        return unitType;
    }
}
