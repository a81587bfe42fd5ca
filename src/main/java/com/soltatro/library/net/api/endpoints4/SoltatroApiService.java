/*
 * Declares the Retrofit calls for split delivery, cart, repair-order material, refund and
 * complaint endpoints, pairing each ApiPaths constant with the type its reply is read into. Every
 * method sends a form-encoded POST whose fields come from the caller's map. Each returns an
 * unexecuted Call, so nothing reaches the network until the caller runs execute or enqueue on it.
 * Each reply is wrapped in RequestBean, and the type argument selects one of five shapes: a single
 * bean, a List, a PageBean, an Integer, or Object where no payload type is bound.
 */
package com.soltatro.library.net.api.endpoints4;

import com.soltatro.library.bean.CategoryBean;
import com.soltatro.library.bean.GoodsActuarialBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.MendDeliverBean;
import com.soltatro.library.bean.MendOrderDetailBean;
import com.soltatro.library.bean.MsgBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.bean.RefundOrderBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ReturnWorkOrderBean;
import com.soltatro.library.bean.SplitDeliverBean;
import com.soltatro.library.bean.WorkerTypeBean;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

/**
 * Retrofit builds the implementation at runtime from these annotations via Retrofit.create. A Call
 * may be executed only once, so a retry needs call.clone().
 */
public interface SoltatroApiService {

    /**
     * Each map entry becomes one name=value pair in an application/x-www-form-urlencoded body,
     * with the value converted to a string. Retrofit rejects a null map, null key or null value
     * with IllegalArgumentException, so absent parameters must be left out rather than put as
     * null.
     */
    @FormUrlEncoded
    @POST(ApiPaths.splitDeliverDetailUrl)
    Call<RequestBean<SplitDeliverBean>> fetchSplitDeliverDetail(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST(ApiPaths.refuseAppOrderStatsUrl)
    Call<RequestBean<Object>> refuseAppOrderStats(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST(ApiPaths.affirmSplitDeliverUrl)
    Call<RequestBean<Object>> affirmSplitDeliver(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST(ApiPaths.queryTrialRetreatMaterialUrl)
    Call<RequestBean<MendDeliverBean>> queryTrialRetreatMaterial(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST(ApiPaths.refuseToCargoUrl)
    Call<RequestBean<Object>> refuseToCargo(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST(ApiPaths.agreedSupplementaryMaterialsUrl)
    Call<RequestBean<Object>> agreedSupplementaryMaterials(@FieldMap Map<String, Object> params);
    
    /**
     * The same element type can arrive in two shapes here: getOrderItemList reads GoodsProductBean
     * as a plain List, while askAndQuit and queryGoodsData wrap it in PageBean.
     */
    @FormUrlEncoded
    @POST(ApiPaths.queryGoodsCategoryUrl)
    Call<RequestBean<List<CategoryBean>>> queryGoodsCategory(@FieldMap Map<String, Object> params);
    
    @FormUrlEncoded
    @POST(ApiPaths.askAndQuitUrl)
    Call<RequestBean<PageBean<GoodsProductBean>>> askAndQuit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.queryGoodsCategoryTwoUrl)
    Call<RequestBean<List<CategoryBean>>> queryGoodsCategoryTwo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.goodsDataUrl)
    Call<RequestBean<PageBean<GoodsProductBean>>> queryGoodsData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.workerGoodsDataUrl)
    Call<RequestBean<PageBean<ProductBean>>> queryWorkerGoodsData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.getOrderItemListUrl)
    Call<RequestBean<List<GoodsProductBean>>> getOrderItemList(@FieldMap Map<String, Object> params);

    /**
     * setCart posts to setCart1Url, and checkRepeatCartTip posts to a path one segment below it.
     */
    @FormUrlEncoded
    @POST(ApiPaths.setCart1Url)
    Call<RequestBean<Object>> setCart(@FieldMap Map<String,Object> map);

    /**
     * This is the only Integer payload in the interface. If the wrapped value is null and is
     * assigned to an int, unboxing throws NullPointerException.
     */
    @FormUrlEncoded
    @POST(ApiPaths.repeatCheckTipUrl)
    Call<RequestBean<Integer>> checkRepeatCartTip(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST(ApiPaths.getStoreOrderItemListUrl)
    Call<RequestBean<List<GoodsActuarialBean>>> getStoreOrderItemList(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST(ApiPaths.confirmOrderSplitUrl)
    Call<RequestBean<Object>> confirmOrderSplit(@FieldMap Map<String, Object> params);

    /**
     * The Java name reads cancelWorkerMendOrder, but the request path comes from the constant
     * cancelWorderMendOrderUrl.
     */
    @FormUrlEncoded
    @POST(ApiPaths.cancelWorderMendOrderUrl)
    Call<RequestBean<Object>> cancelWorkerMendOrder(@FieldMap Map<String, Object> params);

    /**
     * workerSurplusMaterial, queryWorkReturnMaterial and getWorkReturnMaterialList all read their
     * reply into RefundOrderBean, so a change to that bean affects the parsing of all three.
     */
    @FormUrlEncoded
    @POST(ApiPaths.workerSurplusMaterialUrl)
    Call<RequestBean<RefundOrderBean>> workerSurplusMaterial(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.sendWorkerMaterialUrl)
    Call<RequestBean<Object>> sendWorkerMaterial(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.queryWorkReturnMaterialUrl)
    Call<RequestBean<RefundOrderBean>> queryWorkReturnMaterial(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.getWorkReturnMaterialListUrl)
    Call<RequestBean<RefundOrderBean>> getWorkReturnMaterialList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.saveWorkReturnMaterialListUrl)
    Call<RequestBean<Object>> saveWorkReturnMaterialList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.searchAuditInfoByMendOrderIdUrl)
    Call<RequestBean<ReturnWorkOrderBean>> searchAuditInfoByMendOrderId(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.checkMendOrderUrl)
    Call<RequestBean<PayMessageBean>> checkMendOrder(@FieldMap Map<String, Object> params);

    /**
     * submitWorkerChange posts to workerSubmitUrl under the changeOrder route, so the method name
     * and the path differ.
     */
    @FormUrlEncoded
    @POST(ApiPaths.workerSubmitUrl)
    Call<RequestBean<Object>> submitWorkerChange(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.unfinishedFlowUrl)
    Call<RequestBean<List<WorkerTypeBean>>> queryUnfinishedFlow(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.queryWorkerProductListUrl)
    Call<RequestBean<PageBean<ProductBean>>> queryWorkerProductList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.cancelWorkerApplicationUrl)
    Call<RequestBean<Object>> cancelWorkerApplication(@FieldMap Map<String, Object> params);

