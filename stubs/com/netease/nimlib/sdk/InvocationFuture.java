package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): a pending request whose
 * answer goes to the callback set here.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
