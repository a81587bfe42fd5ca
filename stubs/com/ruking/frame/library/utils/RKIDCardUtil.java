/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): check of a mainland
 * resident identity card number (GB 11643).
 */
package com.ruking.frame.library.utils;

import java.util.Calendar;

public class RKIDCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final int[] PROVINCES = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37,
            41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 91};

    /**
     * Checks a 15 or 18 character identity number: digits, region, birth date and, for 18
     * characters, the check character (X in either case).
     *
     * @return "" when the number is valid, otherwise the reason it is not
     */
    public String getIDCardValidate(String idCard) {
        String id = idCard == null ? "" : idCard.trim().toUpperCase();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!isDigits(body)) {
            return "身份证号码15位应全为数字，18位除最后一位外都应为数字";
        }
        String birth = id.length() == 18 ? body.substring(6, 14) : "19" + body.substring(6, 12);
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        Calendar now = Calendar.getInstance();
        if (year < 1900 || year > now.get(Calendar.YEAR)) {
            return "身份证出生年份无效";
        }
        if (month < 1 || month > 12) {
            return "身份证出生月份无效";
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        if (day < 1 || day > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return "身份证出生日期无效";
        }
        date.set(Calendar.DAY_OF_MONTH, day);
        if (date.after(now)) {
            return "身份证出生日期不在有效范围";
        }
        if (!isProvince(Integer.parseInt(body.substring(0, 2)))) {
            return "身份证地区编码错误";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证号码校验位错误，不是合法的身份证号码";
            }
        }
        return "";
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    private static boolean isProvince(int code) {
        for (int p : PROVINCES) {
            if (p == code) {
                return true;
            }
        }
        return false;
    }
}
