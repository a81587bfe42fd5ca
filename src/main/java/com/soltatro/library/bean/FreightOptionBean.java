/*
 * One freight choice: a fee amount, a display text and an int type, read through getters only.
 */
package com.soltatro.library.bean;

public class FreightOptionBean {
    private double giveOnceFee;
    private String info;
    private int type;

    public double getGiveOnceFee() {
        return giveOnceFee;
    }

    public String getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }
}
