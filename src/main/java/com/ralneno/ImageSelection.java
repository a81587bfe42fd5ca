/*
 * Keeps picture-selection state in static fields shared by the album grid and the full-screen
 * viewer, which both edit one map and check its size against maxSelectCount; clear() ends a
 * selection by emptying the map and finishing the registered picker.
 */
package com.ralneno;

import android.app.Activity;

import com.ralneno.bean.ImageAttr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片选择的共享状态：选中的图片、最多可选张数、正在挑选的页面
 */
public class ImageSelection {

    /**
     * 最多可选张数；每个选择器打开前写入自己的上限
     */
    public static int maxSelectCount = 9;

    /**
     * 已选中的图片，以路径为键，按选中的先后排列
     */
    public static Map<String, ImageAttr> selectedImages = new LinkedHashMap<>();

    /**
     * 正在挑选的页面；选择完成（clear）时关闭
     */
    public static Activity activity;

    /**
     * 会话里挑选时为 true，相册中同时列出视频
     */
    public static boolean selecting;

    /**
     * 选中的图片，按选中的先后
     */
    public static List<ImageAttr> getSelectedList() {
        return new ArrayList<>(selectedImages.values());
    }

    /**
     * 清空选择，并关闭正在挑选的页面
     */
    public static void clear() {
        selectedImages.clear();
        // The field is nulled before finish, so the static reference is dropped even when the
        // picker is already finishing.
        Activity picker = activity;
        activity = null;
        if (picker != null && !picker.isFinishing()) {
            picker.finish();
        }
    }
}
