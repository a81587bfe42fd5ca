/*
 * Wraps the account endpoints of MasterService as static methods that each start one asynchronous
 * request: login, registration, password reset, profile and identity, third-party binding,
 * addresses, bank cards, badges, integral, craftsman pages and file uploads. Nearly every method
 * follows one path. It takes the map from ApiConfig.buildCommonParams, puts its own fields, hands
 * the map to ApiConfig.buildSignedBody, calls one MasterService method on the client from
 * DefaultApiClient.init(), and enqueues the call so the result reaches the caller's callback. The
 * two upload methods build a multipart body instead, and switch to a client whose base URL comes
 * from ApiConfig when AppCacheStore reports debug mode with environment 3. The class holds no
 * state of its own, and every paged call asks for 10 items.
 */
package com.soltatro.library.net.api.master;

import android.text.TextUtils;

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
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.DefaultApiClient;
import com.soltatro.library.net.http.ApiClient;
import com.soltatro.library.util.BitmapUtil;

import retrofit2.Callback;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * User-related API methods including login, registration, profile, bank cards, addresses, etc.
 */
public class UserApi {

    // ==================== Authentication ====================

    /**
     * Log in with a phone number.
     *
     * @param mobile      phone number
     * @param credential  password
     * @param loginType   login mode
     * @param callback    response callback
     */
    public static void loginByPassword(String mobile, String credential, int loginType,
                                       Callback<RequestBean<UserBean>> callback) {
        // Starts from the common parameter map and adds the login fields on top; Map.put replaces
        // any same-named entry already there. Every put happens before buildSignedBody is called,
        // so the body is built from the complete map.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("phone", mobile);
        params.put("loginMode", loginType);
        params.put("password", credential);
        // enqueue returns at once. The UserBean result or the failure arrives later through the
        // callback, so callers must not expect it when this method returns.
        DefaultApiClient.init()
                .createService(MasterService.class)
                .login(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Request an SMS verification code.
     */
    public static void sendSmsCode(String phone, int codeType, Callback<RequestBean<Object>> callback) {
        // codeType is passed through unchecked, so any int the caller gives reaches the request
        // under "codeType".
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("phone", phone);
        params.put("codeType", codeType);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getRegisterCode(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Register a new user.
     */
    public static void registerUser(String phone, String password, String smsCode, String workerTypeId,
                                    Callback<RequestBean<UserBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("phone", phone);
        params.put("password", password);
        // The lowercase key "smscode" is the same one verifySmsCode and bindWithSms use for their
        // codes.
        params.put("smscode", smsCode);
        // TextUtils.isEmpty is true for both null and "", so either leaves workerTypeId out of the
        // request entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(workerTypeId)) {
            params.put("workerTypeId", workerTypeId);
        }
        DefaultApiClient.init()
                .createService(MasterService.class)
                .checkRegister(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== User Profile ====================

    /**
     * Update worker registration / user profile information.
     */
    public static void updateUserInfo(UserBean.User userInfo,
                                      Callback<RequestBean<Object>> callback) {
        // userInfo must not be null; the first getter call below would throw NullPointerException.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Each field is added only when its getter returns non-null, so a partly filled User sends
        // only those fields. An empty string is not null and is sent, unlike updateIdentity, which
        // drops empty strings with TextUtils.isEmpty.
        if (userInfo.getName() != null) {
            params.put("name", userInfo.getName());
        }
        if (userInfo.getMobile() != null) {
            params.put("mobile", userInfo.getMobile());
        }
        if (userInfo.getNickName() != null) {
            params.put("nickName", userInfo.getNickName());
        }
        if (userInfo.getHead() != null) {
            params.put("head", userInfo.getHead());
        }
        // idcaoda, idcaodb and idcaodall are the same three keys that updateIdentity fills from
        // its frontIdCard, backIdCard and handIdCard arguments.
        if (userInfo.getIdcaoda() != null) {
            params.put("idcaoda", userInfo.getIdcaoda());
        }
        if (userInfo.getIdcaodb() != null) {
            params.put("idcaodb", userInfo.getIdcaodb());
        }
        if (userInfo.getIdcaodall() != null) {
            params.put("idcaodall", userInfo.getIdcaodall());
        }
        if (userInfo.getWorkerTypeId() != null) {
            params.put("workerTypeId", userInfo.getWorkerTypeId());
        }
        if (userInfo.getIdnumber() != null) {
            params.put("idnumber", userInfo.getIdnumber());
        }
        if (userInfo.getReferrals() != null) {
            params.put("referrals", userInfo.getReferrals());
        }
        if (userInfo.getNativeplace() != null) {
            params.put("nativeplace", userInfo.getNativeplace());
        }
        if (userInfo.getAddress() != null) {
            params.put("address", userInfo.getAddress());
        }
        if (userInfo.getSelfAssessment() != null) {
            params.put("selfAssessment", userInfo.getSelfAssessment());
        }
        if (userInfo.getSpecialty() != null) {
            params.put("specialty", userInfo.getSpecialty());
        }
        // The request goes to updateWorkerRegister however many fields were set; a User whose
        // getters all return null sends only the common parameters.
        DefaultApiClient.init()
                .createService(MasterService.class)
                .updateWorkerRegister(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Submit a phone number to the forgot-password code endpoint.
     */
    public static void checkPhone(String phone, Callback<RequestBean<Object>> callback) {
        // First of three forgot-password calls on consecutive endpoints: getForgotPasswordCode
        // here, checkForgotPasswordCode in verifySmsCode, then updateForgotPassword in
        // resetPassword. Only the phone is added, and the result carries no typed data.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("phone", phone);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getForgotPasswordCode(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Verify a forgot-password SMS code.
     */
    public static void verifySmsCode(String phone, String smsCode,
                                     Callback<RequestBean<String>> callback) {
        // Unlike its neighbours, the result is typed as String; the phone and code use the same
        // keys as registerUser.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("phone", phone);
        params.put("smscode", smsCode);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .checkForgotPasswordCode(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Reset password using a reset token.
     */
    public static void resetPassword(String phone, String newPassword, String resetToken,
                                     Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("phone", phone);
        params.put("password", newPassword);
        // resetToken goes under the plain key "token". newPassword goes under "password", the same
        // key loginByPassword and registerUser use.
        params.put("token", resetToken);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .updateForgotPassword(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Member Info ====================

    /**
     * Alias for getUserInfo(false, callback).
     */
    public static void getCurrentUser(Callback<RequestBean<UserBean>> callback) {
        // Fixes isShow to false; callers that need true must call getUserInfo directly.
        getUserInfo(false, callback);
    }

    /**
     * Get member info.
     */
    public static void getUserInfo(boolean isShow, Callback<RequestBean<UserBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // isShow is put as an autoboxed Boolean, not a string, so buildSignedBody receives the
        // Boolean value.
        params.put("isShow", isShow);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getMemberInfo(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get worker type list.
     */
    public static void getWorkerTypes(int type, Callback<RequestBean<List<WorkerTypeBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // type is sent as given under "type", the same key getIntegralByType uses for its own int.
        params.put("type", type);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getWorkerTypeList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Submit feedback with optional comma-joined image urls.
     */
    public static void submitFeedback(int appType, String content, String[] imageUrls,
                                      Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("appType", appType);
        // The feedback text goes under "remark", the same key submitRemark uses for its text.
        params.put("remark", content);
        // A null array leaves "image" out entirely, but an empty array still sends it as an empty
        // string.
        if (imageUrls != null) {
            StringBuilder images = new StringBuilder();
            // Each url is followed by a comma, then the last comma is cut. For example,
            // ["a.png","b.png"] builds "a.png,b.png," and is trimmed to "a.png,b.png". A null
            // element appends the text "null", and a url that itself contains a comma reads as
            // two.
            for (String url : imageUrls) {
                images.append(url).append(",");
            }
            // The guard matters only for an empty array. There the builder has length 0, and
            // setLength(-1) would throw StringIndexOutOfBoundsException; any non-empty array
            // leaves at least one comma to cut.
            if (images.length() > 0) {
                images.setLength(images.length() - 1);
            }
            params.put("image", images.toString());
        }
        DefaultApiClient.init()
                .createService(MasterService.class)
                .addFeedback(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Real-name identity verification.
     */
    public static void updateIdentity(String name, String frontIdCard, String backIdCard, String handIdCard, String idNumber,
                                      Callback<RequestBean<Object>> callback) {
        // Each of the five values is added only when it is neither null nor empty, so a caller can
        // send just the images or just the name. An all-empty call sends only the common
        // parameters.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(frontIdCard)) {
            params.put("idcaoda", frontIdCard);
        }
        if (!TextUtils.isEmpty(backIdCard)) {
            params.put("idcaodb", backIdCard);
        }
        if (!TextUtils.isEmpty(handIdCard)) {
            params.put("idcaodall", handIdCard);
        }
        if (!TextUtils.isEmpty(idNumber)) {
            params.put("idnumber", idNumber);
        }
        DefaultApiClient.init()
                .createService(MasterService.class)
                .certifyMember(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Set worker type.
     */
    public static void setWorkerType(String workerTypeId,
                                     Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // workerTypeId is put with no emptiness check, so null or "" reach the map as is, unlike
        // the optional handling in registerUser.
        params.put("workerTypeId", workerTypeId);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .certifyWorkerType(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Upload files (images), each compressed first.
     * In debug mode with environment 3 the upload goes to that environment's API address.
     */
    public static void uploadFiles(List<File> files,
                                   BaseApiCallback<List<UpdataFileBean>> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data; without it MultipartBody.Builder defaults to
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);

        // files must be non-null. An empty list adds no parts, and MultipartBody.Builder.build
        // throws IllegalStateException when it has no parts.
        for (File file : files) {
            try {
                // The bytes uploaded come from the file BitmapUtil.compressFile returns, and the
                // part's file name is taken from that file, not from the original.
                File copressedFile = BitmapUtil.compressFile(file);
                builder.addPart(buildFilePart(copressedFile));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The body is built once, before the client is chosen, so both branches below send the
        // same parts through the same uploadFiles service method and the same callback.
        MultipartBody bodyPart = builder.build();

        (AppCacheStore.getInstance().isDebugMode() && AppCacheStore.getInstance().getAmbient() == 3
                ? new ApiClient() {
            // A new anonymous ApiClient is created on each upload that meets the debug condition.
            // It overrides only getBaseUrl and takes everything else from ApiClient.
            @Override
            protected String getBaseUrl() {
                // Environment 3 is the editable one: uploads go to the API address set for it, as in
                // uploadImage. Both upload methods must pick the same base URL under the same
                // condition, so change them together.
                return ApiConfig.getBaseUrl();
            }
        }.createService(MasterService.class)
                : DefaultApiClient.init().createService(MasterService.class))
                .uploadFiles(bodyPart)
                .enqueue(callback);
    }

    /**
     * Upload a single image byte array.
     */
    public static void uploadImage(byte[] imageBytes,
                                   BaseApiCallback<List<UpdataFileBean>> callback) {
        // Builds a one-part form body around the byte array. Both upload paths end at the same
        // uploadFiles service method, and the parts of both use the field name "image".
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The part's content type is multipart/form-data, as in buildFilePart, whatever the image
        // format. The file name is fixed to img.png, so every image sent this way has the same
        // name.
        builder.addPart(MultipartBody.Part.createFormData("image", "img.png", RequestBody.create(MediaType.parse("multipart/form-data"), imageBytes)));
        MultipartBody bodyPart = builder.build();

        (AppCacheStore.getInstance().isDebugMode() && AppCacheStore.getInstance().getAmbient() == 3
                ? new ApiClient() {
            // Duplicates the base-URL switch in uploadFiles, under the same debug-mode and
            // environment 3 condition.
            @Override
            protected String getBaseUrl() {
                return ApiConfig.getBaseUrl();
            }
        }.createService(MasterService.class)
                : DefaultApiClient.init().createService(MasterService.class))
                .uploadFiles(bodyPart)
                .enqueue(callback);
    }

    // ==================== Third-Party Login ====================

    /**
     * Third-party login.
     */
    public static void loginByThirdParty(int openType, String unionid, String openid,
                                         Callback<RequestBean<UserBean>> callback) {
        // openType is sent as a plain int, while unionid and openid are put even when null.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("openType", openType);
        params.put("unionid", unionid);
        params.put("openid", openid);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .authLogin(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Bind a third-party account to an existing user.
     */
    public static void bindThirdParty(String phone, String password, int openType,
                                      String openid, String accessToken, String unionid, String uid, String name, String iconUrl,
                                      Callback<RequestBean<UserBean>> callback) {
        // All nine values are put without null checks. The icon url goes under the lowercase key
        // "iconurl", as in bindWithSms and thirdPartyRegister.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("phone", phone);
        params.put("password", password);
        params.put("openType", openType);
        params.put("openid", openid);
        params.put("accessToken", accessToken);
        params.put("unionid", unionid);
        params.put("uid", uid);
        params.put("name", name);
        params.put("iconurl", iconUrl);
        // The request goes to bindOldUser with phone and password. bindWithSms sends the same
        // third-party fields plus an SMS code to bindNewUser instead.
        DefaultApiClient.init()
                .createService(MasterService.class)
                .bindOldUser(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Bind a third-party account with SMS verification code.
     */
    public static void bindWithSms(String phone, String password, String smsCode, String workerTypeId,
                                   int openType, String openid, String accessToken, String unionid, String uid,
                                   String name, String iconUrl,
                                   Callback<RequestBean<UserBean>> callback) {
        // Uses the same third-party keys as bindThirdParty and adds smscode and an optional
        // workerTypeId.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("phone", phone);
        params.put("password", password);
        params.put("smscode", smsCode);
        // Only workerTypeId is optional here, under the same isEmpty rule as registerUser; every
        // other argument is put even if null.
        if (!TextUtils.isEmpty(workerTypeId)) {
            params.put("workerTypeId", workerTypeId);
        }
        params.put("openType", openType);
        params.put("openid", openid);
        params.put("accessToken", accessToken);
        params.put("unionid", unionid);
        params.put("uid", uid);
        params.put("name", name);
        params.put("iconurl", iconUrl);

        DefaultApiClient.init()
                .createService(MasterService.class)
                .bindNewUser(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Bind a third-party account to the current user.
     */
    public static void thirdPartyRegister(int openType, String openid, String accessToken, String unionid,
                                          String uid, String name, String iconUrl,
                                          Callback<RequestBean<Object>> callback) {
        // Uses the same seven third-party keys as bindThirdParty but sends no phone or password,
        // and the result is Object rather than UserBean.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("openType", openType);
        params.put("openid", openid);
        params.put("accessToken", accessToken);
        params.put("unionid", unionid);
        params.put("uid", uid);
        params.put("name", name);
        params.put("iconurl", iconUrl);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .bindThirdParty(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Submit a password for the given third-party type.
     */
    public static void setPassword(int openType, String password,
                                   Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Only openType and the password are added to the common parameters, and the result
        // carries no typed data.
        params.put("openType", openType);
        params.put("password", password);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .cancelThirdPartyBinding(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Check if a third-party account is already bound.
     */
    public static void getOpenTypeStatus(int openType,
                                         Callback<RequestBean<Integer>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Only openType is added. The state comes back as the Integer inside RequestBean, so the
        // callback must handle the boxed value.
        params.put("openType", openType);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .isThirdPartyBound(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Messaging ====================

    /**
     * Search members by member ID or phone.
     */
    public static void searchMembers(String memberId, String phone,
                                     Callback<RequestBean<List<MsgUserBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Each search criterion is added only when non-empty, and both may be sent together. With
        // both empty the request carries only the common parameters.
        if (!TextUtils.isEmpty(memberId)) {
            params.put("memberId", memberId);
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getMembers(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Invitation ====================

    /**
     * Get invitation code info.
     */
    public static void getInvitationCode(
                                         Callback<RequestBean<InvitationCodeBean>> callback) {
        // Adds no fields, so the common parameters alone make up the request. The same holds for
        // getBankCards, getBoundBankCards, getHomePage, getBadges, getMessages, getNotifications,
        // getChoices and getCraftsmanCount.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getInvitation(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Address Management ====================

    /**
     * Add a new address.
     */
    public static void addAddress(int defaultType, String name, String phone, String cityId,
                                  String cityName, String address, String building, double square,
                                  String lng, String lat,
                                  Callback<RequestBean<MemberAddressBean>> callback) {
        // The phone is sent under "mobile", not "phone". lng and lat go under "longitude" and
        // "latitude" as strings and are put even when null.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("defaultType", defaultType);
        params.put("name", name);
        params.put("mobile", phone);
        params.put("cityId", cityId);
        params.put("cityName", cityName);
        params.put("address", address);
        // building is optional under the isEmpty rule, so null and "" are both left out.
        if (!TextUtils.isEmpty(building)) {
            params.put("building", building);
        }
        // inputArea is sent only when square is non-zero, so 0, or -0.0, which also equals 0,
        // cannot be sent as a real area. For example, 85.5 is sent as the Double 85.5, and
        // negative values pass through unchanged.
        if (square != 0) {
            params.put("inputArea", square);
        }
        params.put("longitude", lng);
        params.put("latitude", lat);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .insertAddress(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Update an existing address.
     */
    public static void updateAddress(String addressId, int defaultType, String name, String phone,
                                     String cityId, String cityName, String address,
                                     String building, double square, String lng, String lat,
                                     Callback<RequestBean<MemberAddressBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Uses the same field set and rules as addAddress, plus addressId; keep the two methods in
        // step when a field is added to either.
        params.put("addressId", addressId);
        params.put("defaultType", defaultType);
        params.put("name", name);
        params.put("mobile", phone);
        params.put("cityId", cityId);
        params.put("cityName", cityName);
        params.put("address", address);
        if (!TextUtils.isEmpty(building)) {
            params.put("building", building);
        }
        // As in addAddress, a zero square drops inputArea, so this update request then carries no
        // area field at all.
        if (square != 0) {
            params.put("inputArea", square);
        }
        params.put("longitude", lng);
        params.put("latitude", lat);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .updateAddress(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Delete an address.
     */
    public static void deleteAddress(String addressId,
                                     Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // addressId is put without a null or emptiness check.
        params.put("addressId", addressId);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .deleteAddress(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get address info by address id.
     */
    public static void getDefaultAddress(String addressId,
                                         Callback<RequestBean<MemberAddressBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("addressId", addressId);
        // isShow is always true here, unlike getUserInfo, where the caller picks it.
        params.put("isShow", true);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getAddress(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get house address info.
     */
    public static void getHouseAddress(String houseId,
                                       Callback<RequestBean<MemberAddressBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Works like getDefaultAddress but is keyed by houseId and goes to the getHomeAddress
        // service method.
        params.put("houseId", houseId);
        params.put("isShow", true);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getHomeAddress(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get a page of addresses.
     */
    public static void getAddressPage(int renovationType, String workerTypeId, int pageNum,
                                      Callback<RequestBean<PageBean<MemberAddressBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("renovationType", renovationType);
        // pageNum is passed through as given, while pageSize is fixed at 10, so callers can only
        // choose which page to fetch. getIntegralPage and getCraftsmanDynamics use the same pair.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        if (!TextUtils.isEmpty(workerTypeId)) {
            params.put("workerTypeId", workerTypeId);
        }
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getAddressList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get address info; renovation type is only sent when it is 1 or 2.
     */
    public static void getRenovationAddress(int renovationType, String workerTypeId,
                                            Callback<RequestBean<MemberAddressBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("isShow", true);
        // Only 1 and 2 are forwarded. Any other value, such as 0, 3 or a negative number, leaves
        // renovationType out of the request altogether, unlike getAddressPage, which sends
        // whatever it is given.
        if (renovationType == 2 || renovationType == 1) {
            params.put("renovationType", renovationType);
        }
        if (!TextUtils.isEmpty(workerTypeId)) {
            params.put("workerTypeId", workerTypeId);
        }
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getAddressInfo(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Bank Card Management ====================

    /**
     * Delete a bank card.
     */
    public static void deleteBankCard(String workerBankCardId,
                                      Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // The id is sent under "workerBankCardId", not the "bankCardId" key that updateBankCard
        // uses for its own argument.
        params.put("workerBankCardId", workerBankCardId);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .deleteBankCard(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get bank card list.
     */
    public static void getBankCards(Callback<RequestBean<List<BankCardBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getBankCardList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Add a bank card.
     */
    public static void updateBankCard(String bankCardHolder, String bankCardId, String bankCardNo,
                                      Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Holder, bank id and card number go under cardHolder, bankCardId and bankCardNumber, and
        // none of them is checked for null or format here.
        params.put("cardHolder", bankCardHolder);
        params.put("bankCardId", bankCardId);
        params.put("bankCardNumber", bankCardNo);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .addBankCard(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get bound bank cards list.
     */
    public static void getBoundBankCards(Callback<RequestBean<List<BankCardBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Returns the same List<BankCardBean> type and sends the same empty field set as
        // getBankCards, but calls a different service method.
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getBankCards(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Home Page ====================

    /**
     * Get home page data.
     */
    public static void getHomePage(Callback<RequestBean<HomePageBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getInsuranceMember(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Badges (Insignia) ====================

    /**
     * Get badge list.
     */
    public static void getBadges(Callback<RequestBean<List<BadgeBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getInsigniaList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get badge detail by code.
     */
    public static void getBadgeByCode(String code,
                                      Callback<RequestBean<BadgeBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // code is sent as given under "code", with no emptiness check.
        params.put("code", code);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getInsigniaDetail(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Messages ====================

    /**
     * Get message data.
     */
    public static void getMessages(Callback<RequestBean<MsgBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(MasterService.class)
                .cancelAccount(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Choices ====================

    /**
     * Get choice message data.
     */
    public static void getNotifications(Callback<RequestBean<MsgBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getChoiceCount(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get choice list.
     */
    public static void getChoices(Callback<RequestBean<ChoiceBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getChoiceList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Submit a remark with optional comma-joined image urls.
     */
    public static void submitRemark(String remark, String[] image,
                                    Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // The image array is joined exactly as in submitFeedback. A null array omits "image",
        // ["x"] sends "x", ["x","y"] sends "x,y", and an empty array sends "".
        params.put("remark", remark);
        if (image != null) {
            StringBuilder images = new StringBuilder();
            for (String url : image) {
                images.append(url).append(",");
            }
            // This guard keeps setLength(-1) from throwing on an empty array; any non-empty array
            // leaves a trailing comma to cut.
            if (images.length() > 0) {
                images.setLength(images.length() - 1);
            }
            params.put("image", images.toString());
        }
        DefaultApiClient.init()
                .createService(MasterService.class)
                .addChoice(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Delete a record.
     */
    public static void deleteRecord(String id,
                                    Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // The id goes under the generic key "id", with no check before it is sent.
        params.put("id", id);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .deleteChoice(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Integral ====================

    /**
     * Get integral details by type.
     */
    public static void getIntegralByType(int type,
                                         Callback<RequestBean<IntegralBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // type is passed through unchecked under "type".
        params.put("type", type);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getIntegralRanking(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get integral page.
     */
    public static void getIntegralPage(int pageIndex,
                                       Callback<RequestBean<PageBean<IntegralBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // The caller's pageIndex is sent as "pageNum", with the same fixed page size of 10 as the
        // other paged calls.
        params.put("pageNum", pageIndex);
        params.put("pageSize", 10);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getIntegralList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Appointments / Follow ====================

    /**
     * Get appointment count.
     */
    public static void getHouseStatus(String houseId,
                                      Callback<RequestBean<Integer>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // houseId is optional, so null or "" leave it out and the request carries only the common
        // parameters.
        if (!TextUtils.isEmpty(houseId)) {
            params.put("houseId", houseId);
        }
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getAppointmentCount(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get collect craftsman number.
     */
    public static void getCraftsmanCount(Callback<RequestBean<Integer>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getCollectNumber(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Craftsman Info ====================

    /**
     * Get craftsman information.
     */
    public static void getCraftsmanInfo(String craftsmanId,
                                        Callback<RequestBean<CraftsmanInfoBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // craftsmanId is put as given; getCraftsmanInfoForHouse adds houseId and calls
        // getCraftsmanFace instead.
        params.put("craftsmanId", craftsmanId);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getCraftsmanRelaFace(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get craftsman information (for a specific house).
     */
    public static void getCraftsmanInfoForHouse(String craftsmanId, String houseId,
                                                Callback<RequestBean<CraftsmanInfoBean>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        // Both ids are put without checks, so a null houseId is still placed in the map.
        params.put("craftsmanId", craftsmanId);
        params.put("houseId", houseId);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getCraftsmanFace(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Follow/unfollow a craftsman.
     *
     * @param craftsmanId        craftsman member ID
     * @param operatingType      follow operation type
     * @param callback           response callback
     */
    public static void followCraftsman(String craftsmanId, int operatingType,
                                       Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("craftsmanId", craftsmanId);
        // operatingType is sent under "followOperatingType". recommendCraftsman sends the same
        // kind of int under "recommendOperatingType", so the two keys must not be swapped.
        params.put("followOperatingType", operatingType);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .followCraftsman(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Recommend/unrecommend a craftsman.
     *
     * @param craftsmanId        craftsman member ID
     * @param operatingType      recommend operation type
     * @param callback           response callback
     */
    public static void recommendCraftsman(String craftsmanId, int operatingType,
                                          Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("craftsmanId", craftsmanId);
        // Has the same shape as followCraftsman; only the key for the operation type and the
        // service method differ.
        params.put("recommendOperatingType", operatingType);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .recommendCraftsman(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Update craftsman background image.
     */
    public static void updateBackgroundImage(String craftsmanId, String url,
                                             Callback<RequestBean<Object>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("craftsmanId", craftsmanId);
        // The url is sent as given under "backgroundImage", with no check on its form.
        params.put("backgroundImage", url);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .setCraftsmanBackground(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    /**
     * Get craftsman dynamics/case list.
     */
    public static void getCraftsmanDynamics(String craftsmanId, int page,
                                            Callback<RequestBean<PageBean<DecorateDynamicBean>>> callback) {
        Map<String, Object> params = ApiConfig.buildCommonParams();
        params.put("craftsmanId", craftsmanId);
        // The page number is passed through unchanged, with the page size fixed at 10.
        params.put("pageNum", page);
        params.put("pageSize", 10);
        DefaultApiClient.init()
                .createService(MasterService.class)
                .getCraftsmanCaseList(ApiConfig.buildSignedBody(params))
                .enqueue(callback);
    }

    // ==================== Helper Methods ====================

    /**
     * Build a multipart form file part.
     */
    private static MultipartBody.Part buildFilePart(File file) {
        // The part body reads the file itself when the request is written, not here, so the
        // compressed file must still exist when the enqueued upload runs.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The field name "image" is the one uploadImage uses too. The file name comes from
        // file.getName(), which for uploadFiles is the compressed file's name.
        return MultipartBody.Part.createFormData("image", file.getName(), requestBody);
    }
}
