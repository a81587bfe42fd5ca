/*
 * Declares the Retrofit interface that sends each request as a form-encoded POST to one of the
 * relative paths in ApiPaths. Each of the thirty constants there is used by exactly one method.
 * ApiRequests obtains an implementation from DefaultApiClient, fills the Map argument and enqueues
 * the returned Call. The paths have no leading slash, so Retrofit resolves them against the
 * client's base URL rather than replacing its path.
 */
package com.soltatro.library.net.api.endpoint;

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

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

public interface ApiService {

    /** 查询商家的商品列表 */
    @FormUrlEncoded
    @POST(ApiPaths.storeGoodsPath)
    Call<RequestBean<PageBean<GoodsProductBean>>> queryStoreGoods(@FieldMap Map<String, Object> params);

    /** 获取商家详情 */
    @FormUrlEncoded
    @POST(ApiPaths.storeDetailsPath)
    Call<RequestBean<StoreInfoBean>> queryStoreDetails(@FieldMap Map<String, Object> params);

    /** 获取商家商品品类 */
    @FormUrlEncoded
    @POST(ApiPaths.storeGoodsCategoryPath)
    Call<RequestBean<List<CategoryBean>>> queryStoreGoodsCategories(@FieldMap Map<String, Object> params);

    /** 获取设计预算码 */
    @FormUrlEncoded
    @POST(ApiPaths.designBudgetCodePath)
    Call<RequestBean<List<CategoryBean>>> queryDesignBudgetCodes(@FieldMap Map<String, Object> params);

    /** 获取顶部标签分类 */
    @FormUrlEncoded
    @POST(ApiPaths.topLabelCategoryPath)
    Call<RequestBean<List<CategoryBean>>> queryTopLabelCategories(@FieldMap Map<String, Object> params);

    /** 左侧品类数据 */
    @FormUrlEncoded
    @POST(ApiPaths.leftCategoryDataPath)
    Call<RequestBean<List<CategoryBean>>> queryLeftCategories(@FieldMap Map<String, Object> params);

    /** 右侧品类数据 */
    @FormUrlEncoded
    @POST(ApiPaths.rightCategoryDataPath)
    Call<RequestBean<List<CategoryBean>>> queryRightCategories(@FieldMap Map<String, Object> params);

    /** 精算列表 */
    @FormUrlEncoded
    @POST(ApiPaths.actuarialListPath)
    Call<RequestBean<List<GoodsActuarialBean>>> queryActuarialList(@FieldMap Map<String, Object> params);

    /** 模拟选择 */
    @FormUrlEncoded
    @POST(ApiPaths.simulationTitleListPath)
    Call<RequestBean<List<SimulationTitleBean>>> querySimulationTitleList(@FieldMap Map<String, Object> params);

    /** 模拟选择详情 */
    @FormUrlEncoded
    @POST(ApiPaths.simulationTitleDetailListPath)
    Call<RequestBean<List<SimulationTitleBean>>> querySimulationTitleDetailList(@FieldMap Map<String, Object> params);

    /**
     * 通过商品标签编码和标品SkuKey获取商品详情
     */
    @FormUrlEncoded
    @POST(ApiPaths.commoGoodsInfoPath)
    Call<RequestBean<GoodsProductBean>> queryCommoGoodsInfo(@FieldMap Map<String, Object> params);

    /** 获取商品规格信息 */
    @FormUrlEncoded
    @POST(ApiPaths.commoGoodsSpecInfoPath)
    Call<RequestBean<GoodsProductBean>> queryCommoGoodsSpecInfo(@FieldMap Map<String, Object> params);

    /** 我的购物车数量 */
    @FormUrlEncoded
    @POST(ApiPaths.shopCartNumPath)
    Call<RequestBean<Integer>> queryShopCartNum(@FieldMap Map<String, Object> params);

