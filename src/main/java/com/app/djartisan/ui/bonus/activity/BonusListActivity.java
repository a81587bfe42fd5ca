/*
 * Lists bonus records for one house a page at a time, with pull-to-refresh and load-more on a
 * SmartRefreshLayout. loadPage is the single entry for all three load kinds: it picks the page
 * number, calls HouseApi.getBonuses, and on success replaces or appends the data in
 * BonusListAdapter. The field pageNum holds the last page loaded and is compared with the page
 * count after each success. A LoadFailedHelper covers the first load and its retry; back closes
 * the screen, the menu icon opens the news activity, and onResume updates the badge.
 */
package com.app.djartisan.ui.bonus.activity;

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
import com.app.djartisan.ui.bonus.adapter.BonusListAdapter;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.BonusBean;
import com.soltatro.library.bean.PageBean;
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

public class BonusListActivity extends BaseThreadActivity {
    private LoadFailedHelper loader;
    private BonusListAdapter adapter;
    private String houseId;
    /**
     * Last page loaded: it starts at 1, grows by one for each load-more, and is reset by a first
     * load or a successful refresh.
     */
    private int pageNum = 1;


    public static void start(Activity activity, String houseId) {
        Intent intent = new Intent(activity, BonusListActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonuslist);
        houseId = getIntent().getStringExtra("houseId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("奖罚他人记录");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        adapter = new BonusListAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration keeps rows from animating when their data changes.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0L);
        mAutoRecyclerView.setAdapter(adapter);
        mGifImageView.setImageResource(R.mipmap.loading1);

        // Given false before any data exists; after each success the same method gets pageNum <
        // pages.
        mRefreshLayout.b(false);
        // The a taking the layout requests the next page and b requests page 1 again; the two
        // header callbacks swap mGifImageView between its two loading images.
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshLayout) {
                loadPage(3);
            }

            @Override
            public void b(@NonNull j refreshLayout) {
                loadPage(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int headerHeight, int extendHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });

        // Retry repeats the first load, which resets paging to page 1.
        loader = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadPage(1);
            }
        };
        loadPage(1);
    }

    // loadType：1 首次加载，2 下拉刷新，3 加载更多
    private void loadPage(int loadType) {
        // Only the first load calls showLoading; refresh and load-more leave the helper as it is.
        if (loadType == 1) {
            loader.showLoading();
        }
        // The local is the page to request, while this.pageNum is the last one loaded. After pages
        // 1 and 2, load-more sets both to 3, while refresh requests 1 and leaves the field at 2
        // until it succeeds.
        int pageNum;
        switch (loadType) {
            case 1:
                pageNum = 1;
                this.pageNum = 1;
                break;
            case 2:
                pageNum = 1;
                break;
            case 3:
                // Incremented before the request, so the field already holds the new page; onError
                // rolls it back.
                pageNum = ++this.pageNum;
                break;
            default:
                pageNum = this.pageNum;
                break;
        }
        HouseApi.getBonuses(houseId, pageNum, new BaseApiCallback<PageBean<BonusBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<PageBean<BonusBean>> data) {
                loader.showContent();
                // Called on both the success and the error path after every kind of load.
                mRefreshLayout.g();
                // A refresh resets the paging field only once page 1 has arrived.
                if (loadType == 2) {
                    BonusListActivity.this.pageNum = 1;
                }
                if (loadType == 3) {
                    // Load-more appends; first load and refresh replace the list.
                    adapter.addData(data.getResultObj().getList());
                } else {
                    adapter.setBonusList(data.getResultObj().getList());
                }
                // With pages = 3, this passes true after page 1 and false after page 3.
                mRefreshLayout.b(BonusListActivity.this.pageNum < data.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String errorMsg, int resultCode) {
                mRefreshLayout.g();
                // A first-load failure, or a refresh failing with result code 1004, goes to
                // showError; other refresh failures keep the current list.
                if (loadType == 1 || (loadType == 2 && resultCode == 1004)) {
                    loader.showError(errorMsg, resultCode);
                } else if (loadType == 3) {
                    ToastUtil.show(activity, errorMsg);
                    // Undoes the earlier increment so the next load-more asks for the same page
                    // again; failing on page 3 returns the field to 2. The next call passes false
                    // only for result code 1004.
                    BonusListActivity.this.pageNum -= 1;
                    mRefreshLayout.b(resultCode != 1004);
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // Refused clicks return before the switch.
        if (!ClickUtil.isClickAllowed()) return;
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
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground.
        BadgeUtil.updateBadgeView(mRedimg);
    }

}
