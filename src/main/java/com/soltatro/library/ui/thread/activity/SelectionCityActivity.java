/*
 * City picker. It shows the loading state, fetches the city list with ApiRequests.getCityList,
 * sorts it with CityBeanComparator and binds it to a sticky-header list. The SideBar drives jumps:
 * each touched letter is mapped with the adapter's getPositionForTitle and the list selection
 * moves there. LoadFailedHelper switches between the loading, failed and content layouts, and its
 * retry runs loadCities again, so the request can be repeated any number of times.
 */
package com.soltatro.library.ui.thread.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.pinyin.CityBeanComparator;
import com.soltatro.library.ui.news.view.StickyListHeadersListView;
import com.soltatro.library.ui.thread.adapter.CityListAdapter;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.view.SideBar;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Collections;
import java.util.List;

public class SelectionCityActivity extends BaseThreadActivity {

    ImageView backView;
    TextView titleView;
    AutoLinearLayout loadingLayout;
    AutoLinearLayout loadFailedLayout;
    AutoFrameLayout okLayout;

    private StickyListHeadersListView cityListView;
    private SideBar sideBar;
    private CityListAdapter cityAdapter;

    private LoadFailedHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectioncity);
        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        cityListView = findViewById(R.id.at_member_list_view);
        TextView letterHintText = findViewById(R.id.letter_hint_tv);
        sideBar =  findViewById(R.id.sidebar);
        sideBar.setTextView(letterHintText);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        okLayout =  findViewById(R.id.ok_layout);
        initViews();
    }

    private void initViews() {

        backView.setOnClickListener(this::onBackClicked);
        backView.setImageResource(R.mipmap.artisan_03);
        titleView.setText("选择城市");
        titleView.setVisibility(View.VISIBLE);
        // loadingHelper must exist before loadCities runs, because loadCities calls showLoading
        // first; the overridden onRetry routes the failed layout's retry back to loadCities.
        loadingHelper = new LoadFailedHelper(loadingLayout,loadFailedLayout,okLayout) {
            @Override
            protected void onRetry() {
                loadCities();
            }
        };
        loadCities();
    }

    private void onBackClicked(View view) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        onBackPressed();
    }

    public void loadCities(){
        // Every call, retries included, rebuilds the adapter and the sidebar listener when it
        // succeeds.
        loadingHelper.showLoading();
        ApiRequests.getCityList(new BaseApiCallback<List<CityBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<CityBean>> requestBean) {
                List<CityBean> cities = requestBean.getResultObj();
                loadingHelper.showContent();
                // The returned list is sorted in place before binding, so the positions that
                // getPositionForTitle returns refer to the sorted order.
                Collections.sort(cities, new CityBeanComparator());
                // Each successful load replaces any earlier adapter with a new one.
                cityAdapter = new CityListAdapter(activity, cities);
                cityListView.setAdapter(cityAdapter);
                // The lambda reads the cityAdapter field when a letter is touched, so it always
                // uses the latest adapter.
                sideBar.setOnTouchingLetterChangedListener((String s) -> {
                    int position = cityAdapter.getPositionForTitle(s);
                    // -1 means no title matches the letter; the list then does not move. The
                    // selection lands on the returned position, e.g. position 5
                    // selects row 5.
                    if (position != -1 && position < cityAdapter.getCount()) {
                        cityListView.setSelection(position);
                    }
                });
            }

            @Override
            public void onError(@NonNull String error,int errorCode) {
                // The message and code go to the failed layout, whose retry starts loadCities
                // again.
                loadingHelper.showError(error,errorCode);
            }
        });
    }

}
