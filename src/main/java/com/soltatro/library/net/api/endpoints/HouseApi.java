/*
 * Wraps each house, work-process, maintenance, complaint, dimension-record and warehouse request
 * in one static method. Each method follows the same path: it starts from the map returned by
 * ApiConfig.buildCommonParams(), adds its own keys, passes the map through
 * ApiConfig.buildSignedBody, and hands the result to one ApiService method obtained from
 * DefaultApiClient.init().createService. The call is then enqueued with the caller's
 * BaseApiCallback, so each method returns at once and the result arrives later through that
 * callback. Optional inputs are left out of the map rather than sent empty, and image arrays are
 * joined into a single comma-separated string before sending.
 */
package com.soltatro.library.net.api.endpoints;

import android.text.TextUtils;

import com.soltatro.library.bean.CheckTechnologyBean;
import com.soltatro.library.bean.ComplainBean;
import com.soltatro.library.bean.ConfirmAddressBean;
import com.soltatro.library.bean.DimensionRecordBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.HomePageBean;
import com.soltatro.library.bean.HouseBean;
import com.soltatro.library.bean.MendDeliverBean;
import com.soltatro.library.bean.NodeBean;
import com.soltatro.library.bean.NodeImageBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.bean.QuestionBean;
import com.soltatro.library.bean.WorkerDetailBean;
import com.soltatro.library.bean.WorkerTypeBean;
import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.DefaultApiClient;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * Has no fields, so methods share no state here and can be called in any order; anything common to
 * all requests comes from ApiConfig and DefaultApiClient on every call.
 */
public class HouseApi {

