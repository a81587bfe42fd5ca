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

import e.b_2;
import e.c.d_2;
import e.c.e_2;
import e.c.o;

import java.util.List;
import java.util.Map;

public interface ApiService {


    //更换商品
    @e_2
    @o(a = ApiPaths.actuaryChangeProduct)
    b_2<RequestBean<Object>> actuaryChangeProduct(@d_2 Map<String, Object> params);

    //设为默认
    @e_2
    @o(a = ApiPaths.actuaryRecoveryProduct)
    b_2<RequestBean<Object>> actuaryRecoveryProduct(@d_2 Map<String, Object> params);

    //智能预算-生成订单
    @e_2
    @o(a = ApiPaths.generateConfirmOrder)
    b_2<RequestBean<PayMessageBean>> generateConfirmOrder(@d_2 Map<String, Object> params);

    // 生成订单
    @e_2
    @o(a = ApiPaths.actuaryConfirmOrder)
    b_2<RequestBean<PayMessageBean>> actuaryConfirmOrder(@d_2 Map<String, Object> params);

    // 获取房子工人
    @e_2
    @o(a = ApiPaths.getHouseWorkerList)
    b_2<RequestBean<List<WokerFlowBean>>> getHouseWorkerList(@d_2 Map<String, Object> params);

    //保存业主报损商品
    @e_2
    @o(a = ApiPaths.saveMaintenanceProduct)
    b_2<RequestBean<PayMessageBean>> saveMaintenanceProduct(@d_2 Map<String, Object> params);

    /**
     * setSpellGroup returns PayMessageBean, the same payload as the order-creating and
     * payment-starting calls. Callers can handle its result with the same code.
     */
    @e_2
    @o(a = ApiPaths.setSpellGroup)
    b_2<RequestBean<PayMessageBean>> setSpellGroup(@d_2 Map<String, Object> params);

    //点击预约/验收-获取可预约时间列表
    @e_2
    @o(a = ApiPaths.houseInspectionTimeList)
    b_2<RequestBean<List<TimeListBean>>> houseInspectionTimeList(@d_2 Map<String, Object> params);

    //装修问卷调查
    @e_2
    @o(a = ApiPaths.querySurveyItemInfo)
    b_2<RequestBean<List<SurveyItemBean>>> querySurveyItemInfo(@d_2 Map<String, Object> params);

    //装修问卷调查回复
    @e_2
    @o(a = ApiPaths.insertSurveyItemReply)
    b_2<RequestBean<Object>> insertSurveyItemReply(@d_2 Map<String, Object> params);

    //获取微信支付签名信息
    @e_2
    @o(a = ApiPaths.getWeiXinSign)
    b_2<RequestBean<PayWeiXinBean>> getWeiXinSign(@d_2 Map<String, Object> params);

    //获取阿里支付签名信息
    @e_2
    @o(a = ApiPaths.getAliSign)
    b_2<RequestBean<PayZhifubaoBean>> getAliSign(@d_2 Map<String, Object> params);

    //设置支付结果
    @e_2
    @o(a = ApiPaths.setPaySuccess)
    b_2<RequestBean<PaySuccessNew>> setPaySuccess(@d_2 Map<String, Object> params);

    /**
     * The active list returns a single MyExpireRedBean, while the expired list below wraps it in
     * PageBean. The two results are not interchangeable, even though they share a bean.
     */
    @e_2
    @o(a = ApiPaths.queryMyActivityRedList)
    b_2<RequestBean<MyExpireRedBean>> queryMyActivityRedList(@d_2 Map<String, Object> params);

    //我的过期红包
    @e_2
    @o(a = ApiPaths.queryMyExpireRedList)
    b_2<RequestBean<PageBean<MyExpireRedBean>>> queryMyExpireRedList(@d_2 Map<String, Object> params);

    //我的订单
    @e_2
    @o(a = ApiPaths.queryMyOrderList)
    b_2<RequestBean<PageBean<OrderStorefrontBean>>> queryMyOrderList(@d_2 Map<String, Object> params);

    //订单明细
    @e_2
    @o(a = ApiPaths.getMyOrderInfo)
    b_2<RequestBean<OrderCollectInFoBean>> getMyOrderInfo(@d_2 Map<String, Object> params);

    //取消订单
    @e_2
    @o(a = ApiPaths.setCancellationOrder)
    b_2<RequestBean<Object>> setCancellationOrder(@d_2 Map<String, Object> params);

