/*
 * Read-only brand pair of id and name, the element type of AppQueryGoodsResult's brand list.
 */
package com.soltatro.library.bean;

public class BrandInfoBean {
    private String brandId;
    private String brandName;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }
}