    //切换工人
    public static void requestHouseWorker(String houseWorkerId, BaseApiCallback<Object> callback) {
        // Builds a fresh parameter map per call, so concurrent requests never share a map; only
        // houseWorkerId is added to the common parameters before setSwitchHouseFlow is called.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseWorkerId", houseWorkerId);
        DefaultApiClient.init().createService(ApiService.class).setSwitchHouseFlow(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Sends houseFlowId to setSupervisorApply; the Object-typed callback means callers get no
     * specific response type from this request.
     */
    public static void requestHouseFlowUpdate(String houseFlowId, BaseApiCallback<Object> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseFlowId", houseFlowId);
        DefaultApiClient.init().createService(ApiService.class).setSupervisorApply(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * The only method here whose callback is typed String; code is added unchanged, including
     * null, and the request goes to tellCode.
     */
    public static void requestCode(String code, BaseApiCallback<String> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("code", code);
        DefaultApiClient.init().createService(ApiService.class).tellCode(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Sends houseFlowId to setConfirmStart; like the methods above, nothing is checked locally, so
     * a null id is still placed in the map.
     */
    public static void requestHouseFlowDelete(String houseFlowId, BaseApiCallback<Object> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseFlowId", houseFlowId);
        DefaultApiClient.init().createService(ApiService.class).setConfirmStart(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    //工序申请
    public static void submitApply(int applyType, String houseFlowId, String applyDec,
                                   List<CheckTechnologyBean> imageList,
                                   String latitude,
                                   String longitude,
                                   Integer returnableMaterial,
                                   List<ProductBean> materialProducts,
                                   BaseApiCallback<Object> callback) {
        // applyType and houseFlowId are always sent; the other inputs are optional and handled one
        // by one below.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("applyType", applyType);
        params.put("houseFlowId", houseFlowId);
        // Only null is skipped here, not empty text, so an empty applyDec, latitude or longitude
        // is still sent; many methods below skip empty strings with TextUtils.isEmpty instead.
        if (applyDec != null) {
            params.put("applyDec", applyDec);
        }
        if (latitude != null) {
            params.put("latitude", latitude);
        }
        if (longitude != null) {
            params.put("longitude", longitude);
        }
        if (returnableMaterial != null) {
            params.put("returnableMaterial", returnableMaterial);
        }
        if (materialProducts != null) {
            // The product list is put into the map as the List itself, not as a JSON string, so
            // its form in the request body is decided by buildSignedBody, unlike imageList on the
            // next line.
            params.put("materialProductArr", materialProducts);
        }
        // imageList is the only key here that is always present: null becomes an empty string,
        // otherwise Gson turns it into a JSON array, e.g. two beans become "[{...},{...}]".
        params.put("imageList", imageList == null ? "" : new Gson().toJson(imageList));
        DefaultApiClient.init().createService(ApiService.class).setHouseFlowApply(ApiConfig.buildSignedBody
                (params)).enqueue(callback);
    }

    //个人主页
    public static void getHomePage(BaseApiCallback<HomePageBean> callback) {
        // Sends only the common parameters; the user whose home page is returned is not named in
        // this map.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class).getMyHomePage(ApiConfig
                .buildSignedBody(params)).enqueue(callback);
    }

    public static void applyDateRange(String houseFlowId, String applyDec, String startDate, String endDate,
                                      BaseApiCallback<Object> callback) {
        // All four values are put unconditionally, even null, and the dates are passed as the
        // caller's strings with no format check before applyShutdown is called.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseFlowId", houseFlowId);
        params.put("applyDec", applyDec);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        DefaultApiClient.init().createService(ApiService.class).applyShutdown(ApiConfig.buildSignedBody
                (params)).enqueue(callback);
    }

    /**
     * 工序节点列表
     * houseFlowId 工序id
     * applyType	申请类型
     */
    public static void getNodeInfo(String houseFlowId, int applyType, BaseApiCallback<NodeBean> callback) {
        // Sends houseFlowId and applyType to workNodeList; the same pair of keys is reused by
        // getNodeImages.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseFlowId", houseFlowId);
        params.put("applyType", applyType);
        DefaultApiClient.init().createService(ApiService.class).workNodeList(ApiConfig.buildSignedBody
                (params)).enqueue(callback);
    }

    /**
     * 案点节点图片列表
     * houseFlowId 工序id
     * applyType	申请类型
     * nodeArr	标准案点数组
     */
    public static void getNodeImages(String houseFlowId, int applyType, String nodeArr,
                                     BaseApiCallback<NodeImageBean> callback) {
        // nodeArr is passed as a ready-made string; the caller must build it in whatever form
        // nodeImageList expects, as no conversion happens here.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseFlowId", houseFlowId);
        params.put("applyType", applyType);
        params.put("nodeArr", nodeArr);
        DefaultApiClient.init().createService(ApiService.class).nodeImageList(ApiConfig.buildSignedBody
                (params)).enqueue(callback);
    }

    /**
     * 户型上传
     * houseId	房子ID
     * image	平面图
     */
    public static void uploadHouseImage(String houseId, String image, BaseApiCallback<Object> callback) {
        // Both houseId and image are put unconditionally before setPlaneMap is called.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        params.put("image", image);
        DefaultApiClient.init().createService(ApiService.class).setPlaneMap(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 关联商品接口（设计图纸）
     * houseId	房子ID
     * imageJson	图片json
     * goodSns	可为空
     */
    public static void uploadGoodsImages(String houseId, String imageJson, String goodSns, BaseApiCallback<Object> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        params.put("imageJson", imageJson);
        // A null or empty goodSns is left out completely; when present it is sent under the key
        // goodsSns, not goodSns.
        if (!TextUtils.isEmpty(goodSns))
            params.put("goodsSns", goodSns);
        DefaultApiClient.init().createService(ApiService.class).setConstructionPlans(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 确认量房(提交图纸到后台)
     * houseId	房子ID
     */
    public static void confirmHouse(String houseId, BaseApiCallback<Object> callback) {
        // Only houseId is sent to sendPictures; no images travel with this call.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).sendPictures(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 查询工人子集
     */
    public static void getWorkerTypes(String houseId, BaseApiCallback<List<WorkerTypeBean>> callback) {
        // The response is parsed into a list of WorkerTypeBean through the callback's type.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).getShutdownWorkerType(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 获取购买保险
     */
    public static void getPayMessage(BaseApiCallback<PayMessageBean> callback) {
        // Like getHomePage, this adds nothing to the common parameters before calling
        // addInsurances.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init().createService(ApiService.class).addInsurances(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 量房修改接口
     * houseId	房子Id
     * villageId	小区Id
     * houseType	房屋类型
     * building	楼栋
     * unit	单位
     * number	房间号
     * square	方数
     * buildSquare	建筑方数
     * elevator	有无电梯
     * floor	楼层
     * images	小区图片（用英文逗号隔开）
     */
    public static void updateHouseInfo(String houseId, String villageId,
                                       String houseType,
                                       String building,
                                       String unit,
                                       String number,
                                       String square,
                                       String buildSquare,
                                       Integer elevator,
                                       String floor,
                                       String[] images,
                                       BaseApiCallback<Object> callback) {
        // houseId is the only key that is always sent; each other field is added only when it has
        // a value.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        // TextUtils.isEmpty treats both null and "" as absent, so this call cannot set any of
        // these string fields to an empty value; it only sends the ones that changed or are
        // filled.
        if (!TextUtils.isEmpty(villageId))
            params.put("villageId", villageId);
        if (!TextUtils.isEmpty(houseType))
            params.put("houseType", houseType);
        if (!TextUtils.isEmpty(building))
            params.put("building", building);
        if (!TextUtils.isEmpty(unit))
            params.put("unit", unit);
        if (!TextUtils.isEmpty(number))
            params.put("number", number);
        if (!TextUtils.isEmpty(square))
            params.put("square", square);
        if (!TextUtils.isEmpty(buildSquare))
            params.put("buildSquare", buildSquare);
        // elevator is an Integer so that null can mean "not given"; 0 is a real value and is still
        // sent.
        if (elevator != null)
            params.put("elevator", elevator);
        if (!TextUtils.isEmpty(floor))
            params.put("floor", floor);
        // Joins images with commas, e.g. {"a","b"} builds "a,b," and the trailing comma is then
        // cut to give "a,b"; a null element is appended as the text null.
        if (images != null) {
            StringBuilder ss = new StringBuilder();
            for (String s : images) {
                ss.append(s).append(",");
            }
            // For an empty array the builder is empty, and this guard keeps setLength from getting
            // -1, which would throw; an empty array therefore sends images as "" while a null
            // array leaves the key out.
            if (ss.length() > 0) {
                ss.setLength(ss.length() - 1);
            }
            params.put("images", ss.toString());
        }
        DefaultApiClient.init().createService(ApiService.class).setQuantityRoom(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 获取量房状态
     * houseId	房子id
     */
    public static void getHouseProgress(String houseId, BaseApiCallback<Integer> callback) {
        // The callback is typed Integer, so the progress comes back as a bare number from
        // isConfirmAddress.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).isConfirmAddress(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 获取量房人员信息
     * houseId	房子id
     */
    public static void getConfirmAddress(String houseId, BaseApiCallback<ConfirmAddressBean> callback) {
        // Sends houseId to getConfirmAddress and parses the reply as ConfirmAddressBean.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).getConfirmAddress(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 获取关键性问题集合
     */
    public static void getQuestionPage(int questionType, BaseApiCallback<PageBean<QuestionBean>> callback) {
        // pageNum is fixed at -1 and pageSize at 10000 rather than taken from the caller, so every
        // call asks for the same page window and only questionType varies.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("questionType", questionType);
        params.put("pageNum", -1);
        params.put("pageSize", 10000);
        DefaultApiClient.init().createService(ApiService.class).getQuestionList(ApiConfig.buildSignedBody(
                params)).enqueue(callback);
    }

    /**
     * 提交量房选择的问题集合
     * houseId	房子id
     * questionJson	问题的集合(转成json)
     */
    public static void submitQuestions(String houseId, String questionJson, BaseApiCallback<Object>
            callback) {
        // questionJson must already be serialized by the caller; unlike submitApply, this method
        // does no Gson conversion itself.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        params.put("questionJson", questionJson);
        DefaultApiClient.init().createService(ApiService.class).setQuantityQuestion(ApiConfig
                .buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 获取量房选择的问题集合
     * houseId	房子id
     */
    public static void getQuestions(String houseId, BaseApiCallback<List<QuestionBean>> callback) {
        // The reply is parsed as a plain list of QuestionBean rather than a PageBean, so no paging
        // keys are sent.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).getQuantityQuestion(ApiConfig.buildSignedBody
                (params)).enqueue(callback);
    }

    /**
     * 维保问题备注
     * maintenanceRecordId	维保记录id
     * remark	备注
     * image	图片（用英文逗号隔开）
     */
    public static void addMaintenanceRemark(String maintenanceRecordId, String remark, String[] images, BaseApiCallback<Object> callback) {
        // Uses the same comma-join as updateHouseInfo, but the joined string goes under the key
        // image; remark is sent unconditionally, even when null.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("maintenanceRecordId", maintenanceRecordId);
        params.put("remark", remark);
        if (images != null) {
            StringBuilder ss = new StringBuilder();
            for (String s : images) {
                ss.append(s).append(",");
            }
            if (ss.length() > 0) {
                ss.setLength(ss.length() - 1);
            }
            params.put("image", ss.toString());
        }
        DefaultApiClient.init().createService(ApiService.class).setMaintenanceHandlesSubmissions(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 维保问题备注修改
     * maintenanceRecordId	维保记录id
     * remark	备注
     * image	图片（用英文逗号隔开）
     */
    public static void updateMaintenanceRemark(String maintenanceRecordId, String remark, String[] images, BaseApiCallback<Object> callback) {
        // Builds exactly the same map as addMaintenanceRemark and differs only in calling
        // workerEndMaintenanceRecord.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("maintenanceRecordId", maintenanceRecordId);
        params.put("remark", remark);
        if (images != null) {
            StringBuilder ss = new StringBuilder();
            for (String s : images) {
                ss.append(s).append(",");
            }
            if (ss.length() > 0) {
                ss.setLength(ss.length() - 1);
            }
            params.put("image", ss.toString());
        }
        DefaultApiClient.init().createService(ApiService.class).workerEndMaintenanceRecord(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 商家已进场
     * businessId	商家分类记录id
     */
    public static void confirmBusiness(String businessId, BaseApiCallback<Object> callback) {
        // Sends businessId to confirmStart; do not confuse it with setConfirmStart used by
        // requestHouseFlowDelete.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("businessId", businessId);
        DefaultApiClient.init().createService(ApiService.class).confirmStart(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 申请计价接口
     * businessId	商家分类记录id
     * money	金额
     * description	描述
     * image	图片（用英文逗号隔开）
     */
    public static void submitBusinessPayment(String businessId, String money, String description, String[] images, BaseApiCallback<Object> callback) {
        // money is sent as the caller's string with no numeric parsing or check; images are joined
        // under the key image as in the remark methods.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("businessId", businessId);
        params.put("money", money);
        params.put("description", description);
        if (images != null) {
            StringBuilder ss = new StringBuilder();
            for (String s : images) {
                ss.append(s).append(",");
            }
            if (ss.length() > 0) {
                ss.setLength(ss.length() - 1);
            }
            params.put("image", ss.toString());
        }
        DefaultApiClient.init().createService(ApiService.class).addApplyNewspaper(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 问题申报记录
     * maintenanceRecordId	维保记录id
     */
    public static void getComplainPage(String maintenanceRecordId, int pageNum, BaseApiCallback<PageBean<ComplainBean>> callback) {
        // pageSize is fixed at 10 while pageNum comes from the caller, so the caller steps through
        // pages by incrementing pageNum.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("maintenanceRecordId", maintenanceRecordId);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).queryComplain(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 问题申报详情
     * id	问题id
     */
    public static void getComplainById(String id, BaseApiCallback<ComplainBean> callback) {
        // Looks a complaint up under the key id via queryComplainInfo; getComplainDetail below
        // reaches a different endpoint with the key complainId.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("id", id);
        DefaultApiClient.init().createService(ApiService.class).queryComplainInfo(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 申报问题详情
     * complainId	问题id
     */
    public static void getComplainDetail(String complainId, BaseApiCallback<ComplainBean> callback) {
        // Sends complainId to getComplain and parses the reply into the same ComplainBean type as
        // getComplainById.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("complainId", complainId);
        DefaultApiClient.init().createService(ApiService.class).getComplain(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 问题回复
     * id	问题id
     * remark	备注
     * image	图片（用英文逗号隔开）
     */
    public static void submitComplainRemark(String id, String remark, String[] images, BaseApiCallback<Object> callback) {
        // Same join rules as the other image methods: a null array omits image and an empty array
        // sends "".
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("id", id);
        params.put("remark", remark);
        if (images != null) {
            StringBuilder ss = new StringBuilder();
            for (String s : images) {
                ss.append(s).append(",");
            }
            if (ss.length() > 0) {
                ss.setLength(ss.length() - 1);
            }
            params.put("image", ss.toString());
        }
        DefaultApiClient.init().createService(ApiService.class).workerApplyCollect(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 业主所有材料列表
     *
     * @param pageNum              页码
     * @param houseId              房子ID
     * @param materialProductArr   维修材料
     * @param searchKey            关键字
     * @param mendOrderId          订单ID
     */
    public static void getProductPage(int pageNum, String houseId, String searchKey,
                                      String mendOrderId, String materialProductArr,
                                      BaseApiCallback<PageBean<ProductBean>> callback) {
        // The parameter order in the signature differs from the order in the doc comment, so
        // callers must match the signature; houseId is always sent, while the three optional
        // strings are dropped when null or empty.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        if (!TextUtils.isEmpty(searchKey))
            params.put("searchKey", searchKey);
        if (!TextUtils.isEmpty(mendOrderId))
            params.put("mendOrderId", mendOrderId);
        // Here materialProductArr is a caller-built string, unlike submitApply, which puts a List
        // of ProductBean under the same key.
        if (!TextUtils.isEmpty(materialProductArr))
            params.put("materialProductArr", materialProductArr);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).getAllProductListByHouseMemberId(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 提交图纸审核结果
     * houseId    房子ID
     * auditResultType    审核结果
     */
    public static void submitAuditResult(String houseId, int auditResultType,
                                         BaseApiCallback<Object> callback) {
        // auditResultType is a primitive int, so it is always sent; its allowed values are not
        // checked here.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        params.put("auditResultType", auditResultType);
        DefaultApiClient.init().createService(ApiService.class).checkDesignPicture(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 房子列表
     *
     * @param pageNum   页码
     * @param searchKey 关键字
     */
    public static void getHousePage(int pageNum, String searchKey, BaseApiCallback<PageBean<HouseBean>>
            callback) {
        // Sends no houseId; only the optional searchKey and a page of 10 decide which houses are
        // returned.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("searchKey", searchKey);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).getHouseWorkerList(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 业主资金流水明细
     * houseId	房子ID
     */
    public static void getWorkerDetails(String houseId, BaseApiCallback<List<WorkerDetailBean>> callback) {
        // Sends houseId to getHouseWallet and parses the reply as a list of WorkerDetailBean.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).getHouseWallet(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 尺寸记录单列表
     * houseId	房子ID
     */
    public static void getDimensionRecords(String houseId, BaseApiCallback<List<DimensionRecordBean>> callback) {
        // Returns the list form, while getDimensionTask and getDimensionRecord below return a
        // single DimensionRecordBean looked up by a different key.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        DefaultApiClient.init().createService(ApiService.class).queryDimensionRecord(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 获取尺寸核对任务信息
     * taskId	任务id
     */
    public static void getDimensionTask(String taskId, BaseApiCallback<DimensionRecordBean> callback) {
        // The record is found by taskId through queryDimensionInfoByTaskId rather than by its own
        // record id.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("taskId", taskId);
        DefaultApiClient.init().createService(ApiService.class).queryDimensionInfoByTaskId(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 尺寸记录单详情
     * mrrpId	尺寸记录ID
     */
    public static void getDimensionRecord(String mrrpId, BaseApiCallback<DimensionRecordBean> callback) {
        // The record is found by its mrrpId through queryDimensionRecordInfo.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("mrrpId", mrrpId);
        DefaultApiClient.init().createService(ApiService.class).queryDimensionRecordInfo(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 出库记录删除
     */
    public static void removeRecord(String id, BaseApiCallback<Object> callback) {
        // Sends only the record id to updateTaskStackData; nothing is removed locally.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("id", id);
        DefaultApiClient.init().createService(ApiService.class).updateTaskStackData(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 仓库商品列表
     *
     * @param houseId   房子ID
     * @param pageNum   页码
     * @param searchKey 关键字
     */
    public static void getGoodsProductPage(String houseId, int pageNum, String searchKey,
                                           BaseApiCallback<PageBean<GoodsProductBean>> callback) {
        // houseId is always sent, searchKey only when non-empty, and pages are fixed at 10 items.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("houseId", houseId);
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("searchKey", searchKey);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        DefaultApiClient.init().createService(ApiService.class).getWareHouse(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * isShow is always sent as the boolean true, so callers cannot turn it off; mendOrderId is
     * added unchecked.
     */
    public static void getMendDeliver(String mendOrderId, BaseApiCallback<MendDeliverBean> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("mendOrderId", mendOrderId);
        params.put("isShow", true);
        DefaultApiClient.init().createService(ApiService.class).querySurplusMaterial(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

    /**
     * 余量退转商品管理
     * mendOrderId	维修进场报价单id
     * materialProductArr	辅材
     */
    public static void submitMendMaterials(String mendOrderId, String materialProductArr,
                                           BaseApiCallback<Object> callback) {
        // Both values are put unconditionally, so a null materialProductArr is still placed in the
        // map, unlike getProductPage, which drops it when empty.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("mendOrderId", mendOrderId);
        params.put("materialProductArr",materialProductArr);
        DefaultApiClient.init().createService(ApiService.class).saveSurplusMaterial(ApiConfig.buildSignedBody(params)).enqueue(callback);
    }

}
