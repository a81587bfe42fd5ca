/*
 * Shows the goods-actuarial entries for one house and worker type as a list whose callbacks do
 * nothing. initViews sets up a loading/failed/content helper, the GoodsActuarialAdapter and a
 * listener on the SmartRefreshLayout, then calls loadData(1). Action 1, used for the first load
 * and for retries, shows the loading layout. Action 2, used when the listener's b callback fires,
 * keeps the current content while fetching. The header icon opens the application's news screen,
 * and the badge on redImageButton is updated on every resume.
 */
package com.soltatro.library.ui.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.GoodsActuarialBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.house.adapter.GoodsActuarialAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ChangeLabelActivity extends BaseThreadActivity {

    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView loadingGif;
    private SmartRefreshLayout refreshLayout;
    private RKAnimationButton redImageButton;

    /**
     * Copied from the intent in onCreate and passed unchanged to every fetch.
     */
    private String houseId;
    private String workerTypeId;

    private GoodsActuarialAdapter labelAdapter;
    private LoadFailedHelper loadingHelper;

    public static void start(Activity activity, String houseId, String workerTypeId) {
        Intent intent = new Intent(activity, ChangeLabelActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("workerTypeId", workerTypeId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changelabel);

        houseId = getIntent().getStringExtra("houseId");
        workerTypeId = getIntent().getStringExtra("workerTypeId");

        initViews();
    }

    private void initViews() {
        ImageView backButton = (ImageView) findViewById(R.id.back);
        TextView titleText = (TextView) findViewById(R.id.title);
        ImageView menuIcon = (ImageView) findViewById(R.id.menu01);
        redImageButton = (RKAnimationButton) findViewById(R.id.redimg);
        loadingLayout = (AutoLinearLayout) findViewById(R.id.loading_layout);
        loadFailedLayout = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        loadingGif = (GifImageView) findViewById(R.id.gifImageView);
        AutoRecyclerView labelList = (AutoRecyclerView) findViewById(R.id.data_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        backButton.setImageResource(R.mipmap.artisan_03);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("变动详情");
        menuIcon.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menuIcon.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(v -> onBackClick(v));
        menuIcon.setOnClickListener(v -> onMenuClick(v));

        // Retry reloads with action 1, so the loading layout is shown again.
        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };

        // All three callbacks are empty, so product taps, toggles and selection changes have no
        // effect in this activity.
        labelAdapter = new GoodsActuarialAdapter(activity, 0) {
            @Override
            protected void onProductClick(GoodsProductBean bean) {

            }

            @Override
            protected void onSelectionChanged(List<String> ids, int requestCode) {

            }

            @Override
            protected void onProductToggle(GoodsProductBean bean) {

            }
        };
        labelList.setLayoutManager(new LinearLayoutManager(activity));
        labelList.getItemAnimator().setChangeDuration(0);
        labelList.setAdapter(labelAdapter);

        // Starts on loading1; the listener's a callbacks switch the gif to loading and back to
        // loading1.
        loadingGif.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        refreshLayout.a(new g() {
            @Override
            public void b(@NonNull j layout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int height, int extendHeight) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean dragging, float percent, int offset,
                          int height, int extendHeight) {

            }

            @Override
            public void a(@NonNull j layout) {

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });

        loadData(1);
    }

    private void onBackClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMenuClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The target class comes from BaseApplication rather than being named here.
        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    private void loadData(int action) {
        if (action == 1) {
            loadingHelper.showLoading();
        }
        ApiRequests.getCategoryGoodsActuarials(houseId, workerTypeId, new BaseApiCallback<List<GoodsActuarialBean>>() {
            @Override
            public void onSuccess(RequestBean<List<GoodsActuarialBean>> requestBean) {
                // g() is called on both success and error, before any layout or data change.
                refreshLayout.g();
                loadingHelper.showContent();
                // The fetched list replaces the adapter's items.
                labelAdapter.setItems(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String tips, int errorCode) {
                refreshLayout.g();
                // Action 1 always shows the failed layout. Action 2 shows it only for error code
                // 1004, so a refresh failing with any other code, for example 500, leaves the
                // current list on screen.
                if (action == 1 ||
                        (action == 2 && errorCode == 1004)) {
                    loadingHelper.showError(tips, errorCode);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the badge is read again each time the
        // screen returns.
        BadgeUtil.updateBadgeView(redImageButton);
    }
}
