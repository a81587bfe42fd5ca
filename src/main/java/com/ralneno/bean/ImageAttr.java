package com.ralneno.bean;

import java.io.Serializable;

/**
 * 一张图片（或视频）的信息；选中的列表以 Serializable 放进 Bundle 传递
 */
public class ImageAttr implements Serializable {
    public String imageId;
    public String url;
    //缩略图路径，可为空
    public String thumbnailUrl;
    public String name;
    //类型 1 为视频
    public int type;
    //点开大图前缩略图所在的位置与大小
    public int width;
    public int height;
    public int left;
    public int top;
}
