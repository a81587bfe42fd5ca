/*
 * Lets the user pick a place. It asks LocationHelper for a fix, lists the current place first, and
 * then adds the POIs that AMap reverse geocoding finds around it. A place chosen on
 * SearchAddressActivity can also be put in front of the list. Every entry goes into the one pois
 * list shown by the PoiAdapter, which keeps track of the selection. Confirming returns the
 * selected PoiBean, and this page itself never branches on the type extra.
 */
package com.soltatro.library.location.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.soltatro.library.R;
import com.soltatro.library.location.bean.PoiBean;
import com.soltatro.library.location.ui.adapter.PoiAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LocationHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.widget.adapter.DividerLineDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置：列出当前位置与附近的地点，也可搜索地点（SearchAddressActivity）。
 * 确定后以 RESULT_OK 返回，选中的 PoiBean 放在 "data"。
 * "type" 为 1 时搜索小区（可换城市），其它为任意地点。
 */
public class LocationActivity extends BaseThreadActivity {

    /**
     * 打开页面的请求号，结果在调用页的 onActivityResult 中处理
     */
    public static final int REQUEST_CODE = 1099;
    /**
     * Request code for the search page; onActivityResult accepts a reply only when both this and
     * SEARCH_RESULT_CODE match.
     */
    private static final int SEARCH_REQUEST_CODE = 1100;
    /**
     * SearchAddressActivity 返回选中地点时的结果码
     */
    private static final int SEARCH_RESULT_CODE = 6;

    private TextView hintView;
    private PoiAdapter poiAdapter;
    /**
     * The current place, the nearby POIs and any searched places are all added to this one list.
     * After each change it is either passed to the adapter again or followed by
     * notifyDataSetChanged.
     */
    private List<PoiBean> pois = new ArrayList<>();
    /**
     * Read from the intent in onCreate and handed unchanged to SearchAddressActivity.
     */
    private int type;

    /**
     * Both start methods open this page for a result with REQUEST_CODE. The Fragment overload
     * sends the result to that fragment's onActivityResult.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void start(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getActivity(), LocationActivity.class);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        type = getIntent().getIntExtra("type", 0);

        ImageView backView = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        TextView menuView = findViewById(R.id.menuText);
        View searchView = findViewById(R.id.search);
        hintView = findViewById(R.id.hint);
        RecyclerView listView = findViewById(R.id.data_list);

        backView.setImageResource(R.mipmap.artisan_03);
        backView.setOnClickListener(this::onBackClick);
        titleView.setText("位置");
        titleView.setVisibility(View.VISIBLE);
        menuView.setText(R.string.confirm);
        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(this::onConfirmClick);
        searchView.setOnClickListener(this::onSearchClick);

        // The adapter's callbacks do nothing here; the selection is read only on confirm, through
        // getSelectedPoi.
        poiAdapter = new PoiAdapter(activity) {
            @Override
            protected void onSelectionChanged() {
            }

            @Override
            public void onPoiChosen(PoiBean poi) {
            }
        };
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.addItemDecoration(new DividerLineDecoration(activity));
        listView.setAdapter(poiAdapter);

        // The hint stays up until a usable fix or a search result hides it; on failure it is
        // reused to show the error text.
        hintView.setText("正在定位…");
        hintView.setVisibility(View.VISIBLE);
        // The helper is not kept in a field; its overrides send each fix to showNearby and each
        // failure to the hint.
        new LocationHelper(activity) {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                showNearby(aMapLocation);
            }

            @Override
            public void onLocationFailed() {
                hintView.setText("定位失败，请搜索地点");
            }
        };
    }

    /**
     * 当前位置排第一，随后是逆地理编码返回的附近地点
     */
    private void showNearby(AMapLocation location) {
        // A non-zero error code means the fix cannot be used, so nothing is listed and the user is
        // pointed to search.
        if (location.getErrorCode() != 0) {
            hintView.setText("定位失败，请搜索地点");
            return;
        }
        hintView.setVisibility(View.GONE);
        LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
        // A fix without a POI name falls back to its address, so the first row still gets a title
        // whenever an address exists.
        String name = TextUtils.isEmpty(location.getPoiName()) ? location.getAddress() : location.getPoiName();
        // Added before the asynchronous search starts, so the current place sits at index 0, ahead
        // of every nearby POI.
        pois.add(new PoiBean(name, location.getAddress(), point));
        poiAdapter.setPoiList(pois);

        GeocodeSearch geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                // POIs are appended only on code 1000 with a full result; any other outcome leaves
                // just the current place in the list.
                if (code == 1000 && result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getPois() != null) {
                    for (PoiItem item : result.getRegeocodeAddress().getPois()) {
                        // Appended after the current place, so a searched place that is inserted
                        // at index 0 later still comes before them.
                        pois.add(toPoiBean(item));
                    }
                    poiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
            }
        });
        // Asynchronous: the query covers a radius of 1000 metres around the fix, given in AMap
        // coordinates, and the answer arrives in onRegeocodeSearched above.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 1000, GeocodeSearch.AMAP));
    }

    /**
     * Joins city, area name and snippet with no separator and treats null parts as empty. For
     * example, a null city, area "A" and snippet "B 1" give "AB 1".
     */
    private static PoiBean toPoiBean(PoiItem item) {
        String address = (item.getCityName() == null ? "" : item.getCityName())
                + (item.getAdName() == null ? "" : item.getAdName())
                + (item.getSnippet() == null ? "" : item.getSnippet());
        return new PoiBean(item.getTitle(), address, item.getLatLonPoint());
    }

    private void onBackClick(View view) {
        // ClickUtil throttles repeated taps, and each click handler on this page returns early
        // when it refuses one.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onSearchClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // Passes the type on so the search page works in the same mode as this page.
        readyGoForResult(SearchAddressActivity.class, SEARCH_REQUEST_CODE, bundle);
    }

    private void onConfirmClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        PoiBean poi = poiAdapter.getSelectedPoi();
        // A selected entry without coordinates is refused too, so the returned PoiBean always
        // carries a point.
        if (poi == null || poi.getPoint() == null) {
            ToastUtil.show(activity, "请选择位置");
            return;
        }
        Intent intent = new Intent();
        // PoiBean is Parcelable, so it rides in the intent, and the caller reads it back under
        // "data" when the result is RESULT_OK.
        intent.putExtra("data", poi);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a place found by search goes to the top of the list and is selected
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == SEARCH_RESULT_CODE && data != null) {
            // The search page returns an AMap PoiItem under "poiItem"; it is converted the same
            // way as the nearby POIs.
            PoiItem item = data.getParcelableExtra("poiItem");
            if (item != null) {
                // Hides the locating hint even if locating failed, since the list now has a place
                // to choose.
                hintView.setVisibility(View.GONE);
                pois.add(0, toPoiBean(item));
                poiAdapter.setPoiList(pois);
            }
        }
    }
}
