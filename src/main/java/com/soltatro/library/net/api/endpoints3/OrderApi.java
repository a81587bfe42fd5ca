/*
 * Builds and sends the app's order, payment, red-packet, actuarial, maintenance and
 * acceptance-check requests as independent static methods. Each method starts from the map
 * returned by ApiConfig.buildCommonParams, adds its own keys (some only when non-empty), passes
 * the map to ApiConfig.buildSignedBody, and enqueues the matching ApiService call on the client
 * from DefaultApiClient.init(). The caller's Retrofit callback is handed straight through and
 * nothing else reads the response. The class has no fields, so calls share no state and need no
 * order among themselves. Results arrive asynchronously, never by the time a method returns.
 */
package com.soltatro.library.net.api.endpoints3;

import android.text.TextUtils;

import com.soltatro.library.bean.BudgetOrderBean;
import com.soltatro.library.bean.CostDetailBean;
import com.soltatro.library.bean.GoodsActuarialBean;
import com.soltatro.library.bean.MaintenanceRecordBean;
import com.soltatro.library.bean.MyExpireRedBean;
import com.soltatro.library.bean.OrderCollectInFoBean;
import com.soltatro.library.bean.OrderStorefrontBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.bean.PaySuccessNew;
import com.soltatro.library.bean.PayWeiXinBean;
import com.soltatro.library.bean.PayZhifubaoBean;
import com.soltatro.library.bean.PaymentBean;
import com.soltatro.library.bean.QualityMoneyBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SurveyItemBean;
import com.soltatro.library.bean.TimeListBean;
import com.soltatro.library.bean.WokerFlowBean;
import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.DefaultApiClient;

import retrofit2.Callback;

import java.util.List;
import java.util.Map;

/**
 * 订单系统
 */
public class OrderApi {

