/*
 * Runs a single location fix and reports it through callbacks that subclasses override. The
 * constructor subscribes to the chained call built on the Activity and passes each Boolean it
 * emits to startLocation. True creates a location client with the options from buildLocationOption
 * and starts it; false goes straight to onLocationFailed. Results reach handleLocation, which
 * forwards error code 0 to onLocationChanged and anything else, including null, to
 * onLocationFailed.
 */
package com.soltatro.library.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 高德地图定位
 */
public abstract class LocationHelper {

    private AMapLocationClient locationClient;

    /**
     * 开启定位
     *
     * @param context 上下文
     */
    @SuppressLint("CheckResult")
    public LocationHelper(Context context) {
        // A null context ends construction with no callback; any other context is cast to
        // Activity, so it must be one.
        if (context == null) return;
        //请求定位权限
        new com.e.b.b_2((Activity) context)
                .d(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(locationPermission -> startLocation(context, locationPermission));
    }

    private void startLocation(Context context, Boolean locationPermission) throws Exception {
        if (locationPermission) {
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationOption(buildLocationOption());
            //设置定位监听
            locationClient.setLocationListener(this::handleLocation);
            locationClient.startLocation();
        } else {
            onLocationFailed();
        }
    }

    private void handleLocation(AMapLocation aMapLocation) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            onLocationChanged(aMapLocation);
        } else {
            onLocationFailed();
        }
    }

    /**
     * 构建定位参数
     *
     * @return 地图定位参数
     */
    private AMapLocationClientOption buildLocationOption() {
        //地图工具类（定位）
        final int GPS_INTERVAL_MILLIS = 2000;
        // The HTTP timeout is 30 s; setLocationProtocol is a static setter, so it applies to the
        // option class as a whole, not only to this instance.
        final int LOCATION_TIMEOUT_MILLIS = 30000;
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //不优先使用GPS定位
        mLocationOption.setGpsFirst(false);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(LOCATION_TIMEOUT_MILLIS);
        //设置发送定位请求的时间间隔
        mLocationOption.setInterval(GPS_INTERVAL_MILLIS);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //不使用onceLocationLatest模式
        mLocationOption.setOnceLocationLatest(false);
        //设置以http方式访问
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否使用传感器
        mLocationOption.setSensorEnable(false);
        //设置是否开启WIFI扫描
        mLocationOption.setWifiScan(true);
        //设置是否开启缓存机制
        mLocationOption.setLocationCacheEnable(true);
        return mLocationOption;
    }

    /**
     * 定位失败回调
     */
    public void onLocationFailed() {
    }

    public abstract void onLocationChanged(AMapLocation aMapLocation);

    /**
     * 关闭地图定位
     */
    public void stopLocation() {
        // Requires startLocation to have created the client, which happens only after a true
        // result; until then locationClient is null.
        locationClient.stopLocation();
    }

}
