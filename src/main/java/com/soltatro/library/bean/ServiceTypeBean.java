/*
 * Holds one service type or house type as an id, a name and a cover image address, all read-only.
 */
package com.soltatro.library.bean;

/**
 * 服务类型/房屋类型
 */
public class ServiceTypeBean {
    private String id;
    private String name;
    private String coverImageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }
}
