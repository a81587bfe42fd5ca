/*
 * One goods line, held in lists by RefundOrderBean: ids, name, images, unit, spec text, prices,
 * the asked, returned and returnable counts, and shop name and icon. Counts are doubles so that
 * decimal quantities fit, which matches unitType 2. Only returnCount and height have setters, so
 * those are the only two values callers can change after the object is built.
 */
package com.soltatro.library.bean;

/**
 * 商品
 */
public class ProductBean {
    private String goodsSn;
    private String orderItemId;
    private String orderSplitItemId;
    private String productName;
    private int productType;//1：实物
    private String imageUrl;
    private String imageSingle;
    private double price;//单价
    /**
     * Stored apart from price; nothing here checks that it equals price times any count.
     */
    private double totalPrice;//总价
    private String unitName;
    private int unitType;//2：可输入小数
    private String valueNameArr;//规格
    private double askCount;//要货数
    private double returnCount;//退货数
    private double surplusCount;//可退货数
    private int isActivityRedPack;//1：活动商品
    private String storefrontName;
    private String storefrontIcon;
    private double djPrice;
    private int height;//卡片图片高度，加载图片后记下

    public String getGoodsSn() {
        return goodsSn;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getOrderSplitItemId() {
        return orderSplitItemId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
        return productType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageSingle() {
        return imageSingle;
    }

    public double getPrice() {
        return price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getUnitType() {
        return unitType;
    }

    public String getValueNameArr() {
        return valueNameArr;
    }

    public double getAskCount() {
        return askCount;
    }

    public double getReturnCount() {
        return returnCount;
    }

    /**
     * Accepts any double with no check against surplusCount or zero, so 3.0 against a surplus of
     * 2.0 is stored unchanged; any range rule must be applied by the caller.
     */
    public void setReturnCount(double returnCount) {
        this.returnCount = returnCount;
    }

    public double getSurplusCount() {
        return surplusCount;
    }

    public int getIsActivityRedPack() {
        return isActivityRedPack;
    }

    public String getStorefrontName() {
        return storefrontName;
    }

    public String getStorefrontIcon() {
        return storefrontIcon;
    }

    public double getDjPrice() {
        return djPrice;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Overwrites the stored height, which stays 0 until it is set.
     */
    public void setHeight(int height) {
        this.height = height;
    }
}
