/*
 * Holds one process attached to a product as an id, a name and an icon image address, read-only.
 */
package com.soltatro.library.bean;

/**
 * 商品的工艺
 */
public class TechnologiesBean {
    private String technologyId;
    private String technologyName;
    private String icoImageUrl;

    public String getTechnologyId() {
        return technologyId;
    }

    public String getTechnologyName() {
        return technologyName;
    }

    public String getIcoImageUrl() {
        return icoImageUrl;
    }
}
