/*
 * Fills a two-column staggered list with housing estates near the device location, keeping the
 * container hidden until a request succeeds. The constructor wires the adapter and must run before
 * loadNearbyHouses. That method creates a LocationHelper, and its location callback requests
 * nearby houses for the reported latitude and longitude. A successful request shows the container
 * and hands the list to the adapter, and a failed one hides it again.
 */
package com.soltatro.library.ui.goods.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.soltatro.library.bean.HouseBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service.ApiRequests;
import com.soltatro.library.ui.goods.adapter.HouseAdapter;
import com.soltatro.library.util.LocationHelper;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

/**
 * Loading housing estate nearby.
 */

public class NearbyHouseLoader {

    private View container;
    private HouseAdapter houseAdapter;

    public NearbyHouseLoader(Activity activity, View container, AutoRecyclerView housesList) {
        this.container = container;
        // Hidden up front so nothing shows before results arrive or when every request fails.
        container.setVisibility(View.GONE);

        houseAdapter = new HouseAdapter(activity);
        housesList.setNestedScrollingEnabled(false);
        housesList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        housesList.getItemAnimator().setChangeDuration(0);
        housesList.setAdapter(houseAdapter);
    }

    public void loadNearbyHouses() {
        // Each call creates a new helper. A null location sends no request and leaves the
        // container as it was.
        new LocationHelper(container.getContext()) {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    ApiRequests.loadNearbyHouses(aMapLocation.getLatitude(), aMapLocation.getLongitude(), 10,
                            new BaseApiCallback<List<HouseBean>>() {
                        @Override
                        public void onSuccess(@NonNull RequestBean<List<HouseBean>> bean) {
                            container.setVisibility(View.VISIBLE);
                            // The adapter receives the whole result list, putting it in place of
                            // any earlier one.
                            houseAdapter.setHouseList(bean.getResultObj());
                        }

                        @Override
                        public void onError(@NonNull String message, int errorCode) {
                            container.setVisibility(View.GONE);
                        }
                    });
                }
            }
        };
    }
}
