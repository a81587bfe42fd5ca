/*
 * Turns method arguments into request parameter maps and sends them asynchronously through a
 * Retrofit service. Every method follows one path: take the map from ApiConfig.buildCommonParams,
 * add its own keys, pass the map to ApiConfig.buildSignedBody, call a single ApiService method on
 * the service returned by DefaultApiClient.init().createService, and enqueue the resulting Call
 * with the caller's callback. Optional keys are left out when TextUtils.isEmpty reports them
 * empty, or, for integer filters, when they equal -1. Most paged calls fix pageSize at 10. The
 * class holds no state of its own, and results reach callers only through the callback, never as
 * return values.
 */
package com.soltatro.library.net.api.f;

import android.text.TextUtils;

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
import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.DefaultApiClient;

import retrofit2.Callback;

import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so this class imposes no order of calls; two requests
 * started one after the other are both enqueued at once without waiting for each other.
 */
public class ApiRequests {


    /**
     * 获取城市列表
     */
    public static void getCityList(Callback<RequestBean<List<CityBean>>> callback) {
        // No keys are added beyond the common ones, so the body is whatever
        // ApiConfig.buildSignedBody builds from the buildCommonParams map alone.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        // enqueue returns immediately; the city list reaches the caller only through callback,
        // which receives the Retrofit Response carrying a RequestBean wrapper rather than the bare
        // list.
        DefaultApiClient.init().createService(ApiService.class).fetchAllCity(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * Requests task data with only the common parameters. Like getCityList it takes a plain
     * Retrofit Callback, so network and parse failures arrive in onFailure and HTTP errors arrive
     * as an unsuccessful Response in onResponse; nothing is unwrapped here.
     */
    public static void getTask(Callback<RequestBean<TaskBean>> callback) {
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class).fetchTaskList(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * 穿透微信扫码查询房子信息
     */
    public static void getHouseByScan(String houseId, Callback<RequestBean<HouseBean>> callback) {
        // houseId is the only key added, and it is put without an emptiness check, so an empty or
        // null id is sent as given.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        // Differs from getHouseBySearch only in the service method called, fetchHouseDetails here;
        // both build the same one-key map and deliver a HouseBean.
        DefaultApiClient.init().createService(ApiService.class).fetchHouseDetails(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 穿透搜索进入房子信息
     */
    public static void getHouseBySearch(String houseId, Callback<RequestBean<HouseBean>> callback) {
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        // Uses fetchIndexHouseDetails. The parameter map matches getHouseByScan's exactly, so the
        // two paths differ only in the endpoint.
        DefaultApiClient.init().createService(ApiService.class).fetchIndexHouseDetails(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * Requests one day's calendar view of a house. Both houseId and day are put unconditionally,
     * with no format or emptiness check, unlike the optional day filter in getConstructionRecords.
     */
    public static void getViewCalendar(String houseId, String day, Callback<RequestBean<ViewCalendarBean>> callback) {
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("day", day);
        DefaultApiClient.init().createService(ApiService.class).fetchViewCalendar(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 工地看板
     */
    public static void getConstructionRecords(String houseId,
                         String ids,
                         String day,
                         String workerType,
                         int pageNum,
                         Callback<RequestBean<PageBean<ConstructionRecordBean>>> callback) {
        // houseId is always sent. ids, day and workerType are each added only when non-empty, so
        // null and "" both leave the key out rather than sending an empty filter. For example, ids
        // null, day "" and workerType "3" produce a map holding houseId, workerType, pageNum and
        // pageSize on top of the common keys.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        if (!TextUtils.isEmpty(ids)) {
            parameters.put("ids", ids);
        }
        if (!TextUtils.isEmpty(day)) {
            parameters.put("day", day);
        }
        if (!TextUtils.isEmpty(workerType)) {
            parameters.put("workerType", workerType);
        }
        // pageNum is passed through unchecked and the page size is fixed at 10, so a caller pages
        // by raising pageNum by one per call and cannot change the size.
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).fetchConstructionRecordAll(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * @param collectId    返回的id为工序的id
     * @param collectType  收藏类型 2-工序，3-工人，4-墙纸，5-线路 6-商品，7-精选商品收藏
     */
    public static void addCollect(String collectId, int collectType, Callback<RequestBean<Integer>> callback) {
        // collectId and collectType are put unconditionally; the callback type
        // RequestBean<Integer> means the response payload is read as a number, which this method
        // does not inspect.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("collectId", collectId);
        parameters.put("collectType", collectType);
        // Posts to ApiService.checkMemberCollect. likeCollect sends the same two keys to
        // addMemberCollect and cancelCollect sends them to deleteMemberCollect, so these three
        // methods differ only in endpoint and callback type.
        DefaultApiClient.init().createService(ApiService.class).checkMemberCollect(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 取消工序收藏
     * @param collectId      工序ID(精选施工ID)
     * @param collectType    收藏类型 2-工序，3-工人，4-墙纸，5-线路 6-商品，7-精选商品收藏
     */
    public static void cancelCollect(String collectId,int collectType, Callback<RequestBean<Object>> callback) {
        // Same key pair as addCollect, sent to deleteMemberCollect. The Object type argument means
        // no particular payload is expected back, only the success or failure of the call.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("collectId", collectId);
        parameters.put("collectType", collectType);
        DefaultApiClient.init().createService(ApiService.class).deleteMemberCollect(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * 施工看板——精选方案点赞
     * @param collectId     采集id
     * @param collectType     采集类型   2-工序，3-工人，4-墙纸，5-线路 6-商品，7-精选商品收藏
     */
    public static void likeCollect(String collectId, int collectType, Callback<RequestBean<Object>> callback) {
        // Builds the same collectId and collectType pair as addCollect and cancelCollect without
        // any checks; collectType is forwarded as the given int.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("collectId", collectId);
        parameters.put("collectType", collectType);
        DefaultApiClient.init().createService(ApiService.class).addMemberCollect(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * 分页获取穿透信息
     *
     * @param villageId  小区
     * @param minSquare  房间最小面积
     * @param maxSquare  房间最大面积
     */
    public static void getHousesBySquareRange(String villageId, int minSquare, int maxSquare, int pageNum,
                         Callback<RequestBean<PageBean<HouseBean>>> callback) {
        // Every criterion here is optional. villageId is skipped when null or empty, and each
        // square bound is skipped when it equals -1, which callers use to mean no bound. With
        // minSquare 80 and maxSquare -1 the body holds minSquare 80 and no maxSquare, an open
        // upper range. Zero is not treated as absent and is sent.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(villageId)) {
            parameters.put("villageId", villageId);
        }
        if (minSquare != -1) {
            parameters.put("minSquare", minSquare);
        }
        if (maxSquare != -1) {
            parameters.put("maxSquare", maxSquare);
        }
        // Paging keys are always present: pageNum as given and pageSize fixed at 10.
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", 10);
        // Shares fetchHouseByCity with getHousesBySquare; the two differ only in sending minSquare
        // and maxSquare versus a single square key.
        DefaultApiClient.init().createService(ApiService.class).fetchHouseByCity(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 创建意向客户
     */
    public static void createCustomer(String storeId,
                         String storeName,
                         String customerName,
                         String customerPhone,
                         String modifyDate,
                         Callback<RequestBean<Object>> callback) {
        // storeId, storeName, customerName and customerPhone are put without any check, so empty
        // values are sent as they are. Only modifyDate is optional.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("storeId", storeId);
        parameters.put("storeName", storeName);
        parameters.put("customerName", customerName);
        parameters.put("customerPhone", customerPhone);
        // modifyDate is left out when null or empty rather than being sent blank.
        if (!TextUtils.isEmpty(modifyDate)) {
            parameters.put("modifyDate", modifyDate);
        }
        // The Object callback means only the outcome of creating the record matters to the caller,
        // not a returned value.
        DefaultApiClient.init().createService(ApiService.class).submitSubscribe(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 分页获取穿透信息
     *
     * @param villageId 小区
     * @param square    房间面积
     */
    public static void getHousesBySquare(String villageId, int square,
                         int pageNum,
                         Callback<RequestBean<PageBean<HouseBean>>> callback) {
        // Single-area version of getHousesBySquareRange. A square of -1 means no area filter and
        // omits the key, villageId is skipped when empty, and pageSize is fixed at 10.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(villageId)) {
            parameters.put("villageId", villageId);
        }
        if (square != -1) {
            parameters.put("square", square);
        }
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).fetchHouseByCity(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 附近的小区
     */
    public static void getNearbyHouses(double latitude, double longitude, Callback<RequestBean<List<HouseBean>>> callback) {
        // latitude and longitude are boxed as Double values, unlike completeWork, which sends them
        // as strings.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("latitude", latitude);//纬度
        parameters.put("longitude", longitude);//经度
        // limit is fixed at 12 and callers cannot change it; the result arrives as a plain List
        // with no paging keys.
        parameters.put("limit", 12);
        DefaultApiClient.init().createService(ApiService.class).fetchRecommended(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 服务类型列表
     */
    public static void getServiceTypes(int pageNum, int pageSize, int type, Callback<RequestBean<PageBean<ServiceTypeBean>>> callback) {
        // Unlike most paged calls here, pageSize comes from the caller instead of the fixed 10.
        // type is forwarded without range checking.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", pageSize);
        parameters.put("type", type);
        DefaultApiClient.init().createService(ApiService.class).fetchServiceTypeList(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 分页获取商品精品问答
     */
    public static void getProducts(int pageNum, Callback<RequestBean<PageBean<ProductBean>>> callback) {
        // Pages through products with only pageNum and a fixed pageSize of 10 beyond the common
        // parameters; no filter keys are sent.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).fetchCollectGoods(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 分页获取最新住宅
     */
    public static void getLatestHouses(int pageNum, Callback<RequestBean<PageBean<HouseBean>>> callback) {
        // Same paging shape as getProducts, sent to fetchHouseDistance; there are no filters, so
        // the order of results depends entirely on the server.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).fetchHouseDistance(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * Requests home-screen house data with only the common parameters. HouseHomeBean also supplies
     * the nested SafeOrderBean element type used by getSafeOrders.
     */
    public static void getHouseHome(Callback<RequestBean<HouseHomeBean>> callback) {
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class).fetchOrderNumber(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * ⑬  穿透量房获取信息
     *
     * @param houseId   房子id
     * @param type      1-水电    2-贴砖  3-木作  4-油漆
     */
    public static void getQuantityRoom(String houseId, int type, Callback<RequestBean<QuantityRoom>> callback) {
        // type is forwarded without range checking, so values other than the documented ones reach
        // the server unchanged.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("type", type);
        DefaultApiClient.init().createService(ApiService.class).fetchDesignImag(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * ② 穿透量房是否填写预算
     *
     * @param houseId  房子id
     * @param budgetOk  0-不填写预算  1-填写预算
     */
    public static void setBudgetOk(String houseId, int budgetOk, Callback<RequestBean<Object>> callback) {
        // budgetOk is forwarded as given; this method does not restrict it to the documented 0 and
        // 1.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("budgetOk", budgetOk);
        DefaultApiClient.init().createService(ApiService.class).submitBudgetOk(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 家庭-申请
     *
     * @param goodsSn         申请材料的sn
     * @param houseFlowId     申请验收的流水id
     * @param supervisorCheck 申请 1-申请  2-不申请
     * @param applyDec        申请描述
     * @param images          申请材料照片（可选）
     */
    public static void applyAcceptance(String goodsSn,
                         String houseFlowId,
                         int supervisorCheck,
                         String applyDec,
                         String[] images,
                         BaseApiCallback<Object> callback) {
        // goodsSn, houseFlowId, supervisorCheck and applyDec are always put, with no emptiness
        // checks; only the images array is optional.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("goodsSn", goodsSn);
        parameters.put("houseFlowId", houseFlowId);
        parameters.put("supervisorCheck", supervisorCheck);
        parameters.put("applyDec", applyDec);
        // The array is joined into one comma-separated string under the singular key image. Each
        // element is appended with a trailing comma, and the last comma is then cut, so
        // {"a.jpg","b.jpg"} builds "a.jpg,b.jpg," and becomes "a.jpg,b.jpg". A null array omits
        // the key, and a null element is appended as the text null.
        if (images != null) {
            StringBuilder ids = new StringBuilder();
            for (String img : images) {
                ids.append(img).append(",");
            }
            // The length check covers an empty array. With nothing appended, setLength(-1) would
            // throw StringIndexOutOfBoundsException, so the trim is skipped and image is sent as
            // an empty string.
            if (ids.length() > 0) {
                ids.setLength(ids.length() - 1);
            }
            parameters.put("image", ids.toString());

        }

        // BaseApiCallback<Object> is passed to enqueue directly, so it acts as the Retrofit
        // callback for this Call; Object means no particular payload type is expected.
        DefaultApiClient.init().createService(ApiService.class).submitHousekeeperAcceptance(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 师傅完工
     *
     * @param houseFlowApplyId 申请验收的流水id
     * @param imageList        图片（3张图片）
     * @param remarks          备注（可以为空）
     * @param latitude         纬度
     * @param longitude        经度
     */
    public static void completeWork(String houseFlowApplyId,
                         String imageList,
                         String remarks,
                         String latitude,
                         String longitude,
                         BaseApiCallback<Object> callback) {
        // imageList arrives already as one string and is sent as it is, unlike applyAcceptance,
        // which joins an array. The remarks argument goes out under the key content, and latitude
        // and longitude are strings rather than numbers.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseFlowApplyId", houseFlowApplyId);
        parameters.put("imageList", imageList);
        parameters.put("content", remarks);
        parameters.put("latitude", latitude);
        parameters.put("longitude", longitude);
        DefaultApiClient.init().createService(ApiService.class).submitCheckWorker(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * (家庭、管家、监理——)整改
     *
     * @param houseFlowApplyId 申请验收的id
     * @param imageList        图片（3张图片）
     * @param remarks          备注（可以为空）
     */
    public static void submitRectification(String houseFlowApplyId,
                         String imageList,
                         String remarks,
                         BaseApiCallback<Object> callback) {
        // remarks is sent as content. imageList is forwarded unchanged, with no count check, so
        // supplying the number of images the documentation describes is up to the caller.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseFlowApplyId", houseFlowApplyId);
        parameters.put("content", remarks);
        parameters.put("imageList", imageList);
        DefaultApiClient.init().createService(ApiService.class).submitEvaluateCheckNo(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * (家庭、管家、监理——)施工情况
     */
    public static void getAcceptanceTrend(String houseFlowApplyId, BaseApiCallback<AcceptanceTrendBean> callback) {
        // Sends the same single houseFlowApplyId key as getRectificationTrend. The two differ only
        // in the service method, fetchStewardCheckDetail here, and both deliver an
        // AcceptanceTrendBean.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseFlowApplyId", houseFlowApplyId);
        DefaultApiClient.init().createService(ApiService.class).fetchStewardCheckDetail(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * (家庭——)查看整改情况
     *
     * @param houseFlowApplyId 验收id
     */
    public static void getRectificationTrend(String houseFlowApplyId, BaseApiCallback<AcceptanceTrendBean> callback) {
        // Posts to fetchCheckDetail with the application id only; an empty id is not filtered out.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseFlowApplyId", houseFlowApplyId);
        DefaultApiClient.init().createService(ApiService.class).fetchCheckDetail(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 穿透(管家、家庭)最后的感谢页面
     *
     * @param houseFlowApplyId 申请验收的id
     * @param evaluateJson     评价内容（JSON）
     */
    public static void submitEvaluation(String houseFlowApplyId, String evaluateJson, BaseApiCallback<Object> callback) {
        // evaluateJson is put as a single string value. This method neither parses nor validates
        // it, so its contents reach the server exactly as the caller formatted them.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseFlowApplyId", houseFlowApplyId);
        parameters.put("evaluateJson", evaluateJson);
        DefaultApiClient.init().createService(ApiService.class).submitSaveEvaluate(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }



    /**
     * @param houseFlowApplyId 申请验收的id
     */
    public static void checkHouseFlowApply(String houseFlowApplyId, BaseApiCallback<Object> callback) {
        // Sends only houseFlowApplyId to submitCheckHouseFlowApply. With an Object callback the
        // caller acts on success or failure rather than on returned data.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseFlowApplyId", houseFlowApplyId);
        DefaultApiClient.init().createService(ApiService.class).submitCheckHouseFlowApply(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * (家庭、管家、监理——)整改历史
     *
     * @param houseId 房子id
     */
    public static void getRectificationHistory(String houseId, BaseApiCallback<AcceptanceTrendBean> callback) {
        // Keyed by houseId rather than by an application id like the neighbouring rectification
        // calls, and sent to fetchCollectInfo. The result is typed as a single
        // AcceptanceTrendBean, not a list.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).fetchCollectInfo(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * 穿透消息传递
     *
     * @param houseFlowApplyId 申请id
     */
    public static void sendHouseFlowApplyMessage(String houseFlowApplyId, BaseApiCallback<Object> callback) {
        // Posts the application id to submitRemindButlerCheck; nothing is returned to act on
        // beyond the outcome of the call.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseFlowApplyId", houseFlowApplyId);
        DefaultApiClient.init().createService(ApiService.class).submitRemindButlerCheck(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }




    /**
     * ①②穿透第一次/第二次验收情况
     * @param houseFlowApplyId    houseFlowApplyId
     */
    public static void getAcceptanceRecords(String houseFlowApplyId, BaseApiCallback<List<AcceptanceTrendListBean>> callback){
        // Returns a List of AcceptanceTrendListBean for one houseFlowApplyId through
        // fetchDesignInfo. getAcceptanceProgress and getWorkerDisclosure share this element type
        // but are keyed by houseId instead.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseFlowApplyId", houseFlowApplyId);
        DefaultApiClient.init().createService(ApiService.class).fetchDesignInfo(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);

    }

    /**
     * ⑬穿透量房完成结束
     * @param houseId    houseId
     */
    public static void getAcceptanceTrends(String houseId, BaseApiCallback<List<AcceptanceTrendBean>> callback){
        // Keyed by houseId; the callback receives a List of AcceptanceTrendBean, unlike
        // getRectificationHistory, which gets a single bean for the same key.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).fetchAcceptanceTrend(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);

    }

    /**
     * ⑬穿透量房完成信息
     * @param houseId    houseId
     * @param imageList     图片
     */
    public static void submitQuantityRoomImages(String houseId, String imageList,BaseApiCallback<Object> callback){
        // imageList is sent as one string with no joining or checks. submitQuantityRoomContent
        // sends the text for the same house under content to a separate endpoint.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("imageList", imageList);
        DefaultApiClient.init().createService(ApiService.class).submitHouseFlowImage(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);

    }

    /**
     * 申请维保
     * @param houseId    houseId
     * @param type     0-延保  1-保内维修
     * @param workerTypeId     工种id
     * @param productArr     商品（可选）
     */
    public static void applyMaintenance(String houseId, int type,String workerTypeId,String productArr,BaseApiCallback<Object> callback){
        // houseId, type and workerTypeId are always sent. productArr is added only when non-empty,
        // so null and "" both mean no products.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("type", type);
        parameters.put("workerTypeId", workerTypeId);
        if (!TextUtils.isEmpty(productArr)) {
            parameters.put("productArr", productArr);
        }
        // payMaintenanceRecord calls the same submitMaintenanceRecordOrder method with
        // maintenanceRecordId and maintenanceRecordType instead, so this endpoint receives two
        // different key sets depending on the caller.
        DefaultApiClient.init().createService(ApiService.class).submitMaintenanceRecordOrder(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * （家、管）同意整改
     * @param houseFlowApplyId    houseFlowApplyId
     */
    public static void agreeRectification(String houseFlowApplyId,BaseApiCallback<Object> callback){
        // Unlike submitRectification, this adds a fixed memberCheck of 2 that callers cannot
        // override, and posts to submitEvaluateCheckOk.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseFlowApplyId", houseFlowApplyId);
        parameters.put("memberCheck", 2);
        DefaultApiClient.init().createService(ApiService.class).submitEvaluateCheckOk(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 穿透消息中心工序验收进度
     * @param houseId    houseId
     */
    public static void getAcceptanceProgress(String houseId,BaseApiCallback<List<AcceptanceTrendListBean>> callback){
        // Only houseId is added; the list comes back from fetchWaitEvaluated with the same element
        // type as getAcceptanceRecords.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).fetchWaitEvaluated(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 获取维保历史
     * @param houseId    houseId
     */
    public static void getMaintenanceHistory(String houseId,int pageNum,BaseApiCallback<PageBean<MaintenaceRecoreInfoBean>> callback){
        // Paged with a fixed pageSize of 10; houseId and pageNum are sent unchecked, so the caller
        // tracks which page comes next.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).fetchMaintenanceRecordList(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * Delegates with an empty memberId. Because TextUtils.isEmpty treats "" as empty, the memberId
     * key is never sent from here, and the request differs from a member-specific one only by that
     * missing key.
     */
    public static void getHouses(int pageNum,int pageSize,BaseApiCallback<PageBean<HouseBean>> callback){
        getMemberHouses(pageNum,pageSize,"",callback);
    }

    /**
     * pageNum and pageSize are sent as given. memberId is left out when null or empty, which is
     * how getHouses makes its unfiltered request.
     */
    public static void getMemberHouses(int pageNum,int pageSize,String memberId, BaseApiCallback<PageBean<HouseBean>> callback){
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(memberId)) {
            parameters.put("memberId", memberId);
        }
        DefaultApiClient.init().createService(ApiService.class).fetchMemberHouseList(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * Same paging keys as getMemberHouses, but with no memberId option and a different service
     * method, fetchMyHouseList.
     */
    public static void getHousePage(int pageNum,int pageSize,BaseApiCallback<PageBean<HouseBean>> callback){
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", pageSize);
        DefaultApiClient.init().createService(ApiService.class).fetchMyHouseList(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 删除房子
     */
    public static void deleteHouse(String houseId,BaseApiCallback<Object> callback){
        // The house id is the only key added; there is no check for an empty id before the request
        // is sent.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).submitDeleteHouse(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 完成量房,记录量房信息
     *
     * @param houseId  房子id
     * @param content  内容
     */
    public static void submitQuantityRoomContent(String houseId, String content, BaseApiCallback<Object> callback) {
        // content is forwarded as a single string alongside houseId, with no length or emptiness
        // check.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("content", content);
        DefaultApiClient.init().createService(ApiService.class).submitConfirmDesign(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 根据房子Id查询排期图
     *
     * @param houseId  房子id
     */
    public static void getTubogram(String houseId, BaseApiCallback<TubogramBean> callback) {
        // Returns a single TubogramBean for the house through fetchTubogramImage.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).fetchTubogramImage(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 根据房子Id查询收支记录
     *
     * @param houseId  房子id
     */
    public static void getRecords(String houseId, int type, int pageNum, BaseApiCallback<PageBean<RecordBean>> callback) {
        // type is forwarded without checking and pageSize is fixed at 10. houseId is always sent,
        // even when empty.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("type", type);
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).fetchMendRecordList(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 工人交底
     *
     * @param houseId   房子id
     */
    public static void getWorkerDisclosure(String houseId, BaseApiCallback<List<AcceptanceTrendListBean>> callback) {
        // Sends houseId to fetchDesignActuaryInfo and receives a list of the same element type as
        // getAcceptanceRecords.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).fetchDesignActuaryInfo(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * 增减人工费判断按键，欠款判断用
     */
    public static void checkLabourCost(String houseId, int type, BaseApiCallback<Object> callback) {
        // houseId and type are forwarded unchanged. The Object callback means the caller decides
        // from the outcome alone, not from returned data.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("type", type);
        DefaultApiClient.init().createService(ApiService.class).checkLabourCost(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 检查是否存在量房审核，可以提交排期用
     *
     * @param houseId  房子id
     */
    public static void checkQuantityRoomAudit(String houseId, BaseApiCallback<Object> callback) {
        // Carries only houseId. As with checkLabourCost, the answer comes back through success or
        // failure of the callback rather than as a typed value.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).checkQuantityRoomAudit(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 还款金额，判断是否可以点击下一步
     *
     * @param houseId  房子id
     * @param type     0-周期   1 -临时
     */
    public static void checkRepayment(String houseId, int type, BaseApiCallback<Object> callback) {
        // type is forwarded without checking that it is one of the two documented values.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("type", type);
        DefaultApiClient.init().createService(ApiService.class).checkRepayment(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * Forwards a task action: taskId, houseId and type are all sent unchanged, and type is not
     * checked against any set of values.
     */
    public static void handleTask(String houseId, String taskId, int type, BaseApiCallback<Object> callback) {
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("taskId", taskId);
        parameters.put("houseId", houseId);
        parameters.put("type", type);
        DefaultApiClient.init().createService(ApiService.class).submitHandleTask(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 穿透过程中点击工人头像获取工人信息
     */
    public static void getWorkerInfo(String houseId, String workerId, BaseApiCallback<WorkerInfoBean> callback) {
        // Both workerId and houseId are sent unconditionally; the caller receives a
        // WorkerInfoBean.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("workerId", workerId);
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).fetchWorkerInfo(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 穿透量房，获取工种列表
     */
    public static void getWorkerTypeChoices(String workerId, BaseApiCallback<List<ChoiceBean>> callback) {
        // Keyed by workerId only, with no house context, and returns a List of ChoiceBean.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("workerId", workerId);
        DefaultApiClient.init().createService(ApiService.class).fetchChoiceByWorkerId(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 保存历史报价
     */
    public static void saveQuoteHistory(String actuaryItemId, double shopCount, double totalPrice, BaseApiCallback<Object> callback) {
        // The actuaryItemId argument is sent under the key actuaryBudgetId. shopCount and
        // totalPrice are boxed as Double; for 2 items at 35.5 each, a caller would pass 2.0 and
        // 71.0. This method neither computes nor checks totalPrice against shopCount.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("actuaryBudgetId", actuaryItemId);
        parameters.put("shopCount",shopCount);
        parameters.put("totalPrice",totalPrice);//总额
        DefaultApiClient.init().createService(ApiService.class).submitEditPurchasePrice(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * 通过id查询品质保证表
     *
     * @param id 品质保证id
     */
    public static void getQualityAssurance(String id, BaseApiCallback<QualityAssuranceBean> callback) {
        // The argument is sent under the generic key id, and fetchSafeOrderDetail returns a
        // QualityAssuranceBean.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("id", id);
        DefaultApiClient.init().createService(ApiService.class).fetchSafeOrderDetail(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 根据工种id查询材料类别
     *
     * @param workerTypeId 工种id
     */
    public static void getCategories(String workerTypeId, BaseApiCallback<List<CategoryBean>> callback) {
        // Only workerTypeId is added; the categories come back as a plain List with no paging.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("workerTypeId", workerTypeId);
        DefaultApiClient.init().createService(ApiService.class).fetchTopCategory(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * 穿透报价，增减材料
     *
     * @param workerTypeId 工种id
     * @param categoryId  一级分类id
     * @param searchKey   搜索建
     * @param pageNum     页数
     */
    public static void searchProducts(String workerTypeId,
                         String categoryId,
                         String searchKey,
                         int pageNum,
                         BaseApiCallback<PageBean<ProductBean>> callback) {
        // workerTypeId and the categoryId argument, sent as topCategoryId, are always put.
        // searchKey is added only when non-empty, so null and "" both give the unfiltered category
        // listing. pageSize is fixed at 10.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("workerTypeId", workerTypeId);
        parameters.put("topCategoryId", categoryId);
        if (!TextUtils.isEmpty(searchKey)) {
            parameters.put("searchKey", searchKey);
        }
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).fetchMaintenanceProduct(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * Submits a maintenance record for a house. houseId, workerTypeSafeOrderId, remark and goodsSn
     * are always sent as given, even when null. Only images is optional.
     */
    public static void submitMaintenanceRecord (String houseId,String workerTypeSafeOrderId,String remark, String[] images,String goodsSn,BaseApiCallback<MaintenanceRecordBean> callback){
        // The map variable here plays the same role as parameters in the other methods: common
        // keys first, then this request's own.
        Map<String,Object> map = ApiConfig.buildCommonParams();
        map.put("houseId",houseId);
        map.put("workerTypeSafeOrderId",workerTypeSafeOrderId);
        map.put("remark",remark);
        map.put("goodsSn",goodsSn);
        // Same join as applyAcceptance, but under the plural key images. {"x"} becomes "x", and an
        // empty array sends an empty string because the trim is skipped when nothing was appended.
        if (images != null) {
            StringBuilder ids = new StringBuilder();
            for (String img : images) {
                ids.append(img).append(",");
            }
            if (ids.length() > 0) {
                ids.setLength(ids.length() - 1);
            }
            map.put("images", ids.toString());

        }
        DefaultApiClient.init().createService(ApiService.class).submitMaintenanceRecord(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    /**
     * 维保记录、待确认详情
     * @param maintenanceRecordId 维保记录ID
     * @param maintenanceRecordType 维保记录类型
     */
    public static void getMaintenanceRecord(String maintenanceRecordId, int maintenanceRecordType, BaseApiCallback<MaintenanceRecordBean> callback) {
        // maintenanceRecordType is forwarded unchanged. This method, getMaintenancePayMessage and
        // payMaintenanceRecord send identical key pairs and differ only in service method and
        // callback type.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("maintenanceRecordId", maintenanceRecordId);
        parameters.put("maintenanceRecordType", maintenanceRecordType);
        DefaultApiClient.init().createService(ApiService.class).fetchMaintenanceProductList(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 待支付详情
     * @param maintenanceRecordId 维保记录ID
     * @param maintenanceRecordType 维保记录类型
     */
    public static void getMaintenancePayMessage(String maintenanceRecordId, int maintenanceRecordType, BaseApiCallback<PayMessageBean> callback) {
        // Although this reads pay details, it calls submitMaintenanceRecordOrderWithPay, and the
        // callback receives a PayMessageBean.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("maintenanceRecordId", maintenanceRecordId);
        parameters.put("maintenanceRecordType", maintenanceRecordType);
        DefaultApiClient.init().createService(ApiService.class).submitMaintenanceRecordOrderWithPay(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 维保记录、待支付详情支付
     * @param maintenanceRecordId 维保记录ID
     * @param maintenanceRecordType 维保记录类型
     */
    public static void payMaintenanceRecord(String maintenanceRecordId, int maintenanceRecordType, BaseApiCallback<Object> callback) {
        // Shares submitMaintenanceRecordOrder with applyMaintenance; this caller sends the record
        // id and type, not houseId or workerTypeId.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("maintenanceRecordId", maintenanceRecordId);
        parameters.put("maintenanceRecordType", maintenanceRecordType);
        DefaultApiClient.init().createService(ApiService.class).submitMaintenanceRecordOrder(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 待发起确认详情
     * @param maintenanceRecordId   维保id
     */
    public static void getPendingConfirmRecord(String maintenanceRecordId, BaseApiCallback<MaintenanceRecordBean> callback) {
        // Only the record id is sent; the answer is a MaintenanceRecordBean from
        // submitEndMaintenanceSearchProduct.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("maintenanceRecordId", maintenanceRecordId);
        DefaultApiClient.init().createService(ApiService.class).submitEndMaintenanceSearchProduct(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 待发起确认详情发起确认
     * @param maintenanceRecordId   维保id
     */
    public static void launchConfirm(String maintenanceRecordId, BaseApiCallback<Object> callback) {
        // type is fixed at 3 here, and the caller supplies only the record id.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("maintenanceRecordId", maintenanceRecordId);
        parameters.put("type", 3);
        DefaultApiClient.init().createService(ApiService.class).submitEndMaintenanceRecord(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * @param maintenanceRecordId   维保id
     */
    public static void getMaintenanceRecordDetail(String maintenanceRecordId, BaseApiCallback<MaintenanceRecordBean> callback) {
        // Fetches the record detail by id alone, with the same MaintenanceRecordBean result type
        // as getPendingConfirmRecord.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("maintenanceRecordId", maintenanceRecordId);
        DefaultApiClient.init().createService(ApiService.class).fetchMaintenanceRecordDetail(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 审批报价单列表
     * @param houseId   houseId
     */
    public static void getActuaryInfo(String houseId, BaseApiCallback<ActuaryInfoBean> callback) {
        // getActuaryInfo and getActuaryApproval send the same single houseId key and both deliver
        // an ActuaryInfoBean; they differ only in calling fetchActuaryInfo versus
        // fetchActuaryInfoLabel.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).fetchActuaryInfo(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }
    /**
     * 审批报价单列表
     * @param houseId   houseId
     */
    public static void getActuaryApproval(String houseId, BaseApiCallback<ActuaryInfoBean> callback) {
        // Label endpoint counterpart of getActuaryInfo; an empty houseId is still sent.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).fetchActuaryInfoLabel(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }
    /**
     * 审批报价单工序商品列表
     * @param serviceTypeId   serviceTypeId
     * @param groupCode   groupCode
     */
    public static void getServiceActuaryInfo(String serviceTypeId,String groupCode, BaseApiCallback<ActuaryInfoBean> callback) {
        // groupCode and serviceTypeId are both put unconditionally. The argument order in the
        // signature is serviceTypeId first, which matters for callers passing two strings.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("groupCode", groupCode);
        parameters.put("serviceTypeId", serviceTypeId);
        DefaultApiClient.init().createService(ApiService.class).fetchSimulateCostInfoList(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 工序报价商品列表
     * @param houseId   houseId
     * @param workerTypeId   workerTypeId
     */
    public static void getWorkerTypeActuaryInfo(String houseId,String workerTypeId, BaseApiCallback<ActuaryInfoBean> callback) {
        // getWorkerTypeActuaryInfo, getReplaceGoodsActuary and getSelectedGoodsActuary build
        // identical houseId and workerTypeId maps and differ only in the ApiService method they
        // call.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("workerTypeId", workerTypeId);
        DefaultApiClient.init().createService(ApiService.class).fetchHouseSpendInfo(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }
    /**
     * 商品列表（替换商品）
     * @param houseId   houseId
     * @param workerTypeId   workerTypeId
     */
    public static void getReplaceGoodsActuary(String houseId,String workerTypeId, BaseApiCallback<ActuaryInfoBean> callback) {
        // Sent to fetchHouseSpendInfoLabel with the same two keys as getWorkerTypeActuaryInfo.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("workerTypeId", workerTypeId);
        DefaultApiClient.init().createService(ApiService.class).fetchHouseSpendInfoLabel(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }
    /**
     * 新增精选商品（历史报价，查询精选商品列表）
     * @param houseId   houseId
     * @param workerTypeId   workerTypeId
     */
    public static void getSelectedGoodsActuary(String houseId,String workerTypeId, BaseApiCallback<ActuaryInfoBean> callback) {
        // Sent to fetchSimulateCostLabel; again the only distinguishing factor is the endpoint.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("workerTypeId", workerTypeId);
        DefaultApiClient.init().createService(ApiService.class).fetchSimulateCostLabel(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 审批报价单列表页面工种列表
     * @param houseId   houseId
     * @param angleView   视角1-花型，2-面积，3-商品
     * @param categoryLabelId   客户标签ID
     * @param workerTypeId   workerTypeId
     */
    public static void getGoodsActuarials(String houseId, String workerTypeId, int angleView,String categoryLabelId, BaseApiCallback<List<GoodsActuarialBean>> callback) {
        // All four keys are sent unconditionally. categoryLabelId is not skipped when null or
        // empty, unlike the optional filters elsewhere, and angleView is forwarded without range
        // checking.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("workerTypeId", workerTypeId);
        parameters.put("angleView", angleView);
        parameters.put("categoryLabelId", categoryLabelId);
        DefaultApiClient.init().createService(ApiService.class).fetchActuaryPayQuery(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 审批修改分类分页
     * @param houseId   houseId
     * @param workerTypeId   workerTypeId
     */
    public static void getCategoryGoodsActuarials(String houseId,String workerTypeId,  BaseApiCallback<List<GoodsActuarialBean>> callback) {
        // Sends houseId and workerTypeId only, and receives the same GoodsActuarialBean list type
        // as getGoodsActuarials.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("workerTypeId", workerTypeId);
        DefaultApiClient.init().createService(ApiService.class).fetchSimulateCostGoodsList(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 替换商品列表
     * @param houseId   houseId
     * @param workerTypeId   workerTypeId
     * @param categoryLabelId   客户标签ID
     */
    public static void getReplaceGoodsActuarials(String houseId,String workerTypeId, String categoryLabelId, BaseApiCallback<List<GoodsActuarialBean>> callback) {
        // categoryLabelId is required here and always put; the list comes back from
        // submitActuaryChangeLabel.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("workerTypeId", workerTypeId);
        parameters.put("categoryLabelId",categoryLabelId);
        DefaultApiClient.init().createService(ApiService.class).submitActuaryChangeLabel(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 审批报价单列表时确定按钮点击判断用的
     * @param houseId   houseId
     */
    public static void checkActuaryConfirm(String houseId, BaseApiCallback<WorkerInfoBean> callback) {
        // Answers with a WorkerInfoBean even though it is used as a check, so the caller must read
        // that type from the callback.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).checkActuaryInfo(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 审批状态
     * @param houseId   houseId
     */
    public static void getApprovalStatus(String houseId, BaseApiCallback<Integer> callback) {
        // The status arrives as a boxed Integer in the callback; this method does not interpret
        // it.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).fetchActuaryFindHouseType(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 审批状态
     * @param houseId   houseId
     * @param type  0-周期   1-临时
     */
    public static void getApprovalStatusByType(String houseId, int type,BaseApiCallback<Integer> callback) {
        // Uses the same Integer callback type as getApprovalStatus but adds type and posts to
        // submitActuaryUpdateHouseType.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("type", type);
        DefaultApiClient.init().createService(ApiService.class).submitActuaryUpdateHouseType(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 判断是否提交审核
     */
    public static void checkSubmitAudit(BaseApiCallback<Object> callback) {
        // Adds no keys of its own, so the request carries only what buildCommonParams supplies.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class).checkSubmitAudit(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


    /**
     * 服务清单add
     */
    public static void markServiceItems(String actuaryItemIdListStr,int showMark, BaseApiCallback<Object> callback) {
        // actuaryItemIdListStr is one string already assembled by the caller; unlike
        // applyAcceptance, this method does no joining. showMark is forwarded unchanged.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("actuaryItemIdListStr",actuaryItemIdListStr);
        parameters.put("showMark",showMark);
        DefaultApiClient.init().createService(ApiService.class).submitActuaryShowMark(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 服务清单add
     */
    public static void addServiceItems(String actuaryItemIdListStr, BaseApiCallback<Object> callback) {
        // Same pre-joined id string as markServiceItems but without showMark, posted to
        // submitActuaryChoiceGoods.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("actuaryItemIdListStr",actuaryItemIdListStr);
        DefaultApiClient.init().createService(ApiService.class).submitActuaryChoiceGoods(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 保存房屋信息
     * @param buildAcreage  建筑面积
     * @param bedroomNumber 卧室数量
     * @param hallNumber    厅数量
     * @param toiletNumber  卫生间数量
     */
    public static void saveHouseInfo(String houseId,
                         String buildAcreage,
                         String bedroomNumber,
                         String hallNumber,
                         String toiletNumber,
                         BaseApiCallback<Object> callback) {
        // All four room values are strings and go out as given with no numeric parsing, so an
        // entry such as "89.5" or "" reaches the server unchanged.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("buildAcreage", buildAcreage);//建筑面积
        parameters.put("bedroomNumber", bedroomNumber);//卧室数量
        parameters.put("hallNumber", hallNumber);//厅数量
        parameters.put("toiletNumber", toiletNumber);//卫生间数量
        DefaultApiClient.init().createService(ApiService.class).submitInsertHouseBasicInput(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 根据houseId查询房屋信息
     */
    public static void getHouseInfo(String houseId, Callback<RequestBean<HouseInfoBean>> callback) {
        // Takes a plain Retrofit Callback rather than BaseApiCallback, so the caller unwraps the
        // RequestBean around HouseInfoBean itself.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).fetchHouseInformation(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 穿透动态分页
     * @param houseId   houseId
     * @param craftsmanId   craftsmanId
     * @param workerType   workerType  工人码
     */
    public static void getDecorateDynamics(String houseId, String craftsmanId, String workerType, int pageNum, Callback<RequestBean<PageBean<DecorateDynamicBean>>> callback) {
        // Every filter, including houseId, is optional here: each is put only when non-empty, so a
        // call with all three null pages through records with no filter. In
        // getConstructionRecords, by contrast, houseId is always sent.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(houseId)) {
            parameters.put("houseId", houseId);
        }
        if (!TextUtils.isEmpty(craftsmanId)) {
            parameters.put("craftsmanId", craftsmanId);
        }
        if (!TextUtils.isEmpty(workerType)) {
            parameters.put("workerType", workerType);
        }
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", 10);
        // Sent to fetchConstructionRecordList, while getConstructionRecords uses
        // fetchConstructionRecordAll with a different filter set.
        DefaultApiClient.init().createService(ApiService.class).fetchConstructionRecordList(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 更新房子图片
     */
    public static void updateHouseImage(String houseId, String image, Callback<RequestBean<Object>> callback) {
        // image is put as given; the caller supplies the already uploaded image reference, and no
        // upload happens here.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("image", image);
        DefaultApiClient.init().createService(ApiService.class).submitHouseImage(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 更新房子背景图
     */
    public static void updateHouseBackground(String houseId, String backgroundImage, Callback<RequestBean<Object>> callback) {
        // Mirrors updateHouseImage but with the key backgroundImage and the
        // submitHouseBackgroundImage endpoint.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        parameters.put("backgroundImage", backgroundImage);
        DefaultApiClient.init().createService(ApiService.class).submitHouseBackgroundImage(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 装进度查询
     */
    public static void getHouseProgress(String houseId, Callback<RequestBean<HouseRateOfProgressBean>> callback) {
        // Only houseId is added; the progress comes back as a HouseRateOfProgressBean wrapped in
        // RequestBean.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).fetchHouseRateOfProgress(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }

    /**
     * 安全管家服务订单list
     */
    public static void getSafeOrders(String houseId, Callback<RequestBean<List<HouseHomeBean.SafeOrderBean>>> callback) {
        // The result list uses the nested SafeOrderBean type from HouseHomeBean, fetched through
        // fetchWarrantyCardList by houseId alone.
        Map<String, Object> parameters = ApiConfig.buildCommonParams();
        parameters.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).fetchWarrantyCardList(ApiConfig.buildSignedBody(parameters))
                .enqueue(callback);
    }


}
