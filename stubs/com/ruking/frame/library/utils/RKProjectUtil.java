/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): input checks used by
 * the account screens.
 */
package com.ruking.frame.library.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RKProjectUtil {
    /** Mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Whether the text is a mainland mobile number. */
    public boolean checkPhoneNumber(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && PHONE.matcher(phoneNumber).matches();
    }
}
