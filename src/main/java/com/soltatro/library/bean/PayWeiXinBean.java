/*
 * Holds the partner id, prepay id, nonce string, timestamp and signature as Strings. The timestamp
 * stays text, so any numeric use needs parsing outside this class.
 */
package com.soltatro.library.bean;

/**
 * 微信支付签名信息
 */
public class PayWeiXinBean {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
