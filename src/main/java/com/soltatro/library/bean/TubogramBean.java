/*
 * Wraps the list of plumbing and electrical drawing images.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 水电图
 */
public class TubogramBean {
    private List<TubogramImageBean> list;

    public List<TubogramImageBean> getList() {
        return list;
    }
}