    /**
     * The payload is typed Object, as for the cancel, delete and remind calls. Callers get no
     * typed body from it, only the RequestBean wrapper.
     */
    @e_2
    @o(a = ApiPaths.installAppOrderStats)
    b_2<RequestBean<Object>> installAppOrderStats(@d_2 Map<String, Object> params);

    //删除订单
    @e_2
    @o(a = ApiPaths.deleteAppOrder)
    b_2<RequestBean<Object>> deleteAppOrder(@d_2 Map<String, Object> params);

    //提醒发货
    @e_2
    @o(a = ApiPaths.sendOrderRemind)
    b_2<RequestBean<Object>> sendOrderRemind(@d_2 Map<String, Object> params);

    /**
     * Object payload, like the call above. Any body the server sends back is not mapped to a bean
     * here.
     */
    @e_2
    @o(a = ApiPaths.addCartBuyAgain)
    b_2<RequestBean<Object>> addCartBuyAgain(@d_2 Map<String, Object> params);

    //商品评价字段
    @e_2
    @o(a = ApiPaths.saveGoodsEvaluate)
    b_2<RequestBean<Object>> saveGoodsEvaluate(@d_2 Map<String, Object> params);

    //费用结算详情
    @e_2
    @o(a = ApiPaths.getCostDetail)
    b_2<RequestBean<List<CostDetailBean>>> getCostDetail(@d_2 Map<String, Object> params);

    /**
     * getDiffOrderById further down returns the same BudgetOrderBean. A change to that bean
     * affects both screens.
     */
    @e_2
    @o(a = ApiPaths.getBudgetOrderById)
    b_2<RequestBean<BudgetOrderBean>> getBudgetOrderById(@d_2 Map<String, Object> params);

    //订单退款弹框信息
    @e_2
    @o(a = ApiPaths.refundBudgetOrderInfo)
    b_2<RequestBean<String>> refundBudgetOrderInfo(@d_2 Map<String, Object> params);

    //设计方案预算
    @e_2
    @o(a = ApiPaths.searchDesignActuarialList)
    b_2<RequestBean<GoodsActuarialBean>> searchDesignActuarialList(@d_2 Map<String, Object> params);

    //红包活动类型
    @e_2
    @o(a = ApiPaths.queryActivityRedPackInfo)
    b_2<RequestBean<MyExpireRedBean>> queryActivityRedPackInfo(@d_2 Map<String, Object> params);

    //申请进入装修
    @e_2
    @o(a = ApiPaths.applicationDecorationHouse)
    b_2<RequestBean<PayMessageBean>> applicationDecorationHouse(@d_2 Map<String, Object> params);

    //创建设计方案订单
    @e_2
    @o(a = ApiPaths.saveDesignOrderInfo)
    b_2<RequestBean<PayMessageBean>> saveDesignOrderInfo(@d_2 Map<String, Object> params);

    //生成方案差价订单
    @e_2
    @o(a = ApiPaths.getDiffOrderById)
    b_2<RequestBean<BudgetOrderBean>> getDiffOrderById(@d_2 Map<String, Object> params);

    //申请维修费用页面
    @e_2
    @o(a = ApiPaths.toQualityMoney)
    b_2<RequestBean<QualityMoneyBean>> toQualityMoney(@d_2 Map<String, Object> params);

    //申请维修费用发起支付
    @e_2
    @o(a = ApiPaths.setPayQualityRetentionMoney)
    b_2<RequestBean<PayMessageBean>> setPayQualityRetentionMoney(@d_2 Map<String, Object> params);

    //申请维修详情页面
    @e_2
    @o(a = ApiPaths.searchExpenseMaintenanceProduct)
    b_2<RequestBean<MaintenanceRecordBean>> searchExpenseMaintenanceProduct(@d_2 Map<String, Object> params);

    //申请维修保存
    @e_2
    @o(a = ApiPaths.saveExpenseMaintenanceProduct)
    b_2<RequestBean<PayMessageBean>> saveExpenseMaintenanceProduct(@d_2 Map<String, Object> params);

    /**
     * This method returns PaymentBean, not the PayMessageBean used by the order-creating calls.
     * The two results are not interchangeable.
     */
    @e_2
    @o(a = ApiPaths.actuaryPayPage)
    b_2<RequestBean<PaymentBean>> actuaryPayPage(@d_2 Map<String, Object> params);

}
