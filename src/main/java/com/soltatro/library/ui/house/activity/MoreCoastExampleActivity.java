/*
 * Pages through a list of houses, ten per request, with the amount from the intent formatted above
 * them. initViews builds the list, the loading and failed views and the refresh listener, then
 * starts the first load. Every load goes through loadData. Its type decides which page is
 * requested, whether the results replace or extend the adapter's list, and how a failure is shown.
 * The page field is the only state shared between loads, and loadData both advances it and rolls
 * it back.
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
import com.soltatro.library.bean.HouseBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.house.adapter.HouseAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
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
 * 花费案例: houses to compare with the figure entered on ConsultSpendActivity, ten a page. A
 * house opens its spend list (HouseAdapter mode 1). The house list request takes no amount, so
 * the figure is only shown on top.
 */
public class MoreCoastExampleActivity extends BaseThreadActivity {

    private GifImageView gifImageView;
    private SmartRefreshLayout refreshLayout;
    private HouseAdapter adapter;
    /**
     * Switches between the loading, failed and content views. Its retry runs a first load again.
     */
    private LoadFailedHelper loadingHelper;
    /**
     * Last page the list holds. Load-more advances it first and moves it back on failure.
     */
    private int page = 1;

    public static void start(Activity activity, int price) {
        Intent intent = new Intent(activity, MoreCoastExampleActivity.class);
        intent.putExtra("price", price);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morecoastexample);
        initViews();
    }

    private void initViews() {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        TextView priceText = findViewById(R.id.price);
        AutoLinearLayout loadingLayout = findViewById(R.id.loading_layout);
        AutoLinearLayout loadFailedLayout = findViewById(R.id.loadfailed_layout);
        gifImageView = findViewById(R.id.gifImageView);
        refreshLayout = findViewById(R.id.refreshLayout);
        AutoRecyclerView dataList = findViewById(R.id.autoRecyclerView);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(this::onBackClick);
        title.setText("花费案例");
        title.setVisibility(View.VISIBLE);
        // A missing price extra falls back to 0, which is formatted like any other amount.
        priceText.setText(AppCommonUtils.formatPrice(getIntent().getIntExtra("price", 0)));

        adapter = new HouseAdapter(activity, 1);
        dataList.setLayoutManager(new LinearLayoutManager(activity));
        // Sets the change animation of rows to zero length, so refreshed rows change at once.
        dataList.getItemAnimator().setChangeDuration(0);
        dataList.setAdapter(adapter);

        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };

        gifImageView.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        // Of the listener's callbacks, a(j) runs loadData(3) and b(j) runs loadData(2). The two
        // header callbacks swap the gif between the loading and loading1 images.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j layout) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j layout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int height, int extendHeight) {
                gifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                gifImageView.setImageResource(R.mipmap.loading1);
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

    // type: 1 first load or retry, 2 pull to refresh, 3 next page
    private void loadData(int type) {
        if (type == 1) {
            loadingHelper.showLoading();
        }
        // request starts at page and every handled type overwrites it. For example, with page at
        // 2: type 1 sends 1 and resets page; type 2 sends 1 but leaves page at 2; type 3 moves
        // page to 3 and sends 3.
        int request = page;
        switch (type) {
            case 1:
                page = 1;
                request = page;
                break;
            case 2:
                request = 1;
                break;
            case 3:
                page = page + 1;
                request = page;
                break;
        }
        ApiRequests.getHouses(request, 10, new BaseApiCallback<PageBean<HouseBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<HouseBean>> requestBean) {
                loadingHelper.showContent();
                refreshLayout.g();
                if (type == 2) {
                    // A refresh only moves page back to 1 once it succeeds, so a failed refresh
                    // leaves the list and its page count where they were.
                    page = 1;
                }
                if (type == 3) {
                    adapter.addHouses(requestBean.getResultObj().getList());
                } else {
                    adapter.setHouses(requestBean.getResultObj().getList());
                }
                // Passes whether more pages remain. With page 2 of 3 it passes true; with page 3
                // of 3 it passes false.
                refreshLayout.b(page < requestBean.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                refreshLayout.g();
                // A first load shows the failed view on any error. A refresh shows it only for
                // code 1004 and otherwise keeps the current list.
                if (type == 1 || (type == 2 && code == 1004)) {
                    loadingHelper.showError(message, code);
                } else if (type == 3) {
                    ToastUtil.show(activity, message);
                    // Undoes the advance made before the request, so the next attempt asks for the
                    // same page again. The argument passed below is false only for code 1004.
                    page -= 1;
                    refreshLayout.b(code != 1004);
                }
            }
        });
    }
}
