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

import e.c.d_2;
import e.c.e_2;
import e.c.o;

import java.util.List;
import java.util.Map;

public interface ApiService {
    /**
     * 抢单
     */
    @e_2
    @o(a = ApiPaths.setWorkerGrabPath)
    e.b_2<RequestBean<Object>> setWorkerGrab(@d_2 Map<String, Object> map);

    /**
     * 放弃订单
     */
    @e_2
    @o(a = ApiPaths.setGiveUpOrderPath)
    e.b_2<RequestBean<Object>> setGiveUpOrder(@d_2 Map<String, Object> map);

    /**
     * 新增便签
     */

    @e_2
    @o(a = ApiPaths.addSiteMemoPath)
    e.b_2<RequestBean<Object>> addSiteMemo(@d_2 Map<String, Object> map);

    /**
     * 删除便签
     */

    @e_2
    @o(a = ApiPaths.deleteSiteMemoPath)
    e.b_2<RequestBean<Object>> deleteSiteMemo(@d_2 Map<String, Object> map);

    /**
     * 获取便签回复
     */

    @e_2
    @o(a = ApiPaths.getMemoMessagePath)
    e.b_2<RequestBean<SiteMemoBean>> getMemoMessage(@d_2 Map<String, Object> map);

    /**
     * 获取便签回复列表
     */

    @e_2
    @o(a = ApiPaths.getMemoMessageListPath)
    e.b_2<RequestBean<PageBean<SiteMemoBean>>> getMemoMessageList(@d_2 Map<String, Object> map);

    /**
     * 获取便签列表
     */

    @e_2
    @o(a = ApiPaths.getMemoListPath)
    e.b_2<RequestBean<PageBean<SiteMemoBean>>> getMemoList(@d_2 Map<String, Object> map);

    /**
     * 获取便签
     */

    @e_2
    @o(a = ApiPaths.getSiteMemoPath)
    e.b_2<RequestBean<SiteMemoBean>> getSiteMemo(@d_2 Map<String, Object> map);

    /**
     * 获取成员列表
     */

    @e_2
    @o(a = ApiPaths.getHouseMemberListPath)
    e.b_2<RequestBean<List<SiteMemoBean>>> getHouseMemberList(@d_2 Map<String, Object> map);

    /**
     * Uses setAllSiteMemoPath. The result is typed as RequestBean<Object>, so no typed payload
     * comes back to the caller beyond what RequestBean itself carries.
     */
    @e_2
    @o(a = ApiPaths.setAllSiteMemoPath)
    e.b_2<RequestBean<Object>> setAllSiteMemo(@d_2 Map<String, Object> map);

    /**
     * 生成日历
     */

    @e_2
    @o(a = ApiPaths.makeCalendarPath)
    e.b_2<RequestBean<Object>> makeCalendar(@d_2 Map<String, Object> map);

    /**
     * 获取维修记录信息
     */

    @e_2
    @o(a = ApiPaths.searchMaintenanceRecordInfoPath)
    e.b_2<RequestBean<MaintenaceRecoreInfoBean>> searchMaintenanceRecordInfo(@d_2 Map<String, Object> map);

    /**
     * 获取工匠通讯录
     **/
    @e_2
    @o(a = ApiPaths.getMailListPath)
    e.b_2<RequestBean<List<CraftsmenBean>>> getMailList(@d_2 Map<String, Object> map);

    /**
     * 工匠预提款
     **/
    @e_2
    @o(a = ApiPaths.getAdvanceInAdvancePath)
    e.b_2<RequestBean<Object>> getAdvanceInAdvance(@d_2 Map<String, Object> map);

    /*
    * 生成二维码
    * */
    @e_2
    @o(a = ApiPaths.stewardQrcodePath)
    e.b_2<RequestBean<String>> stewardQrcode(@d_2 Map<String, Object> map);

    /**
     * 提交投诉
     */
    @e_2
    @o(a = ApiPaths.addComplainPath)
    e.b_2<RequestBean<Object>> addComplain(@d_2 Map<String, Object> map);

