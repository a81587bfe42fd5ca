/*
 * Declares the Retrofit HTTP calls the app makes, each bound to one relative path constant from
 * ApiUrls. A caller gets an implementation from a Retrofit instance with create(ApiService.class),
 * fills a Map of form fields and calls a method; the returned Call then runs through execute() or
 * enqueue(). Every method is a form-encoded POST whose whole body comes from that map, and every
 * reply is parsed into RequestBean of a type chosen per endpoint: a bean, a List, a PageBean page,
 * an Integer or untyped Object. The interface holds no state, so one created proxy can serve all
 * callers.
 */
package com.soltatro.library.net.api.f;

import com.soltatro.library.bean.AcceptanceTrendBean;
import com.soltatro.library.bean.AcceptanceTrendListBean;
import com.soltatro.library.bean.ActuaryInfoBean;
import com.soltatro.library.bean.CategoryBean;
import com.soltatro.library.bean.ChoiceBean;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.ConstructionRecordBean;
import com.soltatro.library.bean.DecorateDynamicBean;
import com.soltatro.library.bean.GoodsActuarialBean;
import com.soltatro.library.bean.HouseBean;
import com.soltatro.library.bean.HouseHomeBean;
import com.soltatro.library.bean.HouseInfoBean;
import com.soltatro.library.bean.HouseRateOfProgressBean;
import com.soltatro.library.bean.MaintenaceRecoreInfoBean;
import com.soltatro.library.bean.MaintenanceRecordBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.bean.QualityAssuranceBean;
import com.soltatro.library.bean.QuantityRoom;
import com.soltatro.library.bean.RecordBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ServiceTypeBean;
import com.soltatro.library.bean.TaskBean;
import com.soltatro.library.bean.TubogramBean;
import com.soltatro.library.bean.ViewCalendarBean;
import com.soltatro.library.bean.WorkerInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each Call returned here can run only once; call clone() to repeat or retry a request with the
 * same map. The map is read when the Call runs rather than when the method is called, so changing
 * its entries before execute or enqueue changes what is sent. Two methods,
 * submitMaintenanceRecordOrderWithPay and submitMaintenanceRecordOrder, post to the same
 * SAVE_MAINTENANCE_RECORD_ORDER_URL and differ only in the declared payload, PayMessageBean or
 * Object, so the caller picks how the reply is parsed by choosing which one to call.
 */
public interface ApiService {

    /**
     * Rules for every map in this interface: Retrofit rejects a null map, a null key or a null
     * value with IllegalArgumentException when the request is built. Each value is turned into
     * text by the string converter, by default toString(), so an entry built with Map.of("page",
     * 1) goes out as the field page=1, and an empty map sends an empty form body. This reply is
     * one AcceptanceTrendBean, the same type that fetchStewardCheckDetail and fetchCheckDetail
     * return.
     */
    @FormUrlEncoded
    @POST(ApiUrls.COLLECT_INFO_URL)
    Call<RequestBean<AcceptanceTrendBean>> fetchCollectInfo(@FieldMap Map<String, Object> params);
    
    /**
     * RequestBean<Object> binds no payload type, so any data in the reply is left in whatever form
     * the converter builds for Object; code that needs typed fields from this call has to change
     * the type parameter here instead of casting.
     */
    @FormUrlEncoded
    @POST(ApiUrls.REMIND_BUTLER_CHECK_URL)
    Call<RequestBean<Object>> submitRemindButlerCheck(@FieldMap Map<String, Object> params);

    /**
     * A plain List with no PageBean around it, so this call has no paging wrapper.
     * fetchDesignActuaryInfo and fetchDesignInfo return the same List<AcceptanceTrendListBean>, so
     * the three replies share one item type.
     */
    @FormUrlEncoded
    @POST(ApiUrls.WAIT_EVALUATED_URL)
    Call<RequestBean<List<AcceptanceTrendListBean>>> fetchWaitEvaluated(@FieldMap Map<String, Object> params);

