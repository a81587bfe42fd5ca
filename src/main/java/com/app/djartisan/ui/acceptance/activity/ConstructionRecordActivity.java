/*
 * Shows the acceptance trend records of one house in a list. onCreate reads the house id, and
 * initView wires the adapter, the refresh layout's callbacks, the indicator image and a
 * LoadFailedHelper, then starts the first load. loadRecords fetches through
 * ApiRequests.getAcceptanceTrends and passes the result to the adapter. Its mode argument decides
 * whether the loading view appears first and whether a failure switches to the error view. Mode 1
 * is used for the first load and for retries; mode 2 is used for reloads from a refresh layout
 * callback and from onRestart.
 */
package com.app.djartisan.ui.acceptance.activity;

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
import com.app.djartisan.ui.acceptance.adapter.ComplaintTrendAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.AcceptanceTrendBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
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
 * 施工记录
 */
public class ConstructionRecordActivity extends BaseThreadActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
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
    /**
     * Read once from the Intent and sent with every load request.
     */
    private String houseId;
    private ComplaintTrendAdapter recordAdapter;
    private LoadFailedHelper loadingHelper;

    public static void start(Activity activity, String houseId) {
        Intent intent = new Intent(activity, ConstructionRecordActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }

    /**
     * Reloading in mode 2 after a restart refreshes the list without swapping it for the loading
     * view.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadRecords(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constructionrecord);
        houseId = getIntent().getStringExtra("houseId");

        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        recordAdapter = new ComplaintTrendAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0L);
        mAutoRecyclerView.setAdapter(recordAdapter);

        // The indicator starts on loading1; the callbacks below switch between loading and
        // loading1.
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        mRefreshLayout.a(new g() {

            // This callback reloads in mode 2, so the current list stays visible while the request
            // runs.
            @Override
            public void b(@NonNull j footerView) {
                loadRecords(2);
            }

            @Override
            public void a(@NonNull j footerView) {

            }

            // Switches the indicator to R.mipmap.loading. The next callback switches it back to
            // loading1.
            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, int height, int extendHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        // A retry reloads in mode 1, so the loading view comes back before the request is sent.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadRecords(1);
            }
        };
        // The first load goes through mode 1. loadingHelper must exist by this point, since
        // loadRecords uses it straight away.
        loadRecords(1);
    }

    /**
     * mode 为 1 时首次加载，为 2 时刷新
     */
    private void loadRecords(int mode) {
        // Only mode 1 shows the loading view. Mode 2 keeps the screen as it is until the result
        // arrives.
        if (mode == 1) {
            loadingHelper.showLoading();
        }
        ApiRequests.getAcceptanceTrends(houseId, new BaseApiCallback<List<AcceptanceTrendBean>>() {
            @Override
            public void onSuccess(RequestBean<List<AcceptanceTrendBean>> bean) {
                // Both callbacks call mRefreshLayout.g() first, whatever the mode.
                mRefreshLayout.g();
                loadingHelper.showContent();
                // The whole response list is handed to the adapter on every load.
                recordAdapter.setData(bean.getResultObj());
            }

            @Override
            public void onError(@NonNull String errmsg, int errCode) {
                mRefreshLayout.g();
                // Mode 1 always shows the error view. Mode 2 shows it only for error code 1004, so
                // any other reload failure leaves the existing list in place.
                if (mode == 1) {
                    loadingHelper.showError(errmsg, errCode);
                } else if (mode == 2 && errCode == 1004) {
                    loadingHelper.showError(errmsg, errCode);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View v) {
        // When ClickUtil.isClickAllowed returns false, the tap is ignored.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // 跳转消息界面
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen comes back to the foreground.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
