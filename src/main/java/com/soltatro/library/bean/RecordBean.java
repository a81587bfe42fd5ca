/*
 * Four read-only Strings: a mendOrderId, a name, an apply status kept as text rather than a
 * number, and a creation date.
 */
package com.soltatro.library.bean;

/**
 * 要货/退货记录
 */
public class RecordBean {
    private String mendOrderId;
    private String name;
    private String applyStatus;
    private String createDate;

    public String getMendOrderId() {
        return mendOrderId;
    }

    public String getName() {
        return name;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getCreateDate() {
        return createDate;
    }
}
