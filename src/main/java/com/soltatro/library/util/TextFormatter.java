/*
 * Static text helpers for display. They cut a URL down to scheme and host, size byte counts, turn
 * HTML into Spanned on old and new API levels, compute the great-circle distance between
 * coordinates along with two text forms of it, handle Luhn check digits for card numbers, give
 * circled number labels, build price spans and mask the middle of a string. describeDistanceRange
 * and formatDistance both call calculateDistance, and isValidCardNumber builds on
 * computeLuhnCheckDigit. Every formatPrice and formatPriceSplit overload ends in the five-argument
 * formatPrice; they differ only in the prefix, unit, split and sizing values they pass.
 */
package com.soltatro.library.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.text.DecimalFormat;

/**
 * 文本格式化工具类
 * 提供各种文本格式化、验证和转换功能
 * 包括URL处理、文件大小格式化、HTML解析、距离计算、银行卡验证等
 */
public class TextFormatter {
    
    // 圆圈数字字符数组（①-㊿）
    private static final String[] circledNumbers = {
            "①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "⑩"
            , "⑪", "⑫", "⑬", "⑭", "⑮", "⑯", "⑰", "⑱", "⑲", "⑳"
            ,"㉑", "㉒", "㉓", "㉔", "㉕", "㉖", "㉗", "㉘", "㉙", "㉚"
            ,"㉛", "㉜", "㉝", "㉞", "㉟", "㊱", "㊲", "㊳", "㊴", "㊵"
            ,"㊶", "㊷", "㊸", "㊹", "㊺", "㊻", "㊼", "㊽", "㊾", "㊿"};


    /**
     * 提取URL的根路径（协议 + 域名）
     * 例如：https://example.com/path -> https://example.com/
     *
     * @param url 完整的URL地址
     * @return 返回协议和域名部分（以/结尾）
     */
    public static String extractUrlRoot(String url) {
        String protocol = "";
        // 查找协议分隔符 ://
        int extendIndex = url.indexOf("://");
        if (extendIndex != -1) {
            // 提取协议部分（如 https://）
            protocol = url.substring(0, extendIndex + 3);
            // 保留域名及后续路径
            url = url.substring(extendIndex + 3);
        }
        // 查找第一个/，截取域名部分并添加/
        extendIndex = url.indexOf("/");
        if (extendIndex != -1) {
            url = url.substring(0, extendIndex + 1);
        }
        return protocol + url;
    }

    /**
     * 格式化文件大小显示
     * 将字节数转换为易读的 bytes/KB/MB/GB 格式
     *
     * @param fileS 文件大小（字节）
     * @return 格式化后的文件大小字符串
     */
    public static String formatFileSize(long fileS) {
        // 创建小数格式化器，保留两位小数
        DecimalFormat df = new DecimalFormat("###.00");
        // Thresholds are powers of 1024, and the "###.00" pattern always prints two decimals. So
        // 1536 bytes gives 1536 / 1024 = 1.5, shown as "1.50KB". Negative sizes take this first
        // branch and print as bytes.
        if (fileS < 1024) {
            // 小于1KB，以bytes为单位
            return fileS + "bytes";
        } else if (fileS < 1048576) {
            // 小于1MB，以KB为单位
            return df.format(fileS / 1024.0f) + "KB";
        } else if (fileS < 1073741824) {
            // 小于1GB，以MB为单位
            return df.format(fileS / 1024.0f / 1024.0f) + "MB";
        } else if (fileS < 1099511627776L) {
            // 小于1TB，以GB为单位
            return df.format(fileS / 1024.0f / 1024.0f / 1024.0f) + "GB";
        }
        // Only sizes of 1099511627776 bytes (1024 GB) or more reach this line.
        return "error";
    }

    /**
     * 解析HTML字符串为Spanned对象
     * 用于显示带格式的HTML文本
     *
     * @param source HTML格式的源字符串
     * @return 解析后的Spanned对象，供TextView显示
     */
    @SuppressWarnings("deprecation")
    public static Spanned parseHtml(String source) {
        // Null input gives null, not an empty Spanned, so callers must handle it.
        if (source == null) {
            return null;
        }
        // Android N及以上使用新的FROM_HTML_MODE_LEGACY
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The two-argument fromHtml exists only from API 24 (N); older devices take the
            // one-argument form below.
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }

