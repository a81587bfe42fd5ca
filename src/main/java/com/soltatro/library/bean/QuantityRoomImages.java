/*
 * Pairs a display name with an image URL, both Strings read only through getters.
 */
package com.soltatro.library.bean;

/**
 * 量房图片
 */
public class QuantityRoomImages {
    private String name;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
