/*
 * IOException raised by the response converter for result code 1009. It carries the message, the
 * code and the parsed pay payload. Being an IOException lets it reach ResultCallback.onFailure,
 * which sends it to onPayError. The message is kept in its own field and not passed to the
 * superclass, so getErrorMessage, not getMessage, returns it.
 */
package com.soltatro.library.net.http;

import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.bean.RequestBean;

import java.io.IOException;

public class PayException extends IOException {
    private String message;
    private int code;
    private RequestBean<PayMessageBean> result;

    public PayException(String message, int code, RequestBean<PayMessageBean> result) {
        this.message = message;
        this.code = code;
        this.result = result;
    }

    public String getErrorMessage() {
        return message;
    }

    public void setErrorMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RequestBean<PayMessageBean> getResult() {
        return result;
    }

    public void setResult(RequestBean<PayMessageBean> result) {
        this.result = result;
    }
}
