/*
 * Result of a file upload: the stored address and its full URL, both read-only.
 */
package com.soltatro.library.bean;

/**
 * 上传文件的结果
 */
public class UpdataFileBean {
    private String address;//文件地址
    private String url;//文件完整地址

    public String getAddress() {
        return address;
    }

    public String getUrl() {
        return url;
    }
}
