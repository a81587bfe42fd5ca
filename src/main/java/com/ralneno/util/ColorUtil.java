/*
 * Blends two ARGB colors by a ratio, taking either color resource ids or raw color ints.
 */
package com.ralneno.util;

import android.content.Context;

public class ColorUtil {

    public static int blendColorRes(Context context, float ratio, int startColor, int endColor) {
        return blendColors(ratio, context.getResources().getColor(startColor), context.getResources().getColor(endColor));
    }

    //按比例在两个颜色之间逐通道线性插值
    public static int blendColors(float ratio, int startColor, int endColor) {
        int startA = startColor >> 24 & 0xff;
        int startR = startColor >> 16 & 0xff;
        int startG = startColor >> 8 & 0xff;
        int startB = startColor & 0xff;
        // Each channel becomes start plus (int)((end - start) * ratio), truncated toward zero, and
        // is shifted back into place. Ratio 0 returns startColor, and ratio 0.5 from red 0 to red
        // 255 gives red 127.
        return startA + (int) (((endColor >> 24 & 0xff) - startA) * ratio) << 24
                | startR + (int) (((endColor >> 16 & 0xff) - startR) * ratio) << 16
                | startG + (int) (((endColor >> 8 & 0xff) - startG) * ratio) << 8
                | startB + (int) (ratio * ((endColor & 0xff) - startB));
    }

}
