/*
 * Share payload fixed once by the constructor; there are no setters.
 */
package com.soltatro.library.bean;

/**
 * 分享给好友/群的内容，以 JSON 放在消息里
 */
public class ShareBean {
    private String title;
    /**
     * No getter exposes description. Only code that reads fields directly sees it.
     */
    private String description;
    private String thumbData;//缩略图地址
    private String webpageUrl;//网页地址
    private String path;//路径，格式: 参数-页面类型

    /**
     * Stores each argument as given and checks none of them for null.
     */
    public ShareBean(String title, String description, String thumbData, String webpageUrl, String path) {
        this.title = title;
        this.description = description;
        this.thumbData = thumbData;
        this.webpageUrl = webpageUrl;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbData() {
        return thumbData;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getPath() {
        return path;
    }
}
