package com.soltatro.library.net.api.f;

/**
 * Editing a value here changes the path of every ApiService method that names it.
 * SAVE_MAINTENANCE_RECORD_ORDER_URL feeds two methods, so changing it moves both the
 * PayMessageBean variant and the Object variant together. Compile-time constants are copied into
 * the classes that use them, so compiled code built against an older copy of this interface keeps
 * the old path until it is recompiled. Retrofit requires the base URL these paths resolve against
 * to end in a slash; without it, building the Retrofit instance throws IllegalArgumentException.
 */
public interface ApiUrls {

    //预览收件地址信息
    public static final String COLLECT_INFO_URL = "bill/app/design/getCollectInfo";
    //提醒管家检查
    public static final String REMIND_BUTLER_CHECK_URL = "master/app/house/house/setRemindButlerCheck";
    //待评价接口
    public static final String WAIT_EVALUATED_URL = "master/app/worker/evaluate/waitEvaluated";
    //园丁审核验收动态
    public static final String ACCEPTANCE_TREND_URL = "master/app/core/houseFlowApply/queryAcceptanceTrend";
    //验收申请 上传凭证
    public static final String HOUSE_FLOW_IMAGE_URL = "master/app/core/houseWorker/setHouseFlowImage";
    //业主、管家审核变更单
    public static final String CHECK_HOUSE_FLOW_APPLY_URL = "master/app/repair/changeOrder/checkHouseFlowApply";
    //选择业主单位
    public static final String OWNER_BY_URL = "master/app/house/house/setOwnerBy";
    //设计人审核动态
    public static final String BILL_ACTUARY_INFO_URL = "bill/app/design/getActuaryInfo";
    //获取保养维护列表
    public static final String MAINTENANCE_RECORD_LIST_URL = "master/app/engineer/queryMaintenanceRecordList";
    //管家选择我的房子
    public static final String MY_HOUSE_LIST_URL = "master/app/house/getMyHouseList";
    /**
     * Sits under support/app/househomepage/househomepage, with the house progress, house
     * information, cover image and background image paths, while MY_HOUSE_LIST_URL sits under
     * master/app/house. Both constants feed methods that return PageBean<HouseBean>, so one reply
     * shape covers lists from two path groups. The repeated househomepage segment is part of the
     * literal and is sent exactly as written.
     */
    public static final String MEMBER_HOUSE_LIST_URL = "support/app/househomepage/househomepage/queryMemberHouseList";
    //业主选择房子（房产展示页）
    public static final String SELECT_HOUSE_URL = "master/app/house/house/setSelectHouse";
    //业主喊停
    public static final String USER_STOP_URL = "master/complain/userStop";
    //管家首页进度图
    public static final String TUBOGRAM_IMAGE_URL = "master/data/home/tubogram/image";
    //获取维修列表
    public static final String MEND_RECORD_LIST_URL = "master/app/repair/mendRecord/recordList";
    //审核动态
    public static final String DESIGN_INFO_URL = "bill/app/design/getDesignInfo";
    //查看效果图   点击审核  通过或者拒绝操作  备注
    public static final String DESIGN_IMAGE_CHECK_PASS_URL = "master/app/design/houseDesignImage/checkPass";
    //设计阶段 选择
    public static final String MODIFY_DESIGN_URL = "master/app/design/modifyDesign";
    //填完概算信息 直接确认
    public static final String CONFIRM_DESIGN_URL = "master/app/design/confirmDesign";
    //填完概算信息  上传 施工图
    public static final String SAVE_DESIGN_DRAWING_REVIEW_URL = "master/app/order/saveDesignDrawingReview";
    //工匠详情
    public static final String WORKER_INFO_URL = "master/app/core/houseWorker/getWorkerInfo";
    //工序管理
    public static final String CHOICE_BY_WORKER_ID_URL = "master/app/choice/queryChoiceByWorkerId";
    //编辑/确认 清单 供应商供货单价
    public static final String EDIT_PURCHASE_PRICE_URL = "bill/app/decoration/editPurchasePrice";
    //质量核查-保修卡详情
    public static final String SAFE_ORDER_DETAIL_URL = "master/app/safe/order/detail";
    //获得 保养维护顶级分类
    public static final String TOP_CATEGORY_URL = "goods/app/category/queryMaintenanceRecordTopCategory";
    //查询 保养维护商品列表
    public static final String MAINTENANCE_PRODUCT_URL = "goods/app/category/queryMaintenanceRecordProduct";
    //获取所有城市
    public static final String ALL_CITY_URL = "master/app/other/city/getAllCity";
    //施工进度
    public static final String HOUSE_PROGRESS_RATE_URL = "support/app/househomepage/househomepage/getHouseRateOfProgress";
    //质量核查（保修卡）列表
    public static final String WARRANTY_CARD_LIST_URL = "master/house/warranty/card/list";
    //保养维护开始 创建保养维护单 需调用saveMaintenanceRecordOrder多种状态
    public static final String SAVE_MAINTENANCE_RECORD_URL = "master/app/engineer/saveMaintenanceRecord";
    //保养维护开始 查询施工中保养维护记录规范施工图list
    public static final String MAINTENANCE_PRODUCT_LIST_URL = "master/app/engineer/getMaintenaceProductList";
    //保养维护开始 后续流程  需要保存订单或支付 链接saveMaintenanceRecord接口
    public static final String SAVE_MAINTENANCE_RECORD_ORDER_URL = "master/app/engineer/saveMaintenanceRecordOrder";
    //结束维护第一步 点击下一步
    public static final String END_MAINTENANCE_SEARCH_PRODUCT_URL = "master/app/engineer/endMaintenanceSearchProduct";
    //结束维护 点击完成
    public static final String END_MAINTENANCE_RECORD_URL = "master/app/engineer/endMaintenanceRecord";
    //保养维护记录详情
    public static final String MAINTENANCE_RECORD_DETAIL_URL = "master/web/engineer/queryMaintenanceRecordDetail";

