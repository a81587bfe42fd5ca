/*
 * Wraps each backend call in a static method that takes a few arguments and a Callback. Every
 * method follows the same path. ApiConfig.buildCommonParams() supplies a map, and the method puts
 * its own keys into it. ApiConfig.buildSignedBody then turns that map into the argument for the
 * matching ApiService method, and the returned Retrofit Call is enqueued. The request runs
 * asynchronously, so each method returns at once with no value and the result reaches only the
 * caller's Callback. No state is kept between calls; the service is obtained from
 * DefaultApiClient.init().createService on every call rather than held in a field.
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
import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.DefaultApiClient;
import com.soltatro.library.util.AppCommonUtils;

import retrofit2.Callback;

import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so callers never need an instance.
 */
public class ApiRequests {
    /* 获取对应的广告数据 */
    public static void loadAdverts(int appType, int advertType, Callback<RequestBean<List<AdvertsBean>>> callback) {
        // Every key must be put before the map is passed to ApiConfig.buildSignedBody, because
        // that call's result, not this map, is what the service method receives.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("appType", appType);
        params.put("advertType", advertType);
        // Retrofit delivers any HTTP response, including error status codes, through onResponse,
        // and network or decoding failures through onFailure, so the caller's Callback must handle
        // both.
        DefaultApiClient.init().createService(ApiService.class).listAdverts(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /* 获取app版本 */
    public static void checkAppVersion(int appType, Callback<RequestBean<VersionBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("appType", appType);
        // The caller passes only appType; the installed version code is added here from
        // AppCommonUtils.getVersionCode().
        params.put("versionCode", AppCommonUtils.getVersionCode());
        DefaultApiClient.init().createService(ApiService.class).checkAppVersion(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /* 获取app的logo */
    public static void loadAppLogo(int appType, Callback<RequestBean<Integer>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("appType", appType);
        // isSwitch is always sent as 0 from this method, and callers cannot change it.
        params.put("isSwitch", 0);
        DefaultApiClient.init().createService(ApiService.class).getAppLogo(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /* 消息公告列表 */
    public static void loadMessageConfigPage(int appType, int pageNumber, Callback<RequestBean<PageBean<AdvertsBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("appType", appType);
        params.put("pageNum", pageNumber);
        // The page size is fixed at 10 here, as in loadRecommendPage and loadInteractiveMessages,
        // so callers step through results only by pageNumber. A different size needs a change in
        // each of these methods.
        params.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).listMessageConfig(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 搜索框 */
    public static void loadHeatSearchBoxes(Callback<RequestBean<List<SearchBean>>> callback) {
        // The request carries only the common parameters, with no caller-supplied keys.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class).getHeatSearchBox(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 按城市获取小区列表 */
    public static void loadVillagesByCity(String cityId, Callback<RequestBean<List<VillageBycity>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // cityId is put as given, with no null check, unlike id in loadMobile.
        params.put("cityId", cityId);
        DefaultApiClient.init().createService(ApiService.class).getAllVillageByCity(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 获取联系电话 */
    public static void loadMobile(String id, int idType, Callback<RequestBean<String>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // A null id is replaced by an empty string so the "id" entry is never null. idType is
        // passed through unchanged and isShow is always true.
        params.put("id", id == null ? "" : id);
        params.put("idType", idType);
        params.put("isShow", true);
        DefaultApiClient.init().createService(ApiService.class).getMobile(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 我的门店 */
    public static void loadUserStore(Callback<RequestBean<StoreBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class).getUserStore(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* APP首页活动动态 */
    public static void loadBroadcasts(double latitude, double longitude, Callback<RequestBean<List<BroadcastBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Coordinates are boxed to Double when put into the map. No range check is made, so any
        // value, including 0.0 for both, is sent.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        DefaultApiClient.init().createService(ApiService.class).getHouseFlowApplyHome(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 附近项目列表 */
    public static void loadNearbyHouses(double latitude, double longitude, int limit, Callback<RequestBean<List<HouseBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // limit is forwarded as given, so the caller sets how many houses are asked for. The
        // coordinates are handled the same way as in loadBroadcasts.
        params.put("limit", limit);
        DefaultApiClient.init().createService(ApiService.class).getJobLocation(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 查询门店信息 */
    public static void loadNearbyStores(double latitude, double longitude, Callback<RequestBean<List<StoreBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // isShow is fixed to true, the same flag and value that loadMobile sends.
        params.put("isShow", true);
        DefaultApiClient.init().createService(ApiService.class).queryStore(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 流量统计 */
    public static void recordWebsiteVisit(Object route, Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // route is typed Object and put without conversion, so whatever the caller passes is
        // handed to buildSignedBody as is.
        params.put("route", route);
        DefaultApiClient.init().createService(ApiService.class).postWebsiteVisit(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 推广位 */
    public static void loadRecommendPage(int pageNumber, Callback<RequestBean<PageBean<RecommendBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("pageNum", pageNumber);
        params.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).queryRecommendPage(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 查看类目品牌列表 */
    public static void loadCategoryBrands(String houseId, Callback<RequestBean<List<CategoryBrandBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // houseId is the only caller-supplied key. loadMyCategoryBrands sends the same single key,
        // so the two differ only in which ApiService method is called.
        params.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).searchCategoryBrands(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 查看我选择的品牌 */
    public static void loadMyCategoryBrands(String houseId, Callback<RequestBean<List<CategoryBrandBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).searchMyCategoryBrands(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 新增会员品牌选择 */
    public static void saveMemberBrandChoice(String houseId, String memberBrandChoiceJsonStr, Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        // The choice data arrives as one String and is put unchanged next to houseId, so any
        // structure inside it is built by the caller.
        params.put("memberBrandChoiceJsonStr", memberBrandChoiceJsonStr);
        DefaultApiClient.init().createService(ApiService.class).insertMemberBrandChoice(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 用于首页展示的标签 */
    public static void loadCategoryLabels(Callback<RequestBean<List<CategoryBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class).listCategoryLabelsForHome(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 推广片展示 */
    public static void loadPieceShows(int pieceLocationType, Callback<RequestBean<List<PieceShowBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // pieceLocationType is the only caller-supplied key.
        params.put("pieceLocationType", pieceLocationType);
        DefaultApiClient.init().createService(ApiService.class).listPieceShows(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 快速咨询列表 */
    public static void loadQuickConsultations(Callback<RequestBean<List<ConsultatioBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class).listQuickConsultations(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 查询商品客服 */
    public static void loadGoodsCustomerServices(Callback<RequestBean<List<UserBean.User>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // The callback's element type is the nested UserBean.User, matching what
        // ApiService.queryGoodsCustomerService declares.
        DefaultApiClient.init().createService(ApiService.class).queryGoodsCustomerService(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 互动消息入口 */
    public static void loadInteractiveMessageEntrance(Callback<RequestBean<InteractiveMessageBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Returns a single InteractiveMessageBean rather than a page; loadInteractiveMessages
        // below uses the same bean type inside a PageBean.
        DefaultApiClient.init().createService(ApiService.class).getInteractiveMessageEntrance(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 互动消息列表 */
    public static void loadInteractiveMessages(int pageNumber, Callback<RequestBean<PageBean<InteractiveMessageBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("pageNum", pageNumber);
        params.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).listInteractiveMessages(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /* 互动消息详情 */
    public static void loadInteractiveMessageDetail(String messageDiscussLogId,
                                                    String sourceMessageTypeId,
                                                    String sourceMessageId,
                                                    Callback<RequestBean<DecorateDynamicBean>> callback) {
        // All three ids are put unchanged, with no null check. The payload type here is
        // DecorateDynamicBean rather than InteractiveMessageBean.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("messageDiscussLogId", messageDiscussLogId);
        params.put("sourceMessageTypeId", sourceMessageTypeId);
        params.put("sourceMessageId", sourceMessageId);
        DefaultApiClient.init().createService(ApiService.class).getInteractiveMessageDetail(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }
}
