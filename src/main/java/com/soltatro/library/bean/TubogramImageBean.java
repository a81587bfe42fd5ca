/*
 * Holds one plumbing and electrical drawing image address.
 */
package com.soltatro.library.bean;

/**
 * 水电图图片
 */
public class TubogramImageBean {
    private String image;

    public String getImage() {
        return image;
    }
}
