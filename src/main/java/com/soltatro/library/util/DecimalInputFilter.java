/*
 * Limits typed text to a non-negative decimal with at most two digits after the point and a value
 * no larger than Integer.MAX_VALUE. Returning "" drops the typed text. Returning the replaced
 * range of dest leaves the field unchanged, and returning the source range accepts the edit.
 */
package com.soltatro.library.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    //最大值
    private static final int MAX_VALUE = 2147483647;

    //小数点后的数字的位数
    private static final int MAX_DECIMAL_DIGITS = 2;
    private static final String DECIMAL_POINT = ".";
    private static final String ZERO = "0";

    Pattern pattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion, and returning "" lets it go ahead.
            return "";
        }

        Matcher matcher = pattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(DECIMAL_POINT)) {
            //只允许输入数字
            if (!matcher.matches()) {
                return "";
            } else {
                //只允许输入一个小数点
                if (sourceText.contains(DECIMAL_POINT)) {
                    return "";
                }
                //验证小数点精度，保证小数点后只能输入两位
                int index = destText.indexOf(DECIMAL_POINT);
                // Counts from the point to the end of the replaced range. In "12.34" with the
                // cursor at the end, 5 - 2 = 3, which exceeds 2, so the edit is refused; typing
                // before the point passes.
                int len = dend - index;
                if (len > MAX_DECIMAL_DIGITS) {
                    return dest.subSequence(dstart, dend);
                }
            }

        } else {
            //没有输入小数点的情况下，只能输入小数点和数字
            //只允许输入数字
            if (!matcher.matches()) {
                return "";
            } else {
                //首位不能输入小数点
                if (DECIMAL_POINT.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                //0后面不能跟数字
                if (!DECIMAL_POINT.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
            }
        }

        //验证输入金额的大小是否超出限制
        if (Double.parseDouble(destText + sourceText) > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return source.subSequence(start, end);
    }

}
