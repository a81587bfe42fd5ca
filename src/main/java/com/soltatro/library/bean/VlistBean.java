/*
 * Holds one village's id and name as received; cName is the only field with a setter, so it is the
 * one value callers change after the object is built.
 */
package com.soltatro.library.bean;

/**
 * 小区
 */
public class VlistBean {
    private String villageId;
    private String name;
    private String cName;//所在分组的首字母，只在每组第一项上设置

    public String getVillageId() {
        return villageId;
    }

    public String getName() {
        return name;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }
}
