/*
 * Read-only description of one button: its name, an int type with a type name, a parameter value
 * and a URL. ConstructionHomeBean holds a list of these.
 */
package com.soltatro.library.bean;

public class ButtonListBean {
    private String buttonName;
    private int buttonType;
    private String buttonTypeName;
    private String paramVal;
    private String url;

    public String getButtonName() {
        return buttonName;
    }

    public int getButtonType() {
        return buttonType;
    }

    public String getButtonTypeName() {
        return buttonTypeName;
    }

    public String getParamVal() {
        return paramVal;
    }

    public String getUrl() {
        return url;
    }
}
