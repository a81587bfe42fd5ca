/*
 * Declares the app's Retrofit calls to the backend, each a form-encoded POST to one path from
 * ApiPaths. Retrofit.create turns the interface into a working client: a call gathers the caller's
 * map into an application/x-www-form-urlencoded body, sends it to the base URL plus the path, and
 * decodes the reply into a RequestBean wrapper. The wrapper's type argument says which payload to
 * expect: Object where no typed result is read, a single bean for one record, List for unpaged
 * sets and PageBean for paged ones. Nothing is sent until the returned Call is executed or
 * enqueued.
 */
package com.soltatro.library.net.api.endpoints2;

import com.soltatro.library.bean.BonusBean;
import com.soltatro.library.bean.ConstructionHomeBean;
import com.soltatro.library.bean.CraftsmenBean;
import com.soltatro.library.bean.DesignListBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.bean.JobsInfoBean;
import com.soltatro.library.bean.MaintenaceRecoreInfoBean;
import com.soltatro.library.bean.MaintenanceRecordBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.PatrolRecordBean;
import com.soltatro.library.bean.QuantityRoom;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.RewardPunishBean;
import com.soltatro.library.bean.SiteMemoBean;
import com.soltatro.library.bean.SupHomeBean;
import com.soltatro.library.bean.SupHouseBean;
import com.soltatro.library.bean.WokerFlowBean;
import com.soltatro.library.bean.WorkerComplainBean;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

public interface ApiService {
    /**
     * 抢单
     */
    @FormUrlEncoded
    @POST(ApiPaths.setWorkerGrabPath)
    retrofit2.Call<RequestBean<Object>> setWorkerGrab(@FieldMap Map<String, Object> map);

    /**
     * 放弃订单
     */
    @FormUrlEncoded
    @POST(ApiPaths.setGiveUpOrderPath)
    retrofit2.Call<RequestBean<Object>> setGiveUpOrder(@FieldMap Map<String, Object> map);

    /**
     * 新增便签
     */

    @FormUrlEncoded
    @POST(ApiPaths.addSiteMemoPath)
    retrofit2.Call<RequestBean<Object>> addSiteMemo(@FieldMap Map<String, Object> map);

    /**
     * 删除便签
     */

    @FormUrlEncoded
    @POST(ApiPaths.deleteSiteMemoPath)
    retrofit2.Call<RequestBean<Object>> deleteSiteMemo(@FieldMap Map<String, Object> map);

    /**
     * 获取便签回复
     */

    @FormUrlEncoded
    @POST(ApiPaths.getMemoMessagePath)
    retrofit2.Call<RequestBean<SiteMemoBean>> getMemoMessage(@FieldMap Map<String, Object> map);

    /**
     * 获取便签回复列表
     */

    @FormUrlEncoded
    @POST(ApiPaths.getMemoMessageListPath)
    retrofit2.Call<RequestBean<PageBean<SiteMemoBean>>> getMemoMessageList(@FieldMap Map<String, Object> map);

    /**
     * 获取便签列表
     */

    @FormUrlEncoded
    @POST(ApiPaths.getMemoListPath)
    retrofit2.Call<RequestBean<PageBean<SiteMemoBean>>> getMemoList(@FieldMap Map<String, Object> map);

    /**
     * 获取便签
     */

    @FormUrlEncoded
    @POST(ApiPaths.getSiteMemoPath)
    retrofit2.Call<RequestBean<SiteMemoBean>> getSiteMemo(@FieldMap Map<String, Object> map);

    /**
     * 获取成员列表
     */

    @FormUrlEncoded
    @POST(ApiPaths.getHouseMemberListPath)
    retrofit2.Call<RequestBean<List<SiteMemoBean>>> getHouseMemberList(@FieldMap Map<String, Object> map);

    /**
     * Posts to setAllSiteMemoPath with the same form-field map convention as the memo calls above.
     * The reply is typed RequestBean<Object>, so the payload is decoded without a bean class and
     * the caller works with the wrapper alone; reading a structured result would need this type
     * argument changed together with the code that consumes it.
     */
    @FormUrlEncoded
    @POST(ApiPaths.setAllSiteMemoPath)
    retrofit2.Call<RequestBean<Object>> setAllSiteMemo(@FieldMap Map<String, Object> map);

    /**
     * 生成日历
     */

    @FormUrlEncoded
    @POST(ApiPaths.makeCalendarPath)
    retrofit2.Call<RequestBean<Object>> makeCalendar(@FieldMap Map<String, Object> map);

    /**
     * 获取维修记录信息
     */

    @FormUrlEncoded
    @POST(ApiPaths.searchMaintenanceRecordInfoPath)
    retrofit2.Call<RequestBean<MaintenaceRecoreInfoBean>> searchMaintenanceRecordInfo(@FieldMap Map<String, Object> map);

