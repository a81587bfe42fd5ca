/*
 * Read-only choice entry with an id, image, remark and date, whose list field nests more
 * ChoiceBean items, so entries form a tree.
 */
package com.soltatro.library.bean;

import java.util.List;

public class ChoiceBean {
    private String createDate;
    private String id;
    private String imageUrl;
    private List<ChoiceBean> list;
    private String remark;
    /**
     * An int flag, not a boolean; an absent value reads as 0.
     */
    private int showUploadButton;

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<ChoiceBean> getList() {
        return list;
    }

    public String getRemark() {
        return remark;
    }

    public int getShowUploadButton() {
        return showUploadButton;
    }
}
