/*
 * Groups goods for one shop: the shop name and logo, a list of goods, freight options with one
 * default option, a rule text and a total. freightOptionDefault is a separate field, not an index
 * into freightOption, so changing the chosen option means calling setFreightOptionDefault while
 * the list itself stays untouched. totalPrice is stored here, not summed from goodsDTO.
 */
package com.soltatro.library.bean;

import java.util.List;

public class GoodsActuarialBean {
    private List<FreightOptionBean> freightOption;
    private FreightOptionBean freightOptionDefault;
    private String freightRuleExplain;
    private List<GoodsProductBean> goodsDTO;
    private String labelName;
    private String shopLogo;
    private String shopName;
    private int showMarkAll;
    private double totalPrice;

    public List<FreightOptionBean> getFreightOption() {
        return freightOption;
    }

    public FreightOptionBean getFreightOptionDefault() {
        return freightOptionDefault;
    }

    public void setFreightOptionDefault(FreightOptionBean freightOptionDefault) {
        this.freightOptionDefault = freightOptionDefault;
    }

    public String getFreightRuleExplain() {
        return freightRuleExplain;
    }

    public List<GoodsProductBean> getGoodsDTO() {
        return goodsDTO;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public int getShowMarkAll() {
        return showMarkAll;
    }

    public void setShowMarkAll(int showMarkAll) {
        this.showMarkAll = showMarkAll;
    }

    public double getTotalPrice() {
        return totalPrice;
    }
}
