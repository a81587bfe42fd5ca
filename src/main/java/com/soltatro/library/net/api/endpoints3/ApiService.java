/*
 * Declares the backend calls as a Retrofit service interface: Retrofit builds the implementation,
 * and each method pairs a path from ApiPaths with an HTTP POST whose form-encoded body holds the
 * entries of the passed map. Each method returns an unstarted Call, which the caller must run once
 * with execute or enqueue. The parsed response is always a RequestBean wrapping that endpoint's
 * payload type. Many calls that create orders or start a payment or save a request share
 * PayMessageBean as that payload, while queryMyOrderList and queryMyExpireRedList come back paged
 * through PageBean.
 */
package com.soltatro.library.net.api.endpoints3;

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

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

public interface ApiService {


    //更换商品
    @FormUrlEncoded
    @POST(ApiPaths.actuaryChangeProduct)
    Call<RequestBean<Object>> actuaryChangeProduct(@FieldMap Map<String, Object> params);

    //设为默认
    @FormUrlEncoded
    @POST(ApiPaths.actuaryRecoveryProduct)
    Call<RequestBean<Object>> actuaryRecoveryProduct(@FieldMap Map<String, Object> params);

    //智能预算-生成订单
    @FormUrlEncoded
    @POST(ApiPaths.generateConfirmOrder)
    Call<RequestBean<PayMessageBean>> generateConfirmOrder(@FieldMap Map<String, Object> params);

    // 生成订单
    @FormUrlEncoded
    @POST(ApiPaths.actuaryConfirmOrder)
    Call<RequestBean<PayMessageBean>> actuaryConfirmOrder(@FieldMap Map<String, Object> params);

    // 获取房子工人
    @FormUrlEncoded
    @POST(ApiPaths.getHouseWorkerList)
    Call<RequestBean<List<WokerFlowBean>>> getHouseWorkerList(@FieldMap Map<String, Object> params);

    //保存业主报损商品
    @FormUrlEncoded
    @POST(ApiPaths.saveMaintenanceProduct)
    Call<RequestBean<PayMessageBean>> saveMaintenanceProduct(@FieldMap Map<String, Object> params);

    /**
     * setSpellGroup gets the same PayMessageBean payload as generateConfirmOrder and
     * actuaryConfirmOrder, so code that reads one of those responses can read this one as well.
     */
    @FormUrlEncoded
    @POST(ApiPaths.setSpellGroup)
    Call<RequestBean<PayMessageBean>> setSpellGroup(@FieldMap Map<String, Object> params);

    //点击预约/验收-获取可预约时间列表
    @FormUrlEncoded
    @POST(ApiPaths.houseInspectionTimeList)
    Call<RequestBean<List<TimeListBean>>> houseInspectionTimeList(@FieldMap Map<String, Object> params);

    //装修问卷调查
    @FormUrlEncoded
    @POST(ApiPaths.querySurveyItemInfo)
    Call<RequestBean<List<SurveyItemBean>>> querySurveyItemInfo(@FieldMap Map<String, Object> params);

    //装修问卷调查回复
    @FormUrlEncoded
    @POST(ApiPaths.insertSurveyItemReply)
    Call<RequestBean<Object>> insertSurveyItemReply(@FieldMap Map<String, Object> params);

    //获取微信支付签名信息
    @FormUrlEncoded
    @POST(ApiPaths.getWeiXinSign)
    Call<RequestBean<PayWeiXinBean>> getWeiXinSign(@FieldMap Map<String, Object> params);

    //获取阿里支付签名信息
    @FormUrlEncoded
    @POST(ApiPaths.getAliSign)
    Call<RequestBean<PayZhifubaoBean>> getAliSign(@FieldMap Map<String, Object> params);

    //设置支付结果
    @FormUrlEncoded
    @POST(ApiPaths.setPaySuccess)
    Call<RequestBean<PaySuccessNew>> setPaySuccess(@FieldMap Map<String, Object> params);

    /**
     * The active list is parsed into a single MyExpireRedBean, whereas the expired list below
     * wraps the same bean in PageBean, so the two responses must be read differently even though
     * they share a type. queryActivityRedPackInfo also uses this single-bean form.
     */
    @FormUrlEncoded
    @POST(ApiPaths.queryMyActivityRedList)
    Call<RequestBean<MyExpireRedBean>> queryMyActivityRedList(@FieldMap Map<String, Object> params);

    //我的过期红包
    @FormUrlEncoded
    @POST(ApiPaths.queryMyExpireRedList)
    Call<RequestBean<PageBean<MyExpireRedBean>>> queryMyExpireRedList(@FieldMap Map<String, Object> params);

    //我的订单
    @FormUrlEncoded
    @POST(ApiPaths.queryMyOrderList)
    Call<RequestBean<PageBean<OrderStorefrontBean>>> queryMyOrderList(@FieldMap Map<String, Object> params);

    //订单明细
    @FormUrlEncoded
    @POST(ApiPaths.getMyOrderInfo)
    Call<RequestBean<OrderCollectInFoBean>> getMyOrderInfo(@FieldMap Map<String, Object> params);

