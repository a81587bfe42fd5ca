/*
 * Shows the craftsmen for one house, taken from the houseId extra, in a recycler view backed by
 * CraftsmanAdapter. onCreate reads the id, and initView builds the list, wires the refresh layout
 * and a LoadFailedHelper, then starts the first load. The retry path and the refresh path both go
 * through loadData, which calls HouseApi.getHouseCraftsmen and hands the result list to the
 * adapter. onViewClicked handles the back and message icons, and the red dot view is updated on
 * every resume.
 */
package com.app.djartisan.ui.craftsman.activity;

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
import com.app.djartisan.ui.craftsman.adapter.CraftsmanAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.CraftsmenBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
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

public class MailListActivity extends BaseThreadActivity {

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
     * Read once in onCreate and reused by every request; a launch without the extra leaves it
     * null, and that null is what loadData sends.
     */
    private String houseId;
    private CraftsmanAdapter adapter;
    /**
     * Switches the loading, failed and content views it is given; its retry hook reruns the
     * first-load path.
     */
    private LoadFailedHelper statusHelper;


    /**
     * Builds the only intent shape onCreate reads: the id under the key houseId.
     */
    public static void start(Activity context, String houseId) {
        Intent intent = new Intent(context, MailListActivity.class);
        intent.putExtra("houseId", houseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_maillist);

        houseId = getIntent().getStringExtra("houseId");

        initView();
    }


    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        adapter = new CraftsmanAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // A zero change duration makes refreshed items replace the old ones without a visible
        // change animation.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0L);
        mAutoRecyclerView.setAdapter(adapter);

        // The gif view starts on loading1; two of the refresh listener's callbacks below switch it
        // to loading and back.
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // The listener's b callback reloads with type 2, so this path never shows the full-screen
        // loading state.
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int i, int i1) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean b) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }
        });
        statusHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };

        // The first load uses type 1, which shows the loading state and reports any error.
        loadData(1);
    }

    // type 1: initial load, type 2: pull-to-refresh
    private void loadData(final int type) {
        if (type == 1) {
            statusHelper.showLoading();
        }
        HouseApi.getHouseCraftsmen(houseId, new BaseApiCallback<List<CraftsmenBean>>() {
            @Override
            public void onSuccess(RequestBean<List<CraftsmenBean>> bean) {
                // The refresh indicator is stopped and the content state shown before the adapter
                // gets the list, so an empty result shows an empty list and not the error view.
                mRefreshLayout.g();
                statusHelper.showContent();
                adapter.setItems(bean.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                mRefreshLayout.g();
                // On the first load every error shows the error state; on a refresh only code 1004
                // does. For example, a refresh that fails with code 500 only stops the indicator
                // and keeps the list already shown.
                if (type == 1 || (type == 2 && code == 1004)) {
                    statusHelper.showError(msg, code);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume rather than once in onCreate, so returning from another screen
        // updates the dot again.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // Clicks that ClickUtil rejects are dropped before the switch, in addition to the
        // binding's own debouncing.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.menu01:
                // The target activity class comes from the app singleton, so this screen does not
                // name it directly.
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
