/*
 * Stand-in for com.zhy:autolayout (not served here): the screen-size config behind the Auto*
 * layouts and AutoUtils. The class keeps the callers' spelling "Conifg".
 *
 * The design size is read from the application's manifest meta-data "design_width" and
 * "design_height" (the size, in px, of the screen the layouts were drawn for); the screen size is
 * the current display size of the context.
 */
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class AutoLayoutConifg {

    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";

    private static AutoLayoutConifg instance;

    private final int screenWidth;
    private final int screenHeight;
    private final int designWidth;
    private final int designHeight;

    private AutoLayoutConifg(int screenWidth, int screenHeight, int designWidth, int designHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.designWidth = designWidth;
        this.designHeight = designHeight;
    }

    /**
     * Measures the screen again (for example after a rotation) and makes the result the config
     * that AutoUtils and the Auto* layouts use from now on.
     */
    public static AutoLayoutConifg newInstance(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (metaData == null || !metaData.containsKey(KEY_DESIGN_WIDTH) || !metaData.containsKey(KEY_DESIGN_HEIGHT)) {
            throw new IllegalStateException("manifest meta-data " + KEY_DESIGN_WIDTH + " and "
                    + KEY_DESIGN_HEIGHT + " are required");
        }
        instance = new AutoLayoutConifg(metrics.widthPixels, metrics.heightPixels,
                metaData.getInt(KEY_DESIGN_WIDTH), metaData.getInt(KEY_DESIGN_HEIGHT));
        return instance;
    }

    /** The current config, made from the context on first use. */
    public static AutoLayoutConifg getInstance(Context context) {
        if (instance == null) {
            newInstance(context);
        }
        return instance;
    }

    /** The current config; one of the Auto* layouts or newInstance must have made it before. */
    public static AutoLayoutConifg getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AutoLayoutConifg is not initialised yet");
        }
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }
}
