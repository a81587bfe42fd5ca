/*
 * Four read-only Strings. The three amounts are text, so any arithmetic between payment, retention
 * and needed amounts needs parsing outside this class.
 */
package com.soltatro.library.bean;

/**
 * 质保金
 */
public class QualityMoneyBean {
    private String str;
    private String paymentAmount;
    private String retentionMoney;
    private String needAmount;

    public String getStr() {
        return str;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getRetentionMoney() {
        return retentionMoney;
    }

    public String getNeedAmount() {
        return needAmount;
    }
}
