package com.soltatro.library.net.api.endpoints2;

import android.text.TextUtils;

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
import com.soltatro.library.bean.RewardPunishBean;
import com.soltatro.library.bean.SiteMemoBean;
import com.soltatro.library.bean.SupHomeBean;
import com.soltatro.library.bean.SupHouseBean;
import com.soltatro.library.bean.WokerFlowBean;
import com.soltatro.library.bean.WorkerComplainBean;
import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.DefaultApiClient;

import java.util.List;
import java.util.Map;

/**
 * HouseApi
 *
 * @description 楼栋接口定义
 */
public class HouseApi {
    public static void getSupHomes(BaseApiCallback<List<SupHomeBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        // The service receives the map returned here rather than param, so every key is added to
        // param before this call.
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        // The request is queued and this method returns at once. The result or failure reaches the
        // caller only through callback.
        apiService.getSupHomePage(signedParams).enqueue(callback);
    }

    /**
     * Lists houses ten per page. synthetical is sent as sortNum and sortArea as type. Each
     * coordinate is added only when non-empty, so a caller without a location can pass null.
     * searchKey is always put, even when nameKey is empty.
     */
    public static void getSupHouses(int pageNum, int synthetical, int sortArea, String longitude, String latitude, String nameKey, BaseApiCallback<PageBean<SupHouseBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("sortNum", synthetical);
        param.put("type", sortArea);
        if (!TextUtils.isEmpty(longitude))
            param.put("latitude", longitude);

        if (!TextUtils.isEmpty(latitude))
            param.put("longitude", latitude);

        param.put("searchKey", nameKey);
        param.put("pageNum", pageNum);
        // The page size is fixed at 10 whatever the caller passes.
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getSupHouseList(signedParams).enqueue(callback);
    }

    /**
     * cityId is sent as houseId. The second argument is added as maintenanceRecordId only when
     * non-empty; otherwise only houseId joins the common parameters.
     */
    public static void getHouseByRecord(String cityId, String houseId, BaseApiCallback<SupHouseBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        if (!TextUtils.isEmpty(houseId))
            param.put("maintenanceRecordId", houseId);

        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getSupHouseDetails(signedParams).enqueue(callback);
    }