    /**
     * 计算两个地理坐标点之间的距离
     * 使用球面余弦定理计算两点间的大圆距离
     *
     * @param latitude   第一个点纬度
     * @param longitude  第一个点经度
     * @param latitude1  第二个点纬度
     * @param longitude1 第二个点经度
     * @return 两点间的距离（米）
     */
    public static double calculateDistance(double latitude, double longitude, double latitude1, double longitude1) {
        // 将经纬度转换为弧度
        double lat_a = Math.toRadians(latitude);
        double lng_a = Math.toRadians(longitude);
        double lat_b = Math.toRadians(latitude1);
        double lng_b = Math.toRadians(longitude1);
        // 使用球面余弦定理计算距离
        double d;
        // Spherical law of cosines: this is the cosine of the central angle between the two
        // points.
        d = Math.sin(lat_a) * Math.sin(lat_b) + Math.cos(lat_a) * Math.cos(lat_b) * Math.cos(lng_a - lng_b);
        // Rounding can push the cosine slightly past ±1 for nearly identical or opposite points,
        // and Math.acos would then return NaN. Clamping keeps the result defined, so identical
        // points give 0.
        d = Math.max(-1.0, Math.min(1.0, d));
        d = Math.acos(d);
        // Angle in radians times the radius in meters gives the arc length in meters; one degree
        // of latitude (0.01745 rad) comes to about 111 km.
        d = d * 6371393;  // 地球半径（米）
        return d;
    }

    /**
     * 描述两个位置之间的距离范围
     * 用于快速显示距离级别而非精确数值
     *
     * @param latitude   第一个点纬度
     * @param longitude  第一个点经度
     * @param latitude1  第二个点纬度
     * @param longitude1 第二个点经度
     * @return 距离范围描述字符串
     */
    public static String describeDistanceRange(double latitude, double longitude, double latitude1, double longitude1) {
        // Thresholds are tested from largest to smallest and each test is strict. So 150 m gives
        // ">100m", and exactly 100000 m gives ">10km".
        double distance = calculateDistance(latitude, longitude, latitude1, longitude1);
        // 根据距离返回范围描述
        if (distance > 100000) {
            return ">100km";
        } else if (distance > 10000) {
            return ">10km";
        } else if (distance > 5000) {
            return ">5km";
        } else if (distance > 1000) {
            return ">1km";
        } else if (distance > 500) {
            return ">500m";
        } else if (distance > 100) {
            return ">100m";
        }else if (distance < 100) {
            return "<100m";
        }
        // A distance of exactly 100 m passes neither of the last two tests and ends here as an
        // empty string.
        return "";
    }

    /**
     * 格式化距离显示
     * 将米为单位的距离转换为易读的km或m格式
     *
     * @param latitude   第一个点纬度
     * @param longitude  第一个点经度
     * @param latitude1  第二个点纬度
     * @param longitude1 第二个点经度
     * @return 格式化后的距离字符串（如：1.5km 或 500.0m）
     */
    @SuppressLint("DefaultLocale")
    public static String formatDistance(double latitude, double longitude, double latitude1, double longitude1) {
        // Above 1000 m the value is shown in km with one decimal (1500 m gives "1.5km"); up to
        // 1000 m it stays in meters ("500.0m"). String.format uses the default locale, so the
        // decimal separator can be a comma.
        double distance = calculateDistance(latitude, longitude, latitude1, longitude1);
        //如果大于1000 显示单位千米,否则米
        if (distance > 1000) {
            return String.format("%.1f", distance / 1000) + "km";
        }
        return String.format("%.1f", distance) + "m";
    }

    /**
     * 验证Luhn算法检验位的正确性
     * 用于验证银行卡号、信用卡号等
     *
     * @param number 待验证的数字字符串
     * @return true表示有效，false表示无效
     */
    public static boolean isValidCardNumber(String number) {
        // 银行卡号通常是15-19位
        if (number.length() < 15 || number.length() > 19) {
            // The length limit of 15 to 19 characters includes the check digit.
            return false;
        }
        // 计算校验位
        char c = computeLuhnCheckDigit(number.substring(0, number.length() - 1));
        // The last character is the check digit and the rest is the payload. 'N' means the payload
        // is empty or holds a non-digit. Otherwise the last character must equal the computed
        // digit, so a non-digit in that place also fails.
        if (c == 'N') {
            return false;
        }
        // 比较计算出的校验位与实际校验位
        return number.charAt(number.length() - 1) == c;
    }

