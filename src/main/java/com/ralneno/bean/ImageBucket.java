/*
 * Holds one album: its name, a picture count stored apart from imageList, and the items
 * themselves.
 */
package com.ralneno.bean;

import java.util.List;

/**
 * 相册
 */
public class ImageBucket {
    //相册名
    public String bucketName;
    //相册图片数
    public int count;
    public List<ImageAttr> imageList;
}
