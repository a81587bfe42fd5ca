/*
 * Shows the MsgBean list for one house, fetched whole by MendOrderApi.loadHouseMessages and handed
 * to a MendListAdapter, with no paging. start passes houseId as an extra. onCreate reads it, then
 * initView sets up the title bar, list, refresh listener and LoadFailedHelper before the first
 * load. loadData takes a mode: 1 is the first load, shown with the loading layout, and 2 is a
 * reload. Every successful load replaces the adapter's data.
 */
package com.app.djartisan.ui.goods.activity;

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
import com.app.djartisan.ui.goods.adapter.MendListAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.MsgBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 补退记录
 */

public class MendListActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private MendListAdapter adapter;
    private LoadFailedHelper loadingHelper;
    /**
     * Read once in onCreate; it is null when the activity starts without the extra, and each
     * request then receives null.
     */
    private String houseId;

    public static void start(Activity activity, String houseId) {
        Intent intent = new Intent(activity, MendListActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mendlist);
        this.houseId = getIntent().getStringExtra("houseId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("要补退记录");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        adapter = new MendListAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration stops changed items from animating when they are rebound.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0L);//去除刷新闪烁动画
        mAutoRecyclerView.setAdapter(adapter);
        mGifImageView.setImageResource(R.mipmap.loading1);//加载图

        // Called with false here and never called with any other value, unlike on the paged record
        // screen.
        mRefreshLayout.b(false);
        mRefreshLayout.a(new g() {
            // This callback runs a reload in mode 2.
            @Override
            public void b(@NonNull j refreshHandle) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, int refreshType, int isReboundCancel) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, boolean isSuccess) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            // Left empty, since loadData has no next-page mode.
            @Override
            public void a(@NonNull j refreshHandle) {
            }
        });
        // A retry repeats the first load, which shows the loading layout again.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    /**
     * 加载数据：load 为 1 首次加载，2 刷新
     */
    private void loadData(final int load) {
        // Only the first load switches to the loading layout; a mode 2 reload keeps the current
        // content visible while the request runs.
        if (load == 1) {
            loadingHelper.showLoading();
        }
        MendOrderApi.loadHouseMessages(houseId, new BaseApiCallback<List<MsgBean>>() {
            @Override
            public void onSuccess(RequestBean<List<MsgBean>> respond) {
                loadingHelper.showContent();
                mRefreshLayout.g();
                // The result replaces the whole list, because nothing here is paged.
                adapter.setData(respond.getResultObj());
            }

            @Override
            public void onError(@NonNull String resultMsg, int errorCode) {
                mRefreshLayout.g();
                // Mode 1 always shows the error layout. A failed reload shows it only for error
                // code 1004; other reload errors leave the existing list as it is.
                if (load == 1 || (load == 2 && errorCode == 1004)) {
                    loadingHelper.showError(resultMsg, errorCode);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // Returns early when ClickUtil.isClickAllowed refuses the click.
        if (!ClickUtil.isClickAllowed()){
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // Opens the news activity whose class SoltatroApp supplies.
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the badge is updated when the screen returns; this screen, unlike the return record
        // screen, does not reload its data on restart.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