    /**
     * 计算Luhn算法的校验位
     * Luhn算法是一种简单的校验算法，用于验证信用卡号、IMEI等
     *
     * @param numberWithoutCheckDigit 不包含校验位的数字字符串
     * @return 校验位字符（0-9），或'N'表示无效输入
     */
    public static char computeLuhnCheckDigit(String numberWithoutCheckDigit) {
        // 空值或非数字字符串返回无效标识
        if (numberWithoutCheckDigit == null || numberWithoutCheckDigit.trim().length() == 0 || !numberWithoutCheckDigit.matches("\\d+")) {
            return 'N';
        }

        char[] digits = numberWithoutCheckDigit.trim().toCharArray();
        int sum = 0;
        // 从右往左遍历，每隔一位的乘以2
        for (int i = digits.length - 1, j = 0; i >= 0; --i, ++j) {
            // j is 0 at the rightmost payload digit. Digits at even j are doubled because, once
            // the check digit is appended, they become the second, fourth and later digits from
            // the right.
            int k = digits[i] - '0';
            // 偶数位置（从右往左数）的数字乘以2
            if (j % 2 == 0) {
                // Adding the two digits of a doubled value turns 8 into 16 and then 1 + 6 = 7.
                k *= 2;
                // 如果乘以2大于9，需要将十位和个位相加
                k = k / 10 + k % 10;
            }
            sum += k;
        }
        // 计算需要添加的校验位，使总和能被10整除
        int x = sum % 10;
        // Example: payload "7992739871" doubles 1, 8, 3, 2 and 9 from the right, and the digits
        // sum to 67. Then x = 7 and the check digit is 10 - 7 = '3'. A sum already divisible by 10
        // gives '0'.
        return x != 0 ? (char) (10 - x + '0') : '0';
    }

    /**
     * 获取圆圈数字字符
     * 用于列表项编号等场景
     *
     * @param pos 位置索引（从0开始）
     * @return 对应的圆圈数字字符
     */
    public static String getCircledNumber(int pos) {
        // Out-of-range positions are clamped, not rejected: negative positions give "①", and 50 or
        // more give "㊿".
        if (pos < 0) {
            return circledNumbers[0];
        } else if (pos >= circledNumbers.length) {
            return circledNumbers[circledNumbers.length - 1];
        }
        return circledNumbers[pos];
    }

    // ========== 价格格式化相关方法 ==========

    /**
     * 格式化价格（默认小数点后两位小，前面大）
     *
     * @param price    价格数值
     * @param unitName 单位名称（显示在"/"后）
     * @return 格式化后的富文本，带样式
     */
    public static SpannableString formatPrice(Double price, String unitName) {
        // Uses no prefix and ends in the five-argument formatPrice with splitting and sizing both
        // on.
        return formatPrice("", price, unitName);
    }

    /**
     * Has a prefix but no unit. It goes through the three-string overload, so decimals are split
     * and sized.
     */
    public static SpannableString formatPrice(String preStr, Double price) {
        return formatPrice(preStr, price, "");
    }

    /**
     * isSmall is passed as both while splitting is always on, so it switches the 0.8/1.2 sizing.
     */
    public static SpannableString formatPrice(String preStr, Double price, boolean isSmall) {
        return formatPrice(preStr, price, "", true, isSmall);
    }


    /**
     * Goes through formatPriceSplit with isSmall true, so splitting and sizing are both on.
     */
    public static SpannableString formatPrice(String preStr,  Double price,String unitName) {
        return formatPriceSplit(preStr,price,unitName,true);
    }

    /**
     * isDecimals is passed as both while splitting stays on, so it switches sizing only.
     */
    public static SpannableString formatPrice(String preStr,  Double price, String unitName, boolean isDecimals) {
        return formatPrice(preStr,price,unitName,true,isDecimals);
    }

    /**
     * 格式化价格（可配置小数点后两位样式）
     *
     * @param price      价格数值
     * @param unitName   单位名称（显示在"/"后）
     * @param isDecimals 是否将整数部分与小数部分分开设置样式
     * @return 格式化后的富文本，带样式
     */
    public static SpannableString formatPrice(Double price, String unitName, boolean isDecimals) {
        // isDecimals reaches the core as decimalsSmall, with sizing always on.
        return formatPriceSplit("", price,unitName,isDecimals);
    }

    /**
     * 格式化价格 小数点后两位字样小，整数部分加大
     * @param price 价格
     */
    public static SpannableString formatPriceSplit(String preStr,   Double price, boolean isSmall){
        // Uses no unit; isSmall switches splitting, and sizing stays on.
        return formatPriceSplit(preStr,price,"",isSmall);
    }