    /**
     * 获取工匠通讯录
     **/
    @FormUrlEncoded
    @POST(ApiPaths.getMailListPath)
    retrofit2.Call<RequestBean<List<CraftsmenBean>>> getMailList(@FieldMap Map<String, Object> map);

    /**
     * 工匠预提款
     **/
    @FormUrlEncoded
    @POST(ApiPaths.getAdvanceInAdvancePath)
    retrofit2.Call<RequestBean<Object>> getAdvanceInAdvance(@FieldMap Map<String, Object> map);

    /*
    * 生成二维码
    * */
    @FormUrlEncoded
    @POST(ApiPaths.stewardQrcodePath)
    retrofit2.Call<RequestBean<String>> stewardQrcode(@FieldMap Map<String, Object> map);

    /**
     * 提交投诉
     */
    @FormUrlEncoded
    @POST(ApiPaths.addComplainPath)
    retrofit2.Call<RequestBean<Object>> addComplain(@FieldMap Map<String, Object> map);

    /**
     * 获取工匠投诉信息
     */
    @FormUrlEncoded
    @POST(ApiPaths.getWorkerComplainInfoPath)
    retrofit2.Call<RequestBean<WorkerComplainBean>> getWorkerComplainInfo(@FieldMap Map<String, Object> map);

    /**
     * 历史工匠
     */
    @FormUrlEncoded
    @POST(ApiPaths.getHistoryWorkerPath)
    retrofit2.Call<RequestBean<PageBean<CraftsmenBean>>> getHistoryWorker(@FieldMap Map<String, Object> map);

    /**
     * 获取工种信息
     */
    @FormUrlEncoded
    @POST(ApiPaths.jobsInfoPath)
    retrofit2.Call<RequestBean<JobsInfoBean>> getJobsInfo(@FieldMap Map<String, Object> map);

    /**
     * 查询验收申请
     */
    @FormUrlEncoded
    @POST(ApiPaths.searchAcceptanceApplicationPath)
    retrofit2.Call<RequestBean<MaintenanceRecordBean>> searchAcceptanceApplication(@FieldMap Map<String, Object> map);

    /**
     * 保存验收申请
     */
    @FormUrlEncoded
    @POST(ApiPaths.saveAcceptanceApplicationPath)
    retrofit2.Call<RequestBean<Object>> saveAcceptanceApplication(@FieldMap Map<String, Object> map);

    /**
     * 维修记录评价
     */
    @FormUrlEncoded
    @POST(ApiPaths.evaluationMaintenanceRecordPath)
    retrofit2.Call<RequestBean<Object>> evaluateMaintenanceRecord(@FieldMap Map<String, Object> map);

    /**
     * 更换工匠
     */
    @FormUrlEncoded
    @POST(ApiPaths.setChangeWorkerPath)
    retrofit2.Call<RequestBean<Object>> setChangeWorker(@FieldMap Map<String, Object> map);

    /**
     * 获取主管首页
     */
    @FormUrlEncoded
    @POST(ApiPaths.supHomePagePath)
    retrofit2.Call<RequestBean<List<SupHomeBean>>> getSupHomePage(@FieldMap Map<String, Object> map);

    /**
     * 获取主管项目列表
     */
    @FormUrlEncoded
    @POST(ApiPaths.supHouseListPath)
    retrofit2.Call<RequestBean<PageBean<SupHouseBean>>> getSupHouseList(@FieldMap Map<String, Object> map);

    /**
     * 获取主管项目详情
     */
    @FormUrlEncoded
    @POST(ApiPaths.supHouseDetailsPath)
    retrofit2.Call<RequestBean<SupHouseBean>> getSupHouseDetails(@FieldMap Map<String, Object> map);

    /**
     * 添加巡查记录
     */
    @FormUrlEncoded
    @POST(ApiPaths.addPatrolRecordPath)
    retrofit2.Call<RequestBean<Object>> addPatrolRecord(@FieldMap Map<String, Object> map);

    /**
     * 获取巡查记录列表
     */
    @FormUrlEncoded
    @POST(ApiPaths.appPatrolRecordListPath)
    retrofit2.Call<RequestBean<PageBean<PatrolRecordBean>>> getAppPatrolRecordList(@FieldMap Map<String, Object> map);

    /**
     * 获取巡查记录详情
     */
    @FormUrlEncoded
    @POST(ApiPaths.patrolRecordDetailsPath)
    retrofit2.Call<RequestBean<PatrolRecordBean>> getPatrolRecordDetails(@FieldMap Map<String, Object> map);

    /**
     * 添加赏罚单
     */
    @FormUrlEncoded
    @POST(ApiPaths.addRewardPunishRecordPath)
    retrofit2.Call<RequestBean<Object>> addRewardPunishRecord(@FieldMap Map<String, Object> map);

