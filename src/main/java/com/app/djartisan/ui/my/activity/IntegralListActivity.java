/*
 * Shows a paged list of integral records with pull-to-refresh and loading of further pages, using
 * UserApi.getIntegralPage. setupViews sets up the header, the list and the refresh layout's
 * listener, then starts a full load. loadData takes a type (1 full load, 2 refresh, 3 next page),
 * picks the page to request from the shared pageNo field, and on reply either replaces or appends
 * adapter rows and updates pageNo. onResume updates the badge on mRedimg each time the page comes
 * back to the front.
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
import com.app.djartisan.ui.my.adapter.IntegralListAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.IntegralBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class IntegralListActivity extends BaseThreadActivity {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.redimg)
    View mRedimg;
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


    private IntegralListAdapter adapter;
    private LoadFailedHelper loadHelper;
    /**
     * Page most recently loaded, counting from 1; it is advanced before a next-page request and
     * moved back if that request fails.
     */
    private int pageNo = 1;


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.menu01)
    ImageView mMenu01;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, IntegralListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrallist);

        setupViews();
    }

    private void setupViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("积分纪录");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        adapter = new IntegralListAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A change duration of 0 makes updated rows redraw at once instead of animating.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(adapter);
        // loading1 is the starting image, and two of the listener methods below switch between
        // loading and loading1.
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // Of the listener's overrides, one requests the next page (type 3), one requests a refresh
        // (type 2), and the other two only change the gif image.
        mRefreshLayout.a(new com.scwang.smartrefresh.layout.f.g() {
            @Override
            public void a(@NonNull j refreshHandle) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j refreshHandle) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, int move, int maxMove) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, boolean flag) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });

        // Retry after a failed load starts again from page 1 with the loading screen.
        loadHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };

        loadData(1);
    }

    /**
     * @param type 1:正常加载  2:刷新   3:加载
     */
    private void loadData(final int type) {
        // Only a full load shows the loading layout; refresh and next-page requests keep the list
        // visible.
        if (type == 1) {
            loadHelper.showLoading();
        }
        // Examples with pageNo at 3: type 1 resets pageNo to 1 and requests page 1; type 2
        // requests page 1 but leaves pageNo at 3 until the reply succeeds; type 3 moves pageNo to
        // 4 and requests page 4.
        int temPageNo = pageNo;
        switch (type) {
            case 1:
                pageNo = 1;
                temPageNo = pageNo;
                break;
            case 2:
                temPageNo = 1;
                break;
            case 3:
                pageNo += 1;
                temPageNo = pageNo;
                break;
        }

        UserApi.getIntegralPage(temPageNo, new BaseApiCallback<PageBean<IntegralBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<IntegralBean>> data) {
                loadHelper.showContent();
                mRefreshLayout.g();
                // pageNo is reset only after a refresh succeeds, so a failed refresh keeps the
                // paging position of the list still on screen.
                if (type == 2) {
                    pageNo = 1;
                }
                // Next-page results are appended, while full loads and refreshes replace the
                // adapter's rows.
                if (type == 3) {
                    adapter.addIntegrals(data.getResultObj().getList());
                } else {
                    adapter.setIntegrals(data.getResultObj().getList());
                }
                // The value passed is whether pageNo is still below the total page count; for
                // example, pageNo 4 with 4 pages passes false.
                mRefreshLayout.b(pageNo < data.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String message, int errorCode) {
                mRefreshLayout.g();
                // A failed full load always shows the failed layout, while a failed refresh does
                // so only for errorCode 1004.
                if (type == 1 || (type == 2 && errorCode == 1004)) {
                    loadHelper.showError(message, errorCode);
                } else if (type == 3) {
                    ToastUtil.show(activity, message);
                    // Undoes the increment made before the request, so the next attempt asks for
                    // the same page again; the call below passes false only for errorCode 1004.
                    pageNo--;
                    mRefreshLayout.b(errorCode != 1004);
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // The class to open comes from the app singleton rather than being fixed in this
                // file.
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the badge view is updated each time this
        // page returns to the front.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