    /**
     * A List of AcceptanceTrendBean, while fetchCollectInfo and the two check-detail calls wrap a
     * single AcceptanceTrendBean. The converter reads this declared type to choose between a list
     * and one object, so if it does not match the server's reply, parsing fails and the error
     * reaches onFailure or is thrown from execute().
     */
    @FormUrlEncoded
    @POST(ApiUrls.ACCEPTANCE_TREND_URL)
    Call<RequestBean<List<AcceptanceTrendBean>>> fetchAcceptanceTrend(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(ApiUrls.HOUSE_FLOW_IMAGE_URL)
    Call<RequestBean<Object>> submitHouseFlowImage(@FieldMap Map<String, Object> params);

    /**
     * Its path is in the repair/changeOrder group with checkLabourCost and checkRepayment. Because
     * the reply is untyped, the outcome comes from the RequestBean wrapper and from the Callback:
     * HTTP error codes still arrive in onResponse, while network and parse errors arrive in
     * onFailure.
     */
    @FormUrlEncoded
    @POST(ApiUrls.CHECK_HOUSE_FLOW_APPLY_URL)
    Call<RequestBean<Object>> submitCheckHouseFlowApply(@FieldMap Map<String, Object> params);

    /**
     * One of several untyped calls under master/app/house/house, along with the remind butler
     * check, select house, budget ok and housekeeper acceptance calls; each posts the map and
     * reads only the wrapper.
     */
    @FormUrlEncoded
    @POST(ApiUrls.OWNER_BY_URL)
    Call<RequestBean<Object>> submitOwnerBy(@FieldMap Map<String, Object> params);

    /**
     * Although its constant is named BILL_ACTUARY_INFO_URL, this call returns the same
     * List<AcceptanceTrendListBean> as fetchDesignInfo, and both post under bill/app/design. It is
     * a separate endpoint from fetchActuaryInfo, which posts to goods/app/actuary/info and returns
     * ActuaryInfoBean.
     */
    @FormUrlEncoded
    @POST(ApiUrls.BILL_ACTUARY_INFO_URL)
    Call<RequestBean<List<AcceptanceTrendListBean>>> fetchDesignActuaryInfo(@FieldMap Map<String, Object> params);
    
    //获取保养维护列表
    @FormUrlEncoded
    @POST(ApiUrls.MAINTENANCE_RECORD_LIST_URL)
    Call<RequestBean<PageBean<MaintenaceRecoreInfoBean>>> fetchMaintenanceRecordList(@FieldMap Map<String, Object> params);
    //管家选择我的房子
    @FormUrlEncoded
    @POST(ApiUrls.MY_HOUSE_LIST_URL)
    Call<RequestBean<PageBean<HouseBean>>> fetchMyHouseList(@FieldMap Map<String, Object> params);
    /**
     * Returns the same PageBean<HouseBean> page as fetchMyHouseList but posts to a support path
     * rather than a master path. Four other methods also return PageBean<HouseBean>:
     * fetchMyHouseList, fetchHouseByCity, fetchHouseDistance and fetchFollowHouseList.
     */
    @FormUrlEncoded
    @POST(ApiUrls.MEMBER_HOUSE_LIST_URL)
    Call<RequestBean<PageBean<HouseBean>>> fetchMemberHouseList(@FieldMap Map<String, Object> params);
    //业主选择房子（房产展示页）
    @FormUrlEncoded
    @POST(ApiUrls.SELECT_HOUSE_URL)
    Call<RequestBean<Object>> submitSelectHouse(@FieldMap Map<String, Object> params);
    //业主喊停
    @FormUrlEncoded
    @POST(ApiUrls.USER_STOP_URL)
    Call<RequestBean<Object>> submitUserStop(@FieldMap Map<String, Object> params);

    /**
     * Returns a single TubogramBean rather than a list or a page; its path begins
     * master/data/home, unlike the master/app prefix of the calls around it.
     */
    @FormUrlEncoded
    @POST(ApiUrls.TUBOGRAM_IMAGE_URL)
    Call<RequestBean<TubogramBean>> fetchTubogramImage(@FieldMap Map<String, Object> params);

    /**
     * A paged reply of RecordBean items. The interface has no separate page or size parameters, so
     * any paging values go in the map like any other field.
     */
    @FormUrlEncoded
    @POST(ApiUrls.MEND_RECORD_LIST_URL)
    Call<RequestBean<PageBean<RecordBean>>> fetchMendRecordList(@FieldMap Map<String, Object> params);

    /**
     * Shares its item type with fetchWaitEvaluated and fetchDesignActuaryInfo. This call and
     * fetchDesignActuaryInfo post under bill/app/design, while fetchWaitEvaluated posts under
     * master/app/worker/evaluate.
     */
    @FormUrlEncoded
    @POST(ApiUrls.DESIGN_INFO_URL)
    Call<RequestBean<List<AcceptanceTrendListBean>>> fetchDesignInfo(@FieldMap Map<String, Object> params);
    //查看效果图   点击审核  通过或者拒绝操作  备注
    @FormUrlEncoded
    @POST(ApiUrls.DESIGN_IMAGE_CHECK_PASS_URL)
    Call<RequestBean<Object>> submitDesignImageCheckPass(@FieldMap Map<String, Object> params);
    //设计阶段 选择
    @FormUrlEncoded
    @POST(ApiUrls.MODIFY_DESIGN_URL)
    Call<RequestBean<Object>> submitModifyDesign(@FieldMap Map<String, Object> params);

    //填完概算信息 直接确认
    @FormUrlEncoded
    @POST(ApiUrls.CONFIRM_DESIGN_URL)
    Call<RequestBean<Object>> submitConfirmDesign(@FieldMap Map<String, Object> params);

    //填完概算信息  上传 施工图
    @FormUrlEncoded
    @POST(ApiUrls.SAVE_DESIGN_DRAWING_REVIEW_URL)
    Call<RequestBean<Object>> submitDesignDrawingReview(@FieldMap Map<String, Object> params);

    //工匠详情
    @FormUrlEncoded
    @POST(ApiUrls.WORKER_INFO_URL)
    Call<RequestBean<WorkerInfoBean>> fetchWorkerInfo(@FieldMap Map<String, Object> params);

    /**
     * Returns a List of ChoiceBean. No method in this interface adds path, query or header values,
     * so the records a request selects depend only on the fields in its map.
     */
    @FormUrlEncoded
    @POST(ApiUrls.CHOICE_BY_WORKER_ID_URL)
    Call<RequestBean<List<ChoiceBean>>> fetchChoiceByWorkerId(@FieldMap Map<String, Object> params);

    //编辑/确认 清单 供应商供货单价
    @FormUrlEncoded
    @POST(ApiUrls.EDIT_PURCHASE_PRICE_URL)
    Call<RequestBean<Object>> submitEditPurchasePrice(@FieldMap Map<String, Object> params);

    //质量核查-保修卡详情
    @FormUrlEncoded
    @POST(ApiUrls.SAFE_ORDER_DETAIL_URL)
    Call<RequestBean<QualityAssuranceBean>> fetchSafeOrderDetail(@FieldMap Map<String, Object> params);

    //获得 保养维护顶级分类
    @FormUrlEncoded
    @POST(ApiUrls.TOP_CATEGORY_URL)
    Call<RequestBean<List<CategoryBean>>> fetchTopCategory(@FieldMap Map<String, Object> params);
    //查询 保养维护商品列表
    @FormUrlEncoded
    @POST(ApiUrls.MAINTENANCE_PRODUCT_URL)
    Call<RequestBean<PageBean<ProductBean>>> fetchMaintenanceProduct(@FieldMap Map<String, Object> params);
    //获取所有城市
    @FormUrlEncoded
    @POST(ApiUrls.ALL_CITY_URL)
    Call<RequestBean<List<CityBean>>> fetchAllCity(@FieldMap Map<String, Object> params);

    //修改房子背景图
    @FormUrlEncoded
    @POST(ApiUrls.UPDATE_HOUSE_BACKGROUND_IMAGE_URL)
    Call<RequestBean<Object>> submitHouseBackgroundImage(@FieldMap Map<String, Object> params);
    //施工进度
    @FormUrlEncoded
    @POST(ApiUrls.HOUSE_PROGRESS_RATE_URL)
    Call<RequestBean<HouseRateOfProgressBean>> fetchHouseRateOfProgress(@FieldMap Map<String, Object> params);
    //质量核查（保修卡）列表
    @FormUrlEncoded
    @POST(ApiUrls.WARRANTY_CARD_LIST_URL)
    Call<RequestBean<List<HouseHomeBean.SafeOrderBean>>> fetchWarrantyCardList(@FieldMap Map<String, Object> params);
    //保养维护开始 创建保养维护单
    @FormUrlEncoded
    @POST(ApiUrls.SAVE_MAINTENANCE_RECORD_URL)
    Call<RequestBean<MaintenanceRecordBean>> submitMaintenanceRecord(@FieldMap Map<String, Object> params);
    //保养维护开始 查询施工中保养维护记录规范施工图list
    @FormUrlEncoded
    @POST(ApiUrls.MAINTENANCE_PRODUCT_LIST_URL)
    Call<RequestBean<MaintenanceRecordBean>> fetchMaintenanceProductList(@FieldMap Map<String, Object> params);

    //保养维护开始 后续流程
    @FormUrlEncoded
    @POST(ApiUrls.SAVE_MAINTENANCE_RECORD_ORDER_URL)
    Call<RequestBean<PayMessageBean>> submitMaintenanceRecordOrderWithPay(@FieldMap Map<String, Object> params);

    //保养维护开始 后续流程
    @FormUrlEncoded
    @POST(ApiUrls.SAVE_MAINTENANCE_RECORD_ORDER_URL)
    Call<RequestBean<Object>> submitMaintenanceRecordOrder(@FieldMap Map<String, Object> params);
    //结束维护第一步 点击下一步
    @FormUrlEncoded
    @POST(ApiUrls.END_MAINTENANCE_SEARCH_PRODUCT_URL)
    Call<RequestBean<MaintenanceRecordBean>> submitEndMaintenanceSearchProduct(@FieldMap Map<String, Object> params);

    //结束维护 点击完成
    @FormUrlEncoded
    @POST(ApiUrls.END_MAINTENANCE_RECORD_URL)
    Call<RequestBean<Object>> submitEndMaintenanceRecord(@FieldMap Map<String, Object> params);
    //保养维护记录详情
    @FormUrlEncoded
    @POST(ApiUrls.MAINTENANCE_RECORD_DETAIL_URL)
    Call<RequestBean<MaintenanceRecordBean>> fetchMaintenanceRecordDetail(@FieldMap Map<String, Object> params);
    //======================================装修清单详情=====================================================
    //获取智能算量清单
    @FormUrlEncoded
    @POST(ApiUrls.ACTUARY_INFO_URL)
    Call<RequestBean<ActuaryInfoBean>> fetchActuaryInfo(@FieldMap Map<String, Object> params);
    //获取土方算量清单
    @FormUrlEncoded
    @POST(ApiUrls.HOUSE_SPEND_INFO_URL)
    Call<RequestBean<ActuaryInfoBean>> fetchHouseSpendInfo(@FieldMap Map<String, Object> params);
    //AI仿真清单
    @FormUrlEncoded
    @POST(ApiUrls.SIMULATE_COST_INFO_LIST_URL)
    Call<RequestBean<ActuaryInfoBean>> fetchSimulateCostInfoList(@FieldMap Map<String, Object> params);

    //查询智能算量清单-返回商品类型 1清单 2硬装
    @FormUrlEncoded
    @POST(ApiUrls.ACTUARY_INFO_LABEL_URL)
    Call<RequestBean<ActuaryInfoBean>> fetchActuaryInfoLabel(@FieldMap Map<String, Object> params);
    //拆砌输出表
    @FormUrlEncoded
    @POST(ApiUrls.HOUSE_SPEND_LABEL_URL)
    Call<RequestBean<ActuaryInfoBean>> fetchHouseSpendInfoLabel(@FieldMap Map<String, Object> params);

    //AI仿真平面图
    @FormUrlEncoded
    @POST(ApiUrls.SIMULATE_COST_LABEL_URL)
    Call<RequestBean<ActuaryInfoBean>> fetchSimulateCostLabel(@FieldMap Map<String, Object> params);

    //智能算量清单和土方算量有
    @FormUrlEncoded
    @POST(ApiUrls.ACTUARY_PAY_QUERY_URL)
    Call<RequestBean<List<GoodsActuarialBean>>> fetchActuaryPayQuery(@FieldMap Map<String, Object> params);

    //根据label切换所有flag
    @FormUrlEncoded
    @POST(ApiUrls.ACTUARY_CHANGE_LABEL_URL)
    Call<RequestBean<List<GoodsActuarialBean>>> submitActuaryChangeLabel(@FieldMap Map<String, Object> params);

    //仿真平面图算量 信息
    @FormUrlEncoded
    @POST(ApiUrls.SIMULATE_COST_GOODS_LIST_URL)
    Call<RequestBean<List<GoodsActuarialBean>>> fetchSimulateCostGoodsList(@FieldMap Map<String, Object> params);

    //智能算量清单 和 AI仿真平面图验收
    @FormUrlEncoded
    @POST(ApiUrls.ACTUARY_INFO_CHECK_URL)
    Call<RequestBean<WorkerInfoBean>> checkActuaryInfo(@FieldMap Map<String, Object> params);

    //查找房子户型
    @FormUrlEncoded
    @POST(ApiUrls.ACTUARY_FIND_HOUSE_TYPE_URL)
    Call<RequestBean<Integer>> fetchActuaryFindHouseType(@FieldMap Map<String, Object> params);

    //验收转单页面,设置一些信息
    @FormUrlEncoded
    @POST(ApiUrls.ACTUARY_UPDATE_HOUSE_TYPE_URL)
    Call<RequestBean<Integer>> submitActuaryUpdateHouseType(@FieldMap Map<String, Object> params);

    //获取房子最便宜的施工数量
    @FormUrlEncoded
    @POST(ApiUrls.ACTUARY_MATCH_CHEAP_GOODS_URL)
    Call<RequestBean<Object>> fetchMatchingCheapGoods(@FieldMap Map<String, Object> params);
    //显示符合条件的记录，其它隐藏
    @FormUrlEncoded
    @POST(ApiUrls.ACTUARY_SHOW_MARK_URL)
    Call<RequestBean<Object>> submitActuaryShowMark(@FieldMap Map<String, Object> params);
    //切换 退货动作
    @FormUrlEncoded
    @POST(ApiUrls.ACTUARY_CHOICE_GOODS_URL)
    Call<RequestBean<Object>> submitActuaryChoiceGoods(@FieldMap Map<String, Object> params);
    //保存房子基础信息
    @FormUrlEncoded
    @POST(ApiUrls.INSERT_HOUSE_BASIC_INPUT_URL)
    Call<RequestBean<Object>> submitInsertHouseBasicInput(@FieldMap Map<String, Object> params);
    //房产展示页基本信息
    @FormUrlEncoded
    @POST(ApiUrls.HOUSE_INFORMATION_URL)
    Call<RequestBean<HouseInfoBean>> fetchHouseInformation(@FieldMap Map<String, Object> params);
    //动态装修列表
    @FormUrlEncoded
    @POST(ApiUrls.CONSTRUCTION_RECORD_LIST_URL)
    Call<RequestBean<PageBean<DecorateDynamicBean>>> fetchConstructionRecordList(@FieldMap Map<String, Object> params);

    //上传封面图
    @FormUrlEncoded
    @POST(ApiUrls.UPDATE_HOUSE_IMAGE_URL)
    Call<RequestBean<Object>> submitHouseImage(@FieldMap Map<String, Object> params);
    //任务列表
    @FormUrlEncoded
    @POST(ApiUrls.TASK_LIST_URL)
    Call<RequestBean<TaskBean>> fetchTaskList(@FieldMap Map<String, Object> params);

    //房子详情及进度
    @FormUrlEncoded
    @POST(ApiUrls.HOUSE_DETAILS_URL)
    Call<RequestBean<HouseBean>> fetchHouseDetails(@FieldMap Map<String, Object> params);
    //房产展示页
    @FormUrlEncoded
    @POST(ApiUrls.INDEX_HOUSE_DETAILS_URL)
    Call<RequestBean<HouseBean>> fetchIndexHouseDetails(@FieldMap Map<String, Object> params);
    //日程
    @FormUrlEncoded
    @POST(ApiUrls.VIEW_CALENDAR_URL)
    Call<RequestBean<ViewCalendarBean>> fetchViewCalendar(@FieldMap Map<String, Object> params);
    //施工进度
    @FormUrlEncoded
    @POST(ApiUrls.CONSTRUCTION_RECORD_ALL_URL)
    Call<RequestBean<PageBean<ConstructionRecordBean>>> fetchConstructionRecordAll(@FieldMap Map<String, Object> params);
    //是否收藏
    @FormUrlEncoded
    @POST(ApiUrls.IS_MEMBER_COLLECT_URL)
    Call<RequestBean<Integer>> checkMemberCollect(@FieldMap Map<String, Object> params);
    //添加收藏
    @FormUrlEncoded
    @POST(ApiUrls.ADD_MEMBER_COLLECT_URL)
    Call<RequestBean<Object>> addMemberCollect(@FieldMap Map<String, Object> params);
    //取消收藏
    @FormUrlEncoded
    @POST(ApiUrls.DEL_MEMBER_COLLECT_URL)
    Call<RequestBean<Object>> deleteMemberCollect(@FieldMap Map<String, Object> params);
    //房产展示
    @FormUrlEncoded
    @POST(ApiUrls.HOUSE_BY_CITY_URL)
    Call<RequestBean<PageBean<HouseBean>>> fetchHouseByCity(@FieldMap Map<String, Object> params);
    //订阅
    @FormUrlEncoded
    @POST(ApiUrls.SUBSCRIBE_URL)
    Call<RequestBean<Object>> submitSubscribe(@FieldMap Map<String, Object> params);
    //查询离我的距离的房子信息
    @FormUrlEncoded
    @POST(ApiUrls.HOUSE_DISTANCE_URL)
    Call<RequestBean<PageBean<HouseBean>>> fetchHouseDistance(@FieldMap Map<String, Object> params);
    //限时推荐的房子
    @FormUrlEncoded
    @POST(ApiUrls.RECOMMENDED_URL)
    Call<RequestBean<List<HouseBean>>> fetchRecommended(@FieldMap Map<String, Object> params);
    //活动类商品
    @FormUrlEncoded
    @POST(ApiUrls.SERVICE_TYPE_LIST_URL)
    Call<RequestBean<PageBean<ServiceTypeBean>>> fetchServiceTypeList(@FieldMap Map<String, Object> params);
    //收藏的商品
    @FormUrlEncoded
    @POST(ApiUrls.COLLECT_GOOD_URL)
    Call<RequestBean<PageBean<ProductBean>>> fetchCollectGoods(@FieldMap Map<String, Object> params);
    //我的关注列表
    @FormUrlEncoded
    @POST(ApiUrls.FOLLOW_HOUSE_LIST_URL)
    Call<RequestBean<PageBean<HouseBean>>> fetchFollowHouseList(@FieldMap Map<String, Object> params);
    //我的订单 和  我的申请
    @FormUrlEncoded
    @POST(ApiUrls.ORDER_NUMBER_URL)
    Call<RequestBean<HouseHomeBean>> fetchOrderNumber(@FieldMap Map<String, Object> params);
    //设计效果图
    @FormUrlEncoded
    @POST(ApiUrls.DESIGN_IMAG_URL)
    Call<RequestBean<QuantityRoom>> fetchDesignImag(@FieldMap Map<String, Object> params);
    //设计阶段 最后 预算确认无误  先验收
    @FormUrlEncoded
    @POST(ApiUrls.BUDGET_OK_URL)
    Call<RequestBean<Object>> submitBudgetOk(@FieldMap Map<String, Object> params);
    //管家/客户发起 完成/预算验收 才能继续施工
    @FormUrlEncoded
    @POST(ApiUrls.HOUSEKEEPER_ACCEPTANCE_URL)
    Call<RequestBean<Object>> submitHousekeeperAcceptance(@FieldMap Map<String, Object> params);
    //验收评价  为满意按钮
    @FormUrlEncoded
    @POST(ApiUrls.EVALUATE_CHECK_OK_URL)
    Call<RequestBean<Object>> submitEvaluateCheckOk(@FieldMap Map<String, Object> params);
    //验收评价  为不满意意按钮
    @FormUrlEncoded
    @POST(ApiUrls.EVALUATE_CHECK_NO_URL)
    Call<RequestBean<Object>> submitEvaluateCheckNo(@FieldMap Map<String, Object> params);

    //管家验收动态
    @FormUrlEncoded
    @POST(ApiUrls.STEWARD_CHECK_DETAIL_URL)
    Call<RequestBean<AcceptanceTrendBean>> fetchStewardCheckDetail(@FieldMap Map<String, Object> params);

    //业主验收动态
    @FormUrlEncoded
    @POST(ApiUrls.CHECK_DETAIL_URL)
    Call<RequestBean<AcceptanceTrendBean>> fetchCheckDetail(@FieldMap Map<String, Object> params);

    //挂单验收 评价
    @FormUrlEncoded
    @POST(ApiUrls.SAVE_EVALUATE_URL)
    Call<RequestBean<Object>> submitSaveEvaluate(@FieldMap Map<String, Object> params);

    //验收申请  同意验收
    @FormUrlEncoded
    @POST(ApiUrls.CHECK_WORKER_URL)
    Call<RequestBean<Object>> submitCheckWorker(@FieldMap Map<String, Object> params);

    /**
     * The six methods from here to the end of the interface all reply with RequestBean<Object>, so
     * each outcome is read from the wrapper alone.
     */
    @FormUrlEncoded
    @POST(ApiUrls.DELETE_HOUSE_URL)
    Call<RequestBean<Object>> submitDeleteHouse(@FieldMap Map<String, Object> params);

    /**
     * Because the payload type is Object, no answer is parsed into a typed value. By contrast,
     * checkMemberCollect and fetchActuaryFindHouseType bind their payload to Integer, so their
     * numeric answer is parsed for the caller.
     */
    @FormUrlEncoded
    @POST(ApiUrls.LABOUR_COST_CHECK_URL)
    Call<RequestBean<Object>> checkLabourCost(@FieldMap Map<String, Object> params);

    /**
     * Posts under master/app/design, next to the modifyDesign and confirmDesign paths, and like
     * those calls it carries no typed payload.
     */
    @FormUrlEncoded
    @POST(ApiUrls.QUANTITY_ROOM_AUDIT_CHECK_URL)
    Call<RequestBean<Object>> checkQuantityRoomAudit(@FieldMap Map<String, Object> params);

    /**
     * Shares the repair/changeOrder path prefix with checkLabourCost and
     * submitCheckHouseFlowApply.
     */
    @FormUrlEncoded
    @POST(ApiUrls.REPAYMENT_CHECK_URL)
    Call<RequestBean<Object>> checkRepayment(@FieldMap Map<String, Object> params);

    /**
     * Posts under master/app/core/task, the same group as fetchTaskList, which returns a TaskBean;
     * this reply is untyped, so no TaskBean is parsed from it.
     */
    @FormUrlEncoded
    @POST(ApiUrls.HANDLE_TASK_URL)
    Call<RequestBean<Object>> submitHandleTask(@FieldMap Map<String, Object> params);

    /**
     * The only one of the last six calls whose path is under goods/app/actuary, alongside actuary
     * calls such as fetchActuaryInfo and checkActuaryInfo.
     */
    @FormUrlEncoded
    @POST(ApiUrls.SUBMIT_AUDIT_CHECK_URL)
    Call<RequestBean<Object>> checkSubmitAudit(@FieldMap Map<String, Object> params);
}
