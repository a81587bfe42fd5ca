package com.soltatro.library.bean;

/**
 * 精算付款页信息
 */
public class PaymentBean {
}
