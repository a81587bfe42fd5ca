package com.soltatro.library.bean;

import java.util.List;

/**
 * 分页结果
 *
 * @param <T> 每一条的类型
 */
public class PageBean<T> {
    private int pages;//总页数
    private List<T> list;//本页数据

    public int getPages() {
        return pages;
    }

    public List<T> getList() {
        return list;
    }
}
