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

import e.b_2;
import e.c.a_2;
import e.c.d_2;
import e.c.e_2;
import e.c.o;

import java.util.List;
import java.util.Map;

import okhttp3.y;

/**
 * master模块接口
 */
public interface MasterService {

    /**
     * Every method except uploadFiles has the same shape: e_2, an o carrying a MasterPaths
     * constant, and one d_2 map of params. The generic argument inside RequestBean sets the type
     * the reply is read into. Change it only when the reply changes.
     */
    @e_2
    @o(a = MasterPaths.addressInfoPath)
    b_2<RequestBean<MemberAddressBean>> getAddressInfo(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.deleteBankCardPath)
    b_2<RequestBean<Object>> deleteBankCard(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.bankCardListPath)
    b_2<RequestBean<List<BankCardBean>>> getBankCardList(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.addBankCardPath)
    b_2<RequestBean<Object>> addBankCard(@d_2 Map<String, Object> params);

    /**
     * getBankCards and getBankCardList both yield List<BankCardBean> but call different paths, so
     * they are not interchangeable.
     */
    @e_2
    @o(a = MasterPaths.getBankCardPath)
    b_2<RequestBean<List<BankCardBean>>> getBankCards(@d_2 Map<String, Object> params);


    /**
     * The reply is read as HomePageBean, not a separate insurance type.
     */
    @e_2
    @o(a = MasterPaths.insuranceMemberPath)
    b_2<RequestBean<HomePageBean>> getInsuranceMember(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.insigniaListPath)
    b_2<RequestBean<List<BadgeBean>>> getInsigniaList(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.insigniaDetailPath)
    b_2<RequestBean<BadgeBean>> getInsigniaDetail(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.cancelAccountPath)
    b_2<RequestBean<MsgBean>> cancelAccount(@d_2 Map<String, Object> params);


    /**
     * This count is read as MsgBean, while the appointment and collect counts below are read as
     * Integer.
     */
    @e_2
    @o(a = MasterPaths.choiceCountPath)
    b_2<RequestBean<MsgBean>> getChoiceCount(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.choiceListPath)
    b_2<RequestBean<ChoiceBean>> getChoiceList(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.addChoicePath)
    b_2<RequestBean<Object>> addChoice(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.deleteChoicePath)
    b_2<RequestBean<Object>> deleteChoice(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.integralRankingPath)
    b_2<RequestBean<IntegralBean>> getIntegralRanking(@d_2 Map<String, Object> params);

    /**
     * The ranking is a single IntegralBean; the list comes wrapped in PageBean.
     */
    @e_2
    @o(a = MasterPaths.integralListPath)
    b_2<RequestBean<PageBean<IntegralBean>>> getIntegralList(@d_2 Map<String, Object> params);


    /**
     * This is the only call in this interface whose path starts with bill/.
     */
    @e_2
    @o(a = MasterPaths.appointmentCountPath)
    b_2<RequestBean<Integer>> getAppointmentCount(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.collectNumberPath)
    b_2<RequestBean<Integer>> getCollectNumber(@d_2 Map<String, Object> params);


    @e_2
    @o(a = MasterPaths.craftsmanFacePath)
    b_2<RequestBean<CraftsmanInfoBean>> getCraftsmanFace(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.craftsmanRelaFacePath)
    b_2<RequestBean<CraftsmanInfoBean>> getCraftsmanRelaFace(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.followCraftsmanPath)
    b_2<RequestBean<Object>> followCraftsman(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.recommendCraftsmanPath)
    b_2<RequestBean<Object>> recommendCraftsman(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.setBackgroundPath)
    b_2<RequestBean<Object>> setCraftsmanBackground(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.caseListPath)
    b_2<RequestBean<PageBean<DecorateDynamicBean>>> getCraftsmanCaseList(@d_2 Map<String, Object> params);


    /**
     * login, checkRegister, authLogin, bindOldUser and bindNewUser all yield UserBean, and
     * getMemberInfo does too.
     */
    @e_2
    @o(a = MasterPaths.loginPath)
    b_2<RequestBean<UserBean>> login(@d_2 Map<String, Object> params);

    /**
     * This is the only method without e_2. It takes a prebuilt y body instead of a parameter map,
     * so extra fields have to go into the body the caller builds.
     */
    @o(a = MasterPaths.saveFileListPath)
    b_2<RequestBean<List<UpdataFileBean>>> uploadFiles(@a_2 y body);

    @e_2
    @o(a = MasterPaths.registerCodePath)
    b_2<RequestBean<Object>> getRegisterCode(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.checkRegisterPath)
    b_2<RequestBean<UserBean>> checkRegister(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.updateWorkerRegisterPath)
    b_2<RequestBean<Object>> updateWorkerRegister(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.forgotPasswordCodePath)
    b_2<RequestBean<Object>> getForgotPasswordCode(@d_2 Map<String, Object> params);

    /**
     * Unlike the other password steps, this check yields a String value rather than Object.
     */
    @e_2
    @o(a = MasterPaths.checkForgotPasswordCodePath)
    b_2<RequestBean<String>> checkForgotPasswordCode(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.updateForgotPasswordPath)
    b_2<RequestBean<Object>> updateForgotPassword(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.memberInfoPath)
    b_2<RequestBean<UserBean>> getMemberInfo(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.workerTypeListPath)
    b_2<RequestBean<List<WorkerTypeBean>>> getWorkerTypeList(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.addFeedbackPath)
    b_2<RequestBean<Object>> addFeedback(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.certificationPath)
    b_2<RequestBean<Object>> certifyMember(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.certificationWorkerTypePath)
    b_2<RequestBean<Object>> certifyWorkerType(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.authLoginPath)
    b_2<RequestBean<UserBean>> authLogin(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.oldUserBindingPath)
    b_2<RequestBean<UserBean>> bindOldUser(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.newUserBindingPath)
    b_2<RequestBean<UserBean>> bindNewUser(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.bindThirdPartyPath)
    b_2<RequestBean<Object>> bindThirdParty(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.cancelBindThirdPartyPath)
    b_2<RequestBean<Object>> cancelThirdPartyBinding(@d_2 Map<String, Object> params);

    /**
     * The result is read as Integer, not Boolean; nothing here maps its values to bound or
     * unbound.
     */
    @e_2
    @o(a = MasterPaths.isBindThirdPartyPath)
    b_2<RequestBean<Integer>> isThirdPartyBound(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.membersPath)
    b_2<RequestBean<List<MsgUserBean>>> getMembers(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.invitationPath)
    b_2<RequestBean<InvitationCodeBean>> getInvitation(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.insertAddressPath)
    b_2<RequestBean<MemberAddressBean>> insertAddress(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.updateAddressPath)
    b_2<RequestBean<MemberAddressBean>> updateAddress(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.deleteAddressPath)
    b_2<RequestBean<Object>> deleteAddress(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.getAddressPath)
    b_2<RequestBean<MemberAddressBean>> getAddress(@d_2 Map<String, Object> params);

    @e_2
    @o(a = MasterPaths.homeAddressPath)
    b_2<RequestBean<MemberAddressBean>> getHomeAddress(@d_2 Map<String, Object> params);

    /**
     * The address list is paged through PageBean, while the bank card lists are plain lists.
     */
    @e_2
    @o(a = MasterPaths.addressListPath)
    b_2<RequestBean<PageBean<MemberAddressBean>>> getAddressList(@d_2 Map<String, Object> params);
}
