/*
 * Holds a cost amount, an image URL and a storefront name, read through getters only.
 */
package com.soltatro.library.bean;

public class CostDetailBean {
    private double cost;
    private String imageUrl;
    private String storefrontName;

    public double getCost() {
        return cost;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStorefrontName() {
        return storefrontName;
    }
}
