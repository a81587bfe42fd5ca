package com.soltatro.library.bean;

/**
 * 店铺
 */
public class StoreBean {
}
