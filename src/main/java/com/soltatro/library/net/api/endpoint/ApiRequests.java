/*
 * Turns plain Java arguments into a form-field map and sends it through the matching ApiService
 * call, for catalogue, cart, favourite, appointment and store requests. Every method takes the
 * same path: it starts from the map returned by ApiConfig.buildCommonParams, adds its own fields,
 * passes the map through ApiConfig.buildSignedBody, asks DefaultApiClient for an ApiService
 * implementation, and enqueues the resulting Retrofit Call with the caller's callback. No state is
 * kept between calls, because each request builds its own map, so the methods can be called in any
 * order. Each method returns at once, and the outcome reaches the caller only through the
 * callback.
 */
package com.soltatro.library.net.api.endpoint;

import android.text.TextUtils;

import com.soltatro.library.bean.AppQueryGoodsResult;
import com.soltatro.library.bean.AppointmentBean;
import com.soltatro.library.bean.CategoryBean;
import com.soltatro.library.bean.GoodsActuarialBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.MerchantDetailsBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ShopCartBean;
import com.soltatro.library.bean.SimulationTitleBean;
import com.soltatro.library.bean.StoreInfoBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.DefaultApiClient;
import com.google.gson.Gson;

import retrofit2.Callback;

import java.util.List;
import java.util.Map;

/**
 * Convenience wrappers that build API params and send requests.
 */
public class ApiRequests {

