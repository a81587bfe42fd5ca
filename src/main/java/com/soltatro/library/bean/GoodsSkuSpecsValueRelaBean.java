/*
 * Represents a spec or spec value for a SKU: an id, a name, an optional image, an int state and
 * type, and two child lists of the same type. Because specsValueList and valueDTOList hold
 * GoodsSkuSpecsValueRelaBean items, one class can describe a spec and its values as a tree. Code
 * walking that tree must handle null child lists.
 */
package com.soltatro.library.bean;

import java.util.List;

public class GoodsSkuSpecsValueRelaBean {
    private String image;
    private String specsId;
    private String specsName;
    private String specsValueId;
    private List<GoodsSkuSpecsValueRelaBean> specsValueList;
    private String specsValueName;
    private int state;
    private int type;
    private List<GoodsSkuSpecsValueRelaBean> valueDTOList;

    public String getImage() {
        return image;
    }

    public String getSpecsId() {
        return specsId;
    }

    public String getSpecsName() {
        return specsName;
    }

    public String getSpecsValueId() {
        return specsValueId;
    }

    public List<GoodsSkuSpecsValueRelaBean> getSpecsValueList() {
        return specsValueList;
    }

    public String getSpecsValueName() {
        return specsValueName;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public List<GoodsSkuSpecsValueRelaBean> getValueDTOList() {
        return valueDTOList;
    }
}
