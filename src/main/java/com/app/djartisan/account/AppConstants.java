/*
 * Holds static application constants: the WX_APP_ID and WX_APP_KEY strings and a fixed integer
 * array of image resource ids.
 */
package com.app.djartisan.account;

public class AppConstants {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_KEY = "YOUR_WX_APP_SECRET";



    public final static class ImageResIds {
        public static final int[] imageResIds = new int[]{
                2131558437,
                2131558438,
                2131558439
        };

    }

}