    //======================================装修清单详情=====================================================
    //获取智能算量清单
    public static final String ACTUARY_INFO_URL = "goods/app/actuary/info";
    //获取土方算量清单
    public static final String HOUSE_SPEND_INFO_URL = "goods/app/houseSpend/info";
    //AI仿真清单
    public static final String SIMULATE_COST_INFO_LIST_URL = "goods/app/search/actuarialConfig/searchSimulateCostInfoList";
    //查询智能算量清单-返回商品类型 1清单 2硬装
    public static final String ACTUARY_INFO_LABEL_URL = "goods/app/actuary/info/label";
    //拆砌输出表,只有拆除表和砌筑表有
    public static final String HOUSE_SPEND_LABEL_URL = "goods/app/houseSpend/info/label";
    //AI仿真平面图
    public static final String SIMULATE_COST_LABEL_URL = "goods/app/search/actuarialConfig/searchSimulateCostLabel";

    /**
     * Feeds fetchActuaryPayQuery, which returns a List of GoodsActuarialBean, the same item type
     * as the change-label and simulate-cost goods list calls. Its path adds a flow/pay segment
     * under goods/app/actuary, unlike the info and label paths before it.
     */
    public static final String ACTUARY_PAY_QUERY_URL = "goods/app/actuary/flow/pay/query";
    //根据 label 切换所有 flag
    public static final String ACTUARY_CHANGE_LABEL_URL = "goods/app/actuary/info/changeLabel";

    //仿真平面图算量 信息,(点击某个房间出来的对应的清单)
    public static final String SIMULATE_COST_GOODS_LIST_URL = "goods/app/search/actuarialConfig/searchSimulateCostGoodsList";
    //智能算量清单 和 AI仿真平面图验收
    public static final String ACTUARY_INFO_CHECK_URL = "goods/app/actuary/info/check";
    //查找房子户型
    public static final String ACTUARY_FIND_HOUSE_TYPE_URL = "goods/app/actuary/find/house/type";
    //验收转单页面,设置一些信息( 更新房子类型 )
    public static final String ACTUARY_UPDATE_HOUSE_TYPE_URL = "goods/app/actuary/update/house/type";
    //获取房子最便宜的施工数量
    public static final String ACTUARY_MATCH_CHEAP_GOODS_URL = "goods/app/actuary/checkTime/matchingCheapGoods";
    //显示符合条件的记录，其它隐藏
    public static final String ACTUARY_SHOW_MARK_URL = "goods/app/actuary/update/actuary/showMark";
    //切换 退货动作
    public static final String ACTUARY_CHOICE_GOODS_URL = "goods/app/actuary/actuaryOperation/choiceGoods";
    /* 房子 */
    //保存房子基础信息
    public static final String INSERT_HOUSE_BASIC_INPUT_URL = "master/app/core/houseWorker/insertHouseBasicInput";
    //房产展示页基本信息
    public static final String HOUSE_INFORMATION_URL = "support/app/househomepage/househomepage/queryHouseInformation";
    //动态装修列表
    public static final String CONSTRUCTION_RECORD_LIST_URL = "master/app/query/construction/record/list";
    //上传封面图
    public static final String UPDATE_HOUSE_IMAGE_URL = "support/app/househomepage/househomepage/updateHouseImage";
    //修改房子背景图
    public static final String UPDATE_HOUSE_BACKGROUND_IMAGE_URL = "support/app/househomepage/househomepage/updateHouseBackgroundImage";
    //任务列表
    public static final String TASK_LIST_URL = "master/app/core/task/getTaskList";
    //房子详情及进度
    public static final String HOUSE_DETAILS_URL = "master/app/other/house/details";
    //施工进度
    public static final String CONSTRUCTION_RECORD_ALL_URL = "master/app/house/house/queryConstructionRecordAll";

