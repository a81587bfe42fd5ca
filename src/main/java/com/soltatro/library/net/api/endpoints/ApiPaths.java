/*
 * Holds the relative server paths for the app's form-POST API calls as string constants, one per
 * remote operation, each documented by the Chinese comment above it. ApiService reads these
 * constants inside its @POST annotations, so a path is chosen here and the matching method there
 * decides the request fields and the response type. Because annotation values must be compile-time
 * constants, these plain String literals in an interface fit that need. None of the paths starts
 * with a slash, so Retrofit appends each one to the base URL's path rather than replacing it.
 */
package com.soltatro.library.net.api.endpoints;

/**
 * Interface fields are implicitly public, static and final, so each path is a shared constant with
 * no instance state, and the compiler copies its value into any class that reads it. Changing a
 * value therefore changes the endpoint of every ApiService method that names it, but classes built
 * separately keep the old text until they are recompiled. Each value is sent exactly as written,
 * letter case and mixed spellings such as "InFo" or "Byhouse" included, so a value should be
 * edited only to match the server's route. Paths sharing a prefix, such as master/app/engineer,
 * are still written out in full each time rather than joined from parts.
 */
public interface ApiPaths {

    /**
     * 投诉记录获取
     */
    String complainPath = "master/complain/getComplain";

    /**
     * 工人申请采集信息保存
     */
    String workerApplyCollectPath = "master/web/engineer/workerApplyCollect";


    /**
     * 根据房屋成员ID拉取所有的商品
     */
    String allProductListPath = "master/data/technologyRecord/getAllProductListByhouseMemberId";

    /**
     * 检查设计图片
     */
    String checkDesignPicturePath = "master/data/actuary/checkDesignPicture";

    /**
     * 获取工人列表
     */
    String houseWorkerListPath = "master/app/worker/getHouseWorkerList";

    /**
     * 获取房子钱包明细
     */
    String houseWalletPath = "master/web/finance/wallet/getHouseWallet";

    /**
     * 量房申请数据
     */
    String queryDimensionRecordPath = "master/app/engineer/queryDimensionRecord";

    /**
     * 根据任务ID，查询量房申请数据
     */
    String queryDimensionInfoPath = "master/app/engineer/queryDimensionInfoByTaskId";

    /**
     * 查询量房申请详情
     */
    String queryDimensionRecordInfoPath = "master/app/engineer/queryDimensionRecordInFo";

    /**
     * 量房信息上传并更改任务状态
     */
    String updateTaskStackDataPath = "master/app/engineer/updateTaskStackData";

    /**
     * 工人查询所有仓库信息
     */
    String wareHousePath = "master/web/engineer/getWareHouse";


    /**
     * 查询剩余材料
     */
    String querySurplusMaterialPath = "master/app/repair/webMendMateriel/querySurplusMaterial";
    /**
     * 保存剩余材料
     */
    String saveSurplusMaterialPath = "master/app/repair/webMendMateriel/saveSurplusMaterial";
    /**
     * 申请业主整改流水
     */
    String setSwitchHouseFlowPath = "master/app/core/houseWorker/setSwitchHouseFlow";
    /**
     * 当前工人工作阶段申请监理处理
     */
    String setSupervisorApplyPath = "master/app/core/houseWorker/setSupervisorApply";
    /**
     * 工长上传施工的考核点验码
     */
    String tellCodePath = "master/app/worker/steward/tellCode";

    /**
     * 工人确认开工
     */
    String setConfirmStartPath = "master/app/core/houseFlow/setConfirmStart";
    /**
     * 申请验收枢纽
     */
    String setHouseFlowApplyPath = "master/app/core/houseWorker/setHouseFlowApply";
    /**
     * 获取当前工人工作阶段主页数据的
     */
    String myHomePagePath = "master/app/core/houseWorker/getMyHomePage";
    /**
     * 申请停工
     */
    String applyShutdownPath = "master/app/core/houseWorkerSup/applyShutdown";

    /**
     * 节点业务记录
     */
    String workNodeListPath = "master/data/technologyRecord/workNodeList";

    /**
     * 节点业务独立图片记录
     */
    String nodeImageListPath = "master/data/technologyRecord/nodeImageList";

    /**
     * 上传平面图
     */
    String setPlaneMapPath = "master/app/design/setPlaneMap";

    /**
     * 上传施工图
     */
    String setConstructionPlansPath = "master/app/design/setConstructionPlans";

    /**
     * 发送平面图给渲染效果图
     */
    String sendPicturesPath = "master/web/design/sendPictures";

    /**
     * 获取需要停止的工种列表
     */
    String shutdownWorkerTypePath = "master/app/core/houseWorkerSup/getShutdownWorkerType";
    /**
     * 保险购买
     */
    String insurancesAddPath = "master/member/insurances/add";

    /**
     * 各个房间面积新增
     */
    String setQuantityRoomPath = "master/app/design/setQuantityRoom";

    /**
     * 检查是否确认交底
     */
    String isConfirmAddressPath = "master/app/design/isConfirmAddress";

    /**
     * 查看交底
     */
    String confirmAddressPath = "master/app/design/getConfirmAddress";

    /**
     * 查看问卷调查题目
     */
    String questionListPath = "master/member/question/getQuestionList";

    /**
     * 提交问卷调查
     */
    String setQuantityQuestionPath = "master/member/question/setQuantityQuestion";

    /**
     * 检查用户问卷提交
     */
    String quantityQuestionPath = "master/member/question/getQuantityQuestion";

    /**
     * 采集维修数据
     */
    String setMaintenanceHandlesSubmissionsPath = "master/app/engineer/setMaintenanceHandlesSubmissions";


    /**
     * 工人结束维修记录
     */
    String workerEndMaintenanceRecordPath = "master/app/engineer/workerEndMaintenanceRecord";
    /**
     * 工人确认开始维修工作
     */
    String webConfirmStartPath = "master/web/engineer/confirmStart";

    /**
     * 申请整改
     */
    String addApplyNewspaperPath = "master/app/engineer/addApplyNewspaper";
    /**
     * 投诉列表
     */
    String queryComplainPath = "master/app/engineer/queryComplain";
    /**
     * 投诉详情
     */
    String queryComplainInfoPath = "master/app/engineer/queryComplainInFo";
}
