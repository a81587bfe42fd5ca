/*
 * Relative endpoint paths for the wallet requests, used as compile-time constants in
 * WalletService's @POST annotations; each string is appended to the client's base URL exactly as
 * written.
 */
package com.soltatro.library.net.api.wallet;

public interface WalletPaths {
    String walletInformation = "master/app/member/wallet/walletInformation";
    String workerDetail = "master/app/member/wallet/workerDetail";
    String extractDetail = "master/app/member/wallet/getExtractDetail";
    String withdraw = "master/app/member/wallet/getWithdraw";
    String paycode = "master/app/member/wallet/getPaycode";
    String checkFinish = "master/app/member/wallet/checkFinish";
    String verificationAmount = "master/app/member/wallet/verificationAmount";
}