    /**
     * 查询相关赏罚信息
     */
    @FormUrlEncoded
    @POST(ApiPaths.queryCorrelationPath)
    retrofit2.Call<RequestBean<List<RewardPunishBean>>> queryCorrelation(@FieldMap Map<String, Object> map);

    /**
     * 查询工匠列表
     */
    @FormUrlEncoded
    @POST(ApiPaths.queryCraftsmenListPath)
    retrofit2.Call<RequestBean<List<CraftsmenBean>>> queryCraftsmenList(@FieldMap Map<String, Object> map);

    /**
     * 赏罚列表
     */
    @FormUrlEncoded
    @POST(ApiPaths.rewardPunishListPath)
    retrofit2.Call<RequestBean<PageBean<BonusBean>>> listRewardPunish(@FieldMap Map<String, Object> map);

    /**
     * 我的赏罚列表
     */
    @FormUrlEncoded
    @POST(ApiPaths.myRewardPunishListPath)
    retrofit2.Call<RequestBean<PageBean<BonusBean>>> listMyRewardPunish(@FieldMap Map<String, Object> map);

    /**
     * 获取赏罚单
     */
    @FormUrlEncoded
    @POST(ApiPaths.rewardPunishGetPath)
    retrofit2.Call<RequestBean<BonusBean>> getRewardPunish(@FieldMap Map<String, Object> map);

    /**
     * 根据工匠获取施工信息
     */
    @FormUrlEncoded
    @POST(ApiPaths.constructionByWorkerIdPath)
    retrofit2.Call<RequestBean<ConstructionHomeBean>> getConstructionByWorkerId(@FieldMap Map<String, Object> map);

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST(ApiPaths.houseOrderPath)
    retrofit2.Call<RequestBean<PageBean<HouseOrderBean>>> listHouseOrder(@FieldMap Map<String, Object> map);

    /**
     * 获取施工信息
     */
    @FormUrlEncoded
    @POST(ApiPaths.constructionInfoPath)
    retrofit2.Call<RequestBean<WokerFlowBean>> getConstructionInfo(@FieldMap Map<String, Object> map);

    /*
     * 设置成员
     * */
    @FormUrlEncoded
    @POST(ApiPaths.setMemberPath)
    retrofit2.Call<RequestBean<Object>> setMember(@FieldMap Map<String, Object> map);


    /**
     * 抢单列表
     */
    @FormUrlEncoded
    @POST(ApiPaths.grabListPath)
    retrofit2.Call<RequestBean<PageBean<HouseOrderBean>>> getGrabList(@FieldMap Map<String, Object> map);

    /**
     * 抢单列表
     */
    @FormUrlEncoded
    @POST(ApiPaths.grabListPath)
    retrofit2.Call<RequestBean<HouseOrderBean>> getGrabOrder(@FieldMap Map<String, Object> map);

    /**
     * 保存工匠接单地址
     */
    @FormUrlEncoded
    @POST(ApiPaths.insertWorkerOrderAddressPath)
    retrofit2.Call<RequestBean<Object>> insertWorkerOrderAddress(@FieldMap Map<String, Object> map);

    /**
     * 抢单信息
     */
    @FormUrlEncoded
    @POST(ApiPaths.grabInfoPath)
    retrofit2.Call<RequestBean<HouseOrderBean>> getGrabInfo(@FieldMap Map<String, Object> map);
    /**
     * 抢单数量
     */
    @FormUrlEncoded
    @POST(ApiPaths.grabNumberPath)
    retrofit2.Call<RequestBean<HouseOrderBean>> getGrabNumber(@FieldMap Map<String, Object> map);

    /**
     * 获取新抢单广播
     */
    @FormUrlEncoded
    @POST(ApiPaths.newGrabBroadcastPath)
    retrofit2.Call<RequestBean<List<HouseOrderBean>>> getNewGrabBroadcast(@FieldMap Map<String, Object> map);



    /**
     * 获取工匠预算商品
     */
    @FormUrlEncoded
    @POST(ApiPaths.budgetWorkerPath)
    retrofit2.Call<RequestBean<PageBean<GoodsProductBean>>> getBudgetWorker(@FieldMap Map<String, Object> map);

    /**
     * 获取设计
     */
    @FormUrlEncoded
    @POST(ApiPaths.designPath)
    retrofit2.Call<RequestBean<DesignListBean>> getDesign(@FieldMap Map<String, Object> map);

    /**
     * 获取施工方案
     */
    @FormUrlEncoded
    @POST(ApiPaths.constructionPlansPath)
    retrofit2.Call<RequestBean<QuantityRoom>> getConstructionPlans(@FieldMap Map<String, Object> map);

    /**
     * 确认
     */
    @FormUrlEncoded
    @POST(ApiPaths.setConfirmPath)
    retrofit2.Call<RequestBean<Object>> setConfirm(@FieldMap Map<String, Object> map);
}
