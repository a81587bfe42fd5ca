/*
 * Read-only badge: code, name, head image, remark and count remark, a resource URL, a button
 * field, start and end dates as strings, and an int type.
 */
package com.soltatro.library.bean;

public class BadgeBean {
    private String code;
    private String countRemark;
    /**
     * Dates stay as raw text; ordering or comparing them needs parsing first.
     */
    private String endDate;
    private String head;
    private String name;
    private String remark;
    private String resourcesUrl;
    /**
     * A String, not a boolean, so compare its text rather than testing it as true or false.
     */
    private String showButton;
    private String startDate;
    private int type;

    public String getCode() {
        return code;
    }

    public String getCountRemark() {
        return countRemark;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getResourcesUrl() {
        return resourcesUrl;
    }

    public String getShowButton() {
        return showButton;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getType() {
        return type;
    }
}
