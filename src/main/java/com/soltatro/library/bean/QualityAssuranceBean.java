/*
 * Bundles a worker-type SafeOrderBean from HouseHomeBean, a list of HistoryRecord entries and a
 * boolean for showing the apply button. HistoryRecord is a static nested class holding a name,
 * state, state name and application date.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 质保详情
 */
public class QualityAssuranceBean {
    private HouseHomeBean.SafeOrderBean workerTypeSafe;//工种质保
    private List<HistoryRecord> historyRecordList;//历史维保记录
    private boolean applicateMaintenaneButton;//是否显示申请维保按钮

    public HouseHomeBean.SafeOrderBean getWorkerTypeSafe() {
        return workerTypeSafe;
    }

    public List<HistoryRecord> getHistoryRecordList() {
        return historyRecordList;
    }

    public boolean isApplicateMaintenaneButton() {
        return applicateMaintenaneButton;
    }

    /**
     * 历史维保记录
     */
    public static class HistoryRecord {
        private String name;
        /**
         * No other state, including the default 0, has a meaning given here.
         */
        private int state;//2、4：已结束
        private String stateName;
        private String applicationDate;

        public String getName() {
            return name;
        }

        public int getState() {
            return state;
        }

        public String getStateName() {
            return stateName;
        }

        public String getApplicationDate() {
            return applicationDate;
        }
    }
}
