/*
 * Lets the user search points of interest with the AMap POI search and hand a chosen one back to
 * the calling screen. Edits to the search box do not search at once: each one replaces a pending
 * message 1 on searchHandler, so one search runs after typing pauses. The "type" extra picks the
 * category filter and decides whether the city row is shown; a city chosen in
 * SelectionCityActivity replaces cityName and triggers a new search. Tapping a result finishes the
 * activity with result code 6, carrying the PoiItem and the picked city's JSON.
 */
package com.soltatro.library.location.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.soltatro.library.R;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.location.ui.adapter.PoiItemAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.thread.activity.SelectionCityActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.widget.adapter.DividerLineDecoration;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseThreadActivity {

    private TextView cityText;
    private ClearWriteEditText searchEditText;
    private AutoRecyclerView resultList;
    private AVLoadingIndicatorView loadingIndicator;

    private PoiItemAdapter poiAdapter;
    /**
     * "|"-separated category filter passed as the second argument of every query. It is set once
     * in onCreate from the "type" extra.
     */
    private String searchTypes = "";
    /**
     * City passed to every query. It comes from the cached CityBean (type 1) or from the picker,
     * and otherwise keeps its initial value.
     */
    private String cityName = "";
    // The city picked here, as the picker's JSON; null while the search keeps the cached city.
    private String pickedCity;

    /**
     * Message what=1 is the only message used, so removeMessages(1) cancels any pending search.
     * The no-argument constructor binds the handler to the looper of the thread that builds the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The text is read when the message fires, not when it was posted, so the search
            // always uses the box's latest contents.
            String keyword = searchEditText.getText().toString();
            searchPoi(keyword);
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);

        cityText = (TextView) findViewById(R.id.city_tv);
        searchEditText = (ClearWriteEditText) findViewById(R.id.search);
        resultList = (AutoRecyclerView) findViewById(R.id.lv_location_position);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.pb_location_load_bar);

        ImageView backBut = (ImageView) findViewById(R.id.back);
        backBut.setImageResource(R.mipmap.artisan_03);
        TextView titleTxt = (TextView) findViewById(R.id.title);
        View cityView = findViewById(R.id.city_but);

        backBut.setOnClickListener(this::onBackClick);

        titleTxt.setText("位置");
        titleTxt.setVisibility(View.VISIBLE);

        // The adapter must exist before the first search result arrives, because the search
        // callback writes into poiAdapter.
        setupList();

        // Type 1 narrows the categories and shows the city row only when a city is cached. With no
        // cached city, cityName keeps its initial value.
        if (getIntent() != null && getIntent().getIntExtra("type", 0) == 1) {
            searchEditText.setHint("搜索小区 如:时代倾城");
            searchTypes = "小区|餐饮服务|购物服务|生活服务|住宿服务|商务住宅|交通设施服务|公司企业|地名地址信息|公共设施";
            CityBean cityBean = AppCacheStore.getInstance().getCityBean();
            if (cityBean != null) {
                cityView.setVisibility(View.VISIBLE);
                cityName = cityBean.getName();
                cityText.setText(cityName);
            } else {
                cityView.setVisibility(View.GONE);
            }
        } else {
            cityView.setVisibility(View.GONE);
            searchEditText.setHint("搜索");
            searchTypes = "小区|汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务"
                    + "|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务"
                    + "|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
        }
        // The listener is attached in both branches, but it can only be tapped when the row is
        // visible.
        cityView.setOnClickListener(this::onCityClick);

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce. For example, three keystrokes 300 ms apart cancel two pending
                // searches, and one search runs 1000 ms after the last keystroke.
                searchHandler.removeMessages(1);
                searchHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        // The first search runs 500 ms after creation with whatever text the box holds then.
        searchHandler.removeMessages(1);
        searchHandler.sendEmptyMessageDelayed(1, 500);
    }


    private void onBackClick(View v) {
        // ClickUtil gates repeated taps. A rejected tap does nothing.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onCityClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Request code 1021 must match the check in onActivityResult, and type 1 is passed on to
        // the picker.
        bundle.putInt("type", 1);
        readyGoForResult(SelectionCityActivity.class, 1021, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for 1021 changes the city. A cancelled pick leaves cityName and
        // pickedCity unchanged.
        if (requestCode == 1021 && resultCode == Activity.RESULT_OK) {
            CityBean cityBean = new Gson().fromJson(data.getStringExtra("data"), new TypeToken<CityBean>() {
            }.getType());
            cityName = cityBean.getName();
            // The raw JSON is kept as well as the parsed name, so the caller receives the picker's
            // data unchanged.
            pickedCity = data.getStringExtra("data");
            cityText.setText(cityName);
            // Re-searches the current text in the new city after 500 ms, replacing any pending
            // search.
            searchHandler.removeMessages(1);
            searchHandler.sendEmptyMessageDelayed(1, 500);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops pending searches so that no message fires after destruction and touches the views.
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 设置列表
     */
    protected void setupList() {
        poiAdapter = new PoiItemAdapter(activity) {
            @Override
            protected void onPoiItemChosen(PoiItem poiItem) {
                Intent intent = new Intent();
                intent.putExtra("poiItem", poiItem);
                intent.putExtra("city", pickedCity);
                // Result code 6 is used instead of RESULT_OK, so the caller must test for 6. The
                // "city" extra is null unless a city was picked on this screen.
                setResult(6, intent);
                finish();
            }
        };
        resultList.setLayoutManager(new LinearLayoutManager(activity));
        resultList.addItemDecoration(new DividerLineDecoration(activity));
        // A zero change duration stops the list from animating when setPoiItems replaces its
        // items.
        resultList.getItemAnimator().setChangeDuration(0);
        resultList.setAdapter(poiAdapter);
    }

    /**
     * 根据关键字搜索位置
     *
     * @param keyword String 关键字
     */
    protected void searchPoi(String keyword) {
        loadingIndicator.setVisibility(View.VISIBLE);

        // Requests the first page of up to 100 results. setCityLimit(true) keeps results inside
        // cityName.
        PoiSearch.Query query = new PoiSearch.Query(keyword, searchTypes, cityName);
        query.setPageSize(100);
        query.setPageNum(0);
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                loadingIndicator.setVisibility(View.GONE);
                // Any code other than 1000 only hides the indicator; the list stays as it was and
                // no message is shown.
                if (code == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        // Only results for this query are used. A non-empty list replaces the
                        // adapter contents; an empty one clears the list and shows a message.
                        if (poiResult.getQuery().equals(query)) {
                            List<PoiItem> list = poiResult.getPois();
                            if (list != null && list.size() > 0) {
                                poiAdapter.setPoiItems(list);
                            } else {
                                poiAdapter.setPoiItems(new ArrayList<>());
                                ToastUtil.show(activity, "没有搜索到");
                            }
                        } else {
                            // A result whose query differs from the one built here shows the
                            // not-found message and leaves the list unchanged.
                            ToastUtil.show(activity, "没有搜索到");
                        }
                    } else {
                        ToastUtil.show(activity, "搜索失败");
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Returns immediately. The listener above runs when the service answers.
        poiSearch.searchPOIAsyn();
    }
}
