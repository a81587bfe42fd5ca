/*
 * Holds contact and worker-type details for one worker as plain String fields read through
 * getters, with no setters, checks or derived values. modifyDate is kept as a String, so any date
 * parsing or ordering is left to the caller.
 */
package com.soltatro.library.bean;

public class CraftsmenBean {
    private String head;
    private String mobile;
    private String modifyDate;
    private String name;
    private String phone;
    private String workName;
    private String workerId;
    private String workerName;
    /**
     * Kept apart from phone and mobile; the class does not pick between them, so callers choose
     * which one to show.
     */
    private String workerPhone;
    private String workerTypeColor;
    private String workerTypeName;

    public String getHead() {
        return head;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getWorkName() {
        return workName;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getWorkerPhone() {
        return workerPhone;
    }

    public String getWorkerTypeColor() {
        return workerTypeColor;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }
}
