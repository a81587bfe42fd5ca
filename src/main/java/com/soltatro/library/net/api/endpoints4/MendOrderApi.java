/*
 * Sends the app's mend-order, return, refund, split-delivery and cart requests to the server, one
 * static method per request and all of them asynchronous. The class has no fields and shares no
 * state between calls, so methods can be called in any order and from any caller. Each call builds
 * a fresh parameter map, signs it, and hands the finished request to Retrofit's enqueue. The
 * method then returns at once, and the outcome reaches the caller only through the supplied
 * Callback. That Callback's generic type fixes how the server's reply is read.
 */
package com.soltatro.library.net.api.endpoints4;

import android.text.TextUtils;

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

import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.DefaultApiClient;

import retrofit2.Callback;

import java.util.List;
import java.util.Map;

/**
 * Static request helpers for mend orders, returns, refunds, split deliveries and cart goods. Every
 * method follows the same order: it starts from buildCommonParams, adds its own keys, then passes
 * the map to buildSignedBody and the matching SoltatroApiService call. All keys are put before
 * buildSignedBody is called, so each one is part of what it receives. A key with the same name as
 * a common parameter replaces it, because Map.put overwrites.
 */
public class MendOrderApi {

    /**
     * Sends mendOrderId together with a fixed isShow flag, and the reply is read as a
     * ReturnWorkOrderBean. No argument is checked here, so a null or empty id still goes out and
     * any rejection comes back through the callback.
     */
    public static void loadMendOrderReturnOrder(String mendOrderId, Callback<RequestBean<ReturnWorkOrderBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("mendOrderId", mendOrderId);
        // isShow is always true in this method, so callers have no way to turn the flag off
        // through this helper.
        data.put("isShow", true);
        // enqueue does not block: this method returns before the request finishes, and success or
        // failure is reported only through the callback, never by a return value or exception from
        // here.
        DefaultApiClient.init().createService(SoltatroApiService.class).searchAuditInfoByMendOrderId(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * state is passed through as the caller's int with no range check, so its allowed values are
     * whatever the server accepts.
     */
    public static void loadMendOrderPayMessage(String mendOrderId, int state, Callback<RequestBean<PayMessageBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("mendOrderId", mendOrderId);
        data.put("state", state);
        DefaultApiClient.init().createService(SoltatroApiService.class).checkMendOrder(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * The parameter names differ from the keys sent: cause goes under "type", description under
     * "contentA" and imagePaths under "contentB". imagePaths is sent as one string exactly as the
     * caller built it.
     */
    public static void submitMendOrder(String houseId, int cause, String description, String imagePaths, String workerTypeId, String productArr, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        data.put("type", cause);
        data.put("contentA", description);
        data.put("contentB", imagePaths);
        // TextUtils.isEmpty is true for both null and "", so in either case the workerTypeId key
        // is left out of the map entirely rather than sent with an empty value.
        if (!TextUtils.isEmpty(workerTypeId)) {
            data.put("workerTypeId", workerTypeId);
        }
        // Unlike workerTypeId, productArr is put whether or not it is empty, so the key is always
        // present in the signed body.
        data.put("productArr", productArr);
        DefaultApiClient.init().createService(SoltatroApiService.class).submitWorkerChange(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Only houseId is added, and the reply is read as a list of WorkerTypeBean.
     */
    public static void loadWorkerTypes(String houseId, Callback<RequestBean<List<WorkerTypeBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryUnfinishedFlow(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * houseId, workerTypeId and searchKey are all put unconditionally, even when empty. Methods
     * such as loadRefundOrderPage instead drop an empty searchKey.
     */
    public static void loadProductPage(int pageNum, String houseId, String workerTypeId, String searchKey, Callback<RequestBean<PageBean<ProductBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        data.put("workerTypeId", workerTypeId);
        data.put("searchKey", searchKey);
        data.put("pageNum", pageNum);
        // Page size is fixed at 10 and callers choose only pageNum. For example, if the server
        // pages by this size, 25 results take three requests, each with the next pageNum.
        data.put("pageSize", 10);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryWorkerProductList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Sends only repairWorkOrderId, and the reply is read as an untyped Object.
     */
    public static void cancelRepairWorkOrder(String repairWorkOrderId, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("repairWorkOrderId", repairWorkOrderId);
        DefaultApiClient.init().createService(SoltatroApiService.class).cancelWorkerApplication(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * searchType is passed through unchanged as an int to select which history list is returned,
     * and paging works as in loadProductPage.
     */
    public static void loadReturnWorkOrderPage(String houseId, int searchType, int pageNum, Callback<RequestBean<PageBean<ReturnWorkOrderBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        data.put("searchType", searchType);
        data.put("pageNum", pageNum);
        data.put("pageSize", 10);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryReturnWorkerHistoryList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Sends exactly the same keys as loadRepairWorkOrderInfo below. The two methods differ only in
     * which service method receives the body.
     */
    public static void loadRepairWorkOrder(String repairWorkOrderId, Callback<RequestBean<ReturnWorkOrderBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("repairWorkOrderId", repairWorkOrderId);
        data.put("isShow", true);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryReturnWorkerHistoryDetail(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Identical body to loadRepairWorkOrder; choose between them by the service call needed,
     * because the parameters cannot distinguish them.
     */
    public static void loadRepairWorkOrderInfo(String repairWorkOrderId, Callback<RequestBean<ReturnWorkOrderBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("repairWorkOrderId", repairWorkOrderId);
        data.put("isShow", true);
        DefaultApiClient.init().createService(SoltatroApiService.class).searchWorkerHistoryByChangeOrderId(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Only houseId is added, and the reply is read as a list of MsgBean.
     */
    public static void loadHouseMessages(String houseId, Callback<RequestBean<List<MsgBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryMendList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * type is an int passed through unchanged, and the reply is read as a MendOrderDetailBean.
     */
    public static void loadMendOrderDetail(String mendOrderId, int type, Callback<RequestBean<MendOrderDetailBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("mendOrderId", mendOrderId);
        data.put("type", type);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryMendOrderDetail(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * The action argument is sent under the key "type", the same key loadMendOrderDetail uses for
     * its own type value.
     */
    public static void submitMendOrderAction(String mendOrderId, int action, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("mendOrderId", mendOrderId);
        data.put("type", action);
        DefaultApiClient.init().createService(SoltatroApiService.class).backOrder(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Both filters are optional and tested separately. For example, searchKey "" with houseId "h1"
     * adds only houseId, pageNum and pageSize to the common parameters.
     */
    public static void loadRefundOrderPage(String searchKey, String houseId, int pageNum, Callback<RequestBean<PageBean<RefundOrderBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        if(!TextUtils.isEmpty(searchKey)){
            data.put("searchKey", searchKey);
        }
        if(!TextUtils.isEmpty(houseId)){
            data.put("houseId", houseId);
        }
        data.put("pageNum", pageNum);
        data.put("pageSize", 10);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryRefundOnlyOrderList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Sends the same houseId and orderProductAttr keys as submitRefundOrderByProduct, so one
     * caller-built orderProductAttr string can feed both the read and the write call.
     */
    public static void loadRefundOrderByProduct(String houseId, String orderProductAttr, Callback<RequestBean<RefundOrderBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        data.put("orderProductAttr", orderProductAttr);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryRefundOnlyInfoList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Same body as loadRefundOrderByProduct; only the service method differs, and the reply
     * carries no typed data.
     */
    public static void submitRefundOrderByProduct(String houseId, String orderProductAttr, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        data.put("orderProductAttr", orderProductAttr);
        DefaultApiClient.init().createService(SoltatroApiService.class).saveRefundOnlyInfo(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * searchKey is omitted when null or empty, but houseId is always put, even when empty.
     */
    public static void loadReturnWorkOrderSearchPage(String houseId, int pageNum, String searchKey, Callback<RequestBean<PageBean<ReturnWorkOrderBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        if(!TextUtils.isEmpty(searchKey)) {
            data.put("searchKey", searchKey);
        }
        // The order of puts does not matter for the body's keys, since every key is in the map
        // before buildSignedBody sees it.
        data.put("houseId", houseId);
        data.put("pageNum", pageNum);
        data.put("pageSize", 10);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryRefundOnlyHistoryOrderList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * The key here is repairMendOrderId, not the repairWorkOrderId used by loadRepairWorkOrder, so
     * the two ids must not be swapped.
     */
    public static void loadRepairMendOrder(String repairMendOrderId, Callback<RequestBean<ReturnWorkOrderBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("repairMendOrderId", repairMendOrderId);
        data.put("isShow", true);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryRefundOnlyHistoryOrderInfo(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Each of the three filters is dropped independently when null or empty. For example,
     * searchKey "x", houseId null and materialProductArr "" send only searchKey plus paging.
     */
    public static void loadMaterialRefundPage(String searchKey, String houseId, String materialProductArr, int pageNum, Callback<RequestBean<PageBean<RefundOrderBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        if(!TextUtils.isEmpty(searchKey)) {
            data.put("searchKey", searchKey);
        }
        if(!TextUtils.isEmpty(houseId)) {
            data.put("houseId", houseId);
        }
        if(!TextUtils.isEmpty(materialProductArr)){
            data.put("materialProductArr", materialProductArr);
        }

        data.put("pageNum", pageNum);
        data.put("pageSize", 10);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryReturnRefundOrderList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Same key set as loadRefundOrderByProduct but a different service method; the arguments are
     * not validated.
     */
    public static void loadRefundOrderByAttr(String houseId, String orderProductAttr, Callback<RequestBean<RefundOrderBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        data.put("orderProductAttr", orderProductAttr);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryReturnRefundInfoList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Write counterpart of loadRefundOrderByAttr, using the same two keys, with the reply read as
     * an untyped Object.
     */
    public static void submitRefundOrderByAttr(String houseId, String orderProductAttr, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        data.put("orderProductAttr", orderProductAttr);
        DefaultApiClient.init().createService(SoltatroApiService.class).saveReturnRefundInfo(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Builds exactly the same body as loadReturnWorkOrderSearchPage, including the optional
     * searchKey; only the service method differs.
     */
    public static void loadReturnWorkOrderSearch(String houseId, int pageNum, String searchKey, Callback<RequestBean<PageBean<ReturnWorkOrderBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        if(!TextUtils.isEmpty(searchKey)) {
            data.put("searchKey", searchKey);
        }
        data.put("houseId", houseId);
        data.put("pageNum", pageNum);
        data.put("pageSize", 10);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryReturnRefundHistoryOrderList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Sends mendDeliverId together with the fixed isShow flag, the same pattern as the other
     * detail loads in this class.
     */
    public static void loadMendDeliver(String mendDeliverId, Callback<RequestBean<ReturnWorkOrderBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("mendDeliverId", mendDeliverId);
        data.put("isShow", true);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryMendDeliverInfo(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * action goes under "type", and description is sent as given, even when null or empty.
     */
    public static void submitTaskDescription(String taskId, String description, int action, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("taskId", taskId);
        data.put("description", description);
        data.put("type", action);
        DefaultApiClient.init().createService(SoltatroApiService.class).addPlatformComplain(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * All three values are put unconditionally, so empty content still produces a request.
     */
    public static void submitDeliverContent(String content, String houseId, String mendDeliverId, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("content", content);
        data.put("houseId", houseId);
        data.put("mendDeliverId", mendDeliverId);
        DefaultApiClient.init().createService(SoltatroApiService.class).addRepairComplain(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Only repairMendOrderId is sent, with the reply read as an untyped Object.
     */
    public static void confirmRepairMendOrder(String repairMendOrderId, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("repairMendOrderId", repairMendOrderId);
        DefaultApiClient.init().createService(SoltatroApiService.class).cancelRepairApplication(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * shipState acts as the list filter, together with paging.
     */
    public static void loadSplitDeliverPage(String houseId, int shipState, int pageNum, Callback<RequestBean<PageBean<SplitDeliverBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        data.put("shipState", shipState);
        data.put("pageNum", pageNum);
        // Same fixed page size of 10 as the other paged loads.
        data.put("pageSize", 10);
        DefaultApiClient.init().createService(SoltatroApiService.class).querySplitDeliverList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Sends splitDeliverId with isShow true, and the reply is read as a single SplitDeliverBean
     * rather than a page.
     */
    public static void loadSplitDeliver(String splitDeliverId, Callback<RequestBean<SplitDeliverBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("splitDeliverId", splitDeliverId);
        data.put("isShow", true);
        DefaultApiClient.init().createService(SoltatroApiService.class).fetchSplitDeliverDetail(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Uses the generic key "id". Because the callback is typed Object, the caller has to interpret
     * the reply data itself.
     */
    public static void loadRecordById(String id, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("id", id);
        DefaultApiClient.init().createService(SoltatroApiService.class).refuseAppOrderStats(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * splitItemList is sent exactly as the caller built it, and the image URLs are joined here
     * into one comma-separated string.
     */
    public static void submitSplitDeliverImages(String splitDeliverId,String splitItemList, String[] uploadedImageUrls, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("splitDeliverId", splitDeliverId);
        data.put("splitItemList", splitItemList);
        // A null array leaves the "image" key out of the map entirely, which is different from
        // sending an empty value.
        if(uploadedImageUrls!=null){
            StringBuilder stringBuilder= new StringBuilder();
            // Each URL gets a trailing comma. For example, ["a","b"] first builds "a,b,".
            for (String uploadedImageUrl : uploadedImageUrls) {
                stringBuilder.append(uploadedImageUrl).append(",");
            }
            // The guard matters for an empty array: setLength with a length of -1 would throw.
            // With one or more URLs it removes the final comma, turning "a,b," into "a,b".
            if(stringBuilder.length()>0) {
                stringBuilder.setLength(stringBuilder.length() - 1);
            }
            // An empty, non-null array reaches this line with an empty builder, so "image" is sent
            // as "".
            data.put("image", stringBuilder.toString());
        }
        DefaultApiClient.init().createService(SoltatroApiService.class).affirmSplitDeliver(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Sends taskId with isShow true, and the reply is read as a MendDeliverBean.
     */
    public static void loadMendDeliverByTask(String taskId, Callback<RequestBean<MendDeliverBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("taskId", taskId);
        data.put("isShow", true);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryTrialRetreatMaterial(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Only mendOrderId is added, and the reply is untyped.
     */
    public static void cancelMendOrder(String mendOrderId, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("mendOrderId", mendOrderId);
        DefaultApiClient.init().createService(SoltatroApiService.class).refuseToCargo(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * The argument order is taskStackId then mendOrderId, the reverse of the order the keys are
     * put.
     */
    public static void submitTaskStack(String taskStackId, String mendOrderId, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("mendOrderId", mendOrderId);
        data.put("taskStackId", taskStackId);
        DefaultApiClient.init().createService(SoltatroApiService.class).agreedSupplementaryMaterials(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Categories are scoped by houseId here, while loadAllCategories sends no house.
     */
    public static void loadCategories(String houseId, Callback<RequestBean<List<CategoryBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryGoodsCategory(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * name and categoryId are put even when empty, so the server receives those keys with whatever
     * value the caller passed.
     */
    public static void loadGoodsProductPage(String name, String categoryId, String houseId, int pageNum, Callback<RequestBean<PageBean<GoodsProductBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("name", name);
        data.put("categoryId", categoryId);
        data.put("houseId", houseId);
        data.put("pageNum", pageNum);
        data.put("pageSize", 10);
        DefaultApiClient.init().createService(SoltatroApiService.class).askAndQuit(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Adds nothing to the common parameters, so the signed body holds only what buildCommonParams
     * supplies.
     */
    public static void loadAllCategories(Callback<RequestBean<List<CategoryBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(SoltatroApiService.class).queryGoodsCategoryTwo(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Sends the same keys as loadGoodsProductPage, but its arguments come in a different order
     * (name, houseId, categoryId), so callers must not swap houseId and categoryId.
     */
    public static void loadGoodsProductsByHouse(String name, String houseId, String categoryId, int pageNum, Callback<RequestBean<PageBean<GoodsProductBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("name", name);
        data.put("categoryId", categoryId);
        data.put("houseId", houseId);
        data.put("pageNum", pageNum);
        data.put("pageSize", 10);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryGoodsData(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * A name search without a category filter, with paging fixed at 10 per page.
     */
    public static void loadProductSearchPage(String name, String houseId, int pageNum, Callback<RequestBean<PageBean<ProductBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("name", name);
        data.put("houseId", houseId);
        data.put("pageNum", pageNum);
        data.put("pageSize", 10);
        DefaultApiClient.init().createService(SoltatroApiService.class).queryWorkerGoodsData(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Only houseId is added, and the reply is a plain list rather than a page.
     */
    public static void loadGoodsProducts(String houseId, Callback<RequestBean<List<GoodsProductBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        DefaultApiClient.init().createService(SoltatroApiService.class).getOrderItemList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * jsonStr must already be the JSON text expected under "jsonStr". It is not encoded or checked here.
     */
    public static void submitProductJson(String houseId, String jsonStr, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        data.put("jsonStr", jsonStr);
        DefaultApiClient.init().createService(SoltatroApiService.class).setCart(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * The cart string goes under the same "jsonStr" key as submitProductJson, and the reply is
     * read as an Integer.
     */
    public static void countProductJson(String houseId, String cart, Callback<RequestBean<Integer>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        data.put("jsonStr", cart);
        DefaultApiClient.init().createService(SoltatroApiService.class).checkRepeatCartTip(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Only houseId is added, and the reply is read as a list of GoodsActuarialBean.
     */
    public static void loadGoodsActuarials(String houseId, Callback<RequestBean<List<GoodsActuarialBean>>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        DefaultApiClient.init().createService(SoltatroApiService.class).getStoreOrderItemList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * freightOptionJson is sent unchanged as "freightOptionJson", so the caller owns its format.
     */
    public static void submitFreightOptions(String houseId, String freightOptionJson, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        data.put("freightOptionJson", freightOptionJson);
        DefaultApiClient.init().createService(SoltatroApiService.class).confirmOrderSplit(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Only mendOrderId is sent, with the reply read as an untyped Object.
     */
    public static void submitMendOrderConfirm(String mendOrderId, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("mendOrderId", mendOrderId);
        DefaultApiClient.init().createService(SoltatroApiService.class).cancelWorkerMendOrder(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Unlike loadMaterialRefundPage, both houseId and materialProductArr are put even when empty,
     * and no paging keys are added.
     */
    public static void loadMaterialRefund(String houseId, String materialProductArr, Callback<RequestBean<RefundOrderBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("houseId", houseId);
        data.put("materialProductArr", materialProductArr);
        DefaultApiClient.init().createService(SoltatroApiService.class).workerSurplusMaterial(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Both values are sent unchanged, and mendOrderArr must already be in the form the server
     * expects.
     */
    public static void submitChangeOrderMendOrders(String changeOrderId, String mendOrderArr, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("changeOrderId", changeOrderId);
        data.put("mendOrderArr", mendOrderArr);
        DefaultApiClient.init().createService(SoltatroApiService.class).sendWorkerMaterial(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * taskId is always sent, while searchKey is omitted when null or empty.
     */
    public static void loadTaskSearchRefund(String taskId, String searchKey, Callback<RequestBean<RefundOrderBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("taskId", taskId);
        if(!TextUtils.isEmpty(searchKey)){
            data.put("searchKey", searchKey);
        }
        DefaultApiClient.init().createService(SoltatroApiService.class).queryWorkReturnMaterial(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Uses the same taskId and mendOrderArr keys as submitTaskMendOrders, so one caller-built
     * mendOrderArr can feed both calls.
     */
    public static void loadTaskMendOrders(String taskId, String mendOrderArr, Callback<RequestBean<RefundOrderBean>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("taskId", taskId);
        data.put("mendOrderArr", mendOrderArr);
        DefaultApiClient.init().createService(SoltatroApiService.class).getWorkReturnMaterialList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }

    /**
     * Write counterpart of loadTaskMendOrders with an identical body; only the service method and
     * the reply type differ.
     */
    public static void submitTaskMendOrders(String taskId, String mendOrderArr, Callback<RequestBean<Object>> callback) {
        Map<String, Object> data = ApiConfig.buildCommonParams();
        data.put("taskId", taskId);
        data.put("mendOrderArr", mendOrderArr);
        DefaultApiClient.init().createService(SoltatroApiService.class).saveWorkReturnMaterialList(ApiConfig.buildSignedBody(data)).enqueue(callback);
    }
}
