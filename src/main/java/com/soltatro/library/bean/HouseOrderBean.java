/*
 * Describes a house work order and makes it Parcelable so it can be passed between Android
 * components. It holds address and coordinates, dates and countdown values, worker-type info, int
 * flags, a goods list and a nested list of further orders. The Parcel constructor and
 * writeToParcel must handle the fields in exactly the same order with matching read and write
 * calls, because a Parcel is a flat stream with no field names. GoodsDataBean is itself Parcelable
 * and nests its own list, and workerOrderAddressList nests HouseOrderBean, so one parcel can carry
 * a tree of orders and goods.
 */
package com.soltatro.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HouseOrderBean implements Parcelable {
    private String address;
    private String addressId;
    private int allMethods;
    private String autoOrder;
    /**
     * countDownTime and remainingTime are longs and go through writeLong and readLong; switching
     * either to int on one side only would shift every later field.
     */
    private long countDownTime;
    private String createDate;
    private String endDate;
    private String endText;
    private int experience;
    private List<GoodsDataBean> goodsData;
    private String houseFlowId;
    private String houseId;
    private String houseMember;
    private String houseName;
    private String houseWorkerId;
    private int isAcceptance;
    /**
     * A boxed Integer so that null is possible, which is why it is parceled with writeValue and
     * readValue instead of writeInt, which cannot encode null.
     */
    private Integer isQuantityRoom;
    private double latitude;
    private double longitude;
    private int methods;
    private int orderType;
    private int redNum;
    private long remainingTime;
    private String remark;
    private int renovation;
    private int repair;
    private String reservationInspectionTime;
    private String schedulingDay;
    private int sort;
    private String square;
    private String startDate;
    private int stopWork;
    private int taskNumber;
    private int type;
    private int workType;
    /**
     * A list of this same type: each element can hold its own workerOrderAddressList, and
     * parceling recurses through CREATOR at every level.
     */
    private List<HouseOrderBean> workerOrderAddressList;
    private String workerTypeId;
    private String workerTypeName;
    private String workertotal;

    /**
     * Leaves all fields at Java defaults: null references and lists, 0 for numbers, and null for
     * isQuantityRoom.
     */
    public HouseOrderBean() {
    }

    /**
     * Rebuilds an instance by reading fields in the exact order writeToParcel wrote them. For
     * example, address and addressId are both Strings, so swapping their reads would silently give
     * each field the other's value. Reading a String where an int was written would misalign every
     * later field. Being protected, it is reached from outside the package through
     * CREATOR.createFromParcel.
     */
    protected HouseOrderBean(Parcel in) {
        address = in.readString();
        addressId = in.readString();
        allMethods = in.readInt();
        autoOrder = in.readString();
        countDownTime = in.readLong();
        createDate = in.readString();
        endDate = in.readString();
        endText = in.readString();
        experience = in.readInt();
        // createTypedArrayList pairs with writeTypedList: it reads the element count and builds
        // each GoodsDataBean through its CREATOR, returning null when a null list was written.
        goodsData = in.createTypedArrayList(GoodsDataBean.CREATOR);
        houseFlowId = in.readString();
        houseId = in.readString();
        houseMember = in.readString();
        houseName = in.readString();
        houseWorkerId = in.readString();
        isAcceptance = in.readInt();
        // readValue returns an Object that is cast back to Integer, with Integer's class loader
        // passed for unmarshalling; a written null comes back as null.
        isQuantityRoom = (Integer) in.readValue(Integer.class.getClassLoader());
        latitude = in.readDouble();
        longitude = in.readDouble();
        methods = in.readInt();
        orderType = in.readInt();
        redNum = in.readInt();
        remainingTime = in.readLong();
        remark = in.readString();
        renovation = in.readInt();
        repair = in.readInt();
        reservationInspectionTime = in.readString();
        schedulingDay = in.readString();
        sort = in.readInt();
        square = in.readString();
        startDate = in.readString();
        stopWork = in.readInt();
        taskNumber = in.readInt();
        type = in.readInt();
        workType = in.readInt();
        // Uses this class's own CREATOR, so nested orders are rebuilt through the same
        // constructor, one level at a time.
        workerOrderAddressList = in.createTypedArrayList(HouseOrderBean.CREATOR);
        workerTypeId = in.readString();
        workerTypeName = in.readString();
        workertotal = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(addressId);
        dest.writeInt(allMethods);
        dest.writeString(autoOrder);
        dest.writeLong(countDownTime);
        dest.writeString(createDate);
        dest.writeString(endDate);
        dest.writeString(endText);
        dest.writeInt(experience);
        // writeTypedList writes the size and then each element's own writeToParcel output, or a -1
        // marker for a null list.
        dest.writeTypedList(goodsData);
        dest.writeString(houseFlowId);
        dest.writeString(houseId);
        dest.writeString(houseMember);
        dest.writeString(houseName);
        dest.writeString(houseWorkerId);
        dest.writeInt(isAcceptance);
        // writeValue tags the value with its type so that readValue can restore either an Integer
        // or null.
        dest.writeValue(isQuantityRoom);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(methods);
        dest.writeInt(orderType);
        dest.writeInt(redNum);
        dest.writeLong(remainingTime);
        dest.writeString(remark);
        dest.writeInt(renovation);
        dest.writeInt(repair);
        dest.writeString(reservationInspectionTime);
        dest.writeString(schedulingDay);
        dest.writeInt(sort);
        dest.writeString(square);
        dest.writeString(startDate);
        dest.writeInt(stopWork);
        dest.writeInt(taskNumber);
        dest.writeInt(type);
        dest.writeInt(workType);
        // A recursive write in which each nested HouseOrderBean runs this same method, including
        // its own goodsData and nested list.
        dest.writeTypedList(workerOrderAddressList);
        dest.writeString(workerTypeId);
        dest.writeString(workerTypeName);
        dest.writeString(workertotal);
    }

    @Override
    public int describeContents() {
        // Returns 0 to signal that no file descriptors are among the contents.
        return 0;
    }

    /**
     * The factory Android uses to unparcel instances: createFromParcel delegates to the Parcel
     * constructor, and newArray allocates an array of the requested size with null slots.
     */
    public static final Creator<HouseOrderBean> CREATOR = new Creator<HouseOrderBean>() {
        @Override
        public HouseOrderBean createFromParcel(Parcel in) {
            return new HouseOrderBean(in);
        }

        @Override
        public HouseOrderBean[] newArray(int size) {
            return new HouseOrderBean[size];
        }
    };

    /**
     * A Parcelable goods entry nested in an order: serial, image, name, price, a spec string, a
     * maintenance info object and a list of further GoodsDataBean entries, so goods can nest just
     * as orders do.
     */
    public static class GoodsDataBean implements Parcelable {
        private String goodsSn;
        private String imageUrl;
        private MaintenaceRecoreInfoBean maintenaceRecoreInfo;
        private List<GoodsDataBean> maintenanceRecordProductList;
        private String productName;
        private double totalPrice;
        private String valueNameArr;

        public GoodsDataBean() {
        }

        /**
         * Reads in the same order writeToParcel writes; the nested maintenance object must
         * implement Parcelable, since readParcelable and writeParcelable handle it.
         */
        protected GoodsDataBean(Parcel in) {
            goodsSn = in.readString();
            imageUrl = in.readString();
            // readParcelable needs a class loader that can find MaintenaceRecoreInfoBean, and
            // passing that class's own loader covers it; a null written by writeParcelable reads
            // back as null.
            maintenaceRecoreInfo = in.readParcelable(MaintenaceRecoreInfoBean.class.getClassLoader());
            maintenanceRecordProductList = in.createTypedArrayList(GoodsDataBean.CREATOR);
            productName = in.readString();
            totalPrice = in.readDouble();
            valueNameArr = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(goodsSn);
            dest.writeString(imageUrl);
            // writeParcelable stores the object's class name before its contents, and
            // readParcelable uses that name to pick the right CREATOR; flags are passed through
            // unchanged.
            dest.writeParcelable(maintenaceRecoreInfo, flags);
            dest.writeTypedList(maintenanceRecordProductList);
            dest.writeString(productName);
            dest.writeDouble(totalPrice);
            dest.writeString(valueNameArr);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GoodsDataBean> CREATOR = new Creator<GoodsDataBean>() {
            @Override
            public GoodsDataBean createFromParcel(Parcel in) {
                return new GoodsDataBean(in);
            }

            @Override
            public GoodsDataBean[] newArray(int size) {
                return new GoodsDataBean[size];
            }
        };

        public String getGoodsSn() {
            return goodsSn;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public MaintenaceRecoreInfoBean getMaintenaceRecoreInfo() {
            return maintenaceRecoreInfo;
        }

        public List<GoodsDataBean> getMaintenanceRecordProductList() {
            return maintenanceRecordProductList;
        }

        public String getProductName() {
            return productName;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getValueNameArr() {
            return valueNameArr;
        }
    }

    public String getAddress() {
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public int getAllMethods() {
        return allMethods;
    }

    public String getAutoOrder() {
        return autoOrder;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndText() {
        return endText;
    }

    public int getExperience() {
        return experience;
    }

    public List<GoodsDataBean> getGoodsData() {
        return goodsData;
    }

    public String getHouseFlowId() {
        return houseFlowId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseMember() {
        return houseMember;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseWorkerId() {
        return houseWorkerId;
    }

    public int getIsAcceptance() {
        return isAcceptance;
    }

    /**
     * Returns the boxed value, which may be null, so assign it to an int only after a null check.
     */
    public Integer getIsQuantityRoom() {
        return isQuantityRoom;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMethods() {
        return methods;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getRedNum() {
        return redNum;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getRenovation() {
        return renovation;
    }

    public int getRepair() {
        return repair;
    }

    public String getReservationInspectionTime() {
        return reservationInspectionTime;
    }

    public String getSchedulingDay() {
        return schedulingDay;
    }

    public int getSort() {
        return sort;
    }

    public String getSquare() {
        return square;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStopWork() {
        return stopWork;
    }

    public int getTaskNumber() {
        return taskNumber;
    }

    public int getType() {
        return type;
    }

    public int getWorkType() {
        return workType;
    }

    public List<HouseOrderBean> getWorkerOrderAddressList() {
        return workerOrderAddressList;
    }

    public String getWorkerTypeId() {
        return workerTypeId;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }

    public String getWorkertotal() {
        return workertotal;
    }
}
