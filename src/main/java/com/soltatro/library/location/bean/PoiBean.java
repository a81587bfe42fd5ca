/*
 * Holds a chosen place (name, address, AMap point) plus a flag for whether it is selected in a
 * list, and it travels between activities as a Parcelable. The parcel constructor reads the four
 * fields in exactly the order writeToParcel writes them. Any change to one side must be mirrored
 * in the other, or the fields after the change are read wrongly.
 */
package com.soltatro.library.location.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * 选择的地点；选点页面以 Parcelable 放在 "data" 里返回
 */
public class PoiBean implements Parcelable {
    private String titleName;//地点名称
    private String locAddress;//详细地址
    private LatLonPoint point;//经纬度
    private boolean selected;//列表中是否选中

    public PoiBean(String titleName, String locAddress, LatLonPoint point) {
        this.titleName = titleName;
        this.locAddress = locAddress;
        this.point = point;
    }

    protected PoiBean(Parcel in) {
        titleName = in.readString();
        locAddress = in.readString();
        point = in.readParcelable(LatLonPoint.class.getClassLoader());
        // Any non-zero byte reads as true, matching the 1 or 0 written for selected.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleName);
        dest.writeString(locAddress);
        // The point may be null; writeParcelable then writes a null marker, which readParcelable
        // turns back into null.
        dest.writeParcelable(point, flags);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no flags are reported.
        return 0;
    }

    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    public String getTitleName() {
        return titleName;
    }

    public String getLocAddress() {
        return locAddress;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is the only setter; the public constructor leaves selected false.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
