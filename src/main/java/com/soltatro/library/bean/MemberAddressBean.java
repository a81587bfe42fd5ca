/*
 * Read-only address record holding id, contact name and mobile, city id and name, address,
 * building, input area, coordinates and a default flag. Longitude and latitude are Strings, so
 * callers must parse them before any numeric use.
 */
package com.soltatro.library.bean;

public class MemberAddressBean {
    private String id;
    private String inputArea;
    private String name;
    private String mobile;
    private String cityId;
    private String cityName;
    private String address;
    private String building;
    /**
     * Reads 0 when unset, which is not the value marked as default.
     */
    private int defaultType;//1为默认地址
    private String longitude;
    private String latitude;

    public String getId() {
        return id;
    }

    public String getInputArea() {
        return inputArea;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public String getBuilding() {
        return building;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
