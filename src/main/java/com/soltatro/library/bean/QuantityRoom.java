/*
 * A named, dated entry with an int type and two separate lists of QuantityRoomImages. A self-typed
 * list lets design images nest as further QuantityRoom entries. The date is a String.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 量房/设计图
 */
public class QuantityRoom {
    private String name;
    private String date;
    private int type;
    private List<QuantityRoomImages> list;
    private List<QuantityRoomImages> images;
    private List<QuantityRoom> designImageList;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public List<QuantityRoomImages> getList() {
        return list;
    }

    public List<QuantityRoomImages> getImages() {
        return images;
    }

    public List<QuantityRoom> getDesignImageList() {
        return designImageList;
    }
}
