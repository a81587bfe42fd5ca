/*
 * Read-only house address details: residential, building, unit, number, floor, both squares as
 * text, a house type name, an int elevator flag and a list of image URLs.
 */
package com.soltatro.library.bean;

import java.util.List;

public class ConfirmAddressBean {
    private String buildSquare;
    private String building;
    /**
     * An int here, while ConfirmAddressCache keeps elevator as Integer so that it can tell "unset"
     * apart from 0.
     */
    private int elevator;
    private String floor;
    private String houseTypeName;
    private List<String> images;
    private String number;
    private String residential;
    private String square;
    private String unit;

    public String getBuildSquare() {
        return buildSquare;
    }

    public String getBuilding() {
        return building;
    }

    public int getElevator() {
        return elevator;
    }

    public String getFloor() {
        return floor;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public List<String> getImages() {
        return images;
    }

    public String getNumber() {
        return number;
    }

    public String getResidential() {
        return residential;
    }

    public String getSquare() {
        return square;
    }

    public String getUnit() {
        return unit;
    }
}
