/*
 * Shared constants for the library: a network timeout in milliseconds, a retry limit, a page size,
 * a set of integer request codes, and the pair of location permissions.
 */
package com.soltatro.library.util;

import android.Manifest;

public class AppConstants {
    /**
     * 5000 ms, that is 5 seconds; BitmapUtil passes it as the connect timeout when it fetches a
     * static map image.
     */
    public static final int TIMEOUT_MILLIS = 5000;
    public static final int MAX_RETRY_COUNT = 10;
    public static final int PAGE_SIZE = 10;
    /**
     * Each request code repeats the digits of its own name, so a code met at runtime can be traced
     * back to its constant by number; keep the values distinct from one another.
     */
    public static final int REQUEST_CODE_660017 = 660017;
    public static final int REQUEST_CODE_660018 = 660018;
    public static final int REQUEST_CODE_660019 = 660019;
    public static final int REQUEST_CODE_660020 = 660020;
    public static final int REQUEST_CODE_660021 = 660021;
    public static final int REQUEST_CODE_660022 = 660022;
    public static final int REQUEST_CODE_660023 = 660023;
    public static final int REQUEST_CODE_660025 = 660025;

    public static final int REQUEST_CODE_660032 = 660032;
    public static final int REQUEST_CODE_660033 = 660033;
    public static final int REQUEST_CODE_660034 = 660034;
    public static final int REQUEST_CODE_660035 = 660035;
    public static final int REQUEST_CODE_660036 = 660036;
    public static final int REQUEST_CODE_660037 = 660037;

    public static final int REQUEST_CODE_660038 = 660038;
    public static final int REQUEST_CODE_660039 = 660039;
    public static final int REQUEST_CODE_660040 = 660040;

    public static final int REQUEST_CODE_660048 = 660048;

    public static final int REQUEST_CODE_660049 = 660049;

    public static final int REQUEST_CODE_660054 = 660054;
    public static final int REQUEST_CODE_660055 = 660055;

    // Location permissions
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
}
