/*
 * Read-only advert: an image, a name, a text, a data string, an int type and a creation date kept
 * as text.
 */
package com.soltatro.library.bean;

public class AdvertsBean {
    private String createDate;
    private String data;
    private String image;
    private String name;
    private String text;
    /**
     * BaseApplication.saveAdvert keeps one of these until the home screen comes up.
     */
    private int type;

    public String getCreateDate() {
        return createDate;
    }

    public String getData() {
        return data;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
