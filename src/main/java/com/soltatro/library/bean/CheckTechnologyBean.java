/*
 * Mutable image entry with a single image and imageUrl, a list imageUrls, and a state, type, type
 * id and type name. imageType and imageTypeId have setters but no getters, so they can be written
 * but not read back through this class; url has a getter but no setter.
 */
package com.soltatro.library.bean;

import java.util.List;

public class CheckTechnologyBean {
    private String image;
    private int imageState;
    private int imageType;
    private String imageTypeId;
    private String imageTypeName;
    private String imageUrl;
    /**
     * Holds several URLs next to the single imageUrl; this class does not keep the two in step.
     */
    private List<String> imageUrls;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageState() {
        return imageState;
    }

    public void setImageState(int imageState) {
        this.imageState = imageState;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setImageTypeId(String imageTypeId) {
        this.imageTypeId = imageTypeId;
    }

    public String getImageTypeName() {
        return imageTypeName;
    }

    public void setImageTypeName(String imageTypeName) {
        this.imageTypeName = imageTypeName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getUrl() {
        return url;
    }
}
