package com.soltatro.library.bean;

/**
 * 推荐内容
 */
public class RecommendBean {
}
