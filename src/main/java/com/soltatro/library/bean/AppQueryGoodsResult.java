/*
 * Result of a goods query: one page of GoodsProductBean, plus the brand list and spec-value list
 * returned with it.
 */
package com.soltatro.library.bean;

import java.util.List;

public class AppQueryGoodsResult {
    private PageBean<GoodsProductBean> pageInfo;
    /**
     * Nothing initialises these lists, so either may be null when absent.
     */
    private List<BrandInfoBean> screenOfBrandInfoDTOList;
    private List<GoodsSkuSpecsValueRelaBean> screenOfSpecsInfoDTOList;

    public PageBean<GoodsProductBean> getPageInfo() {
        return pageInfo;
    }

    public List<BrandInfoBean> getScreenOfBrandInfoDTOList() {
        return screenOfBrandInfoDTOList;
    }

    public List<GoodsSkuSpecsValueRelaBean> getScreenOfSpecsInfoDTOList() {
        return screenOfSpecsInfoDTOList;
    }
}
