/*
 * Read-only summary with house id, image, name and size strings, plus state, type and two counts,
 * myCount and totalCount. No method relates the two counts.
 */
package com.soltatro.library.bean;

public class MsgBean {
    private String houseId;
    private String image;
    private int myCount;
    private String name;
    private String size;
    private int state;
    private int totalCount;
    private int type;

    public String getHouseId() {
        return houseId;
    }

    public String getImage() {
        return image;
    }

    public int getMyCount() {
        return myCount;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getType() {
        return type;
    }
}