    /**
     * The history list comes back as a PageBean, while the detail call below it returns a single
     * ReturnWorkOrderBean.
     */
    @FormUrlEncoded
    @POST(ApiPaths.queryRetrunWorkerHistoryListUrl)
    Call<RequestBean<PageBean<ReturnWorkOrderBean>>> queryReturnWorkerHistoryList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.queryRetrunWorkerHistoryDetailUrl)
    Call<RequestBean<ReturnWorkOrderBean>> queryReturnWorkerHistoryDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.searchWorkerHistoryInfoByChangeOrderIdUrl)
    Call<RequestBean<ReturnWorkOrderBean>> searchWorkerHistoryByChangeOrderId(@FieldMap Map<String, Object> params);


    /**
     * queryMendList returns a plain List of MsgBean, not a PageBean, so its whole result arrives
     * in one reply.
     */
    @FormUrlEncoded
    @POST(ApiPaths.mendListUrl)
    Call<RequestBean<List<MsgBean>>> queryMendList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.mendOrderDetailUrl)
    Call<RequestBean<MendOrderDetailBean>> queryMendOrderDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.backOrderUrl)
    Call<RequestBean<Object>> backOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.queryRefundOnlyOrderListUrl)
    Call<RequestBean<PageBean<RefundOrderBean>>> queryRefundOnlyOrderList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.queryRefundOnlyInfoListUrl)
    Call<RequestBean<RefundOrderBean>> queryRefundOnlyInfoList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.saveRefundOnlyInfoUrl)
    Call<RequestBean<Object>> saveRefundOnlyInfo(@FieldMap Map<String, Object> params);

    /**
     * The refund-only and return-refund history lists read ReturnWorkOrderBean pages, while the
     * matching order lists above read RefundOrderBean pages, so their Call types are not
     * interchangeable.
     */
    @FormUrlEncoded
    @POST(ApiPaths.queryRefundOnlyHistoryOrderListUrl)
    Call<RequestBean<PageBean<ReturnWorkOrderBean>>> queryRefundOnlyHistoryOrderList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.queryRefundOnlyHistoryOrderInfoUrl)
    Call<RequestBean<ReturnWorkOrderBean>> queryRefundOnlyHistoryOrderInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.queryReturnRefundOrderListUrl)
    Call<RequestBean<PageBean<RefundOrderBean>>> queryReturnRefundOrderList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.queryReturnRefundInfoListUrl)
    Call<RequestBean<RefundOrderBean>> queryReturnRefundInfoList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.saveReturnRefundInfoUrl)
    Call<RequestBean<Object>> saveReturnRefundInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.queryReturnRefundHistoryOrderListUrl)
    Call<RequestBean<PageBean<ReturnWorkOrderBean>>> queryReturnRefundHistoryOrderList(@FieldMap Map<String, Object> params);

    /**
     * queryMendDeliverInfo sits under the bill refund route and returns ReturnWorkOrderBean, not
     * the MendDeliverBean used by queryTrialRetreatMaterial.
     */
    @FormUrlEncoded
    @POST(ApiPaths.queryMendDeliverInfoUrl)
    Call<RequestBean<ReturnWorkOrderBean>> queryMendDeliverInfo(@FieldMap Map<String, Object> params);

    /**
     * addPlatformComplain posts under the master repair route and addRepairComplain under the bill
     * refund route; both bind the payload as Object.
     */
    @FormUrlEncoded
    @POST(ApiPaths.addPlatformComplainUrl)
    Call<RequestBean<Object>> addPlatformComplain(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST(ApiPaths.addRepairComplainUrl)
    Call<RequestBean<Object>> addRepairComplain(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiPaths.cancelRepairApplicationUrl)
    Call<RequestBean<Object>> cancelRepairApplication(@FieldMap Map<String, Object> params);

    /**
     * querySplitDeliverList pages through the same SplitDeliverBean type that
     * fetchSplitDeliverDetail returns singly at the top of this interface.
     */
    @FormUrlEncoded
    @POST(ApiPaths.splitDeliverListUrl)
    Call<RequestBean<PageBean<SplitDeliverBean>>> querySplitDeliverList(@FieldMap Map<String, Object> params);

}
