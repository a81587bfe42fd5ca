/*
 * Holds release information: version text, update notes, download address and whether the update
 * is forced.
 */
package com.soltatro.library.bean;

/**
 * 版本信息
 */
public class VersionBean {
    private String version;
    private String detail;//更新说明
    private String url;//下载地址
    /**
     * If never assigned, isForced stays false, as any boolean field does.
     */
    private boolean isForced;//是否强制更新

    public String getVersion() {
        return version;
    }

    public String getDetail() {
        return detail;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIsForced() {
        return isForced;
    }
}
