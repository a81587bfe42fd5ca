/*
 * Stand-in for com.watermark:androidwm (not served here): an image to draw onto a picture.
 * Position and size are fractions of the picture: positionX/Y place the image's top-left corner,
 * size is the image's width (its height follows its aspect ratio). Rotation is in degrees round
 * the image's centre; alpha runs from 0 to 255.
 */
package com.watermark.androidwm.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class WatermarkImage {

    private final Bitmap image;
    private double positionX;
    private double positionY;
    private double rotation;
    private int imageAlpha = 255;
    private double size = 0.2;

    public WatermarkImage(Context context, int drawableId) {
        image = BitmapFactory.decodeResource(context.getResources(), drawableId);
    }

    public WatermarkImage setPositionX(double positionX) {
        this.positionX = positionX;
        return this;
    }

    public WatermarkImage setPositionY(double positionY) {
        this.positionY = positionY;
        return this;
    }

    public WatermarkImage setRotation(double rotation) {
        this.rotation = rotation;
        return this;
    }

    public WatermarkImage setImageAlpha(int imageAlpha) {
        this.imageAlpha = imageAlpha;
        return this;
    }

    public WatermarkImage setSize(double size) {
        this.size = size;
        return this;
    }

    public Bitmap getImage() {
        return image;
    }

    public double getPositionX() {
        return positionX;
    }

    public double getPositionY() {
        return positionY;
    }

    public double getRotation() {
        return rotation;
    }

    public int getImageAlpha() {
        return imageAlpha;
    }

    public double getSize() {
        return size;
    }
}
