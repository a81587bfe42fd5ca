/*
 * Stand-in for com.watermark:androidwm (not served here): a line of text to draw onto a picture.
 * positionX/Y are fractions of the picture and place the top-left corner of the text; the text
 * size is in sp as it would look with the picture shown across the screen's width. Rotation is in
 * degrees round the text's centre; alpha runs from 0 to 255 and replaces the colour's own alpha.
 */
package com.watermark.androidwm.bean;

import android.graphics.Color;

public class WatermarkText {

    private final String text;
    private double positionX;
    private double positionY;
    private double rotation;
    private int textColor = Color.BLACK;
    private int textAlpha = 255;
    private double textSize = 20;

    public WatermarkText(String text) {
        this.text = text;
    }

    public WatermarkText setPositionX(double positionX) {
        this.positionX = positionX;
        return this;
    }

    public WatermarkText setPositionY(double positionY) {
        this.positionY = positionY;
        return this;
    }

    public WatermarkText setRotation(double rotation) {
        this.rotation = rotation;
        return this;
    }

    public WatermarkText setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public WatermarkText setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        return this;
    }

    public WatermarkText setTextSize(double textSize) {
        this.textSize = textSize;
        return this;
    }

    public String getText() {
        return text;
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

    public int getTextColor() {
        return textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public double getTextSize() {
        return textSize;
    }
}
