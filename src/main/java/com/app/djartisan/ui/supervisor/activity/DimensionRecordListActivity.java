/*
 * Lists the maintenance liability records of one house, whose id arrives in the launching intent,
 * in a pull-to-refresh list. onCreate reads the id, and initView sets up the adapter, the refresh
 * listener and the load helper before the first loadData call. loadData fetches the list from
 * HouseApi and replaces the adapter's contents on success; full loads and quiet refreshes differ
 * only in whether the loading view is shown and which errors replace the list.
 */
package com.app.djartisan.ui.supervisor.activity;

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
import com.app.djartisan.ui.supervisor.adapter.DimensionRecordAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.DimensionRecordBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class DimensionRecordListActivity extends BaseThreadActivity {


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
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private DimensionRecordAdapter recordAdapter;
    private LoadFailedHelper loadHelper;
    /**
     * Read once from the "houseId" extra in onCreate and sent with every request.
     */
    private String houseId;


    /**
     * The extra key must match the one onCreate reads back.
     */
    public static void start(Activity activity, String houseId) {
        Intent intent = new Intent(activity, DimensionRecordListActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimensionrecordlist);
        houseId = getIntent().getStringExtra("houseId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("维保责任记录");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        recordAdapter = new DimensionRecordAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Change animations are zeroed so replacing the records does not cross-fade each item.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(recordAdapter);

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // The callback taking only the layout reloads with type 2, the one with height arguments
        // swaps the header to the loading image, and the one with a success flag restores
        // loading1.
        mRefreshLayout.a(new com.scwang.smartrefresh.layout.f.g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }

            @Override
            public void a(g header, int height, int maxHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(g header, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });

        // The refresh layout, which holds the list, is passed as the content view; a retry repeats
        // a full load.
        loadHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // Must run after loadHelper exists, since a type 1 load calls showLoading on it straight
        // away.
        loadData(1);
    }


    /**
     * type 1 shows the loading view and reports every error; type 2, from a pull, keeps the
     * current list unless errorId is 1004. For example, a pull failing with errorId 500 leaves the
     * old records listed.
     */
    private void loadData(int type) {
        if (type == 1) {
            loadHelper.showLoading();
        }
        HouseApi.getDimensionRecords(houseId, new BaseApiCallback<List<DimensionRecordBean>>() {
            @Override
            public void onSuccess(RequestBean<List<DimensionRecordBean>> bean) {
                loadHelper.showContent();
                mRefreshLayout.g();
                // The adapter receives the result object as is, with no null check here.
                recordAdapter.setDimensionRecords(bean.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int errorId) {
                mRefreshLayout.g();
                if (type == 1 || (type == 2 && errorId == 1004)) {
                    loadHelper.showError(message, errorId);
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // Clicks are dropped whenever ClickUtil.isClickAllowed returns false.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the badge is current after returning from any screen,
        // including the news screen opened from menu01.
        BadgeUtil.updateBadgeView(mRedimg);
    }

}
