package com.soltatro.library.net.api.service2;

/**
 * ================================================
 * des:相对路径静态变量区
 * ================================================
 */
public interface ApiPaths {
    //工匠反馈
    String reportLogPath = "support/add/report/log";
    //查询工匠会员列表
    String craftsmanMemberListPath = "member/query/craftsman/member/list";

    //提交质检报价
    String returnHomeInspectionOrderPath = "master/app/order/returnHomeInspectionOrder";
    //开始质检
    String setBeganTestRoomPath = "master/app/core/houseWorker/setBeganTestRoom";
    //查询托管工序开始质检
    String searchBeginTestRoomPath = "master/app/core/houseWorker/searchBeginTestRoom";
    //撤回开始质检
    String updateBeginTestRoomPath = "master/app/core/houseWorker/updateBeginTestRoom";
    //上传质检结果
    String setUploadResultInspectionPath = "master/app/core/houseWorker/setUploadResultInspection";
    //确认移交成功
    String confirmedDeliveryRoomPath = "master/app/core/houseWorker/confirmedDeliveryRoom";
    //查询房屋质检列表
    String queryHomeInspectionTasksPath = "master/app/core/houseWorker/queryHomeInspectionTasks";
    //确认接收成功
    String confirmedReceiveRoomPath = "master/app/core/houseWorker/confirmedReceiveRoom";
    //查询质检清单
    String queryHomeInspectionInfoPath = "master/app/core/houseWorker/queryHomeInspectionInfo";

    //查询首页活动&商品接口
    String listHomeActivityGoodsPath = "marketing/app/activity/goods/listHomeByCityIdAndType";
    //查询活动商品详情列表
    String listGoodsByActivityIdPath = "marketing/app/activity/goods/listByActivityId";

    //查询可参与拼单活动列表
    String listActivityGroupsPath = "marketing/app/activity/group/query/list";
    // 查询拼单列表
    String listGroupOrdersPath = "marketing/activity/order/query/listforgroup";
    //查询拼单详情
    String listGroupOrderByIdPath = "marketing/activity/order/query/listbyordergroupId";

    //查询分享配置项详情
    String shareConfigSinglePath = "marketing/share/shareconfig/querysingle";
    //查询分享文字内容列表
    String shareContentListPath = "marketing/app/share/sharecontent/list";
    //查询分享海报详情
    String shareImageSinglePath = "marketing/member/shareimage/querysingle";
    //查询用户可提现金额
    String shareLogMoneyPath = "marketing/app/share/sharelog/money";
    //查询分享记录列表
    String shareLogListPath = "marketing/app/share/sharelog/list";

    //添加或删除业主收藏记录
    String updateFollowNumberPath = "support/app/househomepage/househomepage/updateFollowNumber";
    //添加或删除业主点赞记录
    String thumbOperatingPath = "member/thumb/operating";
    //查询业主点评评论列表
    String discussLogListPath = "support/query/discuss/log/list";
    //提交评论
    String addDiscussLogPath = "support/add/discuss/log";
    //提交回复
    String addReplyLogPath = "support/add/reply/log";
    //修改状态
    String updateDiscussBatchPath = "support/update/discuss/batch";
    //修改状态
    String updateReplyBatchPath = "support/update/reply/batch";
}
