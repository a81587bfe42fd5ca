/*
 * Describes a selection dialog sent from a web page: a title, two int codes for the dialog form
 * and for cascading, a flat option list, and option lists for each level. Each option is a
 * DatasBean whose own datas list holds the next level, so a cascade can also be walked as a tree.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 网页传来的选择框数据
 */
public class SelectDataBean {
    private String title;
    private int dialogType;//1：单列选择
    private int type;//1：多级联动
    private List<DatasBean> datas;
    /**
     * The outer index is the level and the inner list holds that level's choices. It is null
     * unless filled.
     */
    private List<List<DatasBean>> levelDatas;//每一级的选项

    public String getTitle() {
        return title;
    }

    public int getDialogType() {
        return dialogType;
    }

    public int getType() {
        return type;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public List<List<DatasBean>> getLevelDatas() {
        return levelDatas;
    }

    /**
     * 选项
     */
    public static class DatasBean {
        /**
         * Unlike the outer bean, options have setters for every field, so code can build an option
         * tree by hand.
         */
        private String id;
        private String name;
        private List<DatasBean> datas;//下一级选项

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }
    }
}
