/*
 * Number formatting helpers built on String.format and DecimalFormat; the two parse methods format
 * first, then read that text back as a number, and return 0 for null input.
 */
package com.soltatro.library.util;

import android.annotation.SuppressLint;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatUtil {
    @SuppressLint("DefaultLocale")
    public static String formatTwoDecimals(double decimals) {
        // Uses the default locale, so the decimal mark may be a comma: 3.14159 gives 3.14 or 3,14.
        return String.format("%.2f", decimals);
    }

    /**
     * Object转String
     *
     * @param object 需要转的Object
     * @param mode   转换格式
     * @return String
     */
    public static String formatNumber(Object object, String mode) {
        if (object != null) {
            DecimalFormat df = new DecimalFormat(mode);
            return df.format(object);
        } else {
            return "";
        }
    }

    /**
     * Object按格式转int
     *
     * @param object 需要转的Object
     * @param mode   转换格式
     */
    public static int parseIntFormatted(Object object, String mode) {
        if (object != null) {
            String math = formatNumber(object, mode);
            // The pattern must yield plain digits, since grouping or decimals such as 1,234 make
            // parseInt throw; with pattern "0", 2.5 becomes 2 under DecimalFormat's default
            // half-even rounding.
            return Integer.parseInt(math);
        } else {
            return 0;
        }
    }

    /**
     * Object按格式转double，结果四舍五入
     *
     * @param object 需要转的Object
     * @param mode   转换格式
     */
    public static double parseDoubleHalfUp(Object object, String mode) {
        if (object != null) {
            // Locale.US fixes '.' as the decimal mark so Double.parseDouble can read the text
            // back; HALF_UP makes 2.5 with pattern "0" give 3.
            DecimalFormat df = new DecimalFormat(mode, DecimalFormatSymbols.getInstance(Locale.US));
            df.setRoundingMode(RoundingMode.HALF_UP);
            String math = df.format(object);
            return Double.parseDouble(math);
        } else {
            return 0;
        }
    }
}
