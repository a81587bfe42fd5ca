/*
 * Holds one product line with many facets: identity and naming, SKU spec lists, label and property
 * styling, prices, quantities and limits, status codes and remarks. height, showMark, wantQuantity
 * and shopCount are the only fields with setters, so a caller can adjust those locally while the
 * rest stay as first filled. No method derives a value, because totals, prices and quantities are
 * all stored as given. Any check of buyQuantity against purchaseLimit falls to callers.
 */
package com.soltatro.library.bean;

import java.util.List;

public class GoodsProductBean {
    private String activityGoodsId;
    private double activityPrice;
    private int activityType;
    private String actuaryItemId;
    private String actuaryRemake;
    private int aloneBuyMark;
    /**
     * Quantities and limits are doubles, so fractional amounts such as 2.5 can be held;
     * buyShowLimitNumber is a separate String for display.
     */
    private double buyLimitNumber;
    private double buyQuantity;
    private String buyShowLimitNumber;
    private String categoryName;
    private String changeRemark;
    private String converRemake;
    /**
     * The only boolean field; the other mark and status fields are ints whose values the class
     * does not interpret.
     */
    private boolean defaultRecommend;
    private double djPrice;
    private String goodsIcoImageUrl;
    private String goodsLabelCode;
    private String goodsLabelType;
    private String goodsName;
    private int goodsProperties;
    private String goodsPropertiesBgColor;
    private String goodsPropertiesColor;
    private String goodsPropertiesName;
    private String goodsSkuName;
    /**
     * goodsSkuSpecsValueRelaDTOList and specsGoodsInfoList hold the same element type, but they
     * are stored independently and nothing here keeps them in step.
     */
    private List<GoodsSkuSpecsValueRelaBean> goodsSkuSpecsValueRelaDTOList;
    private String goodsSn;
    private int goodsStatus;
    private String goodsStatusRemake;
    /**
     * goodsSurplusNumber and surQuantity are separate doubles that the class does not relate to
     * each other.
     */
    private double goodsSurplusNumber;
    private int gradeNumber;
    private int groupNumber;
    private int haveBuyStatus;
    /**
     * height has both a getter and a setter, and as an int it reads 0 until set.
     */
    private int height;
    private int isRecommendLabel;
    private String labelCode;
    private String labelGroupCode;
    private String labelName;
    private int priceType;
    private double purchaseLimit;
    private int purchaseSource;
    private double receiveQuantity;
    private double replenishQuantity;
    /**
     * The two return quantities are kept as separate values, with no field combining them.
     */
    private double returnArtisanQuantity;
    private double returnOwnerQuantity;
    private double sellPrice;
    private double shopCount;
    /**
     * showMark is per product, while GoodsActuarialBean holds its own showMarkAll; neither class
     * updates the other, so callers keeping them in sync must set both.
     */
    private int showMark;
    private List<GoodsSkuSpecsValueRelaBean> specsGoodsInfoList;
    private String steveFeeRemake;
    private String storeName;
    private double surQuantity;
    /**
     * Stored rather than computed, so it need not equal sellPrice times buyQuantity; for example,
     * with sellPrice 10 and buyQuantity 3 this field still returns whatever value was filled in.
     */
    private double totalMoney;
    private String unitName;
    private int unitType;
    /**
     * A single String, not a list, so any splitting into separate spec values is left to callers.
     */
    private String valueNameArr;
    /**
     * Unlike the other quantity fields it has a setter, so callers can change it in place.
     */
    private double wantQuantity;

    public String getActivityGoodsId() {
        return activityGoodsId;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getActuaryItemId() {
        return actuaryItemId;
    }

    public String getActuaryRemake() {
        return actuaryRemake;
    }

    public int getAloneBuyMark() {
        return aloneBuyMark;
    }

    public double getBuyLimitNumber() {
        return buyLimitNumber;
    }

    public double getBuyQuantity() {
        return buyQuantity;
    }

    public String getBuyShowLimitNumber() {
        return buyShowLimitNumber;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getChangeRemark() {
        return changeRemark;
    }

    public String getConverRemake() {
        return converRemake;
    }

    public boolean isDefaultRecommend() {
        return defaultRecommend;
    }

    public double getDjPrice() {
        return djPrice;
    }

    public String getGoodsIcoImageUrl() {
        return goodsIcoImageUrl;
    }

    public String getGoodsLabelCode() {
        return goodsLabelCode;
    }

    public String getGoodsLabelType() {
        return goodsLabelType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsProperties() {
        return goodsProperties;
    }

    public String getGoodsPropertiesBgColor() {
        return goodsPropertiesBgColor;
    }

    public String getGoodsPropertiesColor() {
        return goodsPropertiesColor;
    }

    public String getGoodsPropertiesName() {
        return goodsPropertiesName;
    }

    public String getGoodsSkuName() {
        return goodsSkuName;
    }

    public List<GoodsSkuSpecsValueRelaBean> getGoodsSkuSpecsValueRelaDTOList() {
        return goodsSkuSpecsValueRelaDTOList;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public String getGoodsStatusRemake() {
        return goodsStatusRemake;
    }

    public double getGoodsSurplusNumber() {
        return goodsSurplusNumber;
    }

    public int getGradeNumber() {
        return gradeNumber;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public int getHaveBuyStatus() {
        return haveBuyStatus;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIsRecommendLabel() {
        return isRecommendLabel;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getLabelGroupCode() {
        return labelGroupCode;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getPriceType() {
        return priceType;
    }

    public double getPurchaseLimit() {
        return purchaseLimit;
    }

    public int getPurchaseSource() {
        return purchaseSource;
    }

    public double getReceiveQuantity() {
        return receiveQuantity;
    }

    public double getReplenishQuantity() {
        return replenishQuantity;
    }

    public double getReturnArtisanQuantity() {
        return returnArtisanQuantity;
    }

    public double getReturnOwnerQuantity() {
        return returnOwnerQuantity;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setShopCount(double shopCount) {
        this.shopCount = shopCount;
    }

    public int getShowMark() {
        return showMark;
    }

    public void setShowMark(int showMark) {
        this.showMark = showMark;
    }

    public List<GoodsSkuSpecsValueRelaBean> getSpecsGoodsInfoList() {
        return specsGoodsInfoList;
    }

    public String getSteveFeeRemake() {
        return steveFeeRemake;
    }

    public String getStoreName() {
        return storeName;
    }

    public double getSurQuantity() {
        return surQuantity;
    }

    public double getTotalMoney() {
        return totalMoney;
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

    public double getWantQuantity() {
        return wantQuantity;
    }

    public void setWantQuantity(double wantQuantity) {
        this.wantQuantity = wantQuantity;
    }
}
