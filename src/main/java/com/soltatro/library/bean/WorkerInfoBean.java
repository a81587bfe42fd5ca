package com.soltatro.library.bean;

/**
 * 工人信息
 */
public class WorkerInfoBean {
}
