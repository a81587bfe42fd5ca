/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): one row of an
 * RKDialogChoiceList.
 */
package com.ruking.frame.library.bean;

/**
 * A choice: its title, an optional explanation line under it, whether it starts selected, and a
 * tag the caller gets back when it is picked.
 */
public class Choice {
    private final String title;
    private final String explain;
    private boolean selected;
    private Object tag;

    public Choice(String title, boolean selected) {
        this.title = title;
        this.explain = null;
        this.selected = selected;
    }

    public Choice(String title, String explain) {
        this.title = title;
        this.explain = explain;
    }

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Object getTag() {
        return tag;
    }

    public Choice setTag(Object tag) {
        this.tag = tag;
        return this;
    }
}
