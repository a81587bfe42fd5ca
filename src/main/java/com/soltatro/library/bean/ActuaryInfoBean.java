/*
 * Read-only cost entry for one worker type: total money, a ratio, pay state and goods count text,
 * with nested entries of the same type.
 */
package com.soltatro.library.bean;

import java.util.List;

public class ActuaryInfoBean {
    /**
     * Holds children of the same type, so a tree of any depth fits; code that walks it must stop
     * at null or empty lists.
     */
    private List<ActuaryInfoBean> actuaryInfoLabes;
    private String categoryLabelName;
    private String goodsCountText;
    private String payStateName;
    /**
     * The ratio is text, so it must be parsed before any arithmetic.
     */
    private String ratio;
    /**
     * A double, so sums show binary rounding, e.g. 0.1 + 0.2 = 0.30000000000000004; format before
     * display.
     */
    private double totalMoney;
    private String workerTypeColor;
    private String workerTypeId;
    private String workerTypeName;

    public List<ActuaryInfoBean> getActuaryInfoLabes() {
        return actuaryInfoLabes;
    }

    public String getCategoryLabelName() {
        return categoryLabelName;
    }

    public String getGoodsCountText() {
        return goodsCountText;
    }

    public String getPayStateName() {
        return payStateName;
    }

    public String getRatio() {
        return ratio;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public String getWorkerTypeColor() {
        return workerTypeColor;
    }

    public String getWorkerTypeId() {
        return workerTypeId;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }
}
