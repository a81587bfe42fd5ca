/*
 * Shows a paged list of houses in a pull-to-refresh list. Pages come from HouseApi.getHousePage
 * with an empty keyword and are handed to a HouseWalletAdapter. initViews wires the refresh
 * callbacks and a LoadFailedHelper retry to loadData and then starts the first load. loadData is
 * the one path for first load, refresh and load-more, and it shares the page field across calls to
 * track the last page shown. The menu text opens the search screen.
 */
package com.app.djartisan.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.my.adapter.HouseWalletAdapter;
import com.soltatro.library.bean.HouseBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class HouseWorkerListActivity extends BaseThreadActivity {

    /**
     * Switches between the loading layout, the failure layout and the refresh layout; its retry
     * restarts with mode 1.
     */
    private LoadFailedHelper loadingHelper;

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;

    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;

    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;

    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.menuText)
    TextView mMenuText;

    private HouseWalletAdapter adapter;
    /**
     * One-based index of the last page the list holds; loadData reads and adjusts it differently
     * for each mode.
     */
    private int page = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HouseWorkerListActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseworkerlist);
        initViews();
    }

    private void initViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("接单记录");
        mTitle.setVisibility(View.VISIBLE);
        mMenuText.setText("搜索");
        mMenuText.setVisibility(View.VISIBLE);

        adapter = new HouseWalletAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0L);
        mAutoRecyclerView.setAdapter(adapter);

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // Callback a starts a load-more (mode 3) and callback b a refresh (mode 2); the other two
        // overloads only swap the header image.
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshHandle) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j refreshHandle) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g headLayout, int y, int mHeadHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g headLayout, boolean isRefreshing) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });

        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };

        loadData(1);
    }

    // mode：1 首次加载，2 下拉刷新，3 加载更多
    private void loadData(final int mode) {
        // Only the first load shows the full loading layout; refresh and load-more keep the list
        // on screen.
        if (mode == 1) {
            loadingHelper.showLoading();
        }
        // page_ is the page to request. Mode 1 resets page at once. Mode 2 asks for page 1 but
        // leaves page alone until success, so a failed refresh keeps the old position. Mode 3
        // advances page before the request, for example from 2 to 3.
        int page_ = page;
        switch (mode) {
            case 1:
                page = page_ = 1;
                break;

            case 2:
                page_ = 1;
                break;

            case 3:
                page_ = ++page;
                break;
        }
        HouseApi.getHousePage(page_, "", new BaseApiCallback<PageBean<HouseBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<HouseBean>> requestBean) {
                loadingHelper.showContent();
                mRefreshLayout.g();
                // page goes back to 1 only after a refresh succeeds, which matches the page that
                // was fetched.
                if (mode == 2)
                    page = 1;
                if (mode == 3)
                    adapter.addHouses(requestBean.getResultObj().getList());
                else
                    adapter.setHouses(requestBean.getResultObj().getList());
                // The argument says whether more pages remain: at page 3 of 5 it is true, and at
                // page 5 of 5 it is false.
                mRefreshLayout.b(page < requestBean.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String msg, int state) {
                mRefreshLayout.g();
                // A failed first load, or a failed refresh with state 1004, switches to the
                // failure layout. A refresh that fails with any other state leaves the current
                // list and page as they were.
                if ((mode == 1) || (mode == 2 && state == 1004)) {
                    loadingHelper.showError(msg, state);
                } else if (mode == 3) {
                    ToastUtil.show(activity, msg);
                    // Undoes the advance made before the request. After a failed move from 2 to 3,
                    // page is back at 2, so the next load-more asks for page 3 again.
                    page--;
                    mRefreshLayout.b(state == 1004 ? false : true);
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.menuText})
    public void onViewClicked(View view) {
        // ClickUtil.isClickAllowed gates both actions, on top of the debouncing the binding class
        // adds.
        if (ClickUtil.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.menuText://搜索
                    HouseWorkerListSearchActivity.start(activity);
                    break;
            }
        }
    }

}
