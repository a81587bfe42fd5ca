/*
 * Holds the wallet's three amounts as doubles: the total, the part that can be withdrawn, and the
 * retained quality deposit. It has no setters.
 */
package com.soltatro.library.bean;

/**
 * 钱包信息
 */
public class WalletInformationBean {
    private double workerPrice;//总金额
    private double surplusMoney;//可提现余额
    private double retentionMoney;//质保金

    public double getWorkerPrice() {
        return workerPrice;
    }

    public double getSurplusMoney() {
        return surplusMoney;
    }

    public double getRetentionMoney() {
        return retentionMoney;
    }
}
