/*
 * Declares the master-module HTTP endpoints for Retrofit, which generates an implementation when a
 * Retrofit instance creates this service. Each method POSTs to a constant from MasterPaths and
 * wraps the decoded response in RequestBean, parameterised by the payload type. Every method
 * except uploadFiles sends a form-encoded body built from the caller's parameter map, and
 * uploadFiles sends a multipart body instead. Calls are lazy: nothing is sent until the returned
 * Call is executed or enqueued, and a Call can run only once, so a repeat request needs clone() or
 * a new call.
 */
package com.soltatro.library.net.api.master;

import com.soltatro.library.bean.BadgeBean;
import com.soltatro.library.bean.BankCardBean;
import com.soltatro.library.bean.ChoiceBean;
import com.soltatro.library.bean.CraftsmanInfoBean;
import com.soltatro.library.bean.DecorateDynamicBean;
import com.soltatro.library.bean.HomePageBean;
import com.soltatro.library.bean.IntegralBean;
import com.soltatro.library.bean.InvitationCodeBean;
import com.soltatro.library.bean.MemberAddressBean;
import com.soltatro.library.bean.MsgBean;
import com.soltatro.library.bean.MsgUserBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.bean.WorkerTypeBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * master模块接口
 */
public interface MasterService {

    @FormUrlEncoded
    @POST(MasterPaths.addressInfoPath)
    Call<RequestBean<MemberAddressBean>> getAddressInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.deleteBankCardPath)
    Call<RequestBean<Object>> deleteBankCard(@FieldMap Map<String, Object> params);

    /**
     * Paired with getBankCards: same result type, different path constant, so the two are not
     * interchangeable.
     */
    @FormUrlEncoded
    @POST(MasterPaths.bankCardListPath)
    Call<RequestBean<List<BankCardBean>>> getBankCardList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.addBankCardPath)
    Call<RequestBean<Object>> addBankCard(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.getBankCardPath)
    Call<RequestBean<List<BankCardBean>>> getBankCards(@FieldMap Map<String, Object> params);


    /**
     * The generic type here is what the converter decodes the data into, so changing it from
     * HomePageBean changes how every caller reads this response.
     */
    @FormUrlEncoded
    @POST(MasterPaths.insuranceMemberPath)
    Call<RequestBean<HomePageBean>> getInsuranceMember(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.insigniaListPath)
    Call<RequestBean<List<BadgeBean>>> getInsigniaList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.insigniaDetailPath)
    Call<RequestBean<BadgeBean>> getInsigniaDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.cancelAccountPath)
    Call<RequestBean<MsgBean>> cancelAccount(@FieldMap Map<String, Object> params);


    /**
     * Returns MsgBean rather than a number, unlike getAppointmentCount and getCollectNumber, which
     * decode straight to Integer.
     */
    @FormUrlEncoded
    @POST(MasterPaths.choiceCountPath)
    Call<RequestBean<MsgBean>> getChoiceCount(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.choiceListPath)
    Call<RequestBean<ChoiceBean>> getChoiceList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.addChoicePath)
    Call<RequestBean<Object>> addChoice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.deleteChoicePath)
    Call<RequestBean<Object>> deleteChoice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.integralRankingPath)
    Call<RequestBean<IntegralBean>> getIntegralRanking(@FieldMap Map<String, Object> params);

    /**
     * Paged: PageBean wraps the IntegralBean items, whereas getIntegralRanking returns a single
     * IntegralBean.
     */
    @FormUrlEncoded
    @POST(MasterPaths.integralListPath)
    Call<RequestBean<PageBean<IntegralBean>>> getIntegralList(@FieldMap Map<String, Object> params);


    /**
     * The payload is a boxed Integer, so it can be null; unboxing it without a check can throw
     * NullPointerException.
     */
    @FormUrlEncoded
    @POST(MasterPaths.appointmentCountPath)
    Call<RequestBean<Integer>> getAppointmentCount(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.collectNumberPath)
    Call<RequestBean<Integer>> getCollectNumber(@FieldMap Map<String, Object> params);


    /**
     * getCraftsmanFace and getCraftsmanRelaFace use separate routes but decode the same
     * CraftsmanInfoBean.
     */
    @FormUrlEncoded
    @POST(MasterPaths.craftsmanFacePath)
    Call<RequestBean<CraftsmanInfoBean>> getCraftsmanFace(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.craftsmanRelaFacePath)
    Call<RequestBean<CraftsmanInfoBean>> getCraftsmanRelaFace(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.followCraftsmanPath)
    Call<RequestBean<Object>> followCraftsman(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.recommendCraftsmanPath)
    Call<RequestBean<Object>> recommendCraftsman(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.setBackgroundPath)
    Call<RequestBean<Object>> setCraftsmanBackground(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.caseListPath)
    Call<RequestBean<PageBean<DecorateDynamicBean>>> getCraftsmanCaseList(@FieldMap Map<String, Object> params);


    /**
     * login, checkRegister, getMemberInfo, authLogin and both binding calls decode a UserBean, so
     * a change to UserBean affects all of these sign-in and profile responses at once.
     */
    @FormUrlEncoded
    @POST(MasterPaths.loginPath)
    Call<RequestBean<UserBean>> login(@FieldMap Map<String, Object> params);

    @POST(MasterPaths.saveFileListPath)
    Call<RequestBean<List<UpdataFileBean>>> uploadFiles(@Body MultipartBody body);

    @FormUrlEncoded
    @POST(MasterPaths.registerCodePath)
    Call<RequestBean<Object>> getRegisterCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.checkRegisterPath)
    Call<RequestBean<UserBean>> checkRegister(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.updateWorkerRegisterPath)
    Call<RequestBean<Object>> updateWorkerRegister(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.forgotPasswordCodePath)
    Call<RequestBean<Object>> getForgotPasswordCode(@FieldMap Map<String, Object> params);

    /**
     * This step yields a String payload, unlike its neighbours; getForgotPasswordCode,
     * checkForgotPasswordCode and updateForgotPassword are separate requests, and nothing in this
     * interface enforces their order.
     */
    @FormUrlEncoded
    @POST(MasterPaths.checkForgotPasswordCodePath)
    Call<RequestBean<String>> checkForgotPasswordCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.updateForgotPasswordPath)
    Call<RequestBean<Object>> updateForgotPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.memberInfoPath)
    Call<RequestBean<UserBean>> getMemberInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.workerTypeListPath)
    Call<RequestBean<List<WorkerTypeBean>>> getWorkerTypeList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.addFeedbackPath)
    Call<RequestBean<Object>> addFeedback(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.certificationPath)
    Call<RequestBean<Object>> certifyMember(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.certificationWorkerTypePath)
    Call<RequestBean<Object>> certifyWorkerType(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.authLoginPath)
    Call<RequestBean<UserBean>> authLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.oldUserBindingPath)
    Call<RequestBean<UserBean>> bindOldUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.newUserBindingPath)
    Call<RequestBean<UserBean>> bindNewUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.bindThirdPartyPath)
    Call<RequestBean<Object>> bindThirdParty(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.cancelBindThirdPartyPath)
    Call<RequestBean<Object>> cancelThirdPartyBinding(@FieldMap Map<String, Object> params);

    /**
     * Answers with an Integer rather than a Boolean, so callers compare the number themselves, and
     * like any boxed payload it may be null.
     */
    @FormUrlEncoded
    @POST(MasterPaths.isBindThirdPartyPath)
    Call<RequestBean<Integer>> isThirdPartyBound(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.membersPath)
    Call<RequestBean<List<MsgUserBean>>> getMembers(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.invitationPath)
    Call<RequestBean<InvitationCodeBean>> getInvitation(@FieldMap Map<String, Object> params);

    /**
     * insertAddress and updateAddress both return the saved MemberAddressBean, while deleteAddress
     * returns an untyped Object payload.
     */
    @FormUrlEncoded
    @POST(MasterPaths.insertAddressPath)
    Call<RequestBean<MemberAddressBean>> insertAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.updateAddressPath)
    Call<RequestBean<MemberAddressBean>> updateAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.deleteAddressPath)
    Call<RequestBean<Object>> deleteAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.getAddressPath)
    Call<RequestBean<MemberAddressBean>> getAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(MasterPaths.homeAddressPath)
    Call<RequestBean<MemberAddressBean>> getHomeAddress(@FieldMap Map<String, Object> params);

    /**
     * The only paged address call; the other address reads return a single MemberAddressBean.
     */
    @FormUrlEncoded
    @POST(MasterPaths.addressListPath)
    Call<RequestBean<PageBean<MemberAddressBean>>> getAddressList(@FieldMap Map<String, Object> params);
}
