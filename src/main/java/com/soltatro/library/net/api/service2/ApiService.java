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

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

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
    @FormUrlEncoded
    @POST(ApiPaths.reportLogPath)
    Call<RequestBean<Object>> addReport(@FieldMap Map<String, Object> params);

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
    @FormUrlEncoded
    @POST(ApiPaths.craftsmanMemberListPath)
    Call<RequestBean<PageBean<CraftsmanInfoBean>>> listCraftsmanMembers(@FieldMap Map<String, Object> params);


    /**
     * 提交质检报价
     *
     * @param params orderId              订单ID
     */
    @FormUrlEncoded
    @POST(ApiPaths.returnHomeInspectionOrderPath)
    Call<RequestBean<Object>> returnHomeInspectionOrder(@FieldMap Map<String, Object> params);

    /**
     * 开始质检
     *
     * @param params houseWorkerId
     *               images   照片（多个英文逗号分隔）
     */
    @FormUrlEncoded
    @POST(ApiPaths.setBeganTestRoomPath)
    Call<RequestBean<Object>> setBeganTestRoom(@FieldMap Map<String, Object> params);

    /**
     * 查询托管工序开始质检
     *
     * @param params houseId
     *               taskId（工序ID）
     */
    @FormUrlEncoded
    @POST(ApiPaths.searchBeginTestRoomPath)
    Call<RequestBean<BeginTestRoomBean>> searchBeginTestRoom(@FieldMap Map<String, Object> params);

    /**
     * 撤回开始质检
     *
     * @param params houseId
     *               taskId 任务Id
     */
    @FormUrlEncoded
    @POST(ApiPaths.updateBeginTestRoomPath)
    Call<RequestBean<Object>> updateBeginTestRoom(@FieldMap Map<String, Object> params);

    /**
     * 上传质检结果
     *
     * @param params houseWorkerId
     *               jsonStr
     */
    @FormUrlEncoded
    @POST(ApiPaths.setUploadResultInspectionPath)
    Call<RequestBean<Object>> setUploadResultInspection(@FieldMap Map<String, Object> params);

    /**
     * 确认移交成功
     *
     * @param params houseWorkerId
     */
    @FormUrlEncoded
    @POST(ApiPaths.confirmedDeliveryRoomPath)
    Call<RequestBean<Object>> confirmedDeliveryRoom(@FieldMap Map<String, Object> params);

    /**
     * 查询房屋质检列表
     *
     * @param params taskId 任务Id
     */
    @FormUrlEncoded
    @POST(ApiPaths.queryHomeInspectionTasksPath)
    Call<RequestBean<TechnologyRecordBean>> queryHomeInspectionTasks(@FieldMap Map<String, Object> params);

    /**
     * 确认接收成功
     *
     * @param params orderId 订单ID
     */
    @FormUrlEncoded
    @POST(ApiPaths.confirmedReceiveRoomPath)
    Call<RequestBean<Object>> confirmedReceiveRoom(@FieldMap Map<String, Object> params);

    /**
     * 查询质检清单
     *
     * @param params orderId 订单ID
     *               goodsSn  可选
     */
    @FormUrlEncoded
    @POST(ApiPaths.queryHomeInspectionInfoPath)
    Call<RequestBean<List<TechnologyBean>>> queryHomeInspectionInfo(@FieldMap Map<String, Object> params);

    /**
     * 查询首页活动&商品接口
     */
    @FormUrlEncoded
    @POST(ApiPaths.listHomeActivityGoodsPath)
    Call<RequestBean<List<ActivityInfoBean>>> listHomeActivityGoods(@FieldMap Map<String, Object> params);

    /**
     * 查询活动商品详情列表
     *
     * @param params activityId
     */
    @FormUrlEncoded
    @POST(ApiPaths.listGoodsByActivityIdPath)
    Call<RequestBean<List<GoodsProductBean>>> listGoodsByActivityId(@FieldMap Map<String, Object> params);

    /**
     * 查询可参与拼单活动列表
     *
     * @param params goodsSn  商品唯一标识 否
     *               activityId  活动ID 否
     */
    @FormUrlEncoded
    @POST(ApiPaths.listActivityGroupsPath)
    Call<RequestBean<List<ActivityGroupBean>>> listActivityGroups(@FieldMap Map<String, Object> params);

    /**
     * 查询拼单列表
     *
     * @param params activityId  活动ID
     *               goodsId     商品ID
     *               pageNum
     *               pageSize
     */
    @FormUrlEncoded
    @POST(ApiPaths.listGroupOrdersPath)
    Call<RequestBean<PageBean<ActivityGroupBean>>> listGroupOrders(@FieldMap Map<String, Object> params);

    /**
     * 查询拼单详情
     *
     * @param params activityGroupId  拼单编号
     *               goodsSn  商品唯一标识
     */
    @FormUrlEncoded
    @POST(ApiPaths.listGroupOrderByIdPath)
    Call<RequestBean<JoinTheGroupBean>> listGroupOrderById(@FieldMap Map<String, Object> params);

    /**
     * 查询分享配置项详情
     */
    @FormUrlEncoded
    @POST(ApiPaths.shareConfigSinglePath)
    Call<RequestBean<UserShareBean>> getShareConfig(@FieldMap Map<String, Object> params);

    /**
     * 查询分享文字内容列表
     *
     * @param params shareContentType  文字类别
     */
    @FormUrlEncoded
    @POST(ApiPaths.shareContentListPath)
    Call<RequestBean<List<UserShareBean>>> listShareContents(@FieldMap Map<String, Object> params);

    /**
     * 查询分享海报详情
     *
     * @param params shareContentId
     */
    @FormUrlEncoded
    @POST(ApiPaths.shareImageSinglePath)
    Call<RequestBean<UserShareBean>> getShareImage(@FieldMap Map<String, Object> params);

    /**
     * 查询用户可提现金额
     */
    @FormUrlEncoded
    @POST(ApiPaths.shareLogMoneyPath)
    Call<RequestBean<UserShareBean>> getShareMoney(@FieldMap Map<String, Object> params);

    /**
     * 查询分享记录列表
     *
     * @param params pageNum
     *               pageSize
     */
    @FormUrlEncoded
    @POST(ApiPaths.shareLogListPath)
    Call<RequestBean<PageBean<UserShareBean>>> listShareLogs(@FieldMap Map<String, Object> params);


    /**
     * 添加或删除业主收藏记录
     *
     * @param params targetId
     *               targetType
     *               followType
     */
    @FormUrlEncoded
    @POST(ApiPaths.updateFollowNumberPath)
    Call<RequestBean<Object>> updateFollowNumber(@FieldMap Map<String, Object> params);


    /**
     * 添加或删除业主点赞记录
     *
     * @param params targetId
     *               targetType
     *               thumbOperatingType
     */
    @FormUrlEncoded
    @POST(ApiPaths.thumbOperatingPath)
    Call<RequestBean<Object>> operateThumb(@FieldMap Map<String, Object> params);

    /**
     * 查询业主点评评论列表
     *
     * @param params targetId
     *               targetType
     *               operationSource
     *               pageNum
     *               pageSize
     */
    @FormUrlEncoded
    @POST(ApiPaths.discussLogListPath)
    Call<RequestBean<PageBean<EvaluateBean>>> listDiscussLogs(@FieldMap Map<String, Object> params);

    /**
     * 提交评论
     *
     * @param params targetId
     *               targetType
     *               discussContent  评论内容
     */
    @FormUrlEncoded
    @POST(ApiPaths.addDiscussLogPath)
    Call<RequestBean<Object>> addDiscussLog(@FieldMap Map<String, Object> params);

    /**
     * 提交回复
     *
     * @param params discussLogId   评价ID  否
     *               otherReplyId  回复ID  否
     *               replyContent 回复内容  是
     */
    @FormUrlEncoded
    @POST(ApiPaths.addReplyLogPath)
    Call<RequestBean<Object>> addReplyLog(@FieldMap Map<String, Object> params);


    /**
     * 修改状态
     *
     * @param params discussLogIdListJson
     *               discussStatus
     */
    @FormUrlEncoded
    @POST(ApiPaths.updateDiscussBatchPath)
    Call<RequestBean<Object>> updateDiscussBatch(@FieldMap Map<String, Object> params);

    /**
     * 修改状态
     *
     * @param params replyIdListJson
     *               replyStatus
     */
    @FormUrlEncoded
    @POST(ApiPaths.updateReplyBatchPath)
    Call<RequestBean<Object>> updateReplyBatch(@FieldMap Map<String, Object> params);
}