    /** 购物车列表 */
    @FormUrlEncoded
    @POST(ApiPaths.shopCartListPath)
    Call<RequestBean<PageBean<ShopCartBean>>> queryShopCartList(@FieldMap Map<String, Object> params);

    /** 添加到购物车 */
    @FormUrlEncoded
    @POST(ApiPaths.addCartPath)
    Call<RequestBean<Object>> addCart(@FieldMap Map<String, Object> params);

    /** 删除购物车中勾选的商品 */
    @FormUrlEncoded
    @POST(ApiPaths.deleteCheckedCartPath)
    Call<RequestBean<Object>> deleteCheckedCart(@FieldMap Map<String, Object> params);

    /** 更新购物车商品数量 */
    @FormUrlEncoded
    @POST(ApiPaths.updateCartPath)
    Call<RequestBean<Object>> updateCart(@FieldMap Map<String, Object> params);

    /** 替换购物车商品 */
    @FormUrlEncoded
    @POST(ApiPaths.replaceShoppingCartPath)
    Call<RequestBean<Object>> replaceShoppingCart(@FieldMap Map<String, Object> params);

    /** 收藏添加商品 */
    @FormUrlEncoded
    @POST(ApiPaths.insertCollectPath)
    Call<RequestBean<Object>> insertCollect(@FieldMap Map<String, Object> params);

    /** 我的收藏 */
    @FormUrlEncoded
    @POST(ApiPaths.relatedCollectPath)
    Call<RequestBean<List<ProductBean>>> queryRelatedCollect(@FieldMap Map<String, Object> params);

    /** 查询商品是否加入到我的购物车 */
    @FormUrlEncoded
    @POST(ApiPaths.shopCartCheckPath)
    Call<RequestBean<Integer>> checkShopCart(@FieldMap Map<String, Object> params);

    /** 查询预约记录 */
    @FormUrlEncoded
    @POST(ApiPaths.queryAppointmentPath)
    Call<RequestBean<PageBean<AppointmentBean>>> queryAppointment(@FieldMap Map<String, Object> params);

    /** 新增预约记录 */
    @FormUrlEncoded
    @POST(ApiPaths.insertAppointmentPath)
    Call<RequestBean<Map<String, String>>> insertAppointment(@FieldMap Map<String, Object> params);

    /** 查询已预约记录 */
    @FormUrlEncoded
    @POST(ApiPaths.queryReservedPath)
    Call<RequestBean<PageBean<AppointmentBean>>> queryReserved(@FieldMap Map<String, Object> params);

    /** 更新预约 */
    @FormUrlEncoded
    @POST(ApiPaths.updateReservedPath)
    Call<RequestBean<Object>> updateReserved(@FieldMap Map<String, Object> params);

    /** 修改发货时间 */
    @FormUrlEncoded
    @POST(ApiPaths.updateReservationDeliverTimePath)
    Call<RequestBean<Object>> updateReservationDeliverTime(@FieldMap Map<String, Object> params);

    /** 购物车失效商品 */
    @FormUrlEncoded
    @POST(ApiPaths.loseEfficacyCartListPath)
    Call<RequestBean<List<ProductBean>>> queryLoseEfficacyCartList(@FieldMap Map<String, Object> params);

    /** 商品SKU分页查询 */
    @FormUrlEncoded
    @POST(ApiPaths.skuQueryPagePath)
    Call<RequestBean<AppQueryGoodsResult>> querySkuPage(@FieldMap Map<String, Object> params);

    /** 商家主页 */
    @FormUrlEncoded
    @POST(ApiPaths.storeHomePath)
    Call<RequestBean<MerchantDetailsBean>> queryStoreHome(@FieldMap Map<String, Object> params);

    /** 商家主页猜你喜欢 */
    @FormUrlEncoded
    @POST(ApiPaths.guessLikePath)
    Call<RequestBean<PageBean<GoodsProductBean>>> queryGuessLike(@FieldMap Map<String, Object> params);
}
