/*
 * Holds the to-do task list together with a warranty-deposit notice: days left, a message and the
 * worker who owes the deposit. Each TaskListBean carries ids, a type code, display fields, a web
 * page address and a JSON parameter string.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 待办任务
 */
public class TaskBean {
    private int insuranceDay;//质保金剩余天数
    private String insuranceMsg;//质保金提示
    private String toHouseWorkerId;//需缴纳质保金的工人
    private List<TaskListBean> taskList;

    public int getInsuranceDay() {
        return insuranceDay;
    }

    public String getInsuranceMsg() {
        return insuranceMsg;
    }

    public String getToHouseWorkerId() {
        return toHouseWorkerId;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    /**
     * 任务
     */
    public static class TaskListBean {
        private String taskId;
        private String taskStackId;
        /**
         * Callers branch on this code. This class gives no meaning to any other value.
         */
        private int type;//1019：缴纳质保金
        private String name;
        private String image;
        private String workerTypeName;
        private String date;
        /**
         * Nothing sets a default, so htmlUrl may be null.
         */
        private String htmlUrl;
        /**
         * Kept as raw JSON text. Callers must parse it themselves and handle empty or malformed
         * text.
         */
        private String paramVal;//JSON 参数

        public String getTaskId() {
            return taskId;
        }

        public String getTaskStackId() {
            return taskStackId;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getWorkerTypeName() {
            return workerTypeName;
        }

        public String getDate() {
            return date;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public String getParamVal() {
            return paramVal;
        }
    }
}
