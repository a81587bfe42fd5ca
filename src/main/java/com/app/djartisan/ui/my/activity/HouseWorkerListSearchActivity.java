/*
 * Searches houses by keyword. Text typed into the search box is debounced through searchHandler
 * and becomes a refresh (mode 2) in loadData. loadData calls HouseApi.getHousePage with the
 * trimmed keyword and fills a HouseWalletAdapter. Paging follows the same rules as the plain list
 * screen, with the page field shared across first load, refresh and load-more, except that an
 * empty keyword clears the list and sends no request. onDestroy drops pending search messages so
 * that no load starts after the screen is gone.
 */
package com.app.djartisan.ui.my.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.my.adapter.HouseWalletAdapter;
import com.soltatro.library.bean.HouseBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class HouseWorkerListSearchActivity extends BaseThreadActivity {

    private LoadFailedHelper loadingHelper;

    @BindView(R.id.back)
    ImageView mBack;
    //搜索
    @BindView(R.id.search)
    ClearWriteEditText mSearch;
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

    private HouseWalletAdapter adapter;
    /**
     * One-based index of the last page in the list; loadData adjusts it according to the mode.
     */
    private int page = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HouseWorkerListSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseworkerlistsearch);
        initViews();
    }

    private void initViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        adapter = new HouseWalletAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0L);
        mAutoRecyclerView.setAdapter(adapter);

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // Callback a starts a load-more (mode 3) and callback b a refresh (mode 2), both using the
        // keyword as it is at that moment.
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
            public void a(com.scwang.smartrefresh.layout.a.g haderView, int y, int headHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g haderView, boolean isRefreshing) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        // A retry after a failed first load uses mode 1, which shows the loading layout and starts
        // again at page 1.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // The screen opens on the content with no request, because there is no keyword yet.
        loadingHelper.showContent();
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入停止300毫秒后再搜索
                searchHandler.removeMessages(1);
                // Removing message 1 before posting a new one leaves at most one search pending.
                // Typing five characters quickly therefore ends in a single request 300 ms after
                // the last one.
                searchHandler.sendEmptyMessageDelayed(1, 300);
            }
        });

    }

    /**
     * Created with the activity instance, before onCreate runs, so it already exists when the text
     * watcher first fires. Every message, whatever its what value, runs a refresh of page 1.
     */
    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadData(2);
        }
    };

    // mode：1 首次加载，2 下拉刷新，3 加载更多
    private void loadData(final int mode) {
        // A blank or whitespace-only keyword empties the list and passes false to b without
        // sending a request. page keeps its current value here.
        if (mSearch.getText().toString().trim().length() <= 0) {
            loadingHelper.showContent();
            mRefreshLayout.g();
            adapter.setHouses(new ArrayList<HouseBean>());
            mRefreshLayout.b(false);
            return;
        }

        if (mode == 1) {
            loadingHelper.showLoading();
        }
        // Mode 1 resets page at once. Mode 2 requests page 1 but sets page only on success. Mode 3
        // advances page first, for example from 1 to 2.
        int page_ = page;
        switch (mode) {
            case 1:
                page = page_ = 1;
                break;

            case 2:
                page_ = 1;
                break;

            case 3:
                page_ = ++page;
                break;
        }
        // The keyword is read here rather than passed in, so the request uses the box's text at
        // the moment it is sent.
        HouseApi.getHousePage(page_, mSearch.getText().toString().trim(), new BaseApiCallback<PageBean<HouseBean>>() {

            @Override
            public void onSuccess(RequestBean<PageBean<HouseBean>> requestBean) {
                loadingHelper.showContent();
                mRefreshLayout.g();
                if (mode == 2)
                    page = 1;
                // Load-more appends to the list; first load and refresh replace it with the new
                // results.
                if (mode == 3)
                    adapter.addHouses(requestBean.getResultObj().getList());
                else
                    adapter.setHouses(requestBean.getResultObj().getList());
                // True while pages remain, as at page 2 of 4, and false on the last page.
                mRefreshLayout.b(page < requestBean.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String msg, int state) {
                mRefreshLayout.g();
                // A failed first load, or a failed refresh with state 1004, shows the failure
                // layout; other refresh failures keep the current results on screen.
                if ((mode == 1) || (mode == 2 && state == 1004)) {
                    loadingHelper.showError(msg, state);
                } else if (mode == 3) {
                    ToastUtil.show(activity, msg);
                    // Rolls back the advance made before the request, so the next load-more asks
                    // for the same page again.
                    page--;
                    mRefreshLayout.b(state == 1004 ? false : true);
                }
            }
        });
    }


    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        // ClickUtil.isClickAllowed filters clicks before the back action runs.
        if (ClickUtil.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and callback, so a debounced search cannot
        // call loadData after the activity is destroyed.
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
