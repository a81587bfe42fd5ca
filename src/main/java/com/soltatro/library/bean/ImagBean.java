/*
 * Carries a list of image URL strings and an int index, both exposed only through getters.
 */
package com.soltatro.library.bean;

import java.util.List;

public class ImagBean {
    private List<String> imgUrls;
    private int index;

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public int getIndex() {
        return index;
    }
}
