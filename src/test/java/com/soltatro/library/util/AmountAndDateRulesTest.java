package com.soltatro.library.util;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.app.djartisan.AppTestRunner;

import java.util.Date;

@RunWith(AppTestRunner.class)
public class AmountAndDateRulesTest {

    /** What the filter lets through when {@code typed} is typed at the end of {@code field}. */
    private static String type(String field, String typed) {
        return new DecimalInputFilter().filter(typed, 0, typed.length(), new SpannableString(field),
                field.length(), field.length()).toString();
    }

    @Test
    public void amountFieldTakesDigitsAndOnePointWithTwoDecimals() {
        assertEquals("5", type("12.3", "5"));
        assertEquals(".", type("12", "."));
        assertEquals("", type("12.34", "5"));
        assertEquals("", type("12.3", "."));
        assertEquals("", type("", "."));
        assertEquals("", type("0", "7"));
        assertEquals("", type("12", "a"));
        assertEquals("", type("2147483647", "1"));
    }

    @Test
    public void numbersAreRoundedAsTheModeSays() {
        assertEquals(3.0, FormatUtil.parseDoubleHalfUp(2.5, "0"), 0);
        assertEquals("2", FormatUtil.formatNumber(2.5, "0"));
        assertEquals(0, FormatUtil.parseIntFormatted(null, "0"));
        assertEquals(2, DateUtil.toSeconds(1500));
        assertEquals(1, DateUtil.toSeconds(1499));
    }

    @Test
    public void durationsAndAgesReadAsTheScreensShowThem() {
        assertEquals("1天1时1分1秒", DateUtil.formatDuration(90_061_000L));
        assertEquals("5秒", DateUtil.formatDuration(5_000L));
        assertEquals("刚刚", DateUtil.formatRelativeTime(new Date()));
        assertEquals("1小时1分钟前", DateUtil.formatRelativeTime(new Date(System.currentTimeMillis() - 3_700_000L)));
        assertEquals(null, DateUtil.parseDate("not a date"));
    }
}
