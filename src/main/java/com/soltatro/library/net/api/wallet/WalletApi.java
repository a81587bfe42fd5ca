/*
 * Wraps each wallet request in a static method that collects its fields, signs them and sends them
 * asynchronously. Every method starts from ApiConfig.buildCommonParams, adds its own fields and
 * passes the map through ApiConfig.buildSignedBody. It then hands the result to the matching
 * WalletService call created through DefaultApiClient and enqueues it with the caller's callback,
 * so results arrive only through that callback.
 */
package com.soltatro.library.net.api.wallet;

import android.text.TextUtils;

import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.VerificationAmountBean;
import com.soltatro.library.bean.WalletDetailBean;
import com.soltatro.library.bean.WalletInformationBean;
import com.soltatro.library.bean.WithdrawBean;
import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.DefaultApiClient;

import retrofit2.Callback;

import java.util.Map;

public class WalletApi {

    public static void loadWalletInformation(Callback<RequestBean<WalletInformationBean>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(WalletService.class)
                .getWalletInformation(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    public static void loadWorkerDetails(String time, String timeMark, int state, int type, int pageNum,
                                         Callback<RequestBean<PageBean<WalletDetailBean>>> callback) {
        // Order matters: every field goes into the map before ApiConfig.buildSignedBody is called,
        // because its result is what the request sends.
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("time", time);
        map.put("timeMark", timeMark);
        map.put("state", state);
        map.put("type", type);
        map.put("pageNum", pageNum);
        // Page size is fixed at 30 whatever the caller wants; only pageNum selects the page, so a
        // screen loading more passes the next pageNum.
        map.put("pageSize", 30);
        DefaultApiClient.init()
                .createService(WalletService.class)
                .getWorkerDetails(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    public static void loadExtractDetail(String workerDetailId,
                                         Callback<RequestBean<WalletDetailBean>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        map.put("workerDetailId", workerDetailId);
        DefaultApiClient.init()
                .createService(WalletService.class)
                .getExtractDetail(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    public static void loadWithdraw(Callback<RequestBean<WithdrawBean>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(WalletService.class)
                .getWithdraw(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    public static void loadPaycode(Callback<RequestBean<Object>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        DefaultApiClient.init()
                .createService(WalletService.class)
                .getPaycode(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    public static void finishWithdraw(String paycode, double money, String workerBankCardId,
                                      Callback<RequestBean<Object>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        // TextUtils.isEmpty is true for both null and an empty string, so a missing paycode is
        // left out of the form entirely instead of being sent as null or blank; workerBankCardId
        // below follows the same rule.
        if (!TextUtils.isEmpty(paycode)) {
            map.put("paycode", paycode);
        }
        // money is always sent, boxed as a Double; zero or negative amounts are not checked here
        // and go to the server unchanged.
        map.put("money", money);
        if (!TextUtils.isEmpty(workerBankCardId)) {
            map.put("workerBankCardId", workerBankCardId);
        }
        DefaultApiClient.init()
                .createService(WalletService.class)
                .checkFinish(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }

    public static void verifyAmount(double money,
                                    Callback<RequestBean<VerificationAmountBean>> callback) {
        Map<String, Object> map = ApiConfig.buildCommonParams();
        // Sends only the amount to be checked; the VerificationAmountBean result goes to the
        // callback, and nothing here ties it to a later finishWithdraw call.
        map.put("money", money);
        DefaultApiClient.init()
                .createService(WalletService.class)
                .verifyAmount(ApiConfig.buildSignedBody(map))
                .enqueue(callback);
    }
}
