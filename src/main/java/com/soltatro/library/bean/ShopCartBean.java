package com.soltatro.library.bean;

/**
 * 购物车
 */
public class ShopCartBean {
}
