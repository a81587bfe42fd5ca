/*
 * Holds the relative URL paths of the backend calls as string constants, one per endpoint, which
 * ApiService names inside its @POST annotations. Each path begins with a service segment (goods,
 * master, support or bill) followed by an app or web segment. None starts with a slash, so
 * Retrofit appends each path to the path of the base URL rather than replacing it.
 */
package com.soltatro.library.net.api.endpoints3;

public interface ApiPaths {
    String actuaryChangeProduct = "goods/app/actuary/actuaryOperation/changeProduct";//预算页-更换商品
    String actuaryRecoveryProduct = "goods/app/actuary/actuaryOperation/recoveryProduct";//预算页-设为默认
    String generateConfirmOrder = "goods/app/generate/confirm/order";//智能预算-生成订单
    String actuaryConfirmOrder = "goods/app/actuary/confirm/order";//预算页-生成订单
    String getHouseWorkerList = "master/app/core/houseWorker/getHouseWorkerList";//获取房子工人
    String saveMaintenanceProduct = "master/app/engineer/saveMaintenanceProduct";//保存业主报损商品
    String setSpellGroup = "master/app/order/setSpellGroup";
    String houseInspectionTimeList = "support/app/houseinspection/houseinspection/getTimelist";//点击预约/验收-获取可预约时间
    String querySurveyItemInfo = "support/web/survey/querySurveyItemInfo";//装修问卷调查
    String insertSurveyItemReply = "support/web/survey/insertSurveryItemReply";//装修问卷调查-回复
    String getWeiXinSign = "master/app/pay/payment/getWeiXinSign";//获取微信支付签名信息
    String getAliSign = "master/app/pay/payment/getAliSign";//获取支付宝支付签名信息
    /**
     * Unlike the signing paths just above it, which sit under master/app, this path sits under
     * master/web, as do the two survey paths under support/web.
     */
    String setPaySuccess = "master/web/pay/payment/setPaySuccess";//支付回调
    String queryMyActivityRedList = "master/app/activity/red/queryMyActivityRedList";
    String queryMyExpireRedList = "master/app/activity/red/queryMyExpireRedList";
    String queryMyOrderList = "bill/app/order/queryMyOrderList";
    String getMyOrderInfo = "bill/app/order/getMyOrderInfo";
    String setCancellationOrder = "bill/app/order/setCancellationOrder";//取消订单
    String installAppOrderStats = "bill/app/order/installAppOrderStats";
    String deleteAppOrder = "bill/app/order/deleteAppOrder";//删除订单
    String sendOrderRemind = "bill/app/order/sendOrderRemind";//提醒发货
    String addCartBuyAgain = "master/app/product/shopCart/addCartBuyAgain";
    String saveGoodsEvaluate = "master/app/worker/evaluate/saveGoodsEvaluate";//商品评价字段
    String getCostDetail = "bill/app/deliverOrderItem/getCostDetail";//费用结算详情
    String getBudgetOrderById = "master/app/order/getBudgetOrderById";
    String refundBudgetOrderInfo = "master/app/order/refundBudgetOrderInfo";//订单退款弹框信息
    String searchDesignActuarialList = "goods/app/search/actuarialConfig/searchDesginActuarialList";//设计方案预算
    String queryActivityRedPackInfo = "master/app/pay/payment/queryActivityRedPackInfo";//红包活动类型
    String applicationDecorationHouse = "goods/app/houseInfo/applicationDecorationHouse";//申请进入装修（开工）
    String saveDesignOrderInfo = "master/app/order/saveDesignOrderInfo";//创建设计方案订单
    String getDiffOrderById = "master/app/order/getDiffOrderById";//生成方案差价订单
    String toQualityMoney = "master/app/engineer/toQualityMoney";//申请维修费用页面
    String setPayQualityRetentionMoney = "master/app/engineer/setPayQualityRetentionMoney";//申请维修费用发起支付
    String searchExpenseMaintenanceProduct = "master/app/engineer/searchExpenseMaintenanceProduct";//申请维修详情页面
    String saveExpenseMaintenanceProduct = "master/app/engineer/saveExpenseMaintenanceProduct";//申请维修保存
    String actuaryPayPage = "goods/app/actuary/payment/getPage";
}
