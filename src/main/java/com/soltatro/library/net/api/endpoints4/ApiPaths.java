/*
 * Holds the relative endpoint paths that the Retrofit service interface uses in its @POST
 * annotations. The paths are grouped by their first segment into master, bill and goods routes.
 * Interface fields are implicitly public static final, and each one is set from a string literal.
 * That makes each a compile-time constant, which is what lets an annotation reference it.
 */
package com.soltatro.library.net.api.endpoints4;

/**
 * No path starts with a slash, so Retrofit resolves each one relative to the base URL's path
 * rather than replacing that path. The base URL therefore has to end with a slash for its last
 * segment to be kept.
 */
public interface ApiPaths {

    String splitDeliverDetailUrl = "master/app/deliver/splitDeliver/splitDeliverDetail";

    String refuseAppOrderStatsUrl = "bill/app/order/refuseAppOrderStats";

    String affirmSplitDeliverUrl = "master/app/deliver/splitDeliver/affirmSplitDeliver";

    String queryTrialRetreatMaterialUrl = "master/app/repair/webMendMateriel/queryTrialRetreatMaterial";

    String refuseToCargoUrl = "master/app/repair/mendRecord/refuseToCargo";

    String agreedSupplementaryMaterialsUrl = "master/app/order/agreedSupplementaryMaterials";

    String queryGoodsCategoryUrl = "master/app/deliver/order/queryGoodsCategory";

    String askAndQuitUrl = "master/app/cart/askAndQuit";

    String queryGoodsCategoryTwoUrl = "goods/basics/goodsCategory/queryGoodsCategoryTwo";

    String goodsDataUrl = "goods/app/goodsInfo/goods/data";

    String getOrderItemListUrl = "master/app/deliver/order/getOrderItemList";

    String setCart1Url = "master/app/cart/setCart1";

    /**
     * This string extends the setCart1Url path by one more segment, so changing the setCart1
     * prefix means editing both constants.
     */
    String repeatCheckTipUrl = "master/app/cart/setCart1/repeatCheckTip";

    String getStoreOrderItemListUrl = "master/app/deliver/order/getStoreOrderItemList";

    String confirmOrderSplitUrl = "master/app/deliver/order/confirmOrderSplit";

    String workerGoodsDataUrl = "goods/app/goodsInfo/worker/data";

    /**
     * The constant keeps the spelling Worder from its path, while the service method that uses it
     * is named cancelWorkerMendOrder; search by the constant when tracing callers.
     */
    String cancelWorderMendOrderUrl = "master/app/repair/webMendMateriel/cancelWorderMendOrder";

    String workerSurplusMaterialUrl = "master/app/repair/webMendMateriel/workerSurplusMaterial";

    String sendWorkerMaterialUrl = "master/app/repair/webMendMateriel/sendWorkerMaterial";

    String queryWorkReturnMaterialUrl = "master/app/repair/webMendMateriel/queryWorkReturnMaterial";

    String getWorkReturnMaterialListUrl = "master/app/repair/webMendMateriel/getWorkReturnMaterialList";

    String saveWorkReturnMaterialListUrl = "master/app/repair/webMendMateriel/saveWorkReturnMaterialList";

    String searchAuditInfoByMendOrderIdUrl = "bill/app/refund/ownerAudit/searchAuditInfoByMendOrderId";

    String checkMendOrderUrl = "master/app/repair/mendOrderCheck/checkMendOrder";

    String workerSubmitUrl = "master/app/repair/changeOrder/workerSubmit";

    String unfinishedFlowUrl = "master/data/workerType/unfinishedFlow";

    String queryWorkerProductListUrl = "bill/app/refund/refundOrder/queryWorkerProductList";

    String cancelWorkerApplicationUrl = "bill/app/refund/refundOrder/cancelWorkerApplication";

    /**
     * The path and the constant both spell Retrun, while the service methods that use them spell
     * Return, so both spellings appear along one call chain.
     */
    String queryRetrunWorkerHistoryListUrl = "bill/app/refund/refundOrder/queryRetrunWorkerHistoryList";

    String queryRetrunWorkerHistoryDetailUrl = "bill/app/refund/refundOrder/queryRetrunWorkerHistoryDetail";

    /**
     * The string writes Infoby with a lowercase b while the constant name capitalizes it; only the
     * string is sent, so renaming the constant alone leaves the request unchanged.
     */
    String searchWorkerHistoryInfoByChangeOrderIdUrl = "bill/app/refund/ownerAudit/searchWorkerHistoryInfobyChangeOrderId";

    String mendListUrl = "master/app/repair/mendRecord/mendList";

    String mendOrderDetailUrl = "master/app/repair/mendRecord/mendOrderDetail";

    String backOrderUrl = "master/app/repair/mendRecord/backOrder";

    String queryRefundOnlyOrderListUrl = "bill/app/refund/refundOrder/queryRefundOnlyOrderList";

    /**
     * The path writes Refundonly in lowercase, unlike the constant name, and URL paths are
     * case-sensitive, so matching the string to the name would change the path requested.
     */
    String queryRefundOnlyInfoListUrl = "bill/app/refund/refundOrder/queryRefundonlyInfoList";

    String saveRefundOnlyInfoUrl = "bill/app/refund/refundOrder/saveRefundonlyInfo";

    String queryRefundOnlyHistoryOrderListUrl = "bill/app/refund/refundOrder/queryRefundOnlyHistoryOrderList";

    String queryRefundOnlyHistoryOrderInfoUrl = "bill/app/refund/refundOrder/queryRefundOnlyHistoryOrderInfo";

    String queryReturnRefundOrderListUrl = "bill/app/refund/refundOrder/queryReturnRefundOrderList";

    String queryReturnRefundInfoListUrl = "bill/app/refund/refundOrder/queryReturnRefundInfoList";

    String saveReturnRefundInfoUrl = "bill/app/refund/refundOrder/saveReturnRefundInfo";

    String queryReturnRefundHistoryOrderListUrl = "bill/app/refund/refundOrder/queryReturnRefundHistoryOrderList";

    String queryMendDeliverInfoUrl = "bill/app/refund/refundOrder/queryMendDeliverInfo";

    String addPlatformComplainUrl = "master/app/repair/webMendMateriel/addPlatformComplain";

    String addRepairComplainUrl = "bill/app/refund/refundOrder/addRepairComplain";

    String cancelRepairApplicationUrl = "bill/app/refund/refundOrder/cancelRepairApplication";

    String splitDeliverListUrl = "master/app/deliver/splitDeliver/splitDeliverList";

}
