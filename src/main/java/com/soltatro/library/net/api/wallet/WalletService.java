/*
 * Retrofit interface for the wallet endpoints: each method POSTs its form-encoded parameter map to
 * a WalletPaths constant and returns an unsent Call whose response decodes into RequestBean with
 * the given payload.
 */
package com.soltatro.library.net.api.wallet;

import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.VerificationAmountBean;
import com.soltatro.library.bean.WalletDetailBean;
import com.soltatro.library.bean.WalletInformationBean;
import com.soltatro.library.bean.WithdrawBean;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

public interface WalletService {

    /**
     * WalletApi supplies every map here, already passed through ApiConfig.buildSignedBody, and
     * enqueues each Call immediately.
     */
    @FormUrlEncoded
    @POST(WalletPaths.walletInformation)
    Call<RequestBean<WalletInformationBean>> getWalletInformation(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(WalletPaths.workerDetail)
    Call<RequestBean<PageBean<WalletDetailBean>>> getWorkerDetails(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(WalletPaths.extractDetail)
    Call<RequestBean<WalletDetailBean>> getExtractDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(WalletPaths.withdraw)
    Call<RequestBean<WithdrawBean>> getWithdraw(@FieldMap Map<String, Object> params);

    /**
     * getPaycode and checkFinish declare an untyped Object payload, so any data they return
     * arrives without a specific bean type.
     */
    @FormUrlEncoded
    @POST(WalletPaths.paycode)
    Call<RequestBean<Object>> getPaycode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(WalletPaths.checkFinish)
    Call<RequestBean<Object>> checkFinish(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(WalletPaths.verificationAmount)
    Call<RequestBean<VerificationAmountBean>> verifyAmount(@FieldMap Map<String, Object> params);
}
