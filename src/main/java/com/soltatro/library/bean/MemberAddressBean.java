package com.soltatro.library.bean;

public class MemberAddressBean {
    private String id;
    private String inputArea;

    public String getId() {
        return id;
    }

    public String getInputArea() {
        return inputArea;
    }
}
