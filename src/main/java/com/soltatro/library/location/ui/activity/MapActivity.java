/*
 * Shows one place on an AMap 2D map. The coordinates and description come from the intent, a
 * marker titled with the description is added, and the camera is centred on it. The MapView needs
 * the activity's create, resume, pause, save and destroy calls passed on, and the overrides below
 * do that. Navigation hands the same coordinates and description to whichever supported map app is
 * installed.
 */
package com.soltatro.library.location.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.soltatro.library.R;
import com.soltatro.library.location.util.NavigationUtils;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.ToastUtil;

/**
 * 在地图上显示一个地点（"latitude"、"longitude"、"locDesc"），可用高德或百度地图导航过去
 */
public class MapActivity extends BaseThreadActivity {

    private MapView mapView;
    private double latitude;
    private double longitude;
    private String locDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Missing extras default to 0 and 0, so a page opened without coordinates centres on that
        // point instead of failing.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        locDesc = getIntent().getStringExtra("locDesc");

        ImageView backView = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        TextView addressView = findViewById(R.id.address);
        View navigationView = findViewById(R.id.navigation);
        mapView = findViewById(R.id.map);

        backView.setImageResource(R.mipmap.artisan_03);
        backView.setOnClickListener(this::onBackClick);
        titleView.setText("位置");
        titleView.setVisibility(View.VISIBLE);
        addressView.setText(locDesc);
        navigationView.setOnClickListener(this::onNavigationClick);

        // Must receive the saved state before getMap is used, or the map view is not set up.
        mapView.onCreate(savedInstanceState);
        AMap map = mapView.getMap();
        LatLng position = new LatLng(latitude, longitude);
        map.addMarker(new MarkerOptions().position(position).title(locDesc));
        // The zoom is fixed at 16, and moveCamera jumps there without animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
    }

    private void onBackClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    /**
     * 优先高德地图，其次百度地图；都没有装时提示
     */
    private void onNavigationClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Stays false when no supported app is installed or when the chosen app could not be
        // opened; both cases show the same toast.
        boolean started = false;
        if (NavigationUtils.isAmapInstalled()) {
            started = NavigationUtils.openAmapNavigation(activity, latitude, longitude, locDesc);
        } else if (NavigationUtils.isBaiduMapInstalled()) {
            // Baidu is tried only when AMap is not installed at all; an AMap launch that fails
            // does not fall back to Baidu.
            started = NavigationUtils.openBaiduNavigation(activity, latitude, longitude, locDesc);
        }
        if (!started) {
            ToastUtil.show(activity, "请先安装高德地图或百度地图");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map view is torn down before the activity's own onDestroy runs.
        mapView.onDestroy();
        super.onDestroy();
    }
}
