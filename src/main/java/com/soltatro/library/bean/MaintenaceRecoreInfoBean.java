/*
 * Carries a record with worker id and name, title, label, state, star rating, dates, remark and
 * image URLs, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle all fourteen fields in exactly the same order and with matching
 * types, because a Parcel stores no field names. CREATOR is the entry point the framework uses to
 * rebuild instances.
 */
package com.soltatro.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MaintenaceRecoreInfoBean implements Parcelable {
    private String color;
    private String content;
    private String createDate;
    private String endCollectTime;
    private String headImage;
    private String imageUrl;
    private String labelName;
    private String remark;
    private double star;
    private int state;
    private String stateName;
    private String titleName;
    private String workerId;
    private String workerName;

    /**
     * Kept next to the Parcel constructor so the class can still be created with no arguments,
     * leaving every field at its default.
     */
    public MaintenaceRecoreInfoBean() {
    }

    /**
     * Reads in the same sequence that writeToParcel writes. A new field must be inserted at the
     * same position in both methods, or every later value shifts into the wrong field.
     */
    protected MaintenaceRecoreInfoBean(Parcel in) {
        color = in.readString();
        content = in.readString();
        createDate = in.readString();
        endCollectTime = in.readString();
        headImage = in.readString();
        imageUrl = in.readString();
        labelName = in.readString();
        remark = in.readString();
        // star is the only double and state the only int; swapping readDouble and readInt here
        // would misread the bytes of both.
        star = in.readDouble();
        state = in.readInt();
        stateName = in.readString();
        titleName = in.readString();
        workerId = in.readString();
        workerName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeString(content);
        dest.writeString(createDate);
        dest.writeString(endCollectTime);
        dest.writeString(headImage);
        dest.writeString(imageUrl);
        dest.writeString(labelName);
        dest.writeString(remark);
        dest.writeDouble(star);
        dest.writeInt(state);
        dest.writeString(stateName);
        dest.writeString(titleName);
        dest.writeString(workerId);
        dest.writeString(workerName);
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR. newArray only
     * allocates a null-filled array of the requested size.
     */
    public static final Creator<MaintenaceRecoreInfoBean> CREATOR = new Creator<MaintenaceRecoreInfoBean>() {
        @Override
        public MaintenaceRecoreInfoBean createFromParcel(Parcel in) {
            return new MaintenaceRecoreInfoBean(in);
        }

        @Override
        public MaintenaceRecoreInfoBean[] newArray(int size) {
            return new MaintenaceRecoreInfoBean[size];
        }
    };

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEndCollectTime() {
        return endCollectTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getRemark() {
        return remark;
    }

    public double getStar() {
        return star;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }
}
