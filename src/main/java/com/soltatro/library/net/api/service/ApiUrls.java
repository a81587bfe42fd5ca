/*
 * Holds the relative request paths that ApiService uses in its @POST annotations, one String per
 * endpoint.
 */
package com.soltatro.library.net.api.service;

/**
 * Interface fields are implicitly public static final, and these are set from literals, which
 * makes them compile-time constants as Java requires for annotation values. The paths have no
 * leading slash, so Retrofit resolves them under the base URL's path; a leading "/" would resolve
 * from the host root and drop that path. The first segment (master, support, goods, recommend)
 * groups the endpoints.
 */
public interface ApiUrls {

    /* 广告列表 */
    String advertsList = "master/config/adverts/list";

    /* 检查app版本 */
    String appCheck = "master/config/app/check";

    /* app logo图标 */
    String appLogoGet = "master/config/appLogo/get";

    /* 消息公告列表 */
    String messageList = "support/config/message/list";

    /* 搜索框 */
    String heatSearchBox = "goods/actuary/serverPort/getHeatSearchBox";

    /* 按城市获取小区列表 */
    String villageByCity = "master/app/house/modelingVillage/getAllVillageByCity";

    /* 获取联系电话 */
    String memberMobile = "master/member/mobile";

    /* 我的门店 */
    String userStore = "master/sale/getUserStore";

    /* APP首页活动动态 */
    String houseFlowApplyHome = "master/app/core/houseFlowApply/home";

    /* 附近项目列表 */
    String jobLocation = "master/app/other/indexPage/jobLocation";

    /* 查询门店信息(首页) */
    String storeQuery = "master/app/store/IndexqueryStore";

    /* 流量统计 */
    String websiteVisit = "master/data/website/visit";

    /* 推广位 */
    String recommendQuery = "recommend/recommend/query/page";

    /* 查看类目品牌列表 */
    String searchCategoryBrandList = "goods/brandChoice/searchCategoryBrandList";

    /* 查看我选择的品牌 */
    String searchMyCategoryBrandList = "goods/brandChoice/searchMyCategoryBrandList";

    /* 新增会员品牌选择 */
    String insertMemberBrandChoice = "goods/brandChoice/insertMemberBrandChoice";

    /* 用于首页展示的标签 */
    String categoryLabelList = "support/category/label/list/of/home/page";

    /* 推广片展示 */
    String pieceShowList = "recommend/piece/show/list";

    /* 快速咨询列表 */
    String quickConsultation = "master/app/member/quickConsultatio";

    /* 查询商品客服 */
    String queryGoodsCustomerService = "master/app/member/queryGoodsCustomerService";

    /* 互动消息入口 */
    String interactiveMessageEntrance = "support/query/interactive/message/entrance";

    /* 互动消息列表 */
    String interactiveMessageList = "support/query/interactive/message/list";

    /* 互动消息详情 */
    String interactiveMessageDetail = "support/query/interactive/message/detail";
}
