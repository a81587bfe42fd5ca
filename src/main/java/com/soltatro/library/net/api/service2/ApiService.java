package com.soltatro.library.net.api.service2;

import com.soltatro.library.bean.ActivityGroupBean;
import com.soltatro.library.bean.ActivityInfoBean;
import com.soltatro.library.bean.BeginTestRoomBean;
import com.soltatro.library.bean.CraftsmanInfoBean;
import com.soltatro.library.bean.EvaluateBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.JoinTheGroupBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.TechnologyBean;
import com.soltatro.library.bean.TechnologyRecordBean;
import com.soltatro.library.bean.UserShareBean;

import e.b_2;
import e.c.d_2;
import e.c.e_2;
import e.c.o;

import java.util.List;
import java.util.Map;

/**
 * ================================================
 * des:api 服务接口
 * ================================================
 */
public interface ApiService {

    /**
     * 工匠反馈
     *
     * @param params reportType
     *               targetType
     *               targetId 目标ID
     *               reportContent 内容
     */
    @e_2
    @o(a = ApiPaths.reportLogPath)
    b_2<RequestBean<Object>> addReport(@d_2 Map<String, Object> params);

    /**
     * 查询工匠会员列表
     *
     * @param params craftsmanType
     *               craftsmanId
     *               actionType
     *               targetType
     *               pageNum
     *               pageSize
     */
    @e_2
    @o(a = ApiPaths.craftsmanMemberListPath)
    b_2<RequestBean<PageBean<CraftsmanInfoBean>>> listCraftsmanMembers(@d_2 Map<String, Object> params);


    /**
     * 提交质检报价
     *
     * @param params orderId              订单ID
     */
    @e_2
    @o(a = ApiPaths.returnHomeInspectionOrderPath)
    b_2<RequestBean<Object>> returnHomeInspectionOrder(@d_2 Map<String, Object> params);

    /**
     * 开始质检
     *
     * @param params houseWorkerId
     *               images   照片（多个英文逗号分隔）
     */
    @e_2
    @o(a = ApiPaths.setBeganTestRoomPath)
    b_2<RequestBean<Object>> setBeganTestRoom(@d_2 Map<String, Object> params);

    /**
     * 查询托管工序开始质检
     *
     * @param params houseId
     *               taskId（工序ID）
     */
    @e_2
    @o(a = ApiPaths.searchBeginTestRoomPath)
    b_2<RequestBean<BeginTestRoomBean>> searchBeginTestRoom(@d_2 Map<String, Object> params);

    /**
     * 撤回开始质检
     *
     * @param params houseId
     *               taskId 任务Id
     */
    @e_2
    @o(a = ApiPaths.updateBeginTestRoomPath)
    b_2<RequestBean<Object>> updateBeginTestRoom(@d_2 Map<String, Object> params);

    /**
     * 上传质检结果
     *
     * @param params houseWorkerId
     *               jsonStr
     */
    @e_2
    @o(a = ApiPaths.setUploadResultInspectionPath)
    b_2<RequestBean<Object>> setUploadResultInspection(@d_2 Map<String, Object> params);

    /**
     * 确认移交成功
     *
     * @param params houseWorkerId
     */
    @e_2
    @o(a = ApiPaths.confirmedDeliveryRoomPath)
    b_2<RequestBean<Object>> confirmedDeliveryRoom(@d_2 Map<String, Object> params);

    /**
     * 查询房屋质检列表
     *
     * @param params taskId 任务Id
     */
    @e_2
    @o(a = ApiPaths.queryHomeInspectionTasksPath)
    b_2<RequestBean<TechnologyRecordBean>> queryHomeInspectionTasks(@d_2 Map<String, Object> params);

    /**
     * 确认接收成功
     *
     * @param params orderId 订单ID
     */
    @e_2
    @o(a = ApiPaths.confirmedReceiveRoomPath)
    b_2<RequestBean<Object>> confirmedReceiveRoom(@d_2 Map<String, Object> params);

    /**
     * 查询质检清单
     *
     * @param params orderId 订单ID
     *               goodsSn  可选
     */
    @e_2
    @o(a = ApiPaths.queryHomeInspectionInfoPath)
    b_2<RequestBean<List<TechnologyBean>>> queryHomeInspectionInfo(@d_2 Map<String, Object> params);

    /**
     * 查询首页活动&商品接口
     */
    @e_2
    @o(a = ApiPaths.listHomeActivityGoodsPath)
    b_2<RequestBean<List<ActivityInfoBean>>> listHomeActivityGoods(@d_2 Map<String, Object> params);

