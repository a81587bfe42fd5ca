/*
 * Lets a product's process list act as one group of an expandable list. The GroupBean methods
 * report the child count, return a child by index, and allow expanding only when children exist.
 */
package com.soltatro.library.bean;

import com.soltatro.library.widget.expandable.ExpandableAdapter;

import java.util.List;

/**
 * 商品及其工艺节点；在可展开列表中作为一组，组内各项是它的工艺节点
 */
public class TechnologyRecordBean implements ExpandableAdapter.GroupBean {
    private String productName;
    private List<TechnologyBean> trList;

    public String getProductName() {
        return productName;
    }

    public List<TechnologyBean> getTrList() {
        return trList;
    }

    @Override
    public int getChildCount() {
        // A null list counts as zero children, so isExpandable returns false and no child should
        // be requested.
        return trList == null ? 0 : trList.size();
    }

    @Override
    public Object getChildAt(int childIndex) {
        // There is no null or range check. Callers must keep childIndex below getChildCount(), or
        // this throws.
        return trList.get(childIndex);
    }

    /**
     * 没有工艺节点的组不能展开
     */
    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }
}
