/*
 * Four read-only Strings. The amount exists here only as descriptive text, so this class provides
 * no numeric amount.
 */
package com.soltatro.library.bean;

/**
 * 付款信息
 */
public class PayMessageBean {
    private String message;//标题
    private String moneyMessage;//金额说明
    private String businessOrderNumber;//业务订单号
    private String number;//订单号

    public String getMessage() {
        return message;
    }

    public String getMoneyMessage() {
        return moneyMessage;
    }

    public String getBusinessOrderNumber() {
        return businessOrderNumber;
    }

    public String getNumber() {
        return number;
    }
}
