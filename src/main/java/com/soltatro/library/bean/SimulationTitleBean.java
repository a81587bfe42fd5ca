package com.soltatro.library.bean;

/**
 * 模拟报价标题
 */
public class SimulationTitleBean {
}
