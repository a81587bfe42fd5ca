/*
 * Converts epoch-millisecond values, held in strings or longs, to display text in several mostly
 * Chinese patterns, and also builds duration and relative-age strings. Most string formatters
 * parse the input as a long and return it unchanged when parsing or formatting throws;
 * formatDateChinese has no such fallback. formatRelative parses a string and delegates to
 * formatRelativeTime, which measures the age against the current clock using the unit lengths
 * defined at the top. Each call creates its own SimpleDateFormat.
 */
package com.soltatro.library.util;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

    private static final long secondsPerMinute = 60L;

    private static final long secondsPerHour = secondsPerMinute * 60L;

    private static final long secondsPerDay = secondsPerHour * 24L;

    /**
     * A month is counted as 30 days and, below, a year as 360 days, so relative ages are
     * approximate spans rather than calendar months and years.
     */
    private static final long secondsPerMonth = secondsPerDay * 30L;

    private static final long secondsPerYear = secondsPerDay * 360L;

    /**
     * 获取当前时间
     *
     * @return 时间
     */
    public static String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return df.format(new Date());
    }

    /**
     * 将中文日期格式转化为时间戳  yyyy年MM月dd日HH时mm分ss秒
     *
     * @param date 日期
     */
    public String parseChineseTimestamp(String date) {
        // Not static, unlike the rest of the class, so callers need a DateUtil instance; the
        // result is whole seconds as a string.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.CHINA);
        String timeStamp = null;
        try {
            // The millisecond value divided by 1000 gives the seconds.
            // Returns null when the text does not match the pattern.
            timeStamp = String.valueOf(df.parse(date).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    public static String formatTimestamp(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The input must be epoch milliseconds; non-numeric text makes parseLong throw, and
            // the original string is returned as is.
            long lt = Long.parseLong(date);
            Date date1 = new Date(lt);
            return simpleDateFormat.format(date1);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * 毫秒数转时分秒
     *
     * @param millis
     * @return
     */
    public static String formatDuration(long millis) {
        // Splits the duration into whole days, then the hours, minutes and seconds left after
        // removing the larger units. Example: 3,723,000 ms gives day 0, hour 1, min 2, s 3, so the
        // result is 1时2分3秒. Leading zero units are dropped, but inner zeros stay, e.g. 1时0分5秒.
        long day = millis / (24 * 60 * 60 * 1000);
        long hour = (millis / (60 * 60 * 1000) - day * 24);
        long min = ((millis / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (millis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        if (0 < day) {
            return day + "天" + hour + "时" + min + "分" + s + "秒";
        } else if (0 < hour) {
            return hour + "时" + min + "分" + s + "秒";
        } else if (0 < min) {
            return min + "分" + s + "秒";
        } else {
            return s + "秒";
        }
    }

    /**
     * 毫秒数转时分秒
     *
     * @param millis
     * @return
     */
    public static String formatClock(long millis) {
        // Same split as formatDuration; the day case uses colons, e.g. 90,000,000 ms gives
        // 1天1:0:0, while shorter spans use h, m and s letters with no zero padding.
        long day = millis / (24 * 60 * 60 * 1000);
        long hour = (millis / (60 * 60 * 1000) - day * 24);
        long min = ((millis / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (millis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        if (0 < day) {
            return day + "天" + hour + ":" + min + ":" + s;
        } else if (0 < hour) {
            return hour + "h" + min + "m" + s + "s";
        } else if (0 < min) {
            return min + "m" + s + "s";
        } else {
            return s + "s";
        }
    }

    /**
     * 毫秒计时转日期
     *
     * @param date
     */
    public static String formatDate(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long lt = Long.parseLong(date);
            Date date1 = new Date(lt);
            return simpleDateFormat.format(date1);
        } catch (Exception e) {
            return date;
        }

    }


    /**
     * 毫秒计时转日期与时间  yyyy年MM月dd日 HH:mm
     *
     * @param date
     */
    public static String formatDateTimeChinese(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            long lt = Long.parseLong(date);
            Date date1 = new Date(lt);
            return simpleDateFormat.format(date1);
        } catch (Exception e) {
            return date;
        }

    }

    /**
     * 毫秒计时转月日与时间  MM月dd日 HH:mm
     */
    public static String formatMonthDayTime(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
            long lt = Long.parseLong(date);
            Date date1 = new Date(lt);
            return simpleDateFormat.format(date1);
        } catch (Exception e) {
            return date;
        }

    }

    /**
     * 毫秒计时转日期
     *
     * @param date 毫秒
     */
    public static String formatDateChinese(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // No try/catch here: non-numeric input propagates NumberFormatException to the caller
        // instead of returning the input.
        long lt = Long.parseLong(date);
        Date date1 = new Date(lt);
        return simpleDateFormat.format(date1);
    }

    /**
     * 毫秒计时转日期
     *
     * @param date
     */
    public static String formatDateSlash(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            long lt = Long.parseLong(date);
            Date date1 = new Date(lt);
            return simpleDateFormat.format(date1);
        } catch (Exception e) {
            return date;
        }

    }


    /**
     * 毫秒计时转日期与时间分钟  yyyy-MM-dd HH:mm
     *
     * @param date
     */
    public static String formatDateMinute(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long lt = Long.parseLong(date);
            Date date1 = new Date(lt);
            return simpleDateFormat.format(date1);
        } catch (Exception e) {
            return date;
        }

    }

    /**
     * 字符串转日期
     *
     * @param date 日期
     */
    public static Date parseDate(String date) {
        SimpleDateFormat aDate = new SimpleDateFormat("yyyy-MM-dd");
        Date mDate = null;
        try {
            // Parsing with a ParsePosition does not throw on bad text; it returns null, which is
            // returned here, and any text after the yyyy-MM-dd prefix is ignored. A null argument
            // throws inside the try and also yields null.
            mDate = aDate.parse(date, new ParsePosition(0));
        } catch (Exception e) {
        }
        return mDate;
    }

    public static long toSeconds(long date) {
        // Rounds milliseconds to the nearest second, halves going up: 1500 gives 2, 1499 gives 1.
        double nn = date / 1000d;
        BigDecimal a = new BigDecimal(nn);
        return a.setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }


    public static String formatRelative(String date) {
        // Expects epoch milliseconds; a non-numeric string throws NumberFormatException out of
        // this method.
        Date date1 = new Date(Long.parseLong(date));
        return formatRelativeTime(date1);
    }

    /**
     * 时间戳转 XX分钟前, 刚刚 ,XX小时前, XX天前, 几年几个月前
     */
    public static String formatRelativeTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Both times are cut to whole seconds before subtracting; a date in the future gives a
        // negative age, which falls into the first branch.
        long time = date.getTime() / 1000;
        long now = new Date().getTime() / 1000;
        long ago = now - time;
        if (ago <= 60) {
            return "刚刚";
        } else if (ago <= secondsPerHour) {
            return ago / secondsPerMinute + "分钟前";
        } else if (ago <= secondsPerDay) {
            // Example: an age of 5,400 s is over an hour but within a day, giving 1小时30分钟前.
            return ago / secondsPerHour + "小时" + ago % secondsPerHour / secondsPerMinute + "分钟前";
        } else if (ago <= secondsPerDay * 2) {
            // In the one-to-two-day and two-to-three-day branches, the hour and minute shown come
            // from the date itself in the default time zone, not from the age.
            return "昨天" + calendar.get(Calendar.HOUR_OF_DAY) + "点" + calendar.get(Calendar.MINUTE) + "分";
        } else if (ago <= secondsPerDay * 3) {
            return "前天" + calendar.get(Calendar.HOUR_OF_DAY) + "点" + calendar.get(Calendar.MINUTE) + "分";
        } else if (ago <= secondsPerMonth) {
            return ago / secondsPerDay + "天前" + calendar.get(Calendar.HOUR_OF_DAY) + "点" + calendar.get(Calendar.MINUTE) + "分";
        } else if (ago <= secondsPerYear) {
            // Example: an age of 4,000,000 s is past 30 days but within 360, giving 1个月16天前
            // followed by the date's hour and minute.
            return ago / secondsPerMonth + "个月" + (ago % secondsPerMonth) / secondsPerDay + "天前" + calendar.get(Calendar.HOUR_OF_DAY) + "点" + calendar.get(Calendar.MINUTE) + "分";
        } else {
            // Calendar.MONTH is zero-based, hence the +1 to print months 1 to 12.
            return ago / secondsPerYear + "年前" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";
        }
    }
}
