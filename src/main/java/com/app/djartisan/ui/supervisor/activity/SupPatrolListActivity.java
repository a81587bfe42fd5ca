/*
 * Lists the records for one house, filtered by a type, with paging through a SmartRefreshLayout
 * over a RecyclerView. The start helper passes the houseId and type, and initViews wires the
 * adapter, the refresh callbacks and a LoadFailedHelper before the first loadData(1). loadData
 * shares one pageIndex counter across the initial load, refresh and next-page modes. It moves the
 * counter before a request and corrects it in the callbacks, and the server's page count decides
 * the argument passed after each success. Header buttons and the badge dot work as on the detail
 * screen.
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
import com.app.djartisan.ui.supervisor.adapter.PatrolRecordAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.PatrolRecordBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class SupPatrolListActivity extends BaseThreadActivity {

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
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;//刷新框架
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;

    /**
     * The last page requested or shown, starting at 1. Mode 3 raises it before its request and
     * lowers it again if that request fails.
     */
    private int pageIndex = 1;
    private PatrolRecordAdapter adapter;
    /**
     * Passed to every list request and also selects the title; 0 when the extra is absent.
     */
    private int type;
    /**
     * Null when the extra is absent; it is forwarded to HouseApi as given.
     */
    private String houseId;
    private LoadFailedHelper statusController;

    public static void start(Activity activity, String houseId,int type) {
        Intent intent = new Intent(activity, SupPatrolListActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suppatrollist);
        type = getIntent().getIntExtra("type", 0);
        houseId = getIntent().getStringExtra("houseId");
        initViews();
    }

    private void initViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText(type == 2 ? "巡检记录" : "奖惩记录");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // The adapter starts empty and is filled only by setRecords or addRecords in the load
        // callback.
        adapter=new PatrolRecordAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration makes updated rows redraw in place without the default change
        // animation.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0L);
        mAutoRecyclerView.setAdapter(adapter);
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // The first two callbacks call loadData with modes 3 and 2. The other two swap the GIF
        // between the loading and loading1 resources.
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshLayout) {
                loadData(3);
            }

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
        });
        // Unlike the detail screen, the refresh layout itself is the content view, so a failed
        // first load hides the whole list.
        statusController = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // The first load resets pageIndex to 1 and shows the loading layout.
        loadData(1);
    }

    // mode: 1 initial load, 2 pull to refresh, 3 load next page
    private void loadData(final int mode) {
        // Only the first load shows the full-screen loading state; refresh and paging keep the
        // current list visible.
        if (mode == 1) {
            statusController.showLoading();
        }
        // Defaults to the current pageIndex; every mode listed below overwrites it.
        int index = pageIndex;
        switch (mode) {
            case 1:
                pageIndex = 1;
                index = pageIndex;
                break;
            case 2:
                // Requests page 1 but leaves pageIndex alone until success, so a failed refresh
                // keeps the paging position. For example, with pageIndex 3 a failed refresh still
                // continues paging from page 4.
                index = 1;
                break;
            case 3:
                // Advances before the request. For example, pageIndex 2 requests page 3, and a
                // failure rolls it back to 2.
                pageIndex++;
                index = pageIndex;
                break;
        }
        HouseApi.getPatrolRecords(houseId, type,index, new BaseApiCallback<PageBean<PatrolRecordBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<PatrolRecordBean>> requestBean) {
                statusController.showContent();
                mRefreshLayout.g();
                // A successful refresh replaces the list with page 1, so paging restarts from
                // there.
                if(mode==2){
                    pageIndex=1;
                }
                // Only mode 3 appends; modes 1 and 2 replace the adapter's records.
                if (mode == 3) {
                    adapter.addRecords(requestBean.getResultObj().getList());
                } else {
                    adapter.setRecords(requestBean.getResultObj().getList());
                }
                // True while more pages remain. For example, pageIndex 2 with 5 pages gives true,
                // and pageIndex 5 with 5 pages gives false.
                mRefreshLayout.b(pageIndex < requestBean.getResultObj().getPages());
            }
            @Override
            public void onError(@NonNull String message, int errorCode) {
                mRefreshLayout.g();
                // A first load always shows the error layout, but a refresh only does so for code
                // 1004. Other refresh errors leave the current list on screen.
                if (mode == 1 || (mode == 2 && errorCode == 1004)) {
                    statusController.showError(message, errorCode);
                }else if(mode==3){
                    ToastUtil.show(activity, message);
                    // Undoes the increment made before the request, so the next attempt asks for
                    // the same page again.
                    pageIndex--;
                    // Passes false only when the error code is 1004, and true for any other
                    // failure.
                    mRefreshLayout.b(errorCode != 1004);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // Rejected taps return early, before the back or news action runs.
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
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the dot is refreshed each time the list comes back to the
        // foreground.
        BadgeUtil.updateBadgeView(mRedimg);
    }

}
