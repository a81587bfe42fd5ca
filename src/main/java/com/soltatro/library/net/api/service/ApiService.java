/*
 * Declares, for Retrofit, the endpoints that ApiRequests calls. Each method is a form-encoded POST
 * to a relative path constant from ApiUrls and takes the parameter map as @FieldMap. It returns a
 * Call whose body the configured converter decodes into a RequestBean around the declared payload
 * type. Retrofit builds the implementation at runtime, and nothing is sent until the returned Call
 * is enqueued or executed. Payloads vary: a bean, a List or PageBean of beans, a bare Integer or
 * String, or Object where no bean is declared. listAdverts and listMessageConfig share
 * AdvertsBean.
 */
package com.soltatro.library.net.api.service;

import com.soltatro.library.bean.AdvertsBean;
import com.soltatro.library.bean.BroadcastBean;
import com.soltatro.library.bean.CategoryBean;
import com.soltatro.library.bean.CategoryBrandBean;
import com.soltatro.library.bean.ConsultatioBean;
import com.soltatro.library.bean.DecorateDynamicBean;
import com.soltatro.library.bean.HouseBean;
import com.soltatro.library.bean.InteractiveMessageBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.PieceShowBean;
import com.soltatro.library.bean.RecommendBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SearchBean;
import com.soltatro.library.bean.StoreBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.bean.VersionBean;
import com.soltatro.library.bean.VillageBycity;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

public interface ApiService {
    /* 获取广告列表 */
    @FormUrlEncoded
    @POST(ApiUrls.advertsList)
    Call<RequestBean<List<AdvertsBean>>> listAdverts(@FieldMap Map<String, Object> parameters);

    /* 获取app最新版本信息 */
    @FormUrlEncoded
    @POST(ApiUrls.appCheck)
    Call<RequestBean<VersionBean>> checkAppVersion(@FieldMap Map<String, Object> parameters);

    /* 获取app的logo */
    @FormUrlEncoded
    @POST(ApiUrls.appLogoGet)
    Call<RequestBean<Integer>> getAppLogo(@FieldMap Map<String, Object> parameters);

    /* 消息公告列表 */
    @FormUrlEncoded
    @POST(ApiUrls.messageList)
    Call<RequestBean<PageBean<AdvertsBean>>> listMessageConfig(@FieldMap Map<String, Object> parameters);

    /* 搜索框 */
    @FormUrlEncoded
    @POST(ApiUrls.heatSearchBox)
    Call<RequestBean<List<SearchBean>>> getHeatSearchBox(@FieldMap Map<String, Object> parameters);

    /* 按城市获取小区列表 */
    @FormUrlEncoded
    @POST(ApiUrls.villageByCity)
    Call<RequestBean<List<VillageBycity>>> getAllVillageByCity(@FieldMap Map<String, Object> parameters);

    /* 获取联系电话 */
    @FormUrlEncoded
    @POST(ApiUrls.memberMobile)
    Call<RequestBean<String>> getMobile(@FieldMap Map<String, Object> parameters);

    /* 我的门店 */
    @FormUrlEncoded
    @POST(ApiUrls.userStore)
    Call<RequestBean<StoreBean>> getUserStore(@FieldMap Map<String, Object> parameters);

    /* APP首页活动动态 */
    @FormUrlEncoded
    @POST(ApiUrls.houseFlowApplyHome)
    Call<RequestBean<List<BroadcastBean>>> getHouseFlowApplyHome(@FieldMap Map<String, Object> parameters);

    /* 附近项目列表 */
    @FormUrlEncoded
    @POST(ApiUrls.jobLocation)
    Call<RequestBean<List<HouseBean>>> getJobLocation(@FieldMap Map<String, Object> parameters);

    /* 查询门店信息 */
    @FormUrlEncoded
    @POST(ApiUrls.storeQuery)
    Call<RequestBean<List<StoreBean>>> queryStore(@FieldMap Map<String, Object> parameters);

    /* 流量统计 */
    @FormUrlEncoded
    @POST(ApiUrls.websiteVisit)
    Call<RequestBean<Object>> postWebsiteVisit(@FieldMap Map<String, Object> parameters);

    /* 推广位 */
    @FormUrlEncoded
    @POST(ApiUrls.recommendQuery)
    Call<RequestBean<PageBean<RecommendBean>>> queryRecommendPage(@FieldMap Map<String, Object> parameters);

    /* 查看类目品牌列表 */
    @FormUrlEncoded
    @POST(ApiUrls.searchCategoryBrandList)
    Call<RequestBean<List<CategoryBrandBean>>> searchCategoryBrands(@FieldMap Map<String, Object> parameters);

    /* 查看我选择的品牌 */
    @FormUrlEncoded
    @POST(ApiUrls.searchMyCategoryBrandList)
    Call<RequestBean<List<CategoryBrandBean>>> searchMyCategoryBrands(@FieldMap Map<String, Object> parameters);

    /* 新增会员品牌选择 */
    @FormUrlEncoded
    @POST(ApiUrls.insertMemberBrandChoice)
    Call<RequestBean<Object>> insertMemberBrandChoice(@FieldMap Map<String, Object> parameters);

    /* 用于首页展示的标签 */
    @FormUrlEncoded
    @POST(ApiUrls.categoryLabelList)
    Call<RequestBean<List<CategoryBean>>> listCategoryLabelsForHome(@FieldMap Map<String, Object> parameters);

    /* 推广片展示 */
    @FormUrlEncoded
    @POST(ApiUrls.pieceShowList)
    Call<RequestBean<List<PieceShowBean>>> listPieceShows(@FieldMap Map<String, Object> parameters);

    /* 快速咨询列表 */
    @FormUrlEncoded
    @POST(ApiUrls.quickConsultation)
    Call<RequestBean<List<ConsultatioBean>>> listQuickConsultations(@FieldMap Map<String, Object> parameters);

    /* 查询商品客服 */
    @FormUrlEncoded
    @POST(ApiUrls.queryGoodsCustomerService)
    Call<RequestBean<List<UserBean.User>>> queryGoodsCustomerService(@FieldMap Map<String, Object> parameters);

    /* 互动消息入口 */
    @FormUrlEncoded
    @POST(ApiUrls.interactiveMessageEntrance)
    Call<RequestBean<InteractiveMessageBean>> getInteractiveMessageEntrance(@FieldMap Map<String, Object> parameters);

    /* 互动消息列表 */
    @FormUrlEncoded
    @POST(ApiUrls.interactiveMessageList)
    Call<RequestBean<PageBean<InteractiveMessageBean>>> listInteractiveMessages(@FieldMap Map<String, Object> parameters);

    /* 互动消息详情 */
    @FormUrlEncoded
    @POST(ApiUrls.interactiveMessageDetail)
    Call<RequestBean<DecorateDynamicBean>> getInteractiveMessageDetail(@FieldMap Map<String, Object> parameters);
}