    /**
     * 获取工匠投诉信息
     */
    @e_2
    @o(a = ApiPaths.getWorkerComplainInfoPath)
    e.b_2<RequestBean<WorkerComplainBean>> getWorkerComplainInfo(@d_2 Map<String, Object> map);

    /**
     * 历史工匠
     */
    @e_2
    @o(a = ApiPaths.getHistoryWorkerPath)
    e.b_2<RequestBean<PageBean<CraftsmenBean>>> getHistoryWorker(@d_2 Map<String, Object> map);

    /**
     * 获取工种信息
     */
    @e_2
    @o(a = ApiPaths.jobsInfoPath)
    e.b_2<RequestBean<JobsInfoBean>> getJobsInfo(@d_2 Map<String, Object> map);

    /**
     * 查询验收申请
     */
    @e_2
    @o(a = ApiPaths.searchAcceptanceApplicationPath)
    e.b_2<RequestBean<MaintenanceRecordBean>> searchAcceptanceApplication(@d_2 Map<String, Object> map);

    /**
     * 保存验收申请
     */
    @e_2
    @o(a = ApiPaths.saveAcceptanceApplicationPath)
    e.b_2<RequestBean<Object>> saveAcceptanceApplication(@d_2 Map<String, Object> map);

    /**
     * 维修记录评价
     */
    @e_2
    @o(a = ApiPaths.evaluationMaintenanceRecordPath)
    e.b_2<RequestBean<Object>> evaluateMaintenanceRecord(@d_2 Map<String, Object> map);

    /**
     * 更换工匠
     */
    @e_2
    @o(a = ApiPaths.setChangeWorkerPath)
    e.b_2<RequestBean<Object>> setChangeWorker(@d_2 Map<String, Object> map);

    /**
     * 获取主管首页
     */
    @e_2
    @o(a = ApiPaths.supHomePagePath)
    e.b_2<RequestBean<List<SupHomeBean>>> getSupHomePage(@d_2 Map<String, Object> map);

    /**
     * 获取主管项目列表
     */
    @e_2
    @o(a = ApiPaths.supHouseListPath)
    e.b_2<RequestBean<PageBean<SupHouseBean>>> getSupHouseList(@d_2 Map<String, Object> map);

    /**
     * 获取主管项目详情
     */
    @e_2
    @o(a = ApiPaths.supHouseDetailsPath)
    e.b_2<RequestBean<SupHouseBean>> getSupHouseDetails(@d_2 Map<String, Object> map);

    /**
     * 添加巡查记录
     */
    @e_2
    @o(a = ApiPaths.addPatrolRecordPath)
    e.b_2<RequestBean<Object>> addPatrolRecord(@d_2 Map<String, Object> map);

    /**
     * 获取巡查记录列表
     */
    @e_2
    @o(a = ApiPaths.appPatrolRecordListPath)
    e.b_2<RequestBean<PageBean<PatrolRecordBean>>> getAppPatrolRecordList(@d_2 Map<String, Object> map);

    /**
     * 获取巡查记录详情
     */
    @e_2
    @o(a = ApiPaths.patrolRecordDetailsPath)
    e.b_2<RequestBean<PatrolRecordBean>> getPatrolRecordDetails(@d_2 Map<String, Object> map);

    /**
     * 添加赏罚单
     */
    @e_2
    @o(a = ApiPaths.addRewardPunishRecordPath)
    e.b_2<RequestBean<Object>> addRewardPunishRecord(@d_2 Map<String, Object> map);

    /**
     * 查询相关赏罚信息
     */
    @e_2
    @o(a = ApiPaths.queryCorrelationPath)
    e.b_2<RequestBean<List<RewardPunishBean>>> queryCorrelation(@d_2 Map<String, Object> map);

    /**
     * 查询工匠列表
     */
    @e_2
    @o(a = ApiPaths.queryCraftsmenListPath)
    e.b_2<RequestBean<List<CraftsmenBean>>> queryCraftsmenList(@d_2 Map<String, Object> map);

