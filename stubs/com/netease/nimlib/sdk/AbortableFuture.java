package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): a pending request that can
 * be stopped before it completes.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
