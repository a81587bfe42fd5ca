/*
 * Holds one order's detail: number, creation date, state name, int type, worker type name,
 * carriage and total stevedorage cost as doubles, image URLs, action buttons and goods lines. Two
 * static nested classes give the shape of the list entries: ButtonBean for each button and
 * MapListBean for each goods line. Nothing here computes the totals from the lines; they are
 * stored values read on their own.
 */
package com.soltatro.library.bean;

import java.util.List;

public class MendOrderDetailBean {
    private List<ButtonBean> button;
    private double carriage;
    private String createDate;
    private List<String> imageList;
    private List<MapListBean> mapList;
    private String number;
    private String stateName;
    private double totalStevedorageCost;
    private int type;
    private String workerTypeName;

    /**
     * Static, so it can be built without an outer instance. Each button carries its own
     * mendOrderId, text, colour string and int type.
     */
    public static class ButtonBean {
        private String buttonColour;
        private String buttonText;
        private int buttonType;
        private String mendOrderId;

        public String getButtonColour() {
            return buttonColour;
        }

        public String getButtonText() {
            return buttonText;
        }

        public int getButtonType() {
            return buttonType;
        }

        public String getMendOrderId() {
            return mendOrderId;
        }
    }

    /**
     * One goods line whose prices and counts are all doubles, so fractional quantities such as 2.5
     * fit. Each price field is a separate stored value, and none is derived from another here.
     */
    public static class MapListBean {
        private double activityPrice;
        private double actualCount;
        private double djPrice;
        private String goodsSn;
        private String imageUrl;
        private double price;
        /**
         * Kept as a raw int; no constants in this class define its values.
         */
        private int priceType;
        private String productName;
        private double repairCount;
        private double sellPrice;
        private double shopCount;
        private String unitName;

        public double getActivityPrice() {
            return activityPrice;
        }

        public double getActualCount() {
            return actualCount;
        }

        public double getDjPrice() {
            return djPrice;
        }

        public String getGoodsSn() {
            return goodsSn;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public double getPrice() {
            return price;
        }

        public int getPriceType() {
            return priceType;
        }

        public String getProductName() {
            return productName;
        }

        public double getRepairCount() {
            return repairCount;
        }

        public double getSellPrice() {
            return sellPrice;
        }

        public double getShopCount() {
            return shopCount;
        }

        public String getUnitName() {
            return unitName;
        }
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    public double getCarriage() {
        return carriage;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<MapListBean> getMapList() {
        return mapList;
    }

    public String getNumber() {
        return number;
    }

    public String getStateName() {
        return stateName;
    }

    public double getTotalStevedorageCost() {
        return totalStevedorageCost;
    }

    public int getType() {
        return type;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }
}