    /**
     * 赏罚列表
     */
    @e_2
    @o(a = ApiPaths.rewardPunishListPath)
    e.b_2<RequestBean<PageBean<BonusBean>>> listRewardPunish(@d_2 Map<String, Object> map);

    /**
     * 我的赏罚列表
     */
    @e_2
    @o(a = ApiPaths.myRewardPunishListPath)
    e.b_2<RequestBean<PageBean<BonusBean>>> listMyRewardPunish(@d_2 Map<String, Object> map);

    /**
     * 获取赏罚单
     */
    @e_2
    @o(a = ApiPaths.rewardPunishGetPath)
    e.b_2<RequestBean<BonusBean>> getRewardPunish(@d_2 Map<String, Object> map);

    /**
     * 根据工匠获取施工信息
     */
    @e_2
    @o(a = ApiPaths.constructionByWorkerIdPath)
    e.b_2<RequestBean<ConstructionHomeBean>> getConstructionByWorkerId(@d_2 Map<String, Object> map);

    /**
     * 获取订单列表
     */
    @e_2
    @o(a = ApiPaths.houseOrderPath)
    e.b_2<RequestBean<PageBean<HouseOrderBean>>> listHouseOrder(@d_2 Map<String, Object> map);

    /**
     * 获取施工信息
     */
    @e_2
    @o(a = ApiPaths.constructionInfoPath)
    e.b_2<RequestBean<WokerFlowBean>> getConstructionInfo(@d_2 Map<String, Object> map);

    /*
     * 设置成员
     * */
    @e_2
    @o(a = ApiPaths.setMemberPath)
    e.b_2<RequestBean<Object>> setMember(@d_2 Map<String, Object> map);


    /**
     * 抢单列表
     */
    @e_2
    @o(a = ApiPaths.grabListPath)
    e.b_2<RequestBean<PageBean<HouseOrderBean>>> getGrabList(@d_2 Map<String, Object> map);

    /**
     * 抢单列表
     */
    @e_2
    @o(a = ApiPaths.grabListPath)
    e.b_2<RequestBean<HouseOrderBean>> getGrabOrder(@d_2 Map<String, Object> map);

    /**
     * 保存工匠接单地址
     */
    @e_2
    @o(a = ApiPaths.insertWorkerOrderAddressPath)
    e.b_2<RequestBean<Object>> insertWorkerOrderAddress(@d_2 Map<String, Object> map);

    /**
     * 抢单信息
     */
    @e_2
    @o(a = ApiPaths.grabInfoPath)
    e.b_2<RequestBean<HouseOrderBean>> getGrabInfo(@d_2 Map<String, Object> map);
    /**
     * 抢单数量
     */
    @e_2
    @o(a = ApiPaths.grabNumberPath)
    e.b_2<RequestBean<HouseOrderBean>> getGrabNumber(@d_2 Map<String, Object> map);

    /**
     * 获取新抢单广播
     */
    @e_2
    @o(a = ApiPaths.newGrabBroadcastPath)
    e.b_2<RequestBean<List<HouseOrderBean>>> getNewGrabBroadcast(@d_2 Map<String, Object> map);



    /**
     * 获取工匠预算商品
     */
    @e_2
    @o(a = ApiPaths.budgetWorkerPath)
    e.b_2<RequestBean<PageBean<GoodsProductBean>>> getBudgetWorker(@d_2 Map<String, Object> map);

    /**
     * 获取设计
     */
    @e_2
    @o(a = ApiPaths.designPath)
    e.b_2<RequestBean<DesignListBean>> getDesign(@d_2 Map<String, Object> map);

    /**
     * 获取施工方案
     */
    @e_2
    @o(a = ApiPaths.constructionPlansPath)
    e.b_2<RequestBean<QuantityRoom>> getConstructionPlans(@d_2 Map<String, Object> map);

    /**
     * 确认
     */
    @e_2
    @o(a = ApiPaths.setConfirmPath)
    e.b_2<RequestBean<Object>> setConfirm(@d_2 Map<String, Object> map);
}
