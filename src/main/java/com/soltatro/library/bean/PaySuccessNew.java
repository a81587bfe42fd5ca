package com.soltatro.library.bean;

/**
 * 支付成功结果
 */
public class PaySuccessNew {
}
