/*
 * Shows a house's warehouse goods, paged from HouseApi.getGoodsProductPage by houseId and the
 * search box's text. initView wires the RecyclerView with WarehouseGoodsAdapter, the
 * SmartRefreshLayout callbacks, the search key and a LoadFailedHelper, then starts the first load.
 * Every load goes through loadData, whose loadType picks the page requested, whether results
 * replace or extend the list, and how errors show. pageIndex is the state shared between calls,
 * and searchHandler delays search reloads by 500 ms until onDestroy clears it.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.craftsman.adapter.WarehouseGoodsAdapter;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The house's warehouse: the goods bought for it, with how much was asked for, restocked,
 * returned, received and is left. Searchable by keyword, loaded a page at a time.
 */
public class WareHouseActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.search)
    ClearWriteEditText mSearch;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    private WarehouseGoodsAdapter adapter;
    /**
     * Page number of the last page put into the list, starting at 1; loadType 3 raises it before
     * the request and onError lowers it again if that request fails.
     */
    private int pageIndex = 1;
    private LoadFailedHelper statusHelper;
    private String houseId;

    /**
     * houseId travels as an Intent extra; onCreate reads it back and every request sends it.
     */
    public static void start(Activity context, String houseId) {
        Intent intent = new Intent(context, WareHouseActivity.class);
        intent.putExtra("houseId", houseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse);
        houseId = getIntent().getStringExtra("houseId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("仓库");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        adapter = new WarehouseGoodsAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A change duration of 0 makes item change animations finish at once, so rows rebound
        // after a load do not fade.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(adapter);
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // In this listener a(j) calls loadData(3) and b(j) calls loadData(2); the other two
        // callbacks only swap the GIF between loading and loading1.
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull j footerHandler) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j headerHandler) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g headerHandler, int height, int maxDragHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g footerHandler, boolean isDragging) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        // Only IME_ACTION_SEARCH is consumed. Removing any pending message 1 before sending a new
        // one means presses less than 500 ms apart cause one reload, using the text as it stands
        // when the message fires.
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchHandler.removeMessages(1);
                searchHandler.sendEmptyMessageDelayed(1, 500);
                return true;
            }
            return false;
        });
        // A retry goes through loadType 1, so it shows the loading view again and restarts from
        // page 1.
        statusHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread creating the
     * activity; handleMessage ignores what the message holds.
     */
    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            mSearch.clearFocus();
            loadData(1);
        }
    };

    // 1: first load, 2: pull to refresh, 3: load more
    private void loadData(final int loadType) {
        if (loadType == 1) {
            statusHelper.showLoading();
        }
        // tempIndex is the page requested. With pageIndex 3: type 1 sets both to 1; type 2
        // requests page 1 but leaves pageIndex at 3 until success; type 3 raises pageIndex to 4
        // and requests page 4. Any other loadType requests pageIndex unchanged.
        int tempIndex = pageIndex;
        switch (loadType) {
            case 1:
                pageIndex = 1;
                tempIndex = pageIndex;
                break;
            case 2:
                tempIndex = 1;
                break;
            case 3:
                pageIndex++;
                tempIndex = pageIndex;
                break;
        }
        // The trimmed search text goes with every type, so later pages and refreshes keep the
        // current keyword.
        HouseApi.getGoodsProductPage(houseId, tempIndex, mSearch.getText().toString().trim(), new BaseApiCallback<PageBean<GoodsProductBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<GoodsProductBean>> responseBean) {
                statusHelper.showContent();
                // g() is called on success and on error alike, whatever the loadType.
                mRefreshLayout.g();
                // Only a successful refresh resets pageIndex, so a failed one keeps the list and
                // page count as they were.
                if (loadType == 2) {
                    pageIndex = 1;
                }
                if (loadType == 3) {
                    adapter.appendProducts(responseBean.getResultObj().getList());
                } else {
                    adapter.setProducts(responseBean.getResultObj().getList());
                }
                // b gets true while pages remain: pageIndex 2 of 5 pages gives b(true), pageIndex
                // 5 of 5 gives b(false).
                mRefreshLayout.b(!(pageIndex >=
                        responseBean.getResultObj().getPages()));
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultCode) {
                mRefreshLayout.g();
                // Type 1 always shows the error view; type 2 shows it only for code 1004 and
                // otherwise leaves the list as it was. Type 3 toasts, undoes its increment so the
                // same page is asked for next time, and passes b(false) for code 1004 and b(true)
                // for any other code.
                if (loadType == 1 || (loadType == 2 && resultCode == 1004)) {
                    statusHelper.showError(resultMsg, resultCode);
                } else if (loadType == 3) {
                    ToastUtil.show(activity, resultMsg);
                    pageIndex--;
                    mRefreshLayout.b(!(resultCode ==
                            1004));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes mRedimg each time the screen returns to the foreground, not only at creation.
        BadgeUtil.updateBadgeView(mRedimg);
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
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending search message so loadData cannot run after the activity is destroyed.
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
