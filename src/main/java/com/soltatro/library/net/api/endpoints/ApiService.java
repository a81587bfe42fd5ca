/*
 * Declares the remote operations as a Retrofit interface: each method sends an HTTP POST with a
 * form-encoded body to the ApiPaths constant named in its annotation. Callers build a Map of field
 * names to values, and Retrofit writes each entry as a form field. Values are turned into strings
 * by the configured string converter, by default their toString(). Each method returns a Call
 * whose body a registered converter parses into the RequestBean wrapper. The type argument says
 * what the payload holds: Object where the result is not read, PageBean for paged lists, List for
 * unpaged ones, and a bean, String or Integer for single values.
 */
package com.soltatro.library.net.api.endpoints;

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
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.WorkerDetailBean;
import com.soltatro.library.bean.WorkerTypeBean;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

public interface ApiService {
    /**
     * 投诉记录获取
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.complainPath)
    Call<RequestBean<ComplainBean>> getComplain(@FieldMap Map<String, Object> params);

    /**
     * 工人申请采集信息保存
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.workerApplyCollectPath)
    Call<com.soltatro.library.bean.RequestBean<Object>> workerApplyCollect(@FieldMap Map<String, Object> params);

    /**
     * 根据房屋成员ID拉取所有的商品
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.allProductListPath)
    Call<com.soltatro.library.bean.RequestBean<com.soltatro.library.bean.PageBean<ProductBean>>> getAllProductListByHouseMemberId(@FieldMap Map<String, Object> params);

    /**
     * 检查设计图片
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.checkDesignPicturePath)
    Call<RequestBean<Object>> checkDesignPicture(@FieldMap Map<String, Object> params);

    /**
     * 获取工人列表
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.houseWorkerListPath)
    Call<RequestBean<PageBean<HouseBean>>> getHouseWorkerList(@FieldMap Map<String, Object> params);

    /**
     * 获取房子钱包明细
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.houseWalletPath)
    Call<RequestBean<List<WorkerDetailBean>>> getHouseWallet(@FieldMap Map<String, Object> params);

    /**
     * 量房申请数据
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.queryDimensionRecordPath)
    Call<com.soltatro.library.bean.RequestBean<List<DimensionRecordBean>>> queryDimensionRecord(@FieldMap Map<String, Object> params);

    /**
     * 根据任务ID，查询量房申请数据
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.queryDimensionInfoPath)
    Call<com.soltatro.library.bean.RequestBean<DimensionRecordBean>> queryDimensionInfoByTaskId(@FieldMap Map<String, Object> params);

    /**
     * 查询量房申请详情
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.queryDimensionRecordInfoPath)
    Call<com.soltatro.library.bean.RequestBean<DimensionRecordBean>> queryDimensionRecordInfo(@FieldMap Map<String, Object> params);

    /**
     * 量房信息上传并更改任务状态
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.updateTaskStackDataPath)
    Call<com.soltatro.library.bean.RequestBean<Object>> updateTaskStackData(@FieldMap Map<String, Object> params);

    /**
     * 工人查询仓库信息
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.wareHousePath)
    Call<RequestBean<PageBean<GoodsProductBean>>> getWareHouse(@FieldMap Map<String, Object> params);


    /**
     * 查询剩余材料
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.querySurplusMaterialPath)
    Call<RequestBean<MendDeliverBean>> querySurplusMaterial(@FieldMap Map<String, Object> params);

    /**
     * 保存剩余材料
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.saveSurplusMaterialPath)
    Call<RequestBean<Object>> saveSurplusMaterial(@FieldMap Map<String, Object> params);

    /**
     * 申请业主整改流水
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.setSwitchHouseFlowPath)
    Call<RequestBean<Object>> setSwitchHouseFlow(@FieldMap Map<String, Object> params);
    /**
     * 当前工人工作阶段申请监理处理
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.setSupervisorApplyPath)
    Call<RequestBean<Object>> setSupervisorApply(@FieldMap Map<String, Object> params);
    /**
     * 工长上传施工的考核点验码
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.tellCodePath)
    Call<RequestBean<String>> tellCode(@FieldMap Map<String, Object> params);

    /**
     * 工人确认开工
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.setConfirmStartPath)
    Call<RequestBean<Object>> setConfirmStart(@FieldMap Map<String, Object> params);
    /**
     * 申请验收枢纽
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.setHouseFlowApplyPath)
    Call<RequestBean<Object>> setHouseFlowApply(@FieldMap Map<String, Object> params);
    /**
     * 获取当前工人工作阶段主页数据的
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.myHomePagePath)
    Call<RequestBean<HomePageBean>> getMyHomePage(@FieldMap Map<String, Object> params);
    /**
     * 申请停工
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.applyShutdownPath)
    Call<RequestBean<Object>> applyShutdown(@FieldMap Map<String, Object> params);
    /**
     * 节点业务记录
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.workNodeListPath)
    Call<RequestBean<NodeBean>> workNodeList(@FieldMap Map<String, Object> params);
    /**
     * 节点业务独立图片记录
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.nodeImageListPath)
    Call<RequestBean<NodeImageBean>> nodeImageList(@FieldMap Map<String, Object> params);
    /**
     * 上传平面图
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.setPlaneMapPath)
    Call<RequestBean<Object>> setPlaneMap(@FieldMap Map<String, Object> params);
    /**
     * 上传施工图
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.setConstructionPlansPath)
    Call<RequestBean<Object>> setConstructionPlans(@FieldMap Map<String, Object> params);
    /**
     * 发送平面图给渲染效果图
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.sendPicturesPath)
    Call<RequestBean<Object>> sendPictures(@FieldMap Map<String, Object> params);

    /**
     * 获取需要停止的工种列表
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.shutdownWorkerTypePath)
    Call<RequestBean<List<WorkerTypeBean>>> getShutdownWorkerType(@FieldMap Map<String, Object> params);

    /**
     * 保险购买
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.insurancesAddPath)
    Call<RequestBean<PayMessageBean>> addInsurances(@FieldMap Map<String, Object> params);

    /**
     * 各个房间面积新增
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.setQuantityRoomPath)
    Call<RequestBean<Object>> setQuantityRoom(@FieldMap Map<String, Object> params);

    /**
     * 检查是否确认交底
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.isConfirmAddressPath)
    Call<RequestBean<Integer>> isConfirmAddress(@FieldMap Map<String, Object> params);

    /**
     * 查看交底
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.confirmAddressPath)
    Call<RequestBean<ConfirmAddressBean>> getConfirmAddress(@FieldMap Map<String, Object> params);

    /**
     * 查看问卷调查题目
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.questionListPath)
    Call<RequestBean<PageBean<QuestionBean>>> getQuestionList(@FieldMap Map<String, Object> params);

    /**
     * 提交问卷调查
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.setQuantityQuestionPath)
    Call<RequestBean<Object>> setQuantityQuestion(@FieldMap Map<String, Object> params);

    /**
     * 检查用户问卷提交
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.quantityQuestionPath)
    Call<RequestBean<List<QuestionBean>>> getQuantityQuestion(@FieldMap Map<String, Object> params);

    /**
     * 采集维修数据
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.setMaintenanceHandlesSubmissionsPath)
    Call<RequestBean<Object>> setMaintenanceHandlesSubmissions(@FieldMap Map<String, Object> params);

    /**
     * 工人结束维修记录
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.workerEndMaintenanceRecordPath)
    Call<RequestBean<Object>> workerEndMaintenanceRecord(@FieldMap Map<String, Object> params);

    /**
     * 工人确认开始维修工作
     */
    @FormUrlEncoded
    @POST(value = ApiPaths.webConfirmStartPath)
    Call<RequestBean<Object>> confirmStart(@FieldMap Map<String, Object> params);
    /**
     * 申请整改
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.addApplyNewspaperPath)
    Call<RequestBean<Object>> addApplyNewspaper(@FieldMap Map<String, Object> params);
    /**
     * 投诉列表
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.queryComplainPath)
    Call<RequestBean<PageBean<ComplainBean>>>queryComplain(@FieldMap Map<String, Object> params);
    /**
     * 投诉详情
     **/
    @FormUrlEncoded
    @POST(value = ApiPaths.queryComplainInfoPath)
    Call<RequestBean<ComplainBean>>queryComplainInfo(@FieldMap Map<String, Object> params);
}
