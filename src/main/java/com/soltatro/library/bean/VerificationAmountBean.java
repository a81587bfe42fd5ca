/*
 * Result of checking a withdrawal amount: a type code, a message, the rule text, the amount
 * credited and the fee.
 */
package com.soltatro.library.bean;

/**
 * 提现金额校验结果
 */
public class VerificationAmountBean {
    private int type;
    private String message;
    private String ruleMessage;//规则说明
    /**
     * Both amounts are doubles taken as received. This class does not compute one from the other.
     */
    private double depositMoney;//到账金额
    private double rateMoney;//手续费

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getRuleMessage() {
        return ruleMessage;
    }

    public double getDepositMoney() {
        return depositMoney;
    }

    public double getRateMoney() {
        return rateMoney;
    }
}
