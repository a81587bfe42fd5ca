package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): an event listener
 * registered with the observe services.
 */
public interface Observer<T> {
    void onEvent(T t);
}
