/*
 * Holds a store profile for display: name, logo, description, address with coordinates, a licence
 * image and other qualification images, freight rules text, and the brands it sells. All fields
 * are read-only.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 店铺信息
 */
public class StoreInfoBean {
    private String storeName;
    private String storeLogoUrl;
    private String storeDesc;
    private String address;
    /**
     * Coordinates are doubles here, whereas SupHouseBean keeps latitude and longitude as Strings.
     */
    private double lat;
    private double lon;
    private int showPictureMark;//1：显示资质图片
    private String businessLicenseImageUrl;//营业执照
    /**
     * Qualification images reuse GoodsSkuSpecsValueRelaBean as their element type, so that class's
     * fields decide how each image is read.
     */
    private List<GoodsSkuSpecsValueRelaBean> imageInfoList;//其他资质图片
    private String freightRulesExplain;//运费规则说明
    private List<BrandInfoBean> brandInfoDTOList;//经营品牌

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public String getStoreDesc() {
        return storeDesc;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getShowPictureMark() {
        return showPictureMark;
    }

    public String getBusinessLicenseImageUrl() {
        return businessLicenseImageUrl;
    }

    public List<GoodsSkuSpecsValueRelaBean> getImageInfoList() {
        return imageInfoList;
    }

    public String getFreightRulesExplain() {
        return freightRulesExplain;
    }

    public List<BrandInfoBean> getBrandInfoDTOList() {
        return brandInfoDTOList;
    }
}
