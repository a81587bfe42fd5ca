/*
 * Holds one design image to submit: its name, local path, uploaded address and order.
 */
package com.soltatro.library.bean;

/**
 * 提交的设计图
 */
public class UploadDesignBean {
    private String name;//图片名
    private String url;//本地路径
    private String image;//上传后的地址
    /**
     * Counting starts at 1, so the item at list index i gets sort i + 1; the first item is 1, not
     * 0.
     */
    private int sort;//顺序，从 1 开始

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
