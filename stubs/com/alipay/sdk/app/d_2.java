package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK (com.alipay.sdk, not served here): the pay task, under the short
 * name its caller uses. No payment can be made in this build, so a payment always answers
 * unpaid, in the SDK's result format "resultStatus={..};memo={..};result={..}" with status 4000
 * (payment failed). Only a test may make it answer paid (status 9000), through setPaidForTest.
 */
public class d_2 {
    private static boolean paidForTest;

    private final Activity activity;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: true makes every later payment answer paid, false restores unpaid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Pays the signed order; showLoading asks for a progress view while paying. Runs on a worker
     * thread and returns the result string.
     */
    public String a(String orderInfo, boolean showLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={4000};memo={支付宝支付不可用};result={}";
    }
}
