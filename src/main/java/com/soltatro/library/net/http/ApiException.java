package com.soltatro.library.net.http;

import java.io.IOException;

/**
 * An answer the server refused or that could not be read, with its code. Extends IOException so
 * it can be thrown out of convert; ResultCallback.onFailure hands its message and code to
 * handleError. As in PayException, the superclass message is not set: use getErrorMessage().
 */
public class ApiException extends IOException {
    private String message;
    private int code;

    public ApiException(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getErrorMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
