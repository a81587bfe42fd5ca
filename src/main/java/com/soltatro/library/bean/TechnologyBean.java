/*
 * Holds one process node: id, name, acceptance state, photos, sample photos and an explanation
 * page.
 */
package com.soltatro.library.bean;

/**
 * 工艺节点
 */
public class TechnologyBean {
    private String id;
    private String name;
    private int state;//1：已验收
    private String image;//图片，逗号分隔
    private String imageUrl;//示例图片，逗号分隔
    private String url;//说明页面
    private String imageTypeId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * imageTypeId can be written but no getter reads it, so only code that reads fields directly
     * sees the value.
     */
    public void setImageTypeId(String imageTypeId) {
        this.imageTypeId = imageTypeId;
    }
}
