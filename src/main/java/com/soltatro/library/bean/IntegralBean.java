/*
 * Read-only holder for a worker's points, rank and rating: worker name and avatar, house name,
 * date and time strings, an integral count, a rank number and a float star value. It refers to its
 * own type twice, once as a list and once as a single worker entry, so one instance can wrap
 * others.
 */
package com.soltatro.library.bean;

import java.util.List;

public class IntegralBean {
    private String briefed;
    private String createDate;
    private String houseName;
    private int integral;
    private List<IntegralBean> list;
    private int rankNo;
    private float star;
    private String time;
    /**
     * Self-typed reference that stays null unless filled; getWorker returns it unchanged.
     */
    private IntegralBean worker;
    private String workerHead;
    private String workerName;

    public String getBriefed() {
        return briefed;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getIntegral() {
        return integral;
    }

    public List<IntegralBean> getList() {
        return list;
    }

    public int getRankNo() {
        return rankNo;
    }

    public float getStar() {
        return star;
    }

    public String getTime() {
        return time;
    }

    public IntegralBean getWorker() {
        return worker;
    }

    public String getWorkerHead() {
        return workerHead;
    }

    public String getWorkerName() {
        return workerName;
    }
}
