/*
 * Holds the relative endpoint paths that MasterService plugs into its Retrofit @POST annotations,
 * grouped by feature. Interface fields are implicitly public static final compile-time constants,
 * which is what lets an annotation reference them.
 */
package com.soltatro.library.net.api.master;

/**
 * master模块接口路径常量
 */
public interface MasterPaths {

    // 地址相关
    String addressListPath = "master/member/address/selectAddressList";
    /**
     * No leading slash, so Retrofit resolves each path against the base URL, including any path
     * segment the base URL already ends with; a leading slash would resolve from the host root
     * instead.
     */
    String addressInfoPath = "master/member/address/selectAddressInfo";

    // 银行卡相关
    String deleteBankCardPath = "master/app/worker/delMyBankCard";
    /**
     * Read by getBankCardList, while getBankCardPath below serves getBankCards; both decode a
     * List<BankCardBean> but hit different routes, so choose the constant by route, not by result
     * type.
     */
    String bankCardListPath = "master/data/bank/card/list";
    String addBankCardPath = "master/app/worker/addMyBankCard";
    String getBankCardPath = "master/app/worker/getMyBankCard";

    // 保险、勋章与注销相关
    String insuranceMemberPath = "master/member/insurances/queryMember";
    String insigniaListPath = "master/app/core/houseWorker/getMyInsigniaList";
    String insigniaDetailPath = "master/app/core/houseWorker/getMyInsigniaDetail";
    String cancelAccountPath = "master/app/member/cancellationAccountMember";

    // 意向与积分相关
    String choiceCountPath = "master/worker/choice/listCount";
    String choiceListPath = "master/worker/choice/list";
    String addChoicePath = "master/worker/choice/add";
    String deleteChoicePath = "master/worker/choice/del";
    String integralRankingPath = "master/app/worker/integral/ranking";
    String integralListPath = "master/app/worker/integral/list";

    // 预约与收藏相关
    String appointmentCountPath = "bill/app/billAppointment/queryAppointmentCount";
    String collectNumberPath = "master/app/member/memberCollect/queryCollectNumber";

    // 工匠相关
    String craftsmanFacePath = "member/query/craftsman/face";
    /**
     * This group, appointmentCountPath and saveFileListPath start with member/, bill/ or upload/
     * rather than master/; each string is appended verbatim to the client's base URL, so the
     * prefix alone decides which server route is reached.
     */
    String craftsmanRelaFacePath = "member/query/member/craftsman/rela/face";
    String followCraftsmanPath = "member/follow/craftsman/operating";
    String recommendCraftsmanPath = "member/recommend/craftsman/operating";
    String setBackgroundPath = "member/set/craftsman/background";
    String caseListPath = "member/query/craftsman/case/list";

    // 登录与注册相关
    String loginPath = "master/member/login";
    String registerCodePath = "master/member/registerCode";
    String checkRegisterPath = "master/member/checkRegister";
    /**
     * The literal is sent exactly as written, so editing the string changes the server route the
     * request reaches, while renaming the constant only changes the Java side.
     */
    String updateWorkerRegisterPath = "master/member/updateWokerRegister";
    String forgotPasswordCodePath = "master/member/forgotPasswordCode";
    String checkForgotPasswordCodePath = "master/member/checkForgotPasswordCode";
    String updateForgotPasswordPath = "master/member/updateForgotPassword";
    String memberInfoPath = "master/member/info";

    // 文件与反馈相关
    String saveFileListPath = "upload/saveFileList";
    String addFeedbackPath = "master/app/feedback/addFeedbackInFo";

    // 用户认证相关
    String certificationPath = "master/member/certification";
    String certificationWorkerTypePath = "master/member/certificationWorkerType";
    String workerTypeListPath = "master/data/workerType/getWorkerTypeList";
    String authLoginPath = "master/memberAuth/authLogin";
    String oldUserBindingPath = "master/memberAuth/oldUserBinding";
    String newUserBindingPath = "master/memberAuth/newUserBinding";

    // 第三方绑定、成员与邀请相关
    String bindThirdPartyPath = "master/memberAuth/bindingThirdParties";
    String cancelBindThirdPartyPath = "master/memberAuth/cancelBindingThirdParties";
    String isBindThirdPartyPath = "master/memberAuth/isBindingThirdParties";
    String membersPath = "master/member/getMembers";
    String invitationPath = "master/member/getMyInvitation";

    // 地址管理相关
    String insertAddressPath = "master/member/address/insertAddress";
    /**
     * The server matches this literal character for character; editing it redirects updateAddress,
     * whereas the constant's own name can change freely.
     */
    String updateAddressPath = "master/member/address/updataAddress";
    String deleteAddressPath = "master/member/address/deleteAddress";
    String getAddressPath = "master/member/address/selectAddress";

    // 首页相关
    String homeAddressPath = "master/app/home/address";
}