    /* 收藏 */
    //是否收藏
    public static final String IS_MEMBER_COLLECT_URL = "master/app/member/memberCollect/isMemberCollect";
    //添加收藏
    public static final String ADD_MEMBER_COLLECT_URL = "master/app/member/memberCollect/addMemberCollect";
    //取消收藏
    public static final String DEL_MEMBER_COLLECT_URL = "master/app/member/memberCollect/delMemberCollect";
    //房产展示
    public static final String HOUSE_BY_CITY_URL = "master/app/house/house/queryHouseByCity";
    //订阅
    public static final String SUBSCRIBE_URL = "master/app/store/subscribe";
    //查询离我的距离的房子信息
    public static final String HOUSE_DISTANCE_URL = "master/app/other/indexPage/queryHouseDistance";
    //限时推荐的房子
    public static final String RECOMMENDED_URL = "master/app/other/indexPage/getRecommended";
    //房产展示页
    public static final String INDEX_HOUSE_DETAILS_URL = "master/app/other/indexPage/houseDetails";
    //日程
    public static final String VIEW_CALENDAR_URL = "master/app/core/schedule/viewCalendar";
    //活动类商品
    public static final String SERVICE_TYPE_LIST_URL = "goods/web/config/serviceType/selectServiceTypeList";
    //收藏的商品
    public static final String COLLECT_GOOD_URL = "master/app/member/memberCollect/queryCollectGood";
    //我的关注列表
    public static final String FOLLOW_HOUSE_LIST_URL = "member/query/follow/house/list";
    //我的订单 和  我的申请
    public static final String ORDER_NUMBER_URL = "master/app/deliverOrder/queryOrderNumber";
    //设计效果图
    public static final String DESIGN_IMAG_URL = "bill/app/design/getDesignImag";
    //设计阶段 最后 预算确认无误  先验收
    public static final String BUDGET_OK_URL = "master/app/house/house/setBudgetOk";
    //管家/客户发起 完成/预算验收 才能继续施工
    public static final String HOUSEKEEPER_ACCEPTANCE_URL = "master/app/house/house/setHousekeeperInitiatedAcceptance";
    //验收评价  为满意按钮
    public static final String EVALUATE_CHECK_OK_URL = "master/app/worker/evaluate/checkOk";
    //验收评价  为不满意意按钮
    public static final String EVALUATE_CHECK_NO_URL = "master/app/worker/evaluate/checkNo";
    //管家验收动态
    public static final String STEWARD_CHECK_DETAIL_URL = "master/app/core/houseFlowApply/stewardCheckDetail";
    //业主验收动态
    public static final String CHECK_DETAIL_URL = "master/app/core/houseFlowApply/checkDetail";
    //挂单验收 评价
    public static final String SAVE_EVALUATE_URL = "master/app/worker/evaluate/saveEvaluate";
    //验收申请  同意验收
    public static final String CHECK_WORKER_URL = "master/app/core/houseFlowApply/checkWorker";

    // No path for the next six requests stood anywhere; these follow the style of the paths above.
    //删除房子
    public static final String DELETE_HOUSE_URL = "master/app/house/house/deleteHouse";
    //增减人工费判断，欠款判断用
    public static final String LABOUR_COST_CHECK_URL = "master/app/repair/changeOrder/checkLabourCost";
    //检查是否存在量房审核
    public static final String QUANTITY_ROOM_AUDIT_CHECK_URL = "master/app/design/checkQuantityRoomAudit";
    //还款金额判断
    public static final String REPAYMENT_CHECK_URL = "master/app/repair/changeOrder/checkRepayment";
    //处理任务
    public static final String HANDLE_TASK_URL = "master/app/core/task/handleTask";
    //判断是否提交审核
    public static final String SUBMIT_AUDIT_CHECK_URL = "goods/app/actuary/checkSubmitAudit";
}
