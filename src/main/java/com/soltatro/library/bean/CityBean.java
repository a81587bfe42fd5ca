/*
 * Read-only city: an id and a name.
 */
package com.soltatro.library.bean;

public class CityBean {
    private String cityId;
    private String name;

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }
}
