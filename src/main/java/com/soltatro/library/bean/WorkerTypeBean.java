/*
 * Holds one trade with its id, name and image. The selection flag is the only mutable field, so a
 * list can mark the trade as chosen while everything else stays as received.
 */
package com.soltatro.library.bean;

/**
 * 工种
 */
public class WorkerTypeBean {
    private String id;
    private String name;
    private String image;
    private boolean selection;//是否选中

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