    /**
     * The parameter named both is passed as decimalsSmall, and isSmall is passed as both. So the
     * first flag switches splitting and the second switches sizing.
     */
    public static SpannableString formatPrice(String preStr,  Double price,  boolean both, boolean isSmall) {
        return formatPrice(preStr,price,"",both,isSmall);
    }

    /**
     * 格式化价格 小数点后两位字样小，整数部分加大
     * @param price 价格
     */
    public static SpannableString formatPriceSplit(String preStr,  Double price,String unitName, boolean isSmall){
        // isSmall becomes decimalsSmall, and both is always true on this path.
        return formatPrice(preStr,price,unitName,isSmall,true);
    }


    /**
     * 格式化价格（核心方法）
     *
     * @param preStr         价格前缀字符串（显示在"¥"之前）
     * @param price          价格数值
     * @param unitName       单位名称（显示在"/"后）
     * @param decimalsSmall  是否将整数部分与小数部分分开设置样式
     * @param both           是否调整字号（前缀和小数部分0.8倍，整数部分1.2倍）
     * @return 格式化后的富文本，带样式
     */
    public static SpannableString formatPrice(String preStr, Double price,String unitName, boolean decimalsSmall,boolean both) {
        // 处理null值
        if (preStr == null) {
            // With an empty prefix, the first span covers only the ¥ sign.
            preStr = "";
        }
        if (price == null) {
            // A null price is formatted as 0.0.
            price = 0.0;
        }
        // 使用AppCommonUtils格式化价格
        String pre = AppCommonUtils.formatPrice(price);
        // 单位不为空时，在单位前加"/"
        unitName = TextUtils.isEmpty(unitName) ? "" :  "/" + unitName;

        // Splitting reads strings[1], so the formatted price must contain a ".". The fraction is
        // merged into unitName so the spans below treat fraction and unit as one tail.
        if (decimalsSmall) {
            // 将小数点之前的数字和小数点后面的数字分开
            String[] strings = pre.split("\\.");
            pre = strings[0];
            // Example: formatted price "12.50" with unit "kg" becomes pre "12" and unitName
            // ".50/kg", giving "¥12.50/kg". With an empty prefix and both true, "¥" [0,1) gets
            // 0.8, "12" [1,3) gets 1.2 and ".50/kg" [3,9) gets 0.8.
            unitName = "." + strings[1] + unitName;
        }
        // 创建富文本字符串：前缀字符 + ¥符号 + 价格整数部分 + 小数部分+单位
        SpannableString ss = new SpannableString(preStr + "\u00A5" + pre + unitName);
        // 设置前缀字符样式（如果both为true则调整为0.8倍字体）
        ss.setSpan(new RelativeSizeSpan(both?0.8f :1f ), 0, preStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置整数部分样式（如果both为true则调整为1.2倍字体）
        ss.setSpan(new RelativeSizeSpan(both?1.2f :1f ), preStr.length() + 1, preStr.length() + pre.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置小数点后两位和单位的样式（如果both为true则调整为0.8倍字体）
        ss.setSpan(new RelativeSizeSpan(!both?1f :0.8f ), preStr.length() + pre.length() + 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span bounds count the single ¥ character after preStr. Without splitting, pre holds
        // the whole formatted price, so its decimals take the 1.2 size with the integer part. When
        // both is false, every span is 1f.
        return ss;
    }




    /**
     * 格式化价格（默认无单位）
     * @param price 价格数值
     * @return 格式化后的富文本，带样式
     */
    public static SpannableString formatPrice(Double price){
        // Uses no unit and goes through formatPrice(Double, String), so decimals are split and
        // sized.
        return formatPrice(price,"");
    }

    /**
     * 格式化价格（无单位，可配置小数部分样式）
     * @param price 价格数值
     * @param isSplit 是否将整数部分与小数部分分开设置样式
     * @return 格式化后的富文本，带样式
     */
    public static SpannableString formatPrice(Double price,boolean isSplit){
        // isSplit switches splitting, with sizing kept on through formatPrice(Double, String,
        // boolean).
        return formatPrice(price,"",isSplit);
    }

    /**
     * 掩码处理：保留前三位和后四位，中间以****代替
     */
    public static String maskMiddleChars(String strPhone) {
        if (!TextUtils.isEmpty(strPhone)) {
            if (strPhone.length() >= 7) {
                // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678".
                // With exactly 7 characters nothing is hidden, and "1234567" becomes
                // "123****4567".
                return strPhone.substring(0, 3) + "****" + strPhone.substring(strPhone.length() - 4);
            }
        }
        // Null, empty and shorter strings come back unchanged.
        return strPhone;
    }

}
