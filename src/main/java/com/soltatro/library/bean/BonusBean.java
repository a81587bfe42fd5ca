/*
 * Read-only record for one house entry, naming a member and an operator, with images, remarks, a
 * complaint link (complainId, isComplain) and a nested CorrelationBean. CorrelationBean carries
 * text content plus a list of ConditionListBean, each a quantity with units and an int type.
 * Nothing has setters, so unset strings and lists read as null and ints as 0 at every level.
 */
package com.soltatro.library.bean;

import java.util.List;

public class BonusBean {
    private String complainId;
    /**
     * May be null; check it before calling getConditionList, which may itself return null.
     */
    private CorrelationBean correlation;
    private String createDate;
    private String houseName;
    private String id;
    /**
     * One String, not a list of images.
     */
    private String images;
    private int isComplain;
    private String memberName;
    private String operatorName;
    private String operatorTypeName;
    private String remarks;
    private int type;
    private String workerTypeColor;
    private String workerTypeName;

    /**
     * Static nested, so it can be built without a BonusBean instance, which reflective mappers
     * need.
     */
    public static class CorrelationBean {
        private List<ConditionListBean> conditionList;
        private String content;

        public static class ConditionListBean {
            /**
             * Quantity is text, so it is shown as it stands beside units, or parsed before any
             * arithmetic.
             */
            private String quantity;
            private int type;
            private String units;

            public String getQuantity() {
                return quantity;
            }

            public int getType() {
                return type;
            }

            public String getUnits() {
                return units;
            }
        }

        public List<ConditionListBean> getConditionList() {
            return conditionList;
        }

        public String getContent() {
            return content;
        }
    }

    public String getComplainId() {
        return complainId;
    }

    public CorrelationBean getCorrelation() {
        return correlation;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public int getIsComplain() {
        return isComplain;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorTypeName() {
        return operatorTypeName;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getType() {
        return type;
    }

    public String getWorkerTypeColor() {
        return workerTypeColor;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }
}
