/*
 * Describes one row of the wallet flow list, which is either a month header or an ordinary entry.
 * A header (type 0) uses time with the month's in and out totals. An entry uses name, typeName,
 * image, the signed money, the date and the memo. A withdrawal entry also carries its state,
 * amount, fee, image and failure reason. The class has only getters, so nothing in it changes a
 * value after the object is built.
 */
package com.soltatro.library.bean;

/**
 * 资金流水/提现详情
 */
public class WalletDetailBean {
    private String id;//订单号
    private String workerDetailId;
    private int type;//0：月份标题
    private String time;//月份
    private double outMoneyTotal;//当月支出
    private double inMoneyTotal;//当月收入
    private String name;
    private String typeName;
    private String image;
    private double money;//收入为正数，支出为负数
    private String createDate;
    private String memo;
    private int depositState;//0提现中，1成功，2失败，-1非提现
    /**
     * The withdrawal amount and the fee are kept in their own fields, apart from money, and this
     * class never combines them.
     */
    private double depositMoney;//提现金额
    private double rateMoney;//手续费
    private String depositImage;
    private String reason;//提现失败原因

    public String getId() {
        return id;
    }

    public String getWorkerDetailId() {
        return workerDetailId;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public double getOutMoneyTotal() {
        return outMoneyTotal;
    }

    public double getInMoneyTotal() {
        return inMoneyTotal;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getImage() {
        return image;
    }

    public double getMoney() {
        return money;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMemo() {
        return memo;
    }

    public int getDepositState() {
        return depositState;
    }

    public double getDepositMoney() {
        return depositMoney;
    }

    public double getRateMoney() {
        return rateMoney;
    }

    public String getDepositImage() {
        return depositImage;
    }

    public String getReason() {
        return reason;
    }
}
