package com.soltatro.library.net.api.wallet;

import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.VerificationAmountBean;
import com.soltatro.library.bean.WalletDetailBean;
import com.soltatro.library.bean.WalletInformationBean;
import com.soltatro.library.bean.WithdrawBean;

import e.b_2;
import e.c.d_2;
import e.c.e_2;
import e.c.o;

import java.util.Map;

/**
 * Each method takes one d_2 map, which WalletApi fills through buildSignedBody. Only
 * getWorkerDetails yields a PageBean.
 */
public interface WalletService {

    @e_2
    @o(a = WalletPaths.walletInformation)
    b_2<RequestBean<WalletInformationBean>> getWalletInformation(@d_2 Map<String, Object> params);

    @e_2
    @o(a = WalletPaths.workerDetail)
    b_2<RequestBean<PageBean<WalletDetailBean>>> getWorkerDetails(@d_2 Map<String, Object> params);

    @e_2
    @o(a = WalletPaths.extractDetail)
    b_2<RequestBean<WalletDetailBean>> getExtractDetail(@d_2 Map<String, Object> params);

    @e_2
    @o(a = WalletPaths.withdraw)
    b_2<RequestBean<WithdrawBean>> getWithdraw(@d_2 Map<String, Object> params);

    @e_2
    @o(a = WalletPaths.paycode)
    b_2<RequestBean<Object>> getPaycode(@d_2 Map<String, Object> params);

    /**
     * WalletApi.finishWithdraw calls this method. The body is read as Object, so callers can rely
     * only on the RequestBean wrapper.
     */
    @e_2
    @o(a = WalletPaths.checkFinish)
    b_2<RequestBean<Object>> checkFinish(@d_2 Map<String, Object> params);

    @e_2
    @o(a = WalletPaths.verificationAmount)
    b_2<RequestBean<VerificationAmountBean>> verifyAmount(@d_2 Map<String, Object> params);
}
