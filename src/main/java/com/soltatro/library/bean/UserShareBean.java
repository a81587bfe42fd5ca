package com.soltatro.library.bean;

/**
 * 分享配置
 */
public class UserShareBean {
}
