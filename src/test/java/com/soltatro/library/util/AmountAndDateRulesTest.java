/*
 * Pins down the formatting and input rules of the utility classes with fixed inputs and expected
 * strings: the amount input filter, rounding, durations and relative times, price and file-size
 * text, and memo times relative to today.
 */
package com.soltatro.library.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;
import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import com.app.djartisan.AppTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(AppTestRunner.class)
public class AmountAndDateRulesTest {

    /** What the filter lets through when {@code typed} is typed at the end of {@code field}. */
    private static String type(String field, String typed) {
        // InputFilter.filter returns the text that replaces what was typed, and an empty result
        // means the keystroke is refused. Inserting at the end of the field is enough to cover
        // every case below.
        return new DecimalInputFilter().filter(typed, 0, typed.length(), new SpannableString(field),
                field.length(), field.length()).toString();
    }

    @Test
    public void amountFieldTakesDigitsAndOnePointWithTwoDecimals() {
        assertEquals("5", type("12.3", "5"));
        assertEquals(".", type("12", "."));
        // The refused cases are a third decimal, a second point, a point with no digit before it,
        // a digit after a lone zero, a letter, and any digit after 2147483647.
        assertEquals("", type("12.34", "5"));
        assertEquals("", type("12.3", "."));
        assertEquals("", type("", "."));
        assertEquals("", type("0", "7"));
        assertEquals("", type("12", "a"));
        assertEquals("", type("2147483647", "1"));
    }

    @Test
    public void numbersAreRoundedAsTheModeSays() {
        // 2.5 parses to 3.0 with half-up rounding, yet formatNumber gives "2", so the two helpers
        // round a tie differently. toSeconds rounds milliseconds half up: 1500 becomes 2 and 1499
        // becomes 1.
        assertEquals(3.0, FormatUtil.parseDoubleHalfUp(2.5, "0"), 0);
        assertEquals("2", FormatUtil.formatNumber(2.5, "0"));
        assertEquals(0, FormatUtil.parseIntFormatted(null, "0"));
        assertEquals(2, DateUtil.toSeconds(1500));
        assertEquals(1, DateUtil.toSeconds(1499));
    }

    @Test
    public void durationsAndAgesReadAsTheScreensShowThem() {
        // 90,061,000 ms is 90,061 s. A day takes 86,400 s and leaves 3,661 s, which is one hour,
        // one minute and one second. 5,000 ms shows only seconds, with no zero day, hour or minute
        // parts.
        assertEquals("1天1时1分1秒", DateUtil.formatDuration(90_061_000L));
        assertEquals("5秒", DateUtil.formatDuration(5_000L));
        assertEquals("刚刚", DateUtil.formatRelativeTime(new Date()));
        // 3,700,000 ms is 61 minutes 40 seconds, shown as one hour and one minute with the seconds
        // dropped. An unparsable date string gives null.
        assertEquals("1小时1分钟前", DateUtil.formatRelativeTime(new Date(System.currentTimeMillis() - 3_700_000L)));
        assertEquals(null, DateUtil.parseDate("not a date"));
    }

    @Test
    public void pricesShowTheYuanSignTwoDecimalsAndTheUnit() {
        // These prices show two decimals after the yuan sign, and a null amount prints as 0.00
        // after the prefix. AppCommonUtils.formatNumber, by contrast, drops the trailing zero of
        // 3.10.
        assertEquals("\u00A512.50", TextFormatter.formatPrice(12.5).toString());
        assertEquals("\u00A53.00/㎡", TextFormatter.formatPrice(3.0, "㎡").toString());
        assertEquals("合计\u00A50.00", TextFormatter.formatPrice("合计", (Double) null).toString());
        assertEquals("3.1", AppCommonUtils.formatNumber(3.10));
    }

    @Test
    public void fileSizesUseTheLargestUnitBelow1024() {
        // 1023 stays in bytes. 1536 is 1.5 × 1024, giving 1.50KB, and 3 × 1024 × 1024 gives
        // 3.00MB.
        assertEquals("1023bytes", TextFormatter.formatFileSize(1023));
        assertEquals("1.50KB", TextFormatter.formatFileSize(1536));
        assertEquals("3.00MB", TextFormatter.formatFileSize(3L * 1024 * 1024));
    }

    @Test
    public void memoTimesReadRelativeToToday() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The 24-hour setting is fixed so that yesterday's time reads 10:05 whatever the device
        // default is.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 10);
        yesterday.set(Calendar.MINUTE, 5);
        // For a time from an earlier year, format shows only the date and formatTime adds the
        // clock time.
        long old = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2020-03-05 10:05").getTime();

        assertEquals("刚刚", new TimeFormatter(context, System.currentTimeMillis()).format());
        assertEquals("昨天 10:05", new TimeFormatter(context, yesterday.getTimeInMillis()).format());
        assertEquals("2020-03-05", new TimeFormatter(context, old).format());
        assertEquals("2020-03-05 10:05", new TimeFormatter(context, old).formatTime());
    }
}
