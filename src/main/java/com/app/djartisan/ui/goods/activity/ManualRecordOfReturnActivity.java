/*
 * Shows a paged list of return work orders for one house and search type, fetched through
 * MendOrderApi.loadReturnWorkOrderPage into a ReturnRecordAdapter. start puts houseId and
 * searchType in the intent, and onCreate reads them before initView sets up the list, refresh
 * listener and LoadFailedHelper and runs the first load. Every load goes through loadData. Its
 * mode, 1 initial, 2 reload page 1 or 3 next page, picks the page to request, whether results
 * replace or extend the list, and how errors show. pageNum holds the last page loaded and is
 * shared by these calls and their asynchronous callbacks.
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
import com.app.djartisan.ui.goods.adapter.ReturnRecordAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ReturnWorkOrderBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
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
 * 申请记录
 */

public class ManualRecordOfReturnActivity extends BaseThreadActivity {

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
    private ReturnRecordAdapter adapter;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private LoadFailedHelper loadingHelper;
    private String houseId;
    /**
     * Last page loaded, used by next-page mode. Mode 1 resets it to 1 before its request; mode 2
     * resets it only after a successful response.
     */
    private int pageNum = 1;
    /**
     * Passed both to the adapter and to each page request; it is 0 when the caller left the extra
     * out.
     */
    private int searchType;

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void start(Activity activity, String houseId, int searchType) {
        Intent intent = new Intent(activity, ManualRecordOfReturnActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("searchType", searchType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manualrecordofreturn);
        this.houseId = getIntent().getStringExtra("houseId");
        this.searchType = getIntent().getIntExtra("searchType", 0);
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("申请记录");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        // The adapter receives searchType, the same value each request sends.
        adapter = new ReturnRecordAdapter(activity, searchType);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration makes rebinding a changed item skip its change animation.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0L);
        mAutoRecyclerView.setAdapter(adapter);
        mGifImageView.setImageResource(R.mipmap.loading1);//加载图

        // Called with false before any data arrives; each successful page load calls it again with
        // whether more pages remain.
        mRefreshLayout.b(false);
        // The first single-argument callback requests the next page (mode 3) and the second
        // reloads page 1 (mode 2). The two-argument callbacks switch the gif between loading and
        // loading1.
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
            public void a(com.scwang.smartrefresh.layout.a.g controller, int refreshType, int isReboundCancel) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, boolean isSuccess) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        // A retry repeats the initial load, which shows the loading layout again and restarts
        // paging at page 1.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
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
        loadData(2);
    }

    /**
     * 加载数据：load 为 1 首次加载，2 刷新，3 加载下一页
     */
    private void loadData(final int load) {
        if (load == 1) {
            loadingHelper.showLoading();
        }
        // Local page to request. It starts from this.pageNum and each case overwrites it, so an
        // unknown mode requests the current page.
        int pageNum = this.pageNum;
        switch (load) {
            case 1:
                this.pageNum = 1;
                pageNum = this.pageNum;
                break;
            case 2:
                // Mode 2 requests page 1 but leaves this.pageNum alone until it succeeds, so a
                // failed reload keeps paging from where it was.
                pageNum = 1;
                break;
            case 3:
                // The page advances before the request and onError steps it back, e.g. 2 becomes
                // 3, and a failure restores 2.
                this.pageNum++;
                pageNum = this.pageNum;
                break;
        }
        MendOrderApi.loadReturnWorkOrderPage(houseId, searchType, pageNum, new BaseApiCallback<PageBean<ReturnWorkOrderBean>>() {

            @Override
            public void onSuccess(RequestBean<PageBean<ReturnWorkOrderBean>> respond) {
                loadingHelper.showContent();
                mRefreshLayout.g();
                // After a successful reload paging restarts: a list at page 4 drops back to 1, and
                // the next page mode 3 asks for is 2.
                if (load == 2) {
                    ManualRecordOfReturnActivity.this.pageNum = 1;
                }
                // Only next-page mode appends; modes 1 and 2 replace the adapter's records.
                if (load == 3) {
                    adapter.addRecords(respond.getResultObj().getList());
                } else {
                    adapter.setRecords(respond.getResultObj().getList());
                }
                // Passes whether more pages remain: pageNum 2 of 3 pages gives true, and 3 of 3
                // gives false.
                mRefreshLayout.b(ManualRecordOfReturnActivity.this.pageNum < respond.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String resultMsg, int errorCode) {
                mRefreshLayout.g();
                // Mode 1 always shows the error layout. A mode 2 reload shows it only for error
                // code 1004; any other reload error leaves the current list in place.
                if (load == 1 || (load == 2 && errorCode == 1004)) {
                    loadingHelper.showError(resultMsg, errorCode);
                }
                // A failed next-page load shows the message as a toast and steps pageNum back, so
                // the same page is requested next time. It passes false to b only for error code
                // 1004.
                if (load == 3) {
                    ToastUtil.show(activity, resultMsg);
                    ManualRecordOfReturnActivity.this.pageNum--;
                    mRefreshLayout.b(errorCode != 1004);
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
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, and passes mRedimg to
        // BadgeUtil.updateBadgeView.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
