/*
 * Builds and sends the house-related API requests. Every static method follows the same steps: it
 * starts from ApiConfig.buildCommonParams, adds its own keys, signs the map with
 * ApiConfig.buildSignedBody and enqueues the matching ApiService call with the caller's callback.
 * No state is kept between calls, since each method makes a fresh parameter map and gets the
 * service from DefaultApiClient.init() again. Optional arguments are dropped when null or empty.
 * Most list requests use a fixed page size of 10, and image or file arrays are joined into one
 * comma-separated string.
 */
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
    /**
     * Sends only the common parameters, signed, to getSupHomePage, and reads the answer as a plain
     * list rather than a page.
     */
    public static void getSupHomes(BaseApiCallback<List<SupHomeBean>> callback) {
        // The common map is the base of every request in this class, and method-specific keys are
        // added on top of it.
        Map<String, Object> param = ApiConfig.buildCommonParams();
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        // Signing comes after every put because only the returned signedParams map is handed to
        // the service, so a key added to param after this point would not be part of the request.
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        // Nothing is returned, and success or failure reaches the caller only through callback.
        apiService.getSupHomePage(signedParams).enqueue(callback);
    }

    /**
     * Lists houses ten per page. Each coordinate is added only when non-empty, so a caller
     * without a location can pass null. searchKey is always put, even when it is empty.
     */
    public static void getSupHouses(int pageNum, int sortNum, int type, String latitude, String longitude, String searchKey, BaseApiCallback<PageBean<SupHouseBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("sortNum", sortNum);
        param.put("type", type);
        // TextUtils.isEmpty is true for both null and "", so either value omits the key. For
        // example, latitude "" with longitude "120.1" sends longitude alone.
        if (!TextUtils.isEmpty(latitude))
            param.put("latitude", latitude);

        if (!TextUtils.isEmpty(longitude))
            param.put("longitude", longitude);

        param.put("searchKey", searchKey);
        param.put("pageNum", pageNum);
        // The page size is fixed, so with 1-based page numbers (as getLatestOrder uses), pageNum 3
        // covers items 21 to 30.
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getSupHouseList(signedParams).enqueue(callback);
    }

    /**
     * maintenanceRecordId is added only when non-empty; otherwise only houseId joins the common
     * parameters.
     */
    public static void getHouseByRecord(String houseId, String maintenanceRecordId, BaseApiCallback<SupHouseBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        if (!TextUtils.isEmpty(maintenanceRecordId))
            param.put("maintenanceRecordId", maintenanceRecordId);

        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        // The detail endpoint getSupHouseDetails is read as a single SupHouseBean, not a page.
        apiService.getSupHouseDetails(signedParams).enqueue(callback);
    }

    /**
     * Files a patrol report for the house identified by houseId.
     */
    public static void submitHouseReport(String houseId, String content, String[] imgs, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        param.put("content", content);
        // The images key is present only when imgs is non-null, and an empty array still sends
        // images as an empty string.
        if (imgs != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Each element is followed by a comma and the trailing comma is cut afterwards, so
            // {"a.jpg","b.jpg"} becomes "a.jpg,b.jpg".
            for (String img : imgs) {
                stringBuilder.append(img);
                stringBuilder.append(",");
            }
            // The length check keeps setLength from receiving -1 when the array is empty and
            // nothing was appended.
            if (stringBuilder.length() > 0)
                stringBuilder.setLength(stringBuilder.length() - 1);
            param.put("images", stringBuilder.toString());
        }
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.addPatrolRecord(signedParams).enqueue(callback);
    }

    /**
     * Pages the patrol records of one house by type. houseId, type, pageNum and the fixed size of
     * 10 are all put with no empty checks.
     */
    public static void getPatrolRecords(String houseId, int type, int pageNum, BaseApiCallback<PageBean<PatrolRecordBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        param.put("type", type);
        param.put("pageNum", pageNum);
        param.put("pageSize", 10);

        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getAppPatrolRecordList(signedParams).enqueue(callback);
    }

    /**
     * The argument recordId travels under the key patrolRecordId. getBonusRecord is the method
     * that uses the key recordId itself.
     */
    public static void getPatrolRecord(String recordId, BaseApiCallback<PatrolRecordBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("patrolRecordId", recordId);

        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getPatrolRecordDetails(signedParams).enqueue(callback);
    }

    /**
     * Every argument is always put.
     */
    public static void submitRewardPunishReply(String rewardPunishCorrelationId, String memberId, String houseId, String remarks, String[] imgs, BaseApiCallback<Object> callback) {
        // The id, member, house and remarks values are put without empty checks before the
        // optional images are handled.
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("rewardPunishCorrelationId", rewardPunishCorrelationId);
        param.put("memberId", memberId);
        param.put("houseId", houseId);
        param.put("remarks", remarks);
        // images uses the plural key here, as in submitHouseReport, whereas the complaint and
        // maintenance requests below use image.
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
        // The reply goes to addRewardPunishRecord, and the callback is typed Object, so no
        // specific bean is expected back.
        apiService.addRewardPunishRecord(signedParams).enqueue(callback);
    }

    /**
     * Queries queryCorrelation with name and type and reads back an unpaged list of
     * RewardPunishBean. name is put even when empty, unlike the optional filters elsewhere in this
     * class.
     */
    public static void getRewardPunishList(String name, int type, BaseApiCallback<List<RewardPunishBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("name", name);
        param.put("type", type);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.queryCorrelation(signedParams).enqueue(callback);
    }

    /**
     * Reads the craftsmen of one house from queryCraftsmenList. getHouseCraftsmen sends the same
     * single key to getMailList and reads the same list type.
     */
    public static void getCraftsmen(String houseId, BaseApiCallback<List<CraftsmenBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.queryCraftsmenList(signedParams).enqueue(callback);
    }

    /**
     * houseId is left out when it is null or empty. Pages hold 10. The keys are the same as
     * getBonusRecords; only the endpoint differs.
     */
    public static void getBonuses(String houseId, int pageNum, BaseApiCallback<PageBean<BonusBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(houseId))
            param.put("houseId", houseId);

        param.put("pageNum", pageNum);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        // Posted to listRewardPunish. getBonusRecords below differs only by calling
        // listMyRewardPunish.
        apiService.listRewardPunish(signedParams).enqueue(callback);
    }

    /**
     * Mirrors getBonuses key for key but targets listMyRewardPunish. A null or empty houseId drops
     * the filter, so the request carries only the common and paging keys.
     */
    public static void getBonusRecords(String houseId, int pageNum, BaseApiCallback<PageBean<BonusBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(houseId))
            param.put("houseId", houseId);

        param.put("pageNum", pageNum);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.listMyRewardPunish(signedParams).enqueue(callback);
    }

    /**
     * Fetches one BonusBean by id from getRewardPunish, under the key recordId.
     */
    public static void getBonusRecord(String id, BaseApiCallback<BonusBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("recordId", id);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getRewardPunish(signedParams).enqueue(callback);
    }

    /**
     * houseWorkerId is optional here. Null or empty sends only the common parameters, and the
     * result is a single ConstructionHomeBean.
     */
    public static void getConstructionHome(String houseWorkerId, BaseApiCallback<ConstructionHomeBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(houseWorkerId))
            param.put("houseWorkerId", houseWorkerId);

        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getConstructionByWorkerId(signedParams).enqueue(callback);
    }

    /**
     * Each boxed argument is an optional filter, and a null leaves its key out of the request. The
     * page size is always 10; isPlanWeek is a filter, not a page size. Only nameKey is tested with
     * isEmpty, so an empty string also leaves nameKey out.
     */
    public static void getHouseOrders(int pageNum, String nameKey, Integer synthetical, Integer orderTakingTime, Integer type, Integer houseType, Integer startTime, Integer isPlanWeek, Integer isPatrol, Integer workType, BaseApiCallback<PageBean<HouseOrderBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(nameKey))
            param.put("nameKey", nameKey);
        // The Integer filters are tested only for null, so a value of 0 is still sent. For
        // example, type 0 puts type=0, while type null leaves the key out.
        if (synthetical != null)
            param.put("synthetical", synthetical);
        if (orderTakingTime != null)
            param.put("orderTakingTime", orderTakingTime);
        if (type != null)
            param.put("type", type);
        if (houseType != null)
            param.put("houseType", houseType);
        if (startTime != null)
            param.put("startTime", startTime);
        if (isPlanWeek != null)
            param.put("isPlanWeek", isPlanWeek);
        if (isPatrol != null)
            param.put("isPatrol", isPatrol);
        if (workType != null)
            param.put("workType", workType);
        // Paging is always present whatever filters are set, so a call with every filter null
        // still sends pageNum and pageSize 10.
        param.put("pageNum", pageNum);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.listHouseOrder(signedParams).enqueue(callback);
    }

    /**
     * Reads construction details for one flow by houseFlowId from getConstructionInfo. Several
     * methods below send the same key to different endpoints.
     */
    public static void getWorkerFlow(String houseFlowId, BaseApiCallback<WokerFlowBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseFlowId", houseFlowId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getConstructionInfo(signedParams).enqueue(callback);
    }

    /**
     * autoOrder is a String passed as given, with no empty check, to setMember, and the result is
     * untyped.
     */
    public static void setAutoOrder(String autoOrder, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("autoOrder", autoOrder);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.setMember(signedParams).enqueue(callback);
    }

    /**
     * Pages getGrabList by type at 10 per page, and every key is always put.
     */
    public static void getOrdersByType(int type, int pageNum, BaseApiCallback<PageBean<HouseOrderBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", type);
        param.put("pageNum", pageNum);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getGrabList(signedParams).enqueue(callback);
    }

    /**
     * Sends the same values as getOrdersByType(0, 1, ...) but calls getGrabOrder and reads one
     * HouseOrderBean instead of a page.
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
     * addressId is sent only when non-empty.
     */
    public static void saveAddress(String addressId, String address, double latitude, double longitude, int sort, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(addressId))
            param.put("addressId", addressId);

        param.put("address", address);
        // latitude and longitude are put as doubles here, while getSupHouses sends its coordinates
        // as strings.
        param.put("latitude", latitude);
        param.put("longitude", longitude);
        // sort and address are put without checks, so only addressId is optional in this request.
        param.put("sort", sort);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.insertWorkerOrderAddress(signedParams).enqueue(callback);
    }

    /**
     * Sends houseFlowId and type to getGrabInfo and reads back one order.
     */
    public static void getOrderByFlow(String houseFlowId, int type, BaseApiCallback<HouseOrderBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseFlowId", houseFlowId);
        param.put("type", type);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getGrabInfo(signedParams).enqueue(callback);
    }

    /**
     * Carries nothing beyond the signed common parameters, so the endpoint getGrabNumber alone
     * decides the result.
     */
    public static void getCurrentOrder(BaseApiCallback<HouseOrderBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getGrabNumber(signedParams).enqueue(callback);
    }

    /**
     * Sends the same empty request as getCurrentOrder, to getNewGrabBroadcast, and reads the
     * answer as a list of orders.
     */
    public static void getOrderList(BaseApiCallback<List<HouseOrderBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getNewGrabBroadcast(signedParams).enqueue(callback);
    }

    /**
     * Fetches a page of products for a house. searchKey and workerTypeId are sent only when
     * non-empty. houseId is always put.
     */
    public static void getProductPage(String searchKey, String houseId, String workerTypeId, int pageNum, BaseApiCallback<PageBean<GoodsProductBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(workerTypeId))
            param.put("workerTypeId", workerTypeId);
        if (!TextUtils.isEmpty(searchKey))
            param.put("searchKey", searchKey);

        param.put("houseId", houseId);
        // pageNum -1 is a sentinel that becomes page 1 with a page size of 100000, so one call
        // asks for up to that many items. Any other value, including 0, is sent as given with size
        // 10.
        if (pageNum == -1) {
            param.put("pageNum", 1);
            param.put("pageSize", 100000);
        } else {
            param.put("pageNum", pageNum);
            param.put("pageSize", 10);
        }
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getBudgetWorker(signedParams).enqueue(callback);
    }

    /**
     * type and houseId are always put, and the response is one DesignListBean rather than a page.
     */
    public static void getDesignList(String houseId, int type, BaseApiCallback<DesignListBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", type);
        param.put("houseId", houseId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getDesign(signedParams).enqueue(callback);
    }

    /**
     * Reads a QuantityRoom for one house from getConstructionPlans.
     */
    public static void getQuantityRoom(String houseId, BaseApiCallback<QuantityRoom> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getConstructionPlans(signedParams).enqueue(callback);
    }

    /**
     * updateFlowState, confirmFlowState and rejectFlowState build identical maps of type and
     * houseFlowId. Only the endpoint differs: setConfirm here, and setWorkerGrab and
     * setGiveUpOrder in the next two.
     */
    public static void updateFlowState(String houseFlowId, int type, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", type);
        param.put("houseFlowId", houseFlowId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.setConfirm(signedParams).enqueue(callback);
    }

    /**
     * Same keys as updateFlowState, sent to setWorkerGrab.
     */
    public static void confirmFlowState(String houseFlowId, int type, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", type);
        param.put("houseFlowId", houseFlowId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.setWorkerGrab(signedParams).enqueue(callback);
    }

    /**
     * Same keys again, sent to setGiveUpOrder. Anyone changing the body of one of these three must
     * decide whether the other two should follow.
     */
    public static void rejectFlowState(String houseFlowId, int type, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", type);
        param.put("houseFlowId", houseFlowId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.setGiveUpOrder(signedParams).enqueue(callback);
    }

    /**
     * type, houseId and remark always go out, while the reminder fields are optional. A memo with
     * no reminder sends only those three keys plus the common ones.
     */
    public static void addSiteMemo(String houseId, int type, String remark, String remindMemberIds, String reminderTime, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("type", type);
        param.put("houseId", houseId);
        param.put("remark", remark);
        // remindMemberIds arrives as one already-joined String, and this method does no joining of
        // its own, unlike the image arrays elsewhere.
        if (!TextUtils.isEmpty(remindMemberIds))
            param.put("remindMemberIds", remindMemberIds);

        if (!TextUtils.isEmpty(reminderTime))
            param.put("reminderTime", reminderTime);

        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.addSiteMemo(signedParams).enqueue(callback);
    }

    /**
     * Deletes a memo by memoId alone.
     */
    public static void deleteSiteMemo(String memoId, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("memoId", memoId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.deleteSiteMemo(signedParams).enqueue(callback);
    }

    /**
     * Reads one SiteMemoBean for a house from getMemoMessage.
     */
    public static void getLatestSiteMemo(String houseId, BaseApiCallback<SiteMemoBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getMemoMessage(signedParams).enqueue(callback);
    }

    /**
     * getSiteMemoPage and getSiteMemoHistory send the same three keys with page size 10. They
     * differ only in endpoint: getMemoMessageList here and getMemoList there.
     */
    public static void getSiteMemoPage(String houseId, int pageNum, BaseApiCallback<PageBean<SiteMemoBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("pageNum", pageNum);
        param.put("houseId", houseId);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getMemoMessageList(signedParams).enqueue(callback);
    }

    /**
     * Same request as getSiteMemoPage, sent to getMemoList.
     */
    public static void getSiteMemoHistory(String houseId, int pageNum, BaseApiCallback<PageBean<SiteMemoBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("pageNum", pageNum);
        param.put("houseId", houseId);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getMemoList(signedParams).enqueue(callback);
    }

    /**
     * Reads a single memo by memoId from getSiteMemo.
     */
    public static void getSiteMemo(String memoId, BaseApiCallback<SiteMemoBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("memoId", memoId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getSiteMemo(signedParams).enqueue(callback);
    }

    /**
     * houseId goes to getHouseMemberList, and the answer is read as a list of SiteMemoBean.
     */
    public static void getSiteMemoList(String houseId, BaseApiCallback<List<SiteMemoBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getHouseMemberList(signedParams).enqueue(callback);
    }

    /**
     * houseId is posted to setAllSiteMemo, and the callback takes an untyped Object result.
     */
    public static void getHouseStatus(String houseId, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.setAllSiteMemo(signedParams).enqueue(callback);
    }

    /**
     * constructionDate is sent as the String given and isWeekend as an int, and neither is checked
     * before makeCalendar is called.
     */
    public static void scheduleConstruction(String houseId, String constructionDate, int isWeekend, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        param.put("constructionDate", constructionDate);
        param.put("isWeekend", isWeekend);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.makeCalendar(signedParams).enqueue(callback);
    }

    /**
     * type is a String here, unlike the int type of other methods, so it is sent as text alongside
     * maintenanceRecordId.
     */
    public static void getMaintenanceRecord(String maintenanceRecordId, String type, BaseApiCallback<MaintenaceRecoreInfoBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("maintenanceRecordId", maintenanceRecordId);
        param.put("type", type);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.searchMaintenanceRecordInfo(signedParams).enqueue(callback);
    }

    /**
     * Same single-key request as getCraftsmen, but sent to getMailList.
     */
    public static void getHouseCraftsmen(String houseId, BaseApiCallback<List<CraftsmenBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getMailList(signedParams).enqueue(callback);
    }

    /**
     * Posts houseFlowId to getAdvanceInAdvance, and the result is untyped.
     */
    public static void checkFlow(String houseFlowId, BaseApiCallback<Object>callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseFlowId",houseFlowId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getAdvanceInAdvance(signedParams).enqueue(callback);
    }

    /**
     * The argument flowId is sent under the key houseFlowId. The callback is typed String, so the
     * result is read as text from stewardQrcode.
     */
    public static void getFlowDescription(String flowId, BaseApiCallback<String> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseFlowId", flowId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.stewardQrcode(signedParams).enqueue(callback);
    }

    public static void submitComplaint(int complainType, String businessId, String houseId, String memberId, String contents, String[] imgs, String[] files, BaseApiCallback<Object> callback) {
        // Delegates with an empty reservationDeliverTime, which the isEmpty check then drops, so
        // requests made this way never carry that key.
        submitComplaintWithTime(complainType, businessId, houseId, memberId, contents, imgs, files, "", callback);
    }

    /**
     * Sends a complaint. complainType and businessId always go out. The time, house, member and
     * reason fields are added only when non-empty, and the reason is sent under the key
     * changeReason.
     */
    public static void submitComplaintWithTime(int complainType, String businessId, String houseId, String memberId, String contents, String[] imgs, String[] files, String reservationDeliverTime, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("complainType", complainType);
        param.put("businessId", businessId);
        if (!TextUtils.isEmpty(reservationDeliverTime))
            param.put("reservationDeliverTime", reservationDeliverTime);
        if (!TextUtils.isEmpty(houseId))
            param.put("houseId", houseId);
        if (!TextUtils.isEmpty(memberId))
            param.put("memberId", memberId);
        if (!TextUtils.isEmpty(contents))
            param.put("changeReason", contents);

        // Images go under the singular key image. Each array is joined with the same comma loop
        // used elsewhere and is omitted only when null.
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
        // An empty files array still sends files as an empty string, because only null skips this
        // block.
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

    /**
     * Reads a WorkerComplainBean for one flow by houseFlowId.
     */
    public static void getWorkerComplain(String houseFlowId, BaseApiCallback<WorkerComplainBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseFlowId", houseFlowId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getWorkerComplainInfo(signedParams).enqueue(callback);
    }

    /**
     * 10 per page.
     */
    public static void getCraftsmenPage(String houseId, String workerTypeId, int pageNum, BaseApiCallback<PageBean<CraftsmenBean>> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        // houseId and workerTypeId are put without empty checks, unlike getProductPage, which
        // drops an empty workerTypeId.
        param.put("houseId", houseId);
        param.put("workerTypeId", workerTypeId);
        param.put("pageNum", pageNum);
        param.put("pageSize", 10);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getHistoryWorker(signedParams).enqueue(callback);
    }

    /**
     * Looks up a JobsInfoBean by houseId and goodsSn together, and both are always put.
     */
    public static void getJobsInfo(String houseId, String goodsSn, BaseApiCallback<JobsInfoBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        param.put("goodsSn", goodsSn);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.getJobsInfo(signedParams).enqueue(callback);
    }

    /**
     * houseId and taskId select the item read from searchAcceptanceApplication.
     * auditMaintenanceTask sends the same pair plus auditResult.
     */
    public static void getMaintenanceTask(String houseId, String taskId, BaseApiCallback<MaintenanceRecordBean> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        param.put("taskId", taskId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.searchAcceptanceApplication(signedParams).enqueue(callback);
    }

    public static void auditMaintenanceTask(String houseId, String taskId, int auditResult, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        param.put("taskId", taskId);
        // auditResult is an int passed unchanged to saveAcceptanceApplication, and the result is
        // untyped.
        param.put("auditResult", auditResult);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.saveAcceptanceApplication(signedParams).enqueue(callback);
    }

    /**
     * Images are joined as in submitComplaintWithTime, under the key image.
     */
    public static void submitMaintenanceRecord(String houseId, String maintenanceRecordId, String workerId, int start, String content, String[] imgs, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        param.put("houseId", houseId);
        param.put("maintenanceRecordId", maintenanceRecordId);
        param.put("workerId", workerId);
        // start is sent as an int under the key start, next to the free-text content, and neither
        // is checked.
        param.put("start", start);
        param.put("content", content);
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
     * Sent to setChangeWorker.
     */
    public static void removeHouseWorker(String houseWorkerId, BaseApiCallback<Object> callback) {
        Map<String, Object> param = ApiConfig.buildCommonParams();
        // Only houseWorkerId is added. Unlike getConstructionHome, an empty value is not dropped
        // here.
        param.put("houseWorkerId", houseWorkerId);
        ApiService apiService = DefaultApiClient.init().createService(ApiService.class);
        Map<String, Object> signedParams = ApiConfig.buildSignedBody(param);
        apiService.setChangeWorker(signedParams).enqueue(callback);
    }
}