    /**
     * Requests a PayWeiXinBean result for one business order. getAliSign and setPaySuccess send
     * the same single businessOrderNumber key, so all three address the order by the same number.
     */
    public static void getWeiXinSign(String businessOrderNumber, Callback<RequestBean<PayWeiXinBean>> callback) {
        // The common parameter map is the base of every request in this class, and each method
        // puts its own keys into it before signing.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("businessOrderNumber", businessOrderNumber);
        // enqueue runs the call asynchronously and returns at once. Success or failure, network
        // errors included, reaches only the caller's callback.
        DefaultApiClient.init()
                .createService(ApiService.class).getWeiXinSign(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Same request shape as getWeiXinSign. It differs only in the ApiService method called and the
     * PayZhifubaoBean result type.
     */
    public static void getAliSign(String businessOrderNumber, Callback<RequestBean<PayZhifubaoBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("businessOrderNumber", businessOrderNumber);
        DefaultApiClient.init()
                .createService(ApiService.class).getAliSign(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Sends the same businessOrderNumber key as the signing calls, with the reply typed as
     * PaySuccessNew.
     */
    public static void setPaySuccess(String businessOrderNumber, Callback<RequestBean<PaySuccessNew>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("businessOrderNumber", businessOrderNumber);
        DefaultApiClient.init()
                .createService(ApiService.class).setPaySuccess(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 我的活动红包
     *
     * @param sourceType 活动类型，0 表示不限
     */
    public static void queryMyActivityRedList(int sourceType, Callback<RequestBean<MyExpireRedBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // A sourceType of 0 leaves the key out rather than sending 0. For example, sourceType 2
        // sends sourceType=2, while 0 sends only the common parameters.
        if (0 != sourceType)
            params.put("sourceType", sourceType);//活动类型
        DefaultApiClient.init()
                .createService(ApiService.class).queryMyActivityRedList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // 历史活动红包
    public static void queryMyExpireRedList(int sourceType, int pageNum, Callback<RequestBean<PageBean<MyExpireRedBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        if (0 != sourceType) params.put("sourceType", sourceType);//活动类型
        params.put("pageNum", pageNum);
        // Page size is fixed at 10 here, so pageNum alone picks the page. queryMyOrderList takes
        // the size from its caller instead.
        params.put("pageSize", 10);
        DefaultApiClient.init()
                .createService(ApiService.class).queryMyExpireRedList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 查看我的订单
     *
     * @param houseId     房子id
     * @param orderStatus 订单状态，仅在 idList 为空时提交
     * @param idList      订单id列表
     * @param pageNum     列表页数
     */
    public static void queryMyOrderList(String houseId, int orderStatus, String idList, int pageNum, int mPageSize, String searchKey, Callback<RequestBean<PageBean<OrderStorefrontBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // searchKey is omitted when null or empty, since TextUtils.isEmpty treats both alike.
        if (!TextUtils.isEmpty(searchKey))
            params.put("searchKey", searchKey);
        // houseId is always put, even when null or empty.
        params.put("houseId", houseId);
        // orderStatus and idList are never sent together. With any non-empty idList, only idList
        // goes and orderStatus is dropped whatever its value. With an empty or null idList, only
        // orderStatus goes.
        if (TextUtils.isEmpty(idList))
            params.put("orderStatus", orderStatus);//订单状态
        else
            params.put("idList", idList);
        params.put("pageNum", pageNum);//列表页数
        // pageSize comes from the caller, unlike the fixed 10 in queryMyExpireRedList.
        params.put("pageSize", mPageSize);
        DefaultApiClient.init()
                .createService(ApiService.class).queryMyOrderList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // 获取我的商城订单表头信息
    public static void getMyOrderInfo(String orderId, Callback<RequestBean<OrderCollectInFoBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("orderId", orderId);
        // isShow is always sent as Boolean true, and callers cannot change it.
        params.put("isShow", true);

        DefaultApiClient.init()
                .createService(ApiService.class).getMyOrderInfo(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 取消订单
     *
     * @param orderId 订单id
     */
    public static void setCancellationOrder(String orderId, Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // orderId is the only added key, and the reply is typed only as RequestBean<Object>.
        params.put("orderId", orderId);

        DefaultApiClient.init()
                .createService(ApiService.class).setCancellationOrder(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 确定收货
     * 需要参数：id 是订单表id
     */
    public static void installAppOrderStats(String id, Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // The key here is plain "id", not "orderId" as in setCancellationOrder and
        // sendOrderRemind.
        params.put("id", id);

        DefaultApiClient.init()
                .createService(ApiService.class).installAppOrderStats(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 删除订单
     */
    public static void deleteAppOrder(String id, Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Uses the same plain "id" key as installAppOrderStats.
        params.put("id", id);

        DefaultApiClient.init()
                .createService(ApiService.class).deleteAppOrder(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 立即催单
     */
    public static void sendOrderRemind(String orderId, String orderItemId, Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // orderItemId is added only when non-empty, so an empty value sends just the order.
        params.put("orderId", orderId);
        if(!TextUtils.isEmpty(orderItemId))
            params.put("orderItemId", orderItemId);

        DefaultApiClient.init()
                .createService(ApiService.class).sendOrderRemind(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 再次购买
     */
    public static void addCartBuyAgain(String jsonStr, String orderId, Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Both arguments are optional and checked separately. A jsonStr with an empty orderId
        // sends only jsonStr, and two empty arguments send only the common parameters.
        if(!TextUtils.isEmpty(jsonStr))
            params.put("jsonStr", jsonStr);
        if(!TextUtils.isEmpty(orderId))
            params.put("orderId",orderId);
        DefaultApiClient.init()
                .createService(ApiService.class).addCartBuyAgain(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 商城评价
     */
    public static void saveGoodsEvaluate(String evaluateJson, String orderId, Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Both keys are put unconditionally, so empty or null values still go into the request.
        params.put("evaluateJson", evaluateJson);
        params.put("orderId", orderId);

        DefaultApiClient.init()
                .createService(ApiService.class).saveGoodsEvaluate(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 装修明细
     */
    public static void getCostDetail(int orderType, String orderId, int costType, int angleView, String productJsons, int type, String workerTypeId,String houseId, Callback<RequestBean<List<CostDetailBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // orderType and costType are always sent. The other arguments are filtered either by
        // emptiness or by orderType.
        params.put("orderType", orderType);
        if(!TextUtils.isEmpty(orderId))
            params.put("orderId", orderId);
        params.put("costType", costType);
        if(!TextUtils.isEmpty(productJsons))
            params.put("productJsons", productJsons);
        // angleView and type are used only when orderType is 3. For example, orderType 1 with
        // angleView 2 and type 5 sends neither, so those two arguments are ignored for every other
        // order type.
        if (orderType == 3) {
            params.put("angleView", angleView);
            params.put("type", type);
        }
        // workerTypeId and houseId are each left out when null or empty, independently of
        // orderType.
        if (!TextUtils.isEmpty(workerTypeId)) {
            params.put("workerTypeId", workerTypeId);
        }
        if(!TextUtils.isEmpty(houseId)){
            params.put("houseId", houseId);
        }

        DefaultApiClient.init()
                .createService(ApiService.class).getCostDetail(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 查询工钱明细（增量）
     */
    public static void getBudgetOrderById(String houseId,Callback<RequestBean<BudgetOrderBean >> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Only houseId is added. getDiffOrderById sends the same single key to a different
        // endpoint and also expects a BudgetOrderBean.
        params.put("houseId",houseId);
        DefaultApiClient.init()
                .createService(ApiService.class).getBudgetOrderById(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 确认退款
     */
    public static void refundBudgetOrderInfo(String houseId,String orderId,String diffOrderId, Callback<RequestBean<String >> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // All three ids are put unconditionally, so a missing diffOrderId is still sent as an
        // empty or null value.
        params.put("houseId",houseId);
        params.put("orderId",orderId);
        params.put("diffOrderId",diffOrderId);
        DefaultApiClient.init()
                .createService(ApiService.class).refundBudgetOrderInfo(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 查找精算订单增减选择
     */
    public static void searchDesignActuarialList(String houseId, String configType, String labelCode, String goodsSn, Callback<RequestBean<GoodsActuarialBean >> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId",houseId);
        // All four keys are always sent, even when a value is empty.
        params.put("configType", configType);
        params.put("labelCode",labelCode);
        params.put("goodsSn",goodsSn);
        DefaultApiClient.init()
                .createService(ApiService.class).searchDesignActuarialList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 查询可使用优惠券
     */
    public static void queryActivityRedPackInfo(String productJsons, Callback<RequestBean<MyExpireRedBean >> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // productJsons is put even when empty, unlike in getCostDetail and actuaryPayPage, which
        // skip an empty productJsons.
        params.put("productJsons",productJsons);
        DefaultApiClient.init()
                .createService(ApiService.class).queryActivityRedPackInfo(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 大包人工升级
     */
    public static void applicationDecorationHouse(String houseType, String addressId, String activityRedPackId, String actuarialDesignAttr, Callback<RequestBean<PayMessageBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // All four values are always sent, empty or not.
        params.put("houseType",houseType);
        params.put("addressId",addressId);
        params.put("activityRedPackId",activityRedPackId);
        params.put("actuarialDesignAttr",actuarialDesignAttr);
        DefaultApiClient.init()
                .createService(ApiService.class).applicationDecorationHouse(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 设计工钱增量提交
     */
    public static void saveDesignOrderInfo(String houseId, String workerTypeId,String activityRedPackId,String productArr, Callback<RequestBean<PayMessageBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // All four values are sent unconditionally, activityRedPackId included.
        // actuaryConfirmOrder and saveMaintenanceProduct add that key only when it is non-empty.
        params.put("houseId",houseId);
        params.put("workerTypeId",workerTypeId);
        params.put("activityRedPackId",activityRedPackId);
        params.put("productArr",productArr);
        DefaultApiClient.init()
                .createService(ApiService.class).saveDesignOrderInfo(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 查询主材增减订单
     */
    public static void getDiffOrderById(String houseId, Callback<RequestBean<BudgetOrderBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId",houseId);
        DefaultApiClient.init()
                .createService(ApiService.class).getDiffOrderById(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 工程保障金提交
     */
    public static void toQualityMoney(String applicationDate, Callback<RequestBean<QualityMoneyBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // The application time is sent under the key "data", not under a key named after the
        // argument.
        params.put("data",applicationDate);//申请时间
        DefaultApiClient.init()
                .createService(ApiService.class).toQualityMoney(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 支付工程保障金的尾款
     */
    public static void setPayQualityRetentionMoney(String mrrpId, Callback<RequestBean<PayMessageBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // mrrpId is the only added key and is sent even when empty.
        params.put("mrrpId",mrrpId);
        DefaultApiClient.init()
                .createService(ApiService.class).setPayQualityRetentionMoney(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 查询维修所需材料
     */
    public static void searchExpenseMaintenanceProduct(String houseId,String taskId, Callback<RequestBean<MaintenanceRecordBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // taskId and houseId are both always sent. saveExpenseMaintenanceProduct sends the same
        // pair to a different endpoint and gets a PayMessageBean back.
        params.put("taskId",taskId);
        params.put("houseId",houseId);
        DefaultApiClient.init()
                .createService(ApiService.class).searchExpenseMaintenanceProduct(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 生成支付单据
     */
    public static void saveExpenseMaintenanceProduct(String houseId, String taskId, Callback<RequestBean<PayMessageBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId",houseId);
        params.put("taskId",taskId);
        DefaultApiClient.init()
                .createService(ApiService.class).saveExpenseMaintenanceProduct(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 精算选材完成（有任务）获取费用详情
     */
    public static void actuaryPayPage(int angleView,String productJsons,int type,String workerTypeId,String houseId, String activityGoodsId, String activityGroupId, Callback<RequestBean<PaymentBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // angleView and type are sent unconditionally here, unlike getCostDetail, which adds them
        // only when orderType is 3.
        params.put("angleView", angleView);
        // Each string argument from productJsons through activityGroupId is sent only when
        // non-empty. A call with all of them empty carries just angleView, type and the common
        // parameters.
        if(!TextUtils.isEmpty(productJsons))
            params.put("productJsons", productJsons);
        params.put("type", type);
        if(!TextUtils.isEmpty(workerTypeId))
            params.put("workerTypeId",workerTypeId);
        if(!TextUtils.isEmpty(houseId))
            params.put("houseId",houseId);
        if(!TextUtils.isEmpty(activityGoodsId))
            params.put("activityGoodsId",activityGoodsId);
        if(!TextUtils.isEmpty(activityGroupId))
            params.put("activityGroupId",activityGroupId);
        params.put("type", type);
        DefaultApiClient.init()
                .createService(ApiService.class).actuaryPayPage(ApiConfig.buildSignedBody(params))
                .enqueue(callback);

    }

    /**
     * 精算修改商品
     */
    public static void actuaryChangeProduct(String goodsSn,String originalGoodsSn,String actuaryItemId,double shopNumber, int changeOperateType, Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        if(!TextUtils.isEmpty(goodsSn))
            params.put("goodsSn",goodsSn);
        if(!TextUtils.isEmpty(originalGoodsSn))
            params.put("originalGoodsSn",originalGoodsSn);
        // actuaryItemId is the only string sent unconditionally, while goodsSn and originalGoodsSn
        // are dropped when empty.
        params.put("actuaryItemId", actuaryItemId);
        // The value -1 means "no quantity" and removes the key, which is named shopQuantity
        // although the argument is shopNumber. The comparison is exact on the double: -1.0 is
        // omitted, but 2.5 or -2 is sent as shopQuantity. changeOperateType is always sent.
        if(shopNumber != -1)
            params.put("shopQuantity",shopNumber);
        params.put("changeOperateType",changeOperateType);
        DefaultApiClient.init()
                .createService(ApiService.class).actuaryChangeProduct(ApiConfig.buildSignedBody(params))
                .enqueue(callback);

    }

    /**
     * 精算商品回收
     */
    public static void actuaryRecoveryProduct(String houseId, String actuaryItemId, String labelId, Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId",houseId);
        // actuaryItemId is optional too, so with both it and labelId empty, houseId is the only
        // key added.
        if(!TextUtils.isEmpty(actuaryItemId))
            params.put("actuaryItemId", actuaryItemId);
        // labelId is sent only when it is non-empty. houseId is always sent.
        if(!TextUtils.isEmpty(labelId))
            params.put("labelId",labelId);
        DefaultApiClient.init()
                .createService(ApiService.class).actuaryRecoveryProduct(ApiConfig.buildSignedBody(params))
                .enqueue(callback);

    }

    /**
     * 生成订单
     *
     * @param workerid   - 工人id      选填
     * @param addressId  - 地址id      选填
     * @param redPackId  - 优惠卷的id   选填
     * @param productJsons - 商品信息     选填
     * @param courierTim - 期望收货时间   选填
     */
    public static void generateConfirmOrder(String workerid, String addressId, String redPackId, String productJsons, String courierTim, Callback<RequestBean<PayMessageBean>> callback) {

        Map<String, Object> params = ApiConfig.buildCommonParams();
        // The argument workerid is sent under the key workerId.
        if (!TextUtils.isEmpty(workerid)) {
            params.put("workerId", workerid);
        }
        if (!TextUtils.isEmpty(addressId)) {
            params.put("addressId", addressId);
        }
        // redPackId is sent under activityRedPackId, the same key the other order-submitting
        // methods use for the red packet.
        if (!TextUtils.isEmpty(redPackId)) {
            params.put("activityRedPackId", redPackId);
        }
        if (!TextUtils.isEmpty(productJsons)) {
            // courierTim is sent under reservationDelivertime.
            // Every argument is optional, so an all-empty call sends only the common parameters.
            params.put("productJsons", productJsons);
        }
        if (!TextUtils.isEmpty(courierTim)) {
            params.put("reservationDelivertime", courierTim);
        }
        DefaultApiClient.init()
                .createService(ApiService.class).generateConfirmOrder(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 确认修改
     */
    public static void actuaryConfirmOrder(String houseId, String workerTypeId, String activityRedPackId, String productJsons, Callback<RequestBean<PayMessageBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // houseId, workerTypeId and productJsons are sent even when empty. Only activityRedPackId
        // is optional.
        params.put("houseId",houseId);
        params.put("workerTypeId",workerTypeId);
        if(!TextUtils.isEmpty(activityRedPackId))
            params.put("activityRedPackId",activityRedPackId);
        params.put("productJsons",productJsons);
        DefaultApiClient.init()
                .createService(ApiService.class).actuaryConfirmOrder(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 生成维修单
     */
    public static void saveMaintenanceProduct(String houseId, String taskId, String activityRedPackId, Callback<RequestBean<PayMessageBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Follows the same pattern as actuaryConfirmOrder: houseId and taskId are always sent, and
        // activityRedPackId only when non-empty.
        params.put("houseId",houseId);
        params.put("taskId",taskId);
        if(!TextUtils.isEmpty(activityRedPackId))
            params.put("activityRedPackId",activityRedPackId);
        DefaultApiClient.init()
                .createService(ApiService.class).saveMaintenanceProduct(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 查询工匠进度图
     */
    public static void getHouseWorkerList(String addressId, String productJsons, Callback<RequestBean<List<WokerFlowBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Both keys are put unconditionally, so empty values are still sent.
        params.put("addressId",addressId);
        params.put("productJsons",productJsons);
        DefaultApiClient.init()
                .createService(ApiService.class).getHouseWorkerList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 商品拼团提交
     */
    public static void setSpellGroup(String workerId, String addressId, String goodsSn, String rredpackId, String activityGoodsId,String activityGroupId, double  number, int orderSource, String courierTime,Callback<RequestBean<PayMessageBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Besides the two activity ids, only workerId, rredpackId (sent as activityRedPackId) and
        // courierTime (sent as reservationDelivertime) are optional. addressId and goodsSn are
        // always put.
        if(!TextUtils.isEmpty(workerId))
            params.put("workerId",workerId);//工人id
        params.put("addressId",addressId);//收获地址id
        params.put("goodsSn",goodsSn); //商品Sn
        if(!TextUtils.isEmpty(rredpackId))
            params.put("activityRedPackId", rredpackId);//活动红包Id
        // activityGoodsId and activityGroupId are left out when empty.
        if(!TextUtils.isEmpty(activityGoodsId))
            params.put("activityGoodsId",activityGoodsId);//活动商品Id
        if(!TextUtils.isEmpty(activityGroupId))
            params.put("activityGroupId",activityGroupId);//活动团ID
        if(!TextUtils.isEmpty(courierTime))
            params.put("reservationDelivertime",courierTime);//预计配送时间
        // The double number is sent under shopCount, and both it and orderSource are sent on every
        // call, including a count of 0.
        params.put("shopCount",number);//购买数量
        params.put("orderSource",orderSource);//订单来源
        DefaultApiClient.init()
                .createService(ApiService.class).setSpellGroup(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 预约验房设置时间
     */
    public static void houseInspectionTimeList(Callback<RequestBean<List<TimeListBean>>> callback) {
        // No keys are added, so the request carries only the common parameters.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(ApiService.class).houseInspectionTimeList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 查询验收项
     *
     * @param surveyType 验收类型
     * @param orderId    订单id
     */
    public static void querySurveyItemInfo(int surveyType, String orderId, Callback<RequestBean<List<SurveyItemBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // surveyType is always sent, 0 included, unlike the sourceType filter in the red-packet
        // queries.
        params.put("surveyType", surveyType);
        params.put("orderId", orderId);
        DefaultApiClient.init()
                .createService(ApiService.class).querySurveyItemInfo(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * 提交验收项说明
     */
    public static void insertSurveyItemReply(String orderId, String surveyItemId, String surveyItemOptionId, String surveyItemOptionContent,String surveyItemOptionImage, Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // All five reply fields are put unconditionally, so an answer without an image still sends
        // surveyItemOptionImage as an empty or null value.
        params.put("orderId", orderId);
        params.put("surveyItemId", surveyItemId);
        params.put("surveyItemOptionId", surveyItemOptionId);
        params.put("surveyItemOptionContent", surveyItemOptionContent);
        params.put("surveyItemOptionImage",surveyItemOptionImage);
        DefaultApiClient.init()
                .createService(ApiService.class).insertSurveyItemReply(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

}
