/*
 * Wraps a single read-only sign String and nothing else.
 */
package com.soltatro.library.bean;

/**
 * 支付宝支付信息
 */
public class PayZhifubaoBean {
    private String sign;

    public String getSign() {
        return sign;
    }
}
