/*
 * Starts driving navigation in one of two external map apps, identified by package name, and
 * converts coordinates between the GCJ02 and BD09 systems. Callers can check isAmapInstalled or
 * isBaiduMapInstalled first. Each open method builds an app-specific URI, pins the intent to that
 * package, and returns false instead of throwing when the launch fails. Both open methods take
 * GCJ02 coordinates: the first passes them on unchanged, the second converts them to BD09 first.
 */
package com.soltatro.library.location.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;
import com.soltatro.library.app.SoltatroApp;

/**
 * 导航工具类
 */

public class NavigationUtils {

    public static final String AMAP_PACKAGE = "com.autonavi.minimap";
    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isAmapInstalled() {
        return isPackageInstalled(AMAP_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return isPackageInstalled(BAIDU_PACKAGE);
    }

    private static boolean isPackageInstalled(String packageName) {
        // Asks the package manager: another app's data directory is hidden on current releases.
        try {
            // Uses the application instance from SoltatroApp rather than a caller's context. Flags
            // 0 request no extra package details, and a package that is not installed throws
            // NameNotFoundException.
            SoltatroApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 将BD09坐标系的经纬度转换成GCJ02坐标系，用于高德地图等
     */
    public static LatLng bd09ToGcj02(LatLng latlng) {
        double x_pi = 52.35987755982988;
        // Removes the fixed offsets first, then shrinks the radius and turns the angle by small
        // terms that depend on the other coordinate, reversing the steps of gcj02ToBd09
        // approximately.
        double x = latlng.longitude - 0.0065;
        double y = latlng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double tempLat = z * Math.sin(theta);
        double tempLon = z * Math.cos(theta);
        return new LatLng(tempLat, tempLon);
    }

    /**
     * 将GCJ02坐标系的经纬度转换成BD09坐标系，用于百度地图等
     */
    public static LatLng gcj02ToBd09(LatLng latlng) {
        double x_pi = 52.35987755982988;
        double x = latlng.longitude;
        double y = latlng.latitude;
        // Worked example: input (0, 0) gives z = 0 and theta = 0.000003, so the result is latitude
        // 0.006 and longitude 0.0065, which are just the added offsets.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double tempLat = z * Math.sin(theta) + 0.006;
        double tempLon = z * Math.cos(theta) + 0.0065;
        return new LatLng(tempLat, tempLon);
    }

    /**
     * 高德地图导航
     *
     * @return 返回false说明无法启动导航
     */
    public static boolean openAmapNavigation(Context context, double latitude,
                                             double longitude, String name) {
        try {
            // Coordinates are passed as received, with no conversion, and name is appended
            // URI-encoded.
            String uri = "amapuri://route/plan?sourceApplication=maxuslife"
                    + "&dlat=" + latitude + "&dlon="
                    + longitude + "&dname=" + Uri.encode(name) + "&dev=0&t=0";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Pinning the package keeps another app from handling the URI. If the app is missing,
            // startActivity throws and the catch returns false.
            intent.setPackage(AMAP_PACKAGE);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 百度地图导航
     *
     * @return 返回false说明无法启动导航
     */
    public static boolean openBaiduNavigation(Context context, double latitude,
                                              double longitude, String name) {
        try {
            // The input is treated as GCJ02 and converted, because the URI below carries BD09
            // coordinates.
            LatLng loc = gcj02ToBd09(new LatLng(latitude, longitude));
            String uri = "baidumap://map/direction?mode=driving&&destination=latlng:"
                    + loc.latitude + "," + loc.longitude + "|name:" + Uri.encode(name);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(BAIDU_PACKAGE);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
