/*
 * Read-only data for one house's construction home screen: house and member details, the
 * alreadyMoney and alsoMoney amounts, patrol and day counts, the current node and its title, a
 * countdown, and a worker type with its image and slogan. Nested lists carry the rest. bigList
 * groups ListMapBean entries under a name, and dataList holds goods with completed and total node
 * counts. buttonList and wokerFlowList reuse ButtonListBean and WokerFlowBean, while
 * workerEverydayList holds names only. Nothing has setters, so absent lists read as null and must
 * be checked before iterating.
 */
package com.soltatro.library.bean;

import java.util.List;

public class ConstructionHomeBean {
    /**
     * Patrol counts are Strings, so they must be parsed before any ratio; e.g. "3" and "10" give
     * 3/10 = 30% only after Integer.parseInt.
     */
    private String actualPatrol;
    private String allPatrol;
    private double alreadyMoney;
    private double alsoMoney;
    private String apartmentName;
    /**
     * Two levels: each BigListBean has a name and its own listMap, so rendering needs nested loops
     * with null checks at both levels.
     */
    private List<BigListBean> bigList;
    private String businessId;
    private List<ButtonListBean> buttonList;
    private List<DataListBean> dataList;
    /**
     * everyDay, suspendDay and totalDay are text too; parse them before comparing, since "9" sorts
     * after "10" as strings.
     */
    private String everyDay;
    private String houseFlowId;
    private String houseId;
    private String houseMemberName;
    private String houseMemberPhone;
    private String houseName;
    private String houseSquare;
    /**
     * Separate from workerType below; both are plain ints that read 0 when absent.
     */
    private int houseWorkerType;
    /**
     * ifBackOut and ifDisclose are int flags, not booleans, and read 0 when absent.
     */
    private int ifBackOut;
    private int ifDisclose;
    private int manualWorkType;
    private int node;
    private String nodeTitle;
    /**
     * A long, so large countdown values fit without int overflow; this class fixes no unit for it.
     */
    private long recCountdownTime;
    private String remark;
    private String reservationInspectionTime;
    private String suspendDay;
    private String totalDay;
    private String userId;
    private List<WokerFlowBean> wokerFlowList;
    private List<WorkerEverydayListBean> workerEverydayList;
    private int workerType;
    private String workerTypeImage;
    private String workerTypeSlogan;

    /**
     * Static nested, so a reflective mapper can build it without an outer ConstructionHomeBean.
     */
    public static class BigListBean {
        private List<ListMapBean> listMap;
        private String name;

        public static class ListMapBean {
            private String image;
            private String name;
            /**
             * number is an int while type is a String, so compare type with equals, not ==.
             */
            private int number;
            private String type;
            private String url;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }

        public List<ListMapBean> getListMap() {
            return listMap;
        }

        public String getName() {
            return name;
        }
    }

    public static class DataListBean {
        /**
         * Paired with totalNodeNumber; a ratio such as 3 of 4 = 75% must guard a total of 0, which
         * throws ArithmeticException in int division.
         */
        private int completedNodeNumber;
        private String goodsSn;
        private String imageUrl;
        private String labelName;
        private String productName;
        /**
         * A double, so 0.1 * 3 prints as 0.30000000000000004; format it before display.
         */
        private double totalPrice;
        private int totalNodeNumber;
        /**
         * One String despite its name, not an array.
         */
        private String valueNameArr;

        public int getCompletedNodeNumber() {
            return completedNodeNumber;
        }

        public String getGoodsSn() {
            return goodsSn;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getProductName() {
            return productName;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public int getTotalNodeNumber() {
            return totalNodeNumber;
        }

        public String getValueNameArr() {
            return valueNameArr;
        }
    }

    /**
     * Each entry holds only a name.
     */
    public static class WorkerEverydayListBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public String getActualPatrol() {
        return actualPatrol;
    }

    public String getAllPatrol() {
        return allPatrol;
    }

    public double getAlreadyMoney() {
        return alreadyMoney;
    }

    public double getAlsoMoney() {
        return alsoMoney;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public List<BigListBean> getBigList() {
        return bigList;
    }

    public String getBusinessId() {
        return businessId;
    }

    public List<ButtonListBean> getButtonList() {
        return buttonList;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public String getEveryDay() {
        return everyDay;
    }

    public String getHouseFlowId() {
        return houseFlowId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseMemberName() {
        return houseMemberName;
    }

    public String getHouseMemberPhone() {
        return houseMemberPhone;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseSquare() {
        return houseSquare;
    }

    public int getHouseWorkerType() {
        return houseWorkerType;
    }

    public int getIfBackOut() {
        return ifBackOut;
    }

    public int getIfDisclose() {
        return ifDisclose;
    }

    public int getManualWorkType() {
        return manualWorkType;
    }

    public int getNode() {
        return node;
    }

    public String getNodeTitle() {
        return nodeTitle;
    }

    public long getRecCountdownTime() {
        return recCountdownTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getReservationInspectionTime() {
        return reservationInspectionTime;
    }

    public String getSuspendDay() {
        return suspendDay;
    }

    public String getTotalDay() {
        return totalDay;
    }

    public String getUserId() {
        return userId;
    }

    public List<WokerFlowBean> getWokerFlowList() {
        return wokerFlowList;
    }

    public List<WorkerEverydayListBean> getWorkerEverydayList() {
        return workerEverydayList;
    }

    public int getWorkerType() {
        return workerType;
    }

    public String getWorkerTypeImage() {
        return workerTypeImage;
    }

    public String getWorkerTypeSlogan() {
        return workerTypeSlogan;
    }
}
