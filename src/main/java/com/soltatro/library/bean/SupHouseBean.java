/*
 * Describes a supervised house and, through nested types, its maintenance details. The house
 * carries location, staff, period, price and two int codes. It also holds a progress entry per
 * worker type (FlowDatasBean, each with label-value rows in MapListBean) and a DataMapBean with
 * progress nodes, workers, products and reimbursed goods. OrderProgressBean is public and is also
 * used by ReturnWorkOrderBean, so its fields serve both. All members are read-only.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 督导的房子
 */
public class SupHouseBean {
    private String houseId;
    private String houseName;
    private String maintenanceRecordId;
    private String address;
    /**
     * Latitude and longitude arrive as Strings. A map call needs Double.parseDouble, which throws
     * NumberFormatException on an empty or malformed value.
     */
    private String latitude;
    private String longitude;
    private String personnel;//人员
    private String constructionPeriod;//工期
    /**
     * Price is a double, so format it rather than printing the raw value.
     */
    private double price;
    private int type;
    private int buttonType;
    private List<FlowDatasBean> flowDatas;//各工种进度
    /**
     * Nothing initialises dataMap or the lists, so each may be null; check before calling their
     * getters.
     */
    private DataMapBean dataMap;

    public String getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getMaintenanceRecordId() {
        return maintenanceRecordId;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPersonnel() {
        return personnel;
    }

    public String getConstructionPeriod() {
        return constructionPeriod;
    }

    public double getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public int getButtonType() {
        return buttonType;
    }

    public List<FlowDatasBean> getFlowDatas() {
        return flowDatas;
    }

    public DataMapBean getDataMap() {
        return dataMap;
    }

    /**
     * 维保详情
     */
    public static class DataMapBean {
        /**
         * The four lists are independent; none is derived from another.
         */
        private List<OrderProgressBean> orderProgressList;
        private List<WorkerListBean> workerList;
        private List<ProductBean> productList;
        private List<ExpensesProduct> claimExpensesProductList;//报销商品

        public List<OrderProgressBean> getOrderProgressList() {
            return orderProgressList;
        }

        public List<WorkerListBean> getWorkerList() {
            return workerList;
        }

        public List<ProductBean> getProductList() {
            return productList;
        }

        public List<ExpensesProduct> getClaimExpensesProductList() {
            return claimExpensesProductList;
        }
    }

    /**
     * 工种进度
     */
    public static class FlowDatasBean {
        private String image;
        private String workerTypeName;
        private String memberName;
        /**
         * completion is a String. It can be shown as given but must be parsed before any
         * arithmetic.
         */
        private String completion;//完成度
        /**
         * Label-value rows shown for this worker type.
         */
        private List<MapListBean> mapList;

        public String getImage() {
            return image;
        }

        public String getWorkerTypeName() {
            return workerTypeName;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getCompletion() {
            return completion;
        }

        public List<MapListBean> getMapList() {
            return mapList;
        }
    }

    /**
     * 名称与值
     */
    public static class MapListBean {
        /**
         * A generic pair of strings, both ready to show as they are.
         */
        private String keyName;
        private String valueName;

        public String getKeyName() {
            return keyName;
        }

        public String getValueName() {
            return valueName;
        }
    }

    /**
     * 进度节点
     */
    public static class OrderProgressBean {
        private String progressOrderId;
        private String nodeName;
        private String nodeDescribe;
        private int nodeStatus;
        private String createDate;
        /**
         * This is a String, so compare it with equals, not ==. Nothing initialises it, so it may
         * be null for a node without an action.
         */
        private String associatedOperation;//cancelApplication=取消申请，platformIntervention=平台介入，checkingBalance=查看余额，callUp=呼叫
        private String associatedOperationName;
        private String mobile;

        public String getProgressOrderId() {
            return progressOrderId;
        }

        public String getNodeName() {
            return nodeName;
        }

        public String getNodeDescribe() {
            return nodeDescribe;
        }

        public int getNodeStatus() {
            return nodeStatus;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getAssociatedOperation() {
            return associatedOperation;
        }

        public String getAssociatedOperationName() {
            return associatedOperationName;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * 工人
     */
    public static class WorkerListBean {
        private String workerId;
        private String workerName;
        /**
         * labelName and color come with each worker, so a label can be drawn without a further
         * lookup.
         */
        private String labelName;
        private String color;

        public String getWorkerId() {
            return workerId;
        }

        public String getWorkerName() {
            return workerName;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * 报销商品
     */
    public static class ExpensesProduct {
        /**
         * Amount paid for a reimbursed item, as a double.
         */
        private double payPrice;
        private String description;
        private String imageUrl;//图片，逗号分隔

        public double getPayPrice() {
            return payPrice;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
