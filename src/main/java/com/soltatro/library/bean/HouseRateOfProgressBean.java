/*
 * Holds read-only progress data for one entry: worker id, name, type and avatar, member avatar and
 * nickname, and several int flags. It also holds a nested list of the same type, so entries can
 * form a tree. The class has only getters, so it offers no way to change a field once it has been
 * filled.
 */
package com.soltatro.library.bean;

import java.util.List;

public class HouseRateOfProgressBean {
    private int circleLine;
    /**
     * Same type as the enclosing class, so nesting depth has no fixed limit; it is null until
     * filled.
     */
    private List<HouseRateOfProgressBean> list;
    private String memberHead;
    private String nickName;
    private int payStatus;
    private int selfConstruction;
    private int solidOrdotted;
    private int solidOrdottedLine;
    private String workerHead;
    private String workerId;
    private String workerName;
    private int workerType;

    public int getCircleLine() {
        return circleLine;
    }

    public List<HouseRateOfProgressBean> getList() {
        return list;
    }

    public String getMemberHead() {
        return memberHead;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getSelfConstruction() {
        return selfConstruction;
    }

    public int getSolidOrdotted() {
        return solidOrdotted;
    }

    public int getSolidOrdottedLine() {
        return solidOrdottedLine;
    }

    public String getWorkerHead() {
        return workerHead;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public int getWorkerType() {
        return workerType;
    }
}
