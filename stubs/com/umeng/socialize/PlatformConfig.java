package com.umeng.socialize;

/**
 * Stand-in for Umeng (com.umeng.umsdk, not served here): the app keys of the share
 * platforms. No platform can be reached here, so the keys are not used.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
