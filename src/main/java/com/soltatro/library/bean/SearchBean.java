/*
 * Wraps one hot search term as its text, read-only.
 */
package com.soltatro.library.bean;

/**
 * 热门搜索词
 */
public class SearchBean {
    private String content;

    public String getContent() {
        return content;
    }
}
