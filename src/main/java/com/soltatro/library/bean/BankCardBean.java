/*
 * Read-only bank card entry: id, bank name, card name, card number and an image.
 */
package com.soltatro.library.bean;

public class BankCardBean {
    private String bankCardImage;
    private String bankCardName;
    /**
     * Kept as a String so that leading zeros and long digit runs survive; an int or long would
     * drop or overflow them.
     */
    private String bankCardNumber;
    private String bankName;
    private String id;

    public String getBankCardImage() {
        return bankCardImage;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getId() {
        return id;
    }
}
