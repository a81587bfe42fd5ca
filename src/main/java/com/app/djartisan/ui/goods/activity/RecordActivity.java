/*
 * Shows a paged list of records for one house; the type extra picks which of six record kinds is
 * listed and sets the title. start passes houseId and type in the Intent, and onCreate reads them
 * before initView. initView sets up the adapter, the refresh layout callbacks and a
 * LoadFailedHelper, then makes the first request. loadData shares the page field with those
 * callbacks: a first load resets it, loading more advances it and rolls it back on failure, and a
 * refresh asks for page 1. onRestart refreshes the list and onResume updates the badge view.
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
import com.app.djartisan.ui.goods.adapter.ManualRecordAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RecordBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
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

/**
 * 补货、补人工、退货、退人工、退库存、要货记录列表
 */
public class RecordActivity extends BaseThreadActivity {

    /**
     * These fields are filled by RecordActivity_ViewBinding from the same ids; mRedimg is a plain
     * View because only the badge utility touches it.
     */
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

    private ManualRecordAdapter adapter;

    private String houseId;
    /**
     * One-based number of the last page merged into the adapter; loadData's three modes read and
     * change it.
     */
    private int page = 1;
    /**
     * type  0补货记录,1补人工记录,2退货记录,3退人工记录,4退库存记录,5要货记录
     */
    private int type;
    /**
     * Created in initView; loadData(1) calls showLoading on it, so no load may start before
     * initView has run.
     */
    private LoadFailedHelper loadHelper;

    /**
     * @param type     记录类型
     */
    public static void start(Activity activity, String houseId, int type) {
        Intent intent = new Intent(activity, RecordActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manualrecordofreturn);
        houseId = getIntent().getStringExtra("houseId");
        // A missing extra gives 0, which falls to the default title "补货记录" below.
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // ClickUtil adds its own rate check on top of the binding's debounced listener; refused
        // clicks do nothing.
        if (!ClickUtil.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
        }
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        // The default covers type 0 and any value outside 1 to 5. The adapter still receives the
        // raw type.
        String msg = "补货记录";
        switch (type) {
            case 5://要货
                msg = "要货记录";
                break;
            case 1:
                msg = "补人工记录";
                break;
            case 3:
                msg = "退人工记录";
                break;
            case 4:
                msg = "退库存记录";
                break;
            case 2:
                msg = "退货记录";
                break;
        }
        mTitle.setText(msg);
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        adapter = new ManualRecordAdapter(activity, type);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration makes updated rows redraw at once, without the default
        // cross-fade.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0L);
        mAutoRecyclerView.setAdapter(adapter);

        mGifImageView.setImageResource(R.mipmap
                .loading1);
        mRefreshLayout.b(false);
        // In this listener, the first one-argument callback loads more (loadData(3)) and the
        // second refreshes (loadData(2)). The other two swap the gif between the loading and
        // loading1 images.
        mRefreshLayout.a(new g() {

            @Override
            public void a(@NonNull j refreshlayout) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j refreshlayout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g kernel, int headerHeight, int extendHeight) {
                mGifImageView.setImageResource(R.mipmap
                        .loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g kernel, boolean success) {
                mGifImageView.setImageResource(R.mipmap
                        .loading1);
            }
        });
        // A retry from the failure view starts over at page 1 and shows the loading view again.
        loadHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen re-requests page 1 without the full-screen loading view.
        loadData(2);
    }

    /**
     * @param loadType 1首次加载,2刷新,3加载更多
     */
    private void loadData(final int loadType) {
        // Only the first load calls showLoading; a refresh or a load-more keeps the current list
        // on screen while the request runs.
        if (loadType == 1) {
            loadHelper.showLoading();
        }
        // This defaults to the current page for any loadType other than 1, 2 or 3.
        int requestPageNumber = page;
        switch (loadType) {
            case 1:
                page = 1;
                requestPageNumber = page;
                break;
            case 3:
                // The page advances before the request; for example, page 2 requests 3, and
                // onError moves it back to 2 if that fails.
                page++;
                requestPageNumber = page;
                break;
            case 2:
                // 刷新时请求第一页
                requestPageNumber = 1;
                break;
        }
        ApiRequests.getRecords(houseId, type, requestPageNumber, new BaseApiCallback<PageBean<RecordBean>>() {

            @Override
            public void onSuccess(RequestBean<PageBean<RecordBean>> data) {
                loadHelper.showContent();
                mRefreshLayout.g();
                if (loadType == 2) {
                    page = 1;
                }
                // Load-more appends to the rows already shown; every other mode replaces them.
                if (loadType == 3) {
                    adapter.appendData(data.getResultObj().getList());
                } else {
                    adapter.setData(data.getResultObj().getList());
                }
                // Passes whether the loaded page is below the server's page count: page 2 of 3
                // gives true, page 3 of 3 gives false.
                mRefreshLayout.b(page < data.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                mRefreshLayout.g();
                // A first-load failure, or a refresh failing with code 1004, switches to the error
                // view. Other refresh errors keep the current list and show nothing.
                if (loadType == 1 || (loadType == 2 && code == 1004)) {
                    loadHelper.showError(msg, code);
                } else if (loadType == 3) {
                    ToastUtil.show(activity, msg);
                    page--;
                    // After a load-more failure this passes false only for code 1004, and true for
                    // any other code.
                    mRefreshLayout.b(code != 1004);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge reflects changes made while other screens were shown.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
