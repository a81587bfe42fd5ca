package com.soltatro.library.bean;

/**
 * 按店铺分的订单
 */
public class OrderStorefrontBean {
}
