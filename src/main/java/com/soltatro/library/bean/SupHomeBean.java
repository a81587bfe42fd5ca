/*
 * Holds one supervisor home category: name, image, a count and a sort number. Nothing here sorts
 * by sortNum; callers must do it.
 */
package com.soltatro.library.bean;

/**
 * 督导首页分类
 */
public class SupHomeBean {
    private String name;
    private String image;
    private int num;
    private int sortNum;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getNum() {
        return num;
    }

    public int getSortNum() {
        return sortNum;
    }
}
