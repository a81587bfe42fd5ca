/*
 * Holds the relative URL paths of the backend's form-posted endpoints as string constants, one per
 * operation, which ApiService feeds into its @POST annotations. Java annotation values must be
 * compile-time constants, so the paths live as interface fields, which are implicitly public
 * static final. None starts with a slash, so Retrofit resolves each against the base URL rather
 * than the host root; a leading slash would drop any path segments the base URL carries.
 */
package com.soltatro.library.net.api.endpoints2;

/**
 * The first path segment picks the backend area: most paths sit under master/, while
 * insertWorkerOrderAddressPath uses support/ and budgetWorkerPath uses goods/. Changing a value
 * here changes the URL of every ApiService method that names the constant, and grabListPath is
 * named by two of them. Renaming a constant breaks compilation of each annotation that uses it,
 * which points out every caller.
 */
public interface ApiPaths {

    /**
     * Path for grabbing an order, sent by ApiService.setWorkerGrab. It sits under
     * core/houseWorker, whereas the constants for the grab list, grab info, grab count and
     * new-grab broadcast further down sit under core/houseFlow, so moving one of these paths does
     * not move the others.
     */
    String setWorkerGrabPath = "master/app/core/houseWorker/setWorkerGrab";

    /*
     * 放弃订单
     */
    String setGiveUpOrderPath = "master/app/core/houseFlow/setGiveUpOrder";

    /*
     * 新增便签
     */
    String addSiteMemoPath = "master/app/memo/addSiteMemo";

    /*
     * 删除便签
     */
    String deleteSiteMemoPath = "master/app/memo/deleteSiteMemo";

    /*
     * 获取便签回复
     */
    String getMemoMessagePath = "master/app/memo/getMemoMessage";

    /*
     * 获取便签回复列表
     */
    String getMemoMessageListPath = "master/app/memo/getMemoMessageList";

    /*
     * 获取便签列表
     */
    String getMemoListPath = "master/app/memo/getMemoList";

    /*
     * 获取便签
     */
    String getSiteMemoPath = "master/app/memo/getSiteMemo";

    /*
     * 获取成员列表
     */
    String getHouseMemberListPath = "master/app/memo/getHouseMemberList";

    /**
     * Path posted by ApiService.setAllSiteMemo, under the same master/app/memo prefix as the other
     * memo constants; its reply is decoded only into the generic wrapper, so no memo bean comes
     * back from it.
     */
    String setAllSiteMemoPath = "master/app/memo/setAllSiteMemo";

    /*
     * 生成日历
     */
    String makeCalendarPath = "master/app/core/schedule/makeCalendar";

    /*
     * 获取维修记录信息
     */
    String searchMaintenanceRecordInfoPath = "master/app/engineer/searchMaintenaceRecordInfo";

    /*
     *  获取工匠通讯录
     * */
    String getMailListPath = "master/app/worker/getMailList";

    /*
     *  工匠预提款
     * */
    String getAdvanceInAdvancePath = "master/app/core/houseWorker/getAdvanceInAdvance";

    /*
     *  生成二维码
     * */
    String stewardQrcodePath = "master/app/worker/steward/stewardQrcode";

    /*
     *  提交投诉
     * */
    String addComplainPath = "master/complain/addComplain";

    /*
     *  获取工匠投诉信息
     * */
    String getWorkerComplainInfoPath = "master/app/core/houseWorker/getWorkerComplainInFo";

    /*
     *  历史工匠
     * */
    String getHistoryWorkerPath = "master/web/house/getHistoryWorker";

    /*
     *  获取工种信息
     * */
    String jobsInfoPath = "master/app/core/houseWorker/getJobsInfo";

    /*
     *  查询验收申请
     * */
    String searchAcceptanceApplicationPath = "master/app/engineer/searchAcceptanceApplication";

    /*
     *  保存验收申请
     * */
    String saveAcceptanceApplicationPath = "master/app/engineer/saveAcceptanceApplication";

    /*
     *  维修记录评价
     * */
    String evaluationMaintenanceRecordPath = "master/app/engineer/evaluationMaintenanceRecord";

    /*
     *  更换工匠
     * */
    String setChangeWorkerPath = "master/app/core/houseWorker/setChangeWorker";

    /*
     *  获取主管首页
     * */
    String supHomePagePath = "master/app/supervisor/getSupHomePage";

    /*
     *  获取主管项目列表
     * */
    String supHouseListPath = "master/app/supervisor/getSupHouseList";

    /*
     *  获取主管项目详情
     * */
    String supHouseDetailsPath = "master/app/supervisor/getSupHouseDetails";

    /*
     *  添加巡查记录
     * */
    String addPatrolRecordPath = "master/app/supervisor/addPatrolRecord";

    /*
     *  获取巡查记录列表
     * */
    String appPatrolRecordListPath = "master/app/supervisor/getAppPatrolRecordList";

    /*
     *  获取巡查记录详情
     * */
    String patrolRecordDetailsPath = "master/app/supervisor/getPatrolRecordDetails";

    /*
     *  添加赏罚单
     * */
    String addRewardPunishRecordPath = "master/web/rewardPunish/addRewardPunishRecord";

    /*
     *  查询相关赏罚信息
     * */
    String queryCorrelationPath = "master/web/rewardPunish/queryCorrelation";

    /*
     *  查询工匠列表
     * */
    String queryCraftsmenListPath = "master/app/rewardPunish/queryCraftsmenList";

    /*
     *  赏罚列表
     * */
    String rewardPunishListPath = "master/app/rewardPunish/list";

    /*
     *  我的赏罚单
     * */
    String myRewardPunishListPath = "master/app/rewardPunish/my/list";
    /*
     *  获取赏罚单
     * */
    String rewardPunishGetPath = "master/app/rewardPunish/get";

    /*
     *  根据工匠获取施工信息
     * */
    String constructionByWorkerIdPath = "master/app/core/houseWorker/getConstructionByWorkerId";

    /*
     * 获取订单列表
     * */
    String houseOrderPath = "master/app/core/house/order";

    /*
     * 获取施工信息
     * */
    String constructionInfoPath = "master/app/core/houseWorker/getConstructionInfo";
    /*
     * 设置成员
     * */
    String setMemberPath = "master/web/member/setMember";

    /*
     * 抢单列表
     * */
    String grabListPath = "master/app/core/houseFlow/getGrabList";

    /*
     * 保存工匠接单地址
     * */
    String insertWorkerOrderAddressPath = "support/app/worker/insertWorkerOrderAddress";

    /*
     * 抢单信息
     * */
    String grabInfoPath = "master/app/core/houseFlow/getGrabInfo";

    /*
     * 抢单数量
     * */
    String grabNumberPath = "master/app/core/houseFlow/getGrabNumber";

    /*
     * 获取新抢单广播
     * */
    String newGrabBroadcastPath = "master/app/core/houseFlow/getNewGrabBroadcast";

    /*
     * 获取工匠预算商品
     * */
    String budgetWorkerPath = "goods/actuary/houseData/getBudgetWorker";

    /*
     * 获取设计
     * */
    String designPath = "master/app/design/getDesign";

    /*
     * 获取施工方案
     * */
    String constructionPlansPath = "master/app/design/getConstructionPlans";

    /*
     * 确认
     * */
    String setConfirmPath = "master/app/core/houseFlow/setConfirm";
}
