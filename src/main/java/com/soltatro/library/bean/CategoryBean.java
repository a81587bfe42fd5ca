/*
 * Category node that nests more CategoryBean items in two lists, categoryInfoList and nextList, so
 * categories form a tree. Every field except open is read-only.
 */
package com.soltatro.library.bean;

import java.util.List;

public class CategoryBean {
    private String categoryId;
    /**
     * Either child list may be null or empty; recursive walks must stop there.
     */
    private List<CategoryBean> categoryInfoList;
    private String categoryName;
    private String categoryParentName;
    private int categoryType;
    private String id;
    private String image;
    private String name;
    private List<CategoryBean> nextList;
    private int type;
    /**
     * The only writable field. It starts false, and a payload without it leaves it false, so its
     * state is set through setOpen alone.
     */
    private boolean open;

    public String getCategoryId() {
        return categoryId;
    }

    public List<CategoryBean> getCategoryInfoList() {
        return categoryInfoList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryParentName() {
        return categoryParentName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public List<CategoryBean> getNextList() {
        return nextList;
    }

    public int getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
