/*
 * Holds three strings and a list of CheckTechnologyBean entries, each read-only through a getter
 * and null until filled.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 节点申请所需图片信息
 */
public class NodeImageBean {
    private String title;//弹窗标题
    private String pop;//弹窗内容
    private String hint;//提示
    private List<CheckTechnologyBean> listMap;//需上传的图片类型

    public String getTitle() {
        return title;
    }

    public String getPop() {
        return pop;
    }

    public String getHint() {
        return hint;
    }

    public List<CheckTechnologyBean> getListMap() {
        return listMap;
    }
}