    //取消订单
    @FormUrlEncoded
    @POST(ApiPaths.setCancellationOrder)
    Call<RequestBean<Object>> setCancellationOrder(@FieldMap Map<String, Object> params);

    /**
     * Like the cancel, delete and remind calls around it, this takes Object as the payload type,
     * so no bean is bound to the response data and callers only inspect the RequestBean wrapper.
     */
    @FormUrlEncoded
    @POST(ApiPaths.installAppOrderStats)
    Call<RequestBean<Object>> installAppOrderStats(@FieldMap Map<String, Object> params);

    //删除订单
    @FormUrlEncoded
    @POST(ApiPaths.deleteAppOrder)
    Call<RequestBean<Object>> deleteAppOrder(@FieldMap Map<String, Object> params);

    //提醒发货
    @FormUrlEncoded
    @POST(ApiPaths.sendOrderRemind)
    Call<RequestBean<Object>> sendOrderRemind(@FieldMap Map<String, Object> params);

    /**
     * This call is also untyped like the order actions above, so any cart data the server returns
     * is not mapped to a bean.
     */
    @FormUrlEncoded
    @POST(ApiPaths.addCartBuyAgain)
    Call<RequestBean<Object>> addCartBuyAgain(@FieldMap Map<String, Object> params);

    //商品评价字段
    @FormUrlEncoded
    @POST(ApiPaths.saveGoodsEvaluate)
    Call<RequestBean<Object>> saveGoodsEvaluate(@FieldMap Map<String, Object> params);

    //费用结算详情
    @FormUrlEncoded
    @POST(ApiPaths.getCostDetail)
    Call<RequestBean<List<CostDetailBean>>> getCostDetail(@FieldMap Map<String, Object> params);

    /**
     * This method and getDiffOrderById further down both yield BudgetOrderBean, so a change to
     * that bean alters the parsing of both responses. refundBudgetOrderInfo, which follows,
     * returns only a String payload.
     */
    @FormUrlEncoded
    @POST(ApiPaths.getBudgetOrderById)
    Call<RequestBean<BudgetOrderBean>> getBudgetOrderById(@FieldMap Map<String, Object> params);

    //订单退款弹框信息
    @FormUrlEncoded
    @POST(ApiPaths.refundBudgetOrderInfo)
    Call<RequestBean<String>> refundBudgetOrderInfo(@FieldMap Map<String, Object> params);

    //设计方案预算
    @FormUrlEncoded
    @POST(ApiPaths.searchDesignActuarialList)
    Call<RequestBean<GoodsActuarialBean>> searchDesignActuarialList(@FieldMap Map<String, Object> params);

    //红包活动类型
    @FormUrlEncoded
    @POST(ApiPaths.queryActivityRedPackInfo)
    Call<RequestBean<MyExpireRedBean>> queryActivityRedPackInfo(@FieldMap Map<String, Object> params);

    //申请进入装修
    @FormUrlEncoded
    @POST(ApiPaths.applicationDecorationHouse)
    Call<RequestBean<PayMessageBean>> applicationDecorationHouse(@FieldMap Map<String, Object> params);

    //创建设计方案订单
    @FormUrlEncoded
    @POST(ApiPaths.saveDesignOrderInfo)
    Call<RequestBean<PayMessageBean>> saveDesignOrderInfo(@FieldMap Map<String, Object> params);

    //生成方案差价订单
    @FormUrlEncoded
    @POST(ApiPaths.getDiffOrderById)
    Call<RequestBean<BudgetOrderBean>> getDiffOrderById(@FieldMap Map<String, Object> params);

    //申请维修费用页面
    @FormUrlEncoded
    @POST(ApiPaths.toQualityMoney)
    Call<RequestBean<QualityMoneyBean>> toQualityMoney(@FieldMap Map<String, Object> params);

    //申请维修费用发起支付
    @FormUrlEncoded
    @POST(ApiPaths.setPayQualityRetentionMoney)
    Call<RequestBean<PayMessageBean>> setPayQualityRetentionMoney(@FieldMap Map<String, Object> params);

    //申请维修详情页面
    @FormUrlEncoded
    @POST(ApiPaths.searchExpenseMaintenanceProduct)
    Call<RequestBean<MaintenanceRecordBean>> searchExpenseMaintenanceProduct(@FieldMap Map<String, Object> params);

    //申请维修保存
    @FormUrlEncoded
    @POST(ApiPaths.saveExpenseMaintenanceProduct)
    Call<RequestBean<PayMessageBean>> saveExpenseMaintenanceProduct(@FieldMap Map<String, Object> params);

    /**
     * The payment page data comes from a goods-service path and is parsed into PaymentBean, while
     * the signing calls getWeiXinSign and getAliSign live under master and return their own
     * per-provider beans.
     */
    @FormUrlEncoded
    @POST(ApiPaths.actuaryPayPage)
    Call<RequestBean<PaymentBean>> actuaryPayPage(@FieldMap Map<String, Object> params);

}
