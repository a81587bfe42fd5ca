/*
 * Turns typed arguments into form requests for the endpoints declared in ApiService and sends them
 * without blocking. Every method follows the same sequence: it takes the shared parameter map from
 * ApiConfig.buildCommonParams, adds its own fields, passes the map through
 * ApiConfig.buildSignedBody, gets an ApiService proxy from DefaultApiClient and enqueues the call
 * with the caller's callback. ApiService posts each map as a url-encoded form body to a relative
 * path from ApiPaths, so the map keys become the form field names. Optional text arguments are
 * dropped from the map when null or empty. The paged lists fix their page size here rather than
 * taking it from the caller.
 */
package com.soltatro.library.net.api.service2;

import android.text.TextUtils;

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
import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.DefaultApiClient;

import retrofit2.Callback;

import java.util.List;
import java.util.Map;

/**
 * ================================================
 * des:api 请求方法
 * ================================================
 */
public class ApiRequests {
    /**
     * 提交质检报价
     *
     * @param orderId  订单ID
     * @param callback 异步回调
     */
    public static void returnHomeInspectionOrder(String orderId, final BaseApiCallback<Object> callback) {
        // Endpoint fields are put after the common ones, so if a key repeats, the value given here
        // replaces the common one.
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("orderId", orderId);
        // Signing is called only after the last field is added, so whatever buildSignedBody
        // derives from the map sees the full request. enqueue returns at once and the result or
        // failure arrives later through the callback, so the server state may not have changed yet
        // when this method returns.
        DefaultApiClient.init()
                .createService(ApiService.class)
                .returnHomeInspectionOrder(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 开始质检
     *
     * @param houseWorkerId houseWorkerId
     * @param images        照片
     * @param callback      异步回调
     */
    public static void setBeganTestRoomImages(String houseWorkerId, String[] images, final BaseApiCallback<Object> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("houseWorkerId", houseWorkerId);
        // When images is null the images field is left out entirely. An empty array instead sends
        // an empty string, because the loop adds nothing and the trim below is skipped.
        if (images != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Each path is followed by a comma, so the loop leaves one trailing comma: {"a.jpg",
            // "b.jpg"} gives "a.jpg,b.jpg,".
            for (String imageStr : images) {
                stringBuilder.append(imageStr);
                stringBuilder.append(",");
            }
            // Cutting one character removes that trailing comma and turns "a.jpg,b.jpg," into
            // "a.jpg,b.jpg". The length check keeps setLength from being given -1 for an empty
            // array, which would throw.
            if (stringBuilder.length() > 0) {
                stringBuilder.setLength(stringBuilder.length() - 1);
            }
            // The image list goes out as one comma-separated string, the format ApiService
            // documents for the images field.
            map.put("images", stringBuilder.toString());
        }
        DefaultApiClient.init()
                .createService(ApiService.class)
                .setBeganTestRoom(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询托管工序开始质检
     *
     * @param houseId  房子ID
     * @param taskId   工序ID
     * @param callback 异步回调
     */
    public static void searchBeginTestRoom(String houseId, String taskId, final BaseApiCallback<BeginTestRoomBean> callback) {
        // houseId and taskId are both put as given, even when null or empty, with no
        // optional-field check.
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("houseId", houseId);
        map.put("taskId", taskId);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .searchBeginTestRoom(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }
    /**
     * 撤回开始质检
     *
     * @param houseId  房子ID
     * @param taskId   taskId
     * @param callback 异步回调
     */
    public static void updateBeginTestRoom(String houseId, String taskId, final BaseApiCallback<Object> callback) {
        // Takes the same houseId and taskId pair as searchBeginTestRoom but posts to a different
        // path and expects no typed data back (Object).
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("houseId", houseId);
        map.put("taskId", taskId);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .updateBeginTestRoom(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 上传质检结果
     *
     * @param houseWorkerId houseWorkerId
     * @param jsonStr       质检结果
     * @param callback      异步回调
     */
    public static void setUploadResultInspection(String houseWorkerId, String jsonStr, final BaseApiCallback<Object> callback) {
        // jsonStr is sent as a single form field holding whatever text the caller supplies. No
        // JSON is built or checked here, so the caller owns its format.
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("houseWorkerId", houseWorkerId);
        map.put("jsonStr", jsonStr);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .setUploadResultInspection(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 确认移交成功
     *
     * @param houseWorkerId houseWorkerId
     * @param callback      异步回调
     */
    public static void confirmedDeliveryRoom(String houseWorkerId, final BaseApiCallback<Object> callback) {
        // Only houseWorkerId is added, and the response is typed as Object, so callers learn
        // success or failure rather than getting parsed data.
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("houseWorkerId", houseWorkerId);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .confirmedDeliveryRoom(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询房屋质检列表
     *
     * @param taskId   taskId
     * @param callback 异步回调
     */
    public static void queryHomeInspectionTasks(String taskId, final BaseApiCallback<TechnologyRecordBean> callback) {
        // The result is parsed into a single TechnologyRecordBean, not a list, as
        // ApiService.queryHomeInspectionTasks declares.
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("taskId", taskId);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .queryHomeInspectionTasks(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 确认接收成功
     *
     * @param orderId  订单ID
     * @param callback 异步回调
     */
    public static void confirmedReceiveRoom(String orderId, final BaseApiCallback<Object> callback) {
        // Keyed by orderId rather than houseWorkerId, unlike confirmedDeliveryRoom.
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("orderId", orderId);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .confirmedReceiveRoom(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询质检清单
     *
     * @param orderId  订单编号
     * @param goodsSn  可为空，为空时不传
     * @param callback 异步回调
     */
    public static void queryHomeInspectionInfo(String orderId, String goodsSn, final BaseApiCallback<List<TechnologyBean>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("orderId", orderId);
        // TextUtils.isEmpty is true for both null and "", so either case leaves goodsSn out and
        // the query is made by orderId alone.
        if (!TextUtils.isEmpty(goodsSn))
            map.put("goodsSn", goodsSn);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .queryHomeInspectionInfo(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询首页活动&商品接口
     *
     * @param callback 异步回调
     */
    public static void listHomeActivityGoods(final BaseApiCallback<List<ActivityInfoBean>> callback) {
        // No endpoint fields are added, so the request carries only what buildCommonParams and
        // buildSignedBody put in the map.
        Map<String, Object> map = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(ApiService.class)
                .listHomeActivityGoods(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询活动商品详情列表
     *
     * @param activityId 活动ID
     * @param callback   异步回调
     */
    public static void listGoodsByActivityId(String activityId, final BaseApiCallback<List<GoodsProductBean>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("activityId", activityId);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .listGoodsByActivityId(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询可参与拼单活动列表
     *
     * @param activityId 活动ID
     * @param goodsSn    商品唯一标识
     * @param callback   异步回调
     */
    public static void listActivityGroups(String activityId, String goodsSn, final BaseApiCallback<List<ActivityGroupBean>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        // Both filters are optional and independent. Two empty values send neither field, and
        // passing only goodsSn filters by product alone.
        if (!TextUtils.isEmpty(activityId)) {
            map.put("activityId", activityId);
        }
        if (!TextUtils.isEmpty(goodsSn)) {
            map.put("goodsSn", goodsSn);
        }
        DefaultApiClient.init()
                .createService(ApiService.class)
                .listActivityGroups(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询拼单列表
     *
     * @param pageNum    页码
     * @param activityId 活动ID
     * @param goodsId    商品ID
     * @param callback   异步回调
     */
    public static void listGroupOrders(int pageNum, String activityId, String goodsId, final BaseApiCallback<PageBean<ActivityGroupBean>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(activityId)) {
            map.put("activityId", activityId);
        }
        if (!TextUtils.isEmpty(goodsId)) {
            map.put("goodsId", goodsId);
        }
        // pageNum is passed through with no range check. The page size is fixed at 10 here, so
        // callers cannot ask for larger pages without changing this method.
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);

        DefaultApiClient.init()
                .createService(ApiService.class)
                .listGroupOrders(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询拼单详情
     *
     * @param activityGroupId 拼单编号
     * @param goodsSn         商品标识
     * @param callback        异步回调
     */
    public static void listGroupOrderById(String activityGroupId, String goodsSn, final BaseApiCallback<JoinTheGroupBean> callback) {
        // Both activityGroupId and goodsSn are put even when empty, unlike the optional filters in
        // listActivityGroups.
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("activityGroupId", activityGroupId);
        map.put("goodsSn", goodsSn);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .listGroupOrderById(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询分享配置项详情
     */
    public static void getShareConfig(final BaseApiCallback<UserShareBean> callback) {
        // Takes no arguments. The share configuration is requested with the common parameters
        // only, as getShareMoney does below.
        Map<String, Object> map = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(ApiService.class)
                .getShareConfig(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }


    /**
     * 查询分享文字内容列表
     */
    public static void listShareContents(int shareContentType, final BaseApiCallback<List<UserShareBean>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        // shareContentType is boxed to an Integer in the map and sent in the form body as its
        // decimal text.
        map.put("shareContentType", shareContentType);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .listShareContents(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询分享海报详情
     */
    public static void getShareImage(String shareContentId, final BaseApiCallback<UserShareBean> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        // shareContentId is put unconditionally, so a null or empty id still reaches
        // buildSignedBody.
        map.put("shareContentId", shareContentId);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .getShareImage(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询用户可提现金额
     */
    public static void getShareMoney(final BaseApiCallback<UserShareBean> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(ApiService.class)
                .getShareMoney(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询分享记录列表
     */
    public static void listShareLogs(int pageNum, final BaseApiCallback<PageBean<UserShareBean>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();

        map.put("pageNum", pageNum);
        // This list uses a page size of 3 rather than the 10 used by the other paged requests in
        // this class, so a full page holds at most three share records.
        map.put("pageSize", 3);

        DefaultApiClient.init()
                .createService(ApiService.class)
                .listShareLogs(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 添加或删除业主收藏记录
     *
     * @param targetId   目标
     * @param targetType 目标类型
     * @param followType 操作类型
     * @param callback   异步回调
     */
    public static void updateFollowNumber(String targetId, int targetType, int followType, Callback<RequestBean<Object>> callback) {
        // Takes a plain Retrofit Callback of RequestBean<Object> instead of a BaseApiCallback, so
        // any Callback implementation can receive the raw response and failure.
        Map<String, Object> map = ApiConfig.buildCommonParams();

        map.put("targetId", targetId);
        map.put("targetType", targetType);
        // targetType and followType go out as plain numbers. This method does not check their
        // values.
        map.put("followType", followType);

        DefaultApiClient.init()
                .createService(ApiService.class)
                .updateFollowNumber(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 收藏点赞 添加或删除业主点赞记录
     *
     * @param targetId           目标
     * @param targetType         目标类型
     * @param thumbOperatingType 操作类型
     * @param callback           异步回调
     */
    public static void operateThumb(String targetId, int targetType, int thumbOperatingType, Callback<RequestBean<Object>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();

        map.put("targetId", targetId);
        map.put("targetType", targetType);
        // Sends the same targetId and targetType pair as updateFollowNumber, but to the thumb path
        // and with thumbOperatingType in place of followType.
        map.put("thumbOperatingType", thumbOperatingType);

        DefaultApiClient.init()
                .createService(ApiService.class)
                .operateThumb(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询业主点评评论列表
     *
     * @param targetId   目标
     * @param targetType 目标类型
     * @param pageNum    页码
     * @param callback   异步回调
     */
    public static void listDiscussLogs(String targetId, int targetType, int pageNum, final BaseApiCallback<PageBean<EvaluateBean>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();

        map.put("targetId", targetId);
        map.put("targetType", targetType);
        // operationSource is always 3 for this request and cannot be set by the caller. pageSize
        // is likewise fixed at 10.
        map.put("operationSource", 3);
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);

        DefaultApiClient.init()
                .createService(ApiService.class)
                .listDiscussLogs(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 提交评论
     *
     * @param targetId       目标
     * @param targetType     目标类型
     * @param discussContent 评论内容
     * @param callback       异步回调
     */
    public static void addDiscussLog(String targetId, int targetType, String discussContent, Callback<RequestBean<Object>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();

        map.put("targetId", targetId);
        map.put("targetType", targetType);
        // discussContent is put as given. Empty text is not filtered out, so any length check
        // belongs to the caller.
        map.put("discussContent", discussContent);

        DefaultApiClient.init()
                .createService(ApiService.class)
                .addDiscussLog(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 提交回复
     *
     * @param discussLogId 评价ID，可为空
     * @param otherReplyId 回复ID，可为空
     * @param replyContent 回复内容
     * @param callback     异步回调
     */
    public static void addReplyLog(String discussLogId, String otherReplyId, String replyContent, Callback<RequestBean<Object>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        // Both reference ids are optional, and each is dropped when null or empty. A reply can
        // therefore carry a discussLogId, an otherReplyId, both, or neither.
        if (!TextUtils.isEmpty(discussLogId)) {
            map.put("discussLogId", discussLogId);
        }
        if (!TextUtils.isEmpty(otherReplyId)) {
            map.put("otherReplyId", otherReplyId);
        }
        // replyContent is always put, even when empty, since it is the one required field of this
        // request.
        map.put("replyContent", replyContent);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .addReplyLog(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 修改状态
     *
     * @param discussLogIdListJson 评价ID列表
     * @param discussStatus        状态
     * @param callback             异步回调
     */
    public static void updateDiscussBatch(String discussLogIdListJson, int discussStatus, Callback<RequestBean<Object>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();

        // The id list travels as one JSON string built by the caller in a single field, and one
        // discussStatus accompanies the whole list.
        map.put("discussLogIdListJson", discussLogIdListJson);
        map.put("discussStatus", discussStatus);

        DefaultApiClient.init()
                .createService(ApiService.class)
                .updateDiscussBatch(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 修改状态
     *
     * @param replyIdListJson 回复ID列表
     * @param replyStatus     状态
     * @param callback        异步回调
     */
    public static void updateReplyBatch(String replyIdListJson, int replyStatus, Callback<RequestBean<Object>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();

        // Mirrors updateDiscussBatch for replies, with one JSON string of reply ids and one
        // replyStatus for the list.
        map.put("replyIdListJson", replyIdListJson);
        map.put("replyStatus", replyStatus);

        DefaultApiClient.init()
                .createService(ApiService.class)
                .updateReplyBatch(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 工匠反馈
     *
     * @param reportType    类型
     * @param targetType    目标类型
     * @param targetId      目标ID
     * @param reportContent 内容
     * @param callback      异步回调
     */
    public static void addReport(int reportType, int targetType, String targetId, String reportContent,
                                 Callback<RequestBean<Object>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        // All four fields are put unconditionally, so a null targetId or reportContent is still
        // placed in the map.
        map.put("reportType", reportType);
        map.put("targetType", targetType);
        map.put("targetId", targetId);
        map.put("reportContent", reportContent);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .addReport(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 查询工匠会员列表
     *
     * @param craftsmanType 端类型
     * @param craftsmanId   可为空，为空时不传
     * @param actionType    查询类型
     * @param targetType    目标类型
     * @param pageNum       页码
     * @param callback      异步回调
     */
    public static void listCraftsmanMembers(int craftsmanType, String craftsmanId, int actionType, int targetType, int pageNum, final BaseApiCallback<PageBean<CraftsmanInfoBean>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("craftsmanType", craftsmanType);
        // craftsmanId is left out when null or empty, and the list is then requested without it.
        if (craftsmanId != null && !TextUtils.isEmpty(craftsmanId)) {
            map.put("craftsmanId", craftsmanId);
        }
        map.put("actionType", actionType);
        map.put("targetType", targetType);
        map.put("pageNum", pageNum);
        // pageSize is fixed at 10, the same as listGroupOrders and listDiscussLogs.
        map.put("pageSize", 10);
        DefaultApiClient.init()
                .createService(ApiService.class)
                .listCraftsmanMembers(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }
}