    /**
     * 查询活动商品详情列表
     *
     * @param params activityId
     */
    @e_2
    @o(a = ApiPaths.listGoodsByActivityIdPath)
    b_2<RequestBean<List<GoodsProductBean>>> listGoodsByActivityId(@d_2 Map<String, Object> params);

    /**
     * 查询可参与拼单活动列表
     *
     * @param params goodsSn  商品唯一标识 否
     *               activityId  活动ID 否
     */
    @e_2
    @o(a = ApiPaths.listActivityGroupsPath)
    b_2<RequestBean<List<ActivityGroupBean>>> listActivityGroups(@d_2 Map<String, Object> params);

    /**
     * 查询拼单列表
     *
     * @param params activityId  活动ID
     *               goodsId     商品ID
     *               pageNum
     *               pageSize
     */
    @e_2
    @o(a = ApiPaths.listGroupOrdersPath)
    b_2<RequestBean<PageBean<ActivityGroupBean>>> listGroupOrders(@d_2 Map<String, Object> params);

    /**
     * 查询拼单详情
     *
     * @param params activityGroupId  拼单编号
     *               goodsSn  商品唯一标识
     */
    @e_2
    @o(a = ApiPaths.listGroupOrderByIdPath)
    b_2<RequestBean<JoinTheGroupBean>> listGroupOrderById(@d_2 Map<String, Object> params);

    /**
     * 查询分享配置项详情
     */
    @e_2
    @o(a = ApiPaths.shareConfigSinglePath)
    b_2<RequestBean<UserShareBean>> getShareConfig(@d_2 Map<String, Object> params);

    /**
     * 查询分享文字内容列表
     *
     * @param params shareContentType  文字类别
     */
    @e_2
    @o(a = ApiPaths.shareContentListPath)
    b_2<RequestBean<List<UserShareBean>>> listShareContents(@d_2 Map<String, Object> params);

    /**
     * 查询分享海报详情
     *
     * @param params shareContentId
     */
    @e_2
    @o(a = ApiPaths.shareImageSinglePath)
    b_2<RequestBean<UserShareBean>> getShareImage(@d_2 Map<String, Object> params);

    /**
     * 查询用户可提现金额
     */
    @e_2
    @o(a = ApiPaths.shareLogMoneyPath)
    b_2<RequestBean<UserShareBean>> getShareMoney(@d_2 Map<String, Object> params);

    /**
     * 查询分享记录列表
     *
     * @param params pageNum
     *               pageSize
     */
    @e_2
    @o(a = ApiPaths.shareLogListPath)
    b_2<RequestBean<PageBean<UserShareBean>>> listShareLogs(@d_2 Map<String, Object> params);


    /**
     * 添加或删除业主收藏记录
     *
     * @param params targetId
     *               targetType
     *               followType
     */
    @e_2
    @o(a = ApiPaths.updateFollowNumberPath)
    b_2<RequestBean<Object>> updateFollowNumber(@d_2 Map<String, Object> params);


    /**
     * 添加或删除业主点赞记录
     *
     * @param params targetId
     *               targetType
     *               thumbOperatingType
     */
    @e_2
    @o(a = ApiPaths.thumbOperatingPath)
    b_2<RequestBean<Object>> operateThumb(@d_2 Map<String, Object> params);

    /**
     * 查询业主点评评论列表
     *
     * @param params targetId
     *               targetType
     *               operationSource
     *               pageNum
     *               pageSize
     */
    @e_2
    @o(a = ApiPaths.discussLogListPath)
    b_2<RequestBean<PageBean<EvaluateBean>>> listDiscussLogs(@d_2 Map<String, Object> params);

    /**
     * 提交评论
     *
     * @param params targetId
     *               targetType
     *               discussContent  评论内容
     */
    @e_2
    @o(a = ApiPaths.addDiscussLogPath)
    b_2<RequestBean<Object>> addDiscussLog(@d_2 Map<String, Object> params);

    /**
     * 提交回复
     *
     * @param params discussLogId   评价ID  否
     *               otherReplyId  回复ID  否
     *               replyContent 回复内容  是
     */
    @e_2
    @o(a = ApiPaths.addReplyLogPath)
    b_2<RequestBean<Object>> addReplyLog(@d_2 Map<String, Object> params);


    /**
     * 修改状态
     *
     * @param params discussLogIdListJson
     *               discussStatus
     */
    @e_2
    @o(a = ApiPaths.updateDiscussBatchPath)
    b_2<RequestBean<Object>> updateDiscussBatch(@d_2 Map<String, Object> params);

    /**
     * 修改状态
     *
     * @param params replyIdListJson
     *               replyStatus
     */
    @e_2
    @o(a = ApiPaths.updateReplyBatchPath)
    b_2<RequestBean<Object>> updateReplyBatch(@d_2 Map<String, Object> params);
}
