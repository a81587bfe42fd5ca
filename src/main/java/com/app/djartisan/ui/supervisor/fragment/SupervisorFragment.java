/*
 * Shows the supervisor home screen: a two-column grid of SupHomeBean items fetched from HouseApi,
 * under a header holding the cached city name. initViews wires a LoadFailedHelper and the refresh
 * layout's listener to loadData, then starts the first load. A type 1 load covers the screen with
 * the loading view and always reports errors, while a type 2 load reloads quietly. EventBus
 * messages 9801 and 660019 trigger quiet reloads, and AccessActivity posts 660019 after it caches
 * a city. Clicks on the city button and the search field pass a ClickUtil throttle before another
 * screen opens.
 */
package com.app.djartisan.ui.supervisor.fragment;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.supervisor.adapter.SupHomeAdapter;
import com.app.djartisan.ui.supervisor.activity.SupHouseListActivity;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SupHomeBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.ui.thread.activity.SelectionCityActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 监理首页
 */
public class SupervisorFragment extends BaseFragment {

    @BindView(R.id.city_tv)
    TextView mCityTv;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.data_layout)
    AutoRecyclerView mDataLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Built in initViews from the loading, failed and refresh layouts; loadData drives it through
     * showLoading, showContent and showError, and its retry runs a full type 1 load.
     */
    private LoadFailedHelper mLoadHelper;

    /**
     * Gets the whole list again through setItems on every successful load, so the grid always
     * mirrors the latest response.
     */
    private SupHomeAdapter mAdapter;

    public static Fragment newInstance() {
        return new SupervisorFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supervisor;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        mLoadHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        mAdapter = new SupHomeAdapter(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mDataLayout.setLayoutManager(manager);
        // A zero change duration makes item change animations instant when the list is replaced.
        mDataLayout.getItemAnimator().setChangeDuration(0L);
        mDataLayout.setAdapter(mAdapter);
        // loading1 is the starting image; the first two listener overrides below switch it to
        // loading and back again.
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        mRefreshLayout.a(new g() {
            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int headerOffset, int offsetMax) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean isOpen) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            // Of the listener overrides, only this one fetches data; it uses type 2, so the list
            // stays visible instead of being covered by the loading view.
            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }
        });
        // The first load is type 1, so the loading view shows and any error replaces the screen.
        loadData(1);
    }

    /**
     * 加载首页数据
     */
    private void loadData(final int type) {
        // The city label is refreshed from the cache on every load, so a city chosen elsewhere
        // shows up on the next reload; a null city leaves the old text.
        CityBean bean = AppCacheStore.getInstance().getCityBean();
        if (bean != null)
            mCityTv.setText(bean.getName());
        if (type == 1)
            mLoadHelper.showLoading();
        HouseApi.getSupHomes(new BaseApiCallback<List<SupHomeBean>>() {
            @Override
            public void onSuccess(RequestBean<List<SupHomeBean>> bean) {
                // The same refresh layout call runs on both success and error, so both outcomes
                // end the same way.
                mRefreshLayout.g();
                mLoadHelper.showContent();
                mAdapter.setItems(bean.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                mRefreshLayout.g();
                // A type 1 error always shows the error view; a type 2 error shows it only for
                // code 1004. For example, a reload failing with code 500 keeps the old items on
                // screen.
                if (type == 1 || (type == 2 && code == 1004))
                    mLoadHelper.showError(message, code);
            }
        });
    }

    @OnClick({R.id.city_but, R.id.search})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped here before any navigation happens.
        if (!ClickUtil.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.city_but:
                openPage(SelectionCityActivity.class);
                break;
            case R.id.search:
                SupHouseListActivity.start(getActivity(), 1, 1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        // Runs on the main thread (ThreadMode.MAIN), so loadData can touch views; both codes
        // reload without the full-screen loading view.
        switch (msg.what) {
            case 9801:
            case 660019:
                loadData(2);
                break;
            default:
                break;
        }
    }
}
