/*
 * Carries display data for one house: address, images, building and size, owner name, browse and
 * follow counts, and two int markers, whetherFollow and whetherMember. Everything is read-only
 * through getters and nothing is derived, so an instance cannot be updated in place through this
 * class.
 */
package com.soltatro.library.bean;

public class HouseInfoBean {
    private String address;
    private String backgroundImage;
    private int browseNumber;
    private double buildSquare;
    private String building;
    private int followNumber;
    private String image;
    private String ownerName;
    private int whetherFollow;
    private int whetherMember;

    public String getAddress() {
        return address;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public int getBrowseNumber() {
        return browseNumber;
    }

    public double getBuildSquare() {
        return buildSquare;
    }

    public String getBuilding() {
        return building;
    }

    public int getFollowNumber() {
        return followNumber;
    }

    public String getImage() {
        return image;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getWhetherFollow() {
        return whetherFollow;
    }

    public int getWhetherMember() {
        return whetherMember;
    }
}