    /** 获取顶部标签分类 */
    public static void fetchTopLabelCategories(Callback<RequestBean<List<CategoryBean>>> callback) {
        // The common map is fetched first, and every request-specific field below is put into this
        // same map. All fields must be in the map before it is handed to buildSignedBody, because
        // that result is the only thing passed to the service method. If the common map already
        // holds a key that is put later, Map.put replaces its value.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // enqueue runs the request asynchronously through Retrofit, so this method returns before
        // any response arrives. Success, server errors and network failures are all reported
        // through the callback's onResponse or onFailure.
        DefaultApiClient.init().createService(ApiService.class)
                .queryTopLabelCategories(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 左侧品类数据
     * @param categoryLabelId 标签ID
     */
    public static void fetchLeftCategories(String categoryLabelId, Callback<RequestBean<List<CategoryBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // categoryLabelId is added unconditionally, unlike the optional filters in
        // fetchSkuPageWithSource, so a null or empty label still goes into the map.
        params.put("categoryLabelId", categoryLabelId);
        DefaultApiClient.init().createService(ApiService.class)
                .queryLeftCategories(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 右侧品类数据
     * @param categoryId 品类ID
     * @param categoryLabelId 标签ID
     */
    public static void fetchRightCategories(String categoryId, String categoryLabelId,
                                       Callback<RequestBean<List<CategoryBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Uses the same categoryLabelId key as fetchLeftCategories, plus categoryId. Both are
        // added even when empty.
        params.put("categoryId", categoryId);
        params.put("categoryLabelId", categoryLabelId);
        DefaultApiClient.init().createService(ApiService.class)
                .queryRightCategories(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 精算列表
     * @param serviceTypeId 服务类型ID
     */
    public static void fetchActuarialList(String serviceTypeId,
                                          Callback<RequestBean<List<GoodsActuarialBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // fetchActuarialList and fetchSimulationTitles send an identical map that adds only
        // serviceTypeId. Only the endpoint and the response element type differ.
        params.put("serviceTypeId", serviceTypeId);
        DefaultApiClient.init().createService(ApiService.class)
                .queryActuarialList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 模拟选择
     * @param serviceTypeId 服务类型ID
     */
    public static void fetchSimulationTitles(String serviceTypeId,
                                       Callback<RequestBean<List<SimulationTitleBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("serviceTypeId", serviceTypeId);
        DefaultApiClient.init().createService(ApiService.class)
                .querySimulationTitleList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 模拟选择详情
     * @param titleId 模拟选项标题ID
     */
    public static void fetchSimulationTitleDetails(String titleId,
                                             Callback<RequestBean<List<SimulationTitleBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Shares the response type List<SimulationTitleBean> with fetchSimulationTitles. Only the
        // key (titleId instead of serviceTypeId) and the endpoint change.
        params.put("titleId", titleId);
        DefaultApiClient.init().createService(ApiService.class)
                .querySimulationTitleDetailList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 根据商品标签和标品SkuKey获取商品详情
     * @param labelCode 商品标签编码
     */
    public static void fetchGoodsInfo(String goodsSn, String labelCode,
                                 Callback<RequestBean<GoodsProductBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("goodsSn", goodsSn);
        // labelCode is optional: TextUtils.isEmpty is true for both null and "", so in either case
        // the key is left out rather than sent empty, while goodsSn is always sent. For example,
        // goodsSn "X" with labelCode "" yields only the common fields plus goodsSn.
        if (!TextUtils.isEmpty(labelCode)) {
            params.put("labelCode", labelCode);
        }
        DefaultApiClient.init().createService(ApiService.class)
                .queryCommoGoodsInfo(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 通过标品SkuKey获取商品规格信息
     * @param labelCode 商品标签编码
     */
    public static void fetchGoodsSpecInfo(String goodsSn, String labelCode,
                                     Callback<RequestBean<GoodsProductBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("goodsSn", goodsSn);
        // Follows the same parameter rules as fetchGoodsInfo and differs only in the target
        // endpoint, so a change to the fields of one method should be checked against the other.
        if (!TextUtils.isEmpty(labelCode)) {
            params.put("labelCode", labelCode);
        }
        DefaultApiClient.init().createService(ApiService.class)
                .queryCommoGoodsSpecInfo(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 我的购物车数量 */
    public static void fetchShopCartNum(Callback<RequestBean<Integer>> callback) {
        // Adds no request-specific fields, so the body is just the common parameters after
        // buildSignedBody. The count comes back as the Integer inside RequestBean.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class)
                .queryShopCartNum(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 购物车列表
     * @param pageNum 页码
     */
    public static void fetchShopCartList(int pageNum,
                                    Callback<RequestBean<PageBean<ShopCartBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("pageNum", pageNum);
        // Page size is fixed at 10, as in the other paged list methods here except
        // fetchSkuPageWithSource. pageNum is sent as given, with no range check.
        params.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class)
                .queryShopCartList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 添加到购物车
     * @param shopCount 加入购物车数量
     * @param addedGoodsSns 附加商品SKU
     */
    public static void addToCart(String goodsSn, double shopCount, String addedGoodsSns,
                            Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("goodsSn", goodsSn);
        // shopCount is a double, boxed to Double in the map, so fractional quantities pass through
        // unchanged. addedGoodsSns is added even when null or empty.
        params.put("shopCount", shopCount);
        params.put("addedGoodsSns", addedGoodsSns);
        DefaultApiClient.init().createService(ApiService.class)
                .addCart(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 删除购物车中勾选的商品 */
    public static void deleteCheckedCart(String shopCartIds,
                                    Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // shopCartIds is a single String, so any joining of several cart ids into it is left to
        // the caller.
        params.put("shopCartIds", shopCartIds);
        DefaultApiClient.init().createService(ApiService.class)
                .deleteCheckedCart(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 更新购物车商品数量
     * @param shopCount 商品数量
     */
    public static void updateCartCount(String shopCartId, double shopCount,
                                  Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("shopCartId", shopCartId);
        // The cart entry is named by the key shopCartId here, the same key deleteCheckedCart uses
        // for its plural form. This key must stay as written.
        params.put("shopCount", shopCount);
        DefaultApiClient.init().createService(ApiService.class)
                .updateCart(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 替换购物车商品
     * @param shoppingCartId 旧的购物车ID
     * @param goodsSn 新的商品SKU
     * @param shopCount 加入购物车数量
     * @param addedGoodsSns 附加商品SKU
     */
    public static void replaceShoppingCart(String shoppingCartId, String goodsSn,
                                      double shopCount, String addedGoodsSns,
                                      Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // The old entry's key is shoppingCartId, not the shopCartId used by updateCartCount, and
        // the two spellings are not interchangeable. The remaining three fields match addToCart.
        params.put("shoppingCartId", shoppingCartId);
        params.put("goodsSn", goodsSn);
        params.put("shopCount", shopCount);
        params.put("addedGoodsSns", addedGoodsSns);
        DefaultApiClient.init().createService(ApiService.class)
                .replaceShoppingCart(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 收藏添加商品
     * @param jsonStr 参数组装好的Map的集合
     */
    public static void insertCollect(List<Map<String, Object>> jsonStr,
                                Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Gson serializes the whole list of maps into one JSON array string under jsonStr, because
        // the form body holds only flat fields. An empty list becomes "[]" and a null list becomes
        // the text "null".
        params.put("jsonStr", new Gson().toJson(jsonStr));
        DefaultApiClient.init().createService(ApiService.class)
                .insertCollect(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 我的收藏 */
    public static void fetchRelatedProducts(Callback<RequestBean<List<ProductBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class)
                .queryRelatedCollect(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 查询商品是否加入到我的购物车
     * @param goodsSn sku
     */
    public static void checkShopCart(String goodsSn,
                                Callback<RequestBean<Integer>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Same shape as fetchShopCartNum plus goodsSn, and it also answers with an Integer inside
        // RequestBean.
        params.put("goodsSn", goodsSn);
        DefaultApiClient.init().createService(ApiService.class)
                .checkShopCart(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 查询预约记录
     * @param houseId 房产ID
     * @param pageNum 页码
     */
    public static void fetchAppointments(String houseId, int pageNum,
                                    Callback<RequestBean<PageBean<AppointmentBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        params.put("pageNum", pageNum);
        // Fixed page size of 10. fetchReservedAppointments builds the identical map and differs
        // only in the endpoint.
        params.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class)
                .queryAppointment(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 新增预约记录
     * @param jsonStr 预约数据JSON字符串
     * @param reservationDeliverTime 预约发货时间
     * @param orderIds 订单ID
     */
    public static void insertAppointment(String jsonStr, String reservationDeliverTime, String orderIds,
                                     Callback<RequestBean<Map<String, String>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // jsonStr and orderIds are each left out when null or empty, so either may be absent.
        // reservationDeliverTime, by contrast, is always put, even when null.
        if (!TextUtils.isEmpty(jsonStr)) {
            params.put("jsonStr", jsonStr);
        }
        params.put("reservationDeliverTime", reservationDeliverTime);
        if (!TextUtils.isEmpty(orderIds)) {
            params.put("orderIds", orderIds);
        }
        DefaultApiClient.init().createService(ApiService.class)
                .insertAppointment(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 查询已预约记录
     * @param houseId 房产ID
     * @param pageNum 页码
     */
    public static void fetchReservedAppointments(String houseId, int pageNum,
                                            Callback<RequestBean<PageBean<AppointmentBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class)
                .queryReserved(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 更新预约 */
    public static void updateReserved(String orderSplitItemId, String goodsSn,
                                 Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("orderSplitItemId", orderSplitItemId);
        // goodsSn is optional here and dropped when empty, while orderSplitItemId is always sent.
        if (!TextUtils.isEmpty(goodsSn)) {
            params.put("goodsSn", goodsSn);
        }
        DefaultApiClient.init().createService(ApiService.class)
                .updateReserved(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 修改发货时间 */
    public static void updateDeliverTime(String orderSplitItemId, String reservationDeliverTime,
                                    Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Names one existing item by orderSplitItemId and carries only the new time. Both fields
        // are always added, with no emptiness check.
        params.put("orderSplitItemId", orderSplitItemId);
        params.put("reservationDeliverTime", reservationDeliverTime);
        DefaultApiClient.init().createService(ApiService.class)
                .updateReservationDeliverTime(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 购物车失效商品 */
    public static void fetchLoseEfficacyCarts(Callback<RequestBean<List<ProductBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class)
                .queryLoseEfficacyCartList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 商品SKU分页查询，每页10条
     * @param pageNum 页码
     * @param appQueryGoodsSource 搜索来源，-1 表示不传
     * @param actuaryItemId 精算项目ID
     * @param labelCode 标签编号
     * @param activityId 活动ID
     * @param categoryId 品类Id
     * @param categoryLabelId 商品标签
     * @param brandId 品牌Id
     * @param keyword 关键字
     * @param specsValueNameListJsonStr 规格值和规格名json字符串
     * @param groupNumber 组号
     * @param buyStatus 购买状态
     * @param orderKeyJsonStr 排序
     * @param categoryName 分类名称
     * @param storeId 店铺ID
     */
    public static void fetchSkuPage(int pageNum, int appQueryGoodsSource, String actuaryItemId,
                               String labelCode, String activityId, String categoryId, String categoryLabelId,
                               String brandId, String keyword, String specsValueNameListJsonStr,
                               Integer groupNumber, Integer buyStatus, String orderKeyJsonStr,
                               String categoryName, String storeId, Callback<RequestBean<AppQueryGoodsResult>> callback) {
        // Fixes pageSize at 10 and forwards every other argument unchanged, so all of the
        // filtering rules live in fetchSkuPageWithSource.
        fetchSkuPageWithSource(pageNum, 10, appQueryGoodsSource, actuaryItemId, labelCode, activityId, categoryId,
                categoryLabelId, brandId, keyword, specsValueNameListJsonStr,
                groupNumber, buyStatus, orderKeyJsonStr, categoryName, storeId, callback);
    }

    /** 商品SKU分页查询 可以自选pageSize */
    public static void fetchSkuPageWithSource(int pageNum, int pageSize, int appQueryGoodsSource, String actuaryItemId,
                                        String labelCode, String activityId, String categoryId, String categoryLabelId,
                                        String brandId, String keyword, String specsValueNameListJsonStr,
                                        Integer groupNumber, Integer buyStatus, String orderKeyJsonStr,
                                        String categoryName, String storeId, Callback<RequestBean<AppQueryGoodsResult>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // -1 marks "no source": appQueryGoodsSource is an int and cannot be null, so this check
        // plays the role that the isEmpty and null checks play for the other filters. With -1 the
        // key is absent, and with 0 or any other value it is sent.
        if (appQueryGoodsSource != -1) {
            params.put("appQueryGoodsSource", appQueryGoodsSource);
        }
        // Each String filter is added only when it is non-empty, so passing null or "" removes
        // that filter from the query. For example, labelCode "A" with every other string null and
        // appQueryGoodsSource -1 produces the common fields, labelCode, pageNum and pageSize.
        if (!TextUtils.isEmpty(actuaryItemId)) params.put("actuaryItemId", actuaryItemId);
        if (!TextUtils.isEmpty(labelCode)) params.put("labelCode", labelCode);
        if (!TextUtils.isEmpty(activityId)) params.put("activityId", activityId);
        if (!TextUtils.isEmpty(categoryLabelId)) params.put("categoryLabelId", categoryLabelId);
        if (!TextUtils.isEmpty(categoryId)) params.put("categoryId", categoryId);
        if (!TextUtils.isEmpty(brandId)) params.put("brandId", brandId);
        if (!TextUtils.isEmpty(keyword)) params.put("keyword", keyword);
        if (!TextUtils.isEmpty(specsValueNameListJsonStr)) {
            params.put("specsValueNameListJsonStr", specsValueNameListJsonStr);
        }
        // The Integer filters are boxed so that null can mean absent. 0 is a real value and is
        // sent.
        if (groupNumber != null) params.put("groupNumber", groupNumber);
        if (buyStatus != null) params.put("buyStatus", buyStatus);
        if (!TextUtils.isEmpty(orderKeyJsonStr)) params.put("orderKeyJsonStr", orderKeyJsonStr);
        if (!TextUtils.isEmpty(categoryName)) params.put("categoryName", categoryName);
        if (!TextUtils.isEmpty(storeId)) params.put("storeId", storeId);
        // The paging fields are always sent and added last. pageNum and pageSize reach the server
        // as given, with no check for zero or negative values.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        DefaultApiClient.init().createService(ApiService.class)
                .querySkuPage(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 获取商家主页数据 */
    public static void fetchStoreHome(String storeId,
                                 Callback<RequestBean<MerchantDetailsBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // fetchStoreHome, fetchStoreDetails and fetchStoreCategories send the same map, the common
        // fields plus storeId, and differ only in endpoint and response type.
        params.put("storeId", storeId);
        DefaultApiClient.init().createService(ApiService.class)
                .queryStoreHome(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /** 商家主页猜你喜欢
     * @param storeId 店铺ID
     * @param pageNum 页码
     */
    public static void fetchGuessLikeGoods(String storeId, int pageNum,
                                      Callback<RequestBean<PageBean<GoodsProductBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("storeId", storeId);
        params.put("pageNum", pageNum);
        // Fixed page size of 10, like the other paged calls. storeId is sent even when empty.
        params.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class)
                .queryGuessLike(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Takes a BaseApiCallback instead of a plain Callback. For enqueue to accept it, it must be a
     * Callback of RequestBean<PageBean<GoodsProductBean>>, so the RequestBean wrapping is built
     * into BaseApiCallback's type. searchType and orderBy are ints passed through as given, and
     * the page size is fixed at 10.
     */
    public static void fetchStoreGoods(String storeId, int searchType, int orderBy, int pageNum, BaseApiCallback<PageBean<GoodsProductBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("storeId", storeId);
        params.put("searchType", searchType);
        params.put("orderBy", orderBy);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class)
                .queryStoreGoods(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Sends the same storeId-only map as fetchStoreHome, but the answer is a StoreInfoBean
     * delivered to a BaseApiCallback.
     */
    public static void fetchStoreDetails(String storeId, BaseApiCallback<StoreInfoBean> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("storeId", storeId);
        DefaultApiClient.init().createService(ApiService.class)
                .queryStoreDetails(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Returns CategoryBean items for one store, the same element type as the label, category and
     * design budget code calls.
     */
    public static void fetchStoreCategories(String storeId, BaseApiCallback<List<CategoryBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("storeId", storeId);
        DefaultApiClient.init().createService(ApiService.class)
                .queryStoreGoodsCategories(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Takes no argument besides the callback, so the body carries only the common parameters.
     */
    public static void fetchDesignBudgetCodes(BaseApiCallback<List<CategoryBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class)
                .queryDesignBudgetCodes(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }
}
