/*
 * Holds a checked count, a total count and the list of TechnologyRecordBean node entries; nothing
 * here keeps checkNum at or below allNum.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 节点信息
 */
public class NodeBean {
    private int checkNum;//已验收数
    private int allNum;//总数
    private List<TechnologyRecordBean> workNodeDTOList;

    public int getCheckNum() {
        return checkNum;
    }

    public int getAllNum() {
        return allNum;
    }

    public List<TechnologyRecordBean> getWorkNodeDTOList() {
        return workNodeDTOList;
    }
}
