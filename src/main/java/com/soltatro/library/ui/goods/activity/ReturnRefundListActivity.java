/*
 * Shows a paged list of return and refund work orders for one house, fetched through MendOrderApi
 * and shown by RefundWorkOrderAdapter. The launcher methods put the extras that onCreate reads
 * back, and initViews then wires the header, the refresh listener and the retry helper before
 * making the first load. Every load goes through loadData, whose loadType picks the page to
 * request and whether the result replaces or extends the adapter's list, with pageIndex as the
 * shared page cursor. fromType selects which of two MendOrderApi search calls is used and is also
 * passed to the adapter.
 */
package com.soltatro.library.ui.goods.activity;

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
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ReturnWorkOrderBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.goods.adapter.RefundWorkOrderAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

/***
 * 退货退款单列表页
 */
public class ReturnRefundListActivity  extends BaseThreadActivity {

    private String houseId;
    private int fromType;
    private String titleText;
    private String searchKey;
    private int dataType;
    /**
     * Opens the list with no title, an empty search key and dataType 0; with dataType 0, initViews
     * leaves the title blank anyway.
     */
    public static void start(Activity activity, String houseId,int fromType) {
        Intent intent = new Intent(activity, ReturnRefundListActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("mTitleText", "");
        intent.putExtra("searchKey", "");
        intent.putExtra("mDataType", 0);
        activity.startActivity(intent);
    }

    /**
     * Puts the same extras as start, but with values from the caller; the keys must match the ones
     * onCreate reads, and mTitleText is shown only when dataType is 1.
     */
    public static void startWithOptions(Activity activity, String houseId,int fromType,String mTitleText,String searchKey,int dataType) {
        Intent intent = new Intent(activity, ReturnRefundListActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("mTitleText", mTitleText);
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("mDataType", dataType);
        activity.startActivity(intent);
    }
    private RKAnimationButton redButton;
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView loadingGif;
    private SmartRefreshLayout refreshLayout;

    private LoadFailedHelper loadHelper;
    /**
     * A 1-based page cursor shared by loadData and its callbacks: it is raised before a type 3
     * request, rolled back when that request fails, and reset to 1 on type 1 loads and after a
     * successful type 2 load.
     */
    private int pageIndex = 1;
    private RefundWorkOrderAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnrefundlist);
        houseId = getIntent().getStringExtra("houseId");
        fromType = getIntent().getIntExtra("fromType",0);
        titleText = getIntent().getStringExtra("mTitleText");
        searchKey = getIntent().getStringExtra("searchKey");
        // Missing int extras fall back to 0, which selects the fromType 0 API call and leaves the
        // title blank.
        dataType = getIntent().getIntExtra("mDataType",0);

        initViews();
    }
    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView menu = (ImageView) findViewById(R.id.menu01);
        redButton = (RKAnimationButton) findViewById(R.id.redimg);
        loadingLayout = (AutoLinearLayout) findViewById(R.id.loading_layout);
        loadFailedLayout = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        loadingGif = (GifImageView) findViewById(R.id.gifImageView);

        AutoRecyclerView recycler = (AutoRecyclerView) findViewById(R.id.autoRecyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackClick(v));
        menu.setOnClickListener(v -> onMenuClick(v));

        // Only dataType 1 shows the passed title; every other value clears it.
        if(dataType ==1){
            title.setText(titleText);
        }else {
            title.setText("");
        }
        title.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu.setVisibility(View.VISIBLE);
        adapter=new RefundWorkOrderAdapter(activity,fromType,dataType);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // A change duration of zero means item change animations take no time when the list is
        // rebound.
        recycler.getItemAnimator().setChangeDuration(0L);
        recycler.setAdapter(adapter);

        loadingGif.setImageResource(R.mipmap.loading1);
        // Called with false here; loadData calls it again after each successful response, with
        // whether more pages remain.
        refreshLayout.b(false);
        // The a(j) callback reloads with type 3 (next page, appended) and b(j) with type 2 (page
        // 1, replacing the list); the other two overloads only swap the loading GIF image.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j header) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j footer) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g headerController, int isDragging, int headerHeight) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g footerController, boolean isSuccess) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });

        // Retrying from the failure view repeats the first load, which resets to page 1 and shows
        // the loading view again.
        loadHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };

        loadData(1);
    }

    private void onBackClick(View v) {
        // Taps are ignored while ClickUtil.isClickAllowed() returns false.
        if (!ClickUtil.isClickAllowed()) return;

        onBackPressed();
    }

    private void onMenuClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;

        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity reloads page 1 with type 2, so the list is replaced without
        // the loading view covering it.
        loadData(2);
    }
    /**
     * @param loadType 1-第一次进入加载 2-下拉刷新 3-上拉加载更多
     */
    private void loadData(int loadType) {
        // Type 2 keeps this default of 1, so it always requests the first page, and pageIndex is
        // left unchanged until the request succeeds.
        int loadPage = 1;
        if (loadType == 1) {
            loadHelper.showLoading();
        }

        int currentPage = pageIndex;
        switch (loadType) {
            case 1:
                pageIndex = 1;
                loadPage = pageIndex;
                break;

            case 2:
                break;

            case 3:
                // The cursor moves forward before the request: with pageIndex 2 the request asks
                // for page 3, and onError steps it back to 2 if that fails.
                pageIndex++;
                loadPage = pageIndex;
                break;

            default:
                // Any other loadType requests the current page without changing the cursor.
                loadPage = currentPage;
                break;
        }
        BaseApiCallback callback = new BaseApiCallback<PageBean<ReturnWorkOrderBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<ReturnWorkOrderBean>> res) {
                loadHelper.showContent();
                refreshLayout.g();
                if (loadType == 2) {
                    // Type 2 fetched page 1, so the cursor is set back to match it.
                    pageIndex = 1;
                }
                if (loadType == 3) {
                    // Only type 3 appends; types 1 and 2 replace the adapter's list with the
                    // returned page.
                    adapter.appendWorkOrders(res.getResultObj().getList());
                } else {
                    adapter.setWorkOrders(res.getResultObj().getList());
                }
                // Passes whether more pages remain: with 3 pages this is true at pageIndex 2 and
                // false at pageIndex 3.
                refreshLayout.b(pageIndex < res.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String error, int code) {
                refreshLayout.g();
                // The full error view replaces the list only for the first load, or for a type 2
                // reload that fails with code 1004; other failures leave the current list visible.
                if (loadType== 1 || (loadType==2 && code==1004)) {
                    loadHelper.showError(error, code);
                }
                if (loadType == 3) {
                    ToastUtil.show(activity, error);
                    // Undoes the increment made before the request, so the same page is asked for
                    // next time.
                    --pageIndex;
                    // Passes false only when the error code is 1004.
                    refreshLayout.b(code!=1004);
                }
            }
        };
        // fromType 0 uses loadReturnWorkOrderSearchPage and any other value uses
        // loadReturnWorkOrderSearch, both with the same arguments and callback.
        if ( fromType == 0) {
            MendOrderApi.loadReturnWorkOrderSearchPage(houseId,loadPage,searchKey, callback);
        } else {
            MendOrderApi.loadReturnWorkOrderSearch(houseId,loadPage,searchKey, callback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on the red button each time the page comes to the foreground.
        BadgeUtil.updateBadgeView(redButton);
    }
}