    /**
     * Files a patrol report for the house identified by cityId, sent as houseId.
     */
    public static void submitHouseReport(String cityId, String content, String[] imgs, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        param.put("content", content);
        // Images are joined into one comma-separated string, so {"a.jpg","b.jpg"} is sent as
        // "a.jpg,b.jpg". A null array leaves the images key out. An empty array still sends
        // images, as an empty string. A null element is appended as the text "null".
        if (imgs != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String img : imgs) {
                stringBuilder.append(img);
                stringBuilder.append(",");
            }
            // This drops the trailing comma the loop leaves behind. The length check matters for
            // an empty array, where setLength(-1) would throw StringIndexOutOfBoundsException.
            if (stringBuilder.length() > 0)
                stringBuilder.setLength(stringBuilder.length() - 1);
            param.put("images", stringBuilder.toString());
        }
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.addPatrolRecord(signedParams).enqueue(callback);
    }

    public static void getPatrolRecords(int sourceId, int pageNum, BaseApiCallback<PageBean<PatrolRecordBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", sourceId);
        param.put("pageNum", pageNum);
        param.put("pageSize", 10);

        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getAppPatrolRecordList(signedParams).enqueue(callback);
    }

    public static void getPatrolRecord(String recordId, BaseApiCallback<PatrolRecordBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("patrolRecordId", recordId);

        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getPatrolRecordDetails(signedParams).enqueue(callback);
    }

    /**
     * cityId is sent as rewardPunishCorrelationId and nodeId as memberId. houseId and remarks are
     * always put.
     */
    public static void submitRewardPunishReply(String cityId, String nodeId, String houseId, String remarks, String[] imgs, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("rewardPunishCorrelationId", cityId);
        param.put("memberId", nodeId);
        param.put("houseId", houseId);
        param.put("remarks", remarks);
        // The joining works the same way as in submitHouseReport, under the same images key.
        if (imgs != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String img : imgs) {
                stringBuilder.append(img);
                stringBuilder.append(",");
            }
            if (stringBuilder.length() > 0)
                stringBuilder.setLength(stringBuilder.length() - 1);
            param.put("images", stringBuilder.toString());
        }
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.addRewardPunishRecord(signedParams).enqueue(callback);
    }

    /**
     * The string argument is sent as name and the int as type.
     */
    public static void getRewardPunishList(String cityId, int nodeId, BaseApiCallback<List<RewardPunishBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("name", cityId);
        param.put("type", nodeId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.queryCorrelation(signedParams).enqueue(callback);
    }

    public static void getCraftsmen(String cityId, BaseApiCallback<List<CraftsmenBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.queryCraftsmenList(signedParams).enqueue(callback);
    }

    /**
     * houseId is left out when cityId is null or empty. nodeId is the page number, and pages hold
     * 10. The keys are the same as getBonusRecords; only the endpoint differs.
     */
    public static void getBonuses(String cityId, int nodeId, BaseApiCallback<PageBean<BonusBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(cityId))
            param.put("houseId", cityId);

        param.put("pageNum", nodeId);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.listRewardPunish(signedParams).enqueue(callback);
    }

    /**
     * This sends the same keys as getBonuses but calls listMyRewardPunish instead of
     * listRewardPunish.
     */
    public static void getBonusRecords(String cityId, int nodeId, BaseApiCallback<PageBean<BonusBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(cityId))
            param.put("houseId", cityId);

        param.put("pageNum", nodeId);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.listMyRewardPunish(signedParams).enqueue(callback);
    }

    public static void getBonusRecord(String id, BaseApiCallback<BonusBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("recordId", id);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getRewardPunish(signedParams).enqueue(callback);
    }

    /**
     * houseWorkerId is sent only when non-empty, so a null or empty id sends the common parameters
     * alone.
     */
    public static void getConstructionHome(String cityId, BaseApiCallback<ConstructionHomeBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(cityId))
            param.put("houseWorkerId", cityId);

        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getConstructionByWorkerId(signedParams).enqueue(callback);
    }

    /**
     * Each boxed argument is an optional filter, and a null leaves its key out of the request. The
     * int cityId is the page number and the page size is always 10. The pageSize argument is a
     * filter sent as isPlanWeek, not a page size. The other keys are nodeId as synthetical,
     * steward as orderTakingTime, sortType as type, orderType as startTime, type as isPatrol and
     * create as workType. Only houseId is tested with isEmpty, so an empty string also leaves
     * nameKey out.
     */
    public static void getHouseOrders(int cityId, String houseId, Integer nodeId, Integer steward, Integer sortType, Integer houseType, Integer orderType, Integer pageSize, Integer type, Integer create, BaseApiCallback<PageBean<HouseOrderBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(houseId))
            param.put("nameKey", houseId);
        if (nodeId != null)
            param.put("synthetical", nodeId);
        if (steward != null)
            param.put("orderTakingTime", steward);
        if (sortType != null)
            param.put("type", sortType);
        if (houseType != null)
            param.put("houseType", houseType);
        if (orderType != null)
            param.put("startTime", orderType);
        if (pageSize != null)
            param.put("isPlanWeek", pageSize);
        if (type != null)
            param.put("isPatrol", type);
        if (create != null)
            param.put("workType", create);
        param.put("pageNum", cityId);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.listHouseOrder(signedParams).enqueue(callback);
    }

    public static void getWorkerFlow(String cityId, BaseApiCallback<WokerFlowBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseFlowId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getConstructionInfo(signedParams).enqueue(callback);
    }

    public static void setAutoOrder(String cityId, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("autoOrder", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.setMember(signedParams).enqueue(callback);
    }

    /**
     * The first int is sent as type and the second as the page number, with 10 per page.
     */
    public static void getOrdersByType(int cityId, int nodeId, BaseApiCallback<PageBean<HouseOrderBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", cityId);
        param.put("pageNum", nodeId);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getGrabList(signedParams).enqueue(callback);
    }

    /**
     * The values are fixed: type 0, page 1, size 10. The callback takes a single HouseOrderBean,
     * not a page.
     */
    public static void getLatestOrder(BaseApiCallback<HouseOrderBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", 0);
        param.put("pageNum", 1);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getGrabOrder(signedParams).enqueue(callback);
    }

    /**
     * addressId is sent only when non-empty. order goes out as latitude, craftsmen as longitude
     * and city as sort.
     */
    public static void saveAddress(String cityId, String shop, double order, double craftsmen, int city, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(cityId))
            param.put("addressId", cityId);

        param.put("address", shop);
        param.put("latitude", order);
        param.put("longitude", craftsmen);
        param.put("sort", city);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.insertWorkerOrderAddress(signedParams).enqueue(callback);
    }

    /**
     * nodeId is sent as type alongside the flow id.
     */
    public static void getOrderByFlow(String cityId, int nodeId, BaseApiCallback<HouseOrderBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseFlowId", cityId);
        param.put("type", nodeId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getGrabInfo(signedParams).enqueue(callback);
    }

    public static void getCurrentOrder(BaseApiCallback<HouseOrderBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getGrabNumber(signedParams).enqueue(callback);
    }

    public static void getOrderList(BaseApiCallback<List<HouseOrderBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getNewGrabBroadcast(signedParams).enqueue(callback);
    }

    /**
     * Fetches a page of products for a house. cityId is sent as searchKey and shop as
     * workerTypeId, each only when non-empty. houseId is always put.
     */
    public static void getProductPage(String cityId, String houseId, String shop, int nodeId, BaseApiCallback<PageBean<GoodsProductBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(shop))
            param.put("workerTypeId", shop);
        if (!TextUtils.isEmpty(cityId))
            param.put("searchKey", cityId);

        param.put("houseId", houseId);
        // A page number of -1 asks for everything at once: it is sent as page 1 with a page size
        // of 100000, so a longer result set is cut off at that size. Any other value is sent as
        // the page number with the usual size of 10.
        if (nodeId == -1) {
            param.put("pageNum", 1);
            param.put("pageSize", 100000);
        } else {
            param.put("pageNum", nodeId);
            param.put("pageSize", 10);
        }
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getBudgetWorker(signedParams).enqueue(callback);
    }

    public static void getDesignList(String cityId, int houseId, BaseApiCallback<DesignListBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", houseId);
        param.put("houseId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getDesign(signedParams).enqueue(callback);
    }

    public static void getQuantityRoom(String cityId, BaseApiCallback<QuantityRoom> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getConstructionPlans(signedParams).enqueue(callback);
    }

    /**
     * updateFlowState, confirmFlowState and rejectFlowState send the same two keys, type and
     * houseFlowId. They differ only in endpoint: setConfirm, setWorkerGrab and setGiveUpOrder.
     */
    public static void updateFlowState(String cityId, int nodeId, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", nodeId);
        param.put("houseFlowId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.setConfirm(signedParams).enqueue(callback);
    }

    public static void confirmFlowState(String cityId, int nodeId, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", nodeId);
        param.put("houseFlowId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.setWorkerGrab(signedParams).enqueue(callback);
    }

    public static void rejectFlowState(String cityId, int nodeId, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", nodeId);
        param.put("houseFlowId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.setGiveUpOrder(signedParams).enqueue(callback);
    }

    /**
     * type, houseId and remark are always put. remindMemberIds and reminderTime are added only
     * when non-empty, so a memo can be saved without a reminder.
     */
    public static void addSiteMemo(String cityId, int nodeId, String shop, String order, String craftsmen, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", nodeId);
        param.put("houseId", cityId);
        param.put("remark", shop);
        if (!TextUtils.isEmpty(order))
            param.put("remindMemberIds", order);

        if (!TextUtils.isEmpty(craftsmen))
            param.put("reminderTime", craftsmen);

        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.addSiteMemo(signedParams).enqueue(callback);
    }

    public static void deleteSiteMemo(String cityId, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("memoId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.deleteSiteMemo(signedParams).enqueue(callback);
    }

    public static void getLatestSiteMemo(String cityId, BaseApiCallback<SiteMemoBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getMemoMessage(signedParams).enqueue(callback);
    }

    /**
     * The page number goes with houseId, 10 per page. The keys match getSiteMemoHistory; the two
     * methods call different endpoints.
     */
    public static void getSiteMemoPage(String cityId, int nodeId, BaseApiCallback<PageBean<SiteMemoBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("pageNum", nodeId);
        param.put("houseId", cityId);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getMemoMessageList(signedParams).enqueue(callback);
    }

    /**
     * This sends the same keys as getSiteMemoPage but calls getMemoList.
     */
    public static void getSiteMemoHistory(String cityId, int nodeId, BaseApiCallback<PageBean<SiteMemoBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("pageNum", nodeId);
        param.put("houseId", cityId);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getMemoList(signedParams).enqueue(callback);
    }

    public static void getSiteMemo(String cityId, BaseApiCallback<SiteMemoBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("memoId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getSiteMemo(signedParams).enqueue(callback);
    }

    public static void getSiteMemoList(String cityId, BaseApiCallback<List<SiteMemoBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getHouseMemberList(signedParams).enqueue(callback);
    }

    /**
     * Sends houseId to setAllSiteMemo. The response is taken as a plain Object.
     */
    public static void getHouseStatus(String cityId, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.setAllSiteMemo(signedParams).enqueue(callback);
    }

    /**
     * steward is sent as constructionDate and the int houseId as isWeekend.
     */
    public static void scheduleConstruction(String cityId, String steward, int houseId, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        param.put("constructionDate", steward);
        param.put("isWeekend", houseId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.makeCalendar(signedParams).enqueue(callback);
    }

    /**
     * The houseId argument is sent as type, next to the maintenanceRecordId.
     */
    public static void getMaintenanceRecord(String cityId, String houseId, BaseApiCallback<MaintenaceRecoreInfoBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("maintenanceRecordId", cityId);
        param.put("type", houseId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.searchMaintenanceRecordInfo(signedParams).enqueue(callback);
    }

    public static void getHouseCraftsmen(String cityId, BaseApiCallback<List<CraftsmenBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getMailList(signedParams).enqueue(callback);
    }

    public static void checkFlow(String cityId, BaseApiCallback<Object>callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseFlowId",cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getAdvanceInAdvance(signedParams).enqueue(callback);
    }

    public static void getFlowDescription(String flowId, BaseApiCallback<String> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseFlowId", flowId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.stewardQrcode(signedParams).enqueue(callback);
    }

    /**
     * This delegates with an empty reservation time. The isEmpty check below treats that as
     * absent, so no reservationDeliverTime key is sent.
     */
    public static void submitComplaint(int nodeId, String imgStrs, String houseId, String memberId, String contents, String[] imgs, String[] files, BaseApiCallback<Object> callback) {
        submitComplaintWithTime(nodeId, imgStrs, houseId, memberId, contents, imgs, files, "", callback);
    }

    /**
     * Sends a complaint. nodeId always goes out as complainType and imgStrs as businessId. The
     * time, house, member and reason fields are added only when non-empty, and the reason is sent
     * under the key changeReason.
     */
    public static void submitComplaintWithTime(int nodeId, String imgStrs, String houseId, String memberId, String contents, String[] imgs, String[] files, String reservationDeliverTime, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("complainType", nodeId);
        param.put("businessId", imgStrs);
        if (!TextUtils.isEmpty(reservationDeliverTime))
            param.put("reservationDeliverTime", reservationDeliverTime);
        if (!TextUtils.isEmpty(houseId))
            param.put("houseId", houseId);
        if (!TextUtils.isEmpty(memberId))
            param.put("memberId", memberId);
        if (!TextUtils.isEmpty(contents))
            param.put("changeReason", contents);

        // The joined images go under the key image here, while submitHouseReport and
        // submitRewardPunishReply use images. Keep each key as it is if this joining code is
        // shared.
        if (imgs != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String img : imgs) {
                stringBuilder.append(img);
                stringBuilder.append(",");
            }
            if (stringBuilder.length() > 0)
                stringBuilder.setLength(stringBuilder.length() - 1);
            param.put("image", stringBuilder.toString());
        }
        // Files are joined the same way, e.g. {"x","y"} becomes "x,y". A null array omits files,
        // and an empty one sends an empty string.
        if (files != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String file : files) {
                stringBuilder.append(file);
                stringBuilder.append(",");
            }
            if (stringBuilder.length() > 0)
                stringBuilder.setLength(stringBuilder.length() - 1);
            param.put("files", stringBuilder.toString());
        }
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.addComplain(signedParams).enqueue(callback);
    }

    public static void getWorkerComplain(String cityId, BaseApiCallback<WorkerComplainBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseFlowId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getWorkerComplainInfo(signedParams).enqueue(callback);
    }

    /**
     * cityId is sent as houseId, houseId as workerTypeId and nodeId as the page number, 10 per
     * page.
     */
    public static void getCraftsmenPage(String cityId, String houseId, int nodeId, BaseApiCallback<PageBean<CraftsmenBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        param.put("workerTypeId", houseId);
        param.put("pageNum", nodeId);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getHistoryWorker(signedParams).enqueue(callback);
    }

    /**
     * The second argument is sent as goodsSn.
     */
    public static void getJobsInfo(String cityId, String houseId, BaseApiCallback<JobsInfoBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        param.put("goodsSn", houseId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getJobsInfo(signedParams).enqueue(callback);
    }

    /**
     * imgStrs is sent as taskId.
     */
    public static void getMaintenanceTask(String cityId, String imgStrs, BaseApiCallback<MaintenanceRecordBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        param.put("taskId", imgStrs);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.searchAcceptanceApplication(signedParams).enqueue(callback);
    }

    /**
     * imgStrs is sent as taskId and the int shop as auditResult.
     */
    public static void auditMaintenanceTask(String cityId, String imgStrs, int shop, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        param.put("taskId", imgStrs);
        param.put("auditResult", shop);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.saveAcceptanceApplication(signedParams).enqueue(callback);
    }

    /**
     * imgStrs goes out as maintenanceRecordId, houseId as workerId, nodeId as start and shop as
     * content. Images are joined as in submitComplaintWithTime, under the key image.
     */
    public static void submitMaintenanceRecord(String cityId, String imgStrs, String houseId, int nodeId, String shop, String[] imgs, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", cityId);
        param.put("maintenanceRecordId", imgStrs);
        param.put("workerId", houseId);
        param.put("start", nodeId);
        param.put("content", shop);
        if (imgs != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String img : imgs) {
                stringBuilder.append(img);
                stringBuilder.append(",");
            }
            if (stringBuilder.length() > 0)
                stringBuilder.setLength(stringBuilder.length() - 1);
            param.put("image", stringBuilder.toString());
        }
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.evaluateMaintenanceRecord(signedParams).enqueue(callback);
    }

    /**
     * cityId is sent as houseWorkerId to setChangeWorker.
     */
    public static void removeHouseWorker(String cityId, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseWorkerId", cityId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.setChangeWorker(signedParams).enqueue(callback);
    }
}
