package com.soltatro.library.bean;

/**
 * 订单汇总
 */
public class OrderCollectInFoBean {
}
