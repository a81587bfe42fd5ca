/*
 * Shows the system notices page by page. onCreate sets up the list and wires the refresh layout's
 * two callbacks and the failure helper's retry to loadData. It then zeroes the cached message
 * count and refreshes the badges before the first load. loadData picks the page from its type and
 * the shared currentPage, replacing the adapter's notices for a first page and appending for a
 * next one.
 */
package com.soltatro.library.ui.news.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.AdvertsBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service.ApiRequests;
import com.soltatro.library.ui.news.adapter.AdvertAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The system notices (messages and announcements), ten a page; opened by a tapped push
 * notification and from the message centre. Opening it marks the notices read.
 */
public class MessageActivity extends BaseThreadActivity {

    private SmartRefreshLayout refreshLayout;
    private LoadFailedHelper loadFailedHelper;
    private AdvertAdapter advertAdapter;
    /**
     * Last page loaded successfully; updated only in onSuccess, so a failed next page is retried
     * with the same number.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_message);

        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        RecyclerView recyclerView = findViewById(R.id.autoRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        AutoLinearLayout loadingLayout = findViewById(R.id.loading_layout);
        AutoLinearLayout loadFailedLayout = findViewById(R.id.loadfailed_layout);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackPressed());
        title.setText("系统通知");
        title.setVisibility(View.VISIBLE);

        advertAdapter = new AdvertAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(advertAdapter);
        refreshLayout.b(false);
        // Callback a requests the next page (type 3); callback b reloads the first page (type 2).
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j layout) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j layout) {
                loadData(2);
            }
        });
        // A retry from the failure view reloads the first page with the loading view.
        loadFailedHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // The count is set to 0 before refreshAllBadges, so the badges are redrawn from the zeroed
        // value.
        AppCacheStore.getInstance().setMessageCount(0);
        BadgeUtil.refreshAllBadges();
        loadData(1);
    }

    /**
     * 1: first page with the loading view; 2: first page by pulling; 3: the next page.
     */
    private void loadData(int type) {
        if (type == 1) {
            loadFailedHelper.showLoading();
        }
        // Example: after page 2 has loaded, type 3 asks for page 3; types 1 and 2 always ask for
        // page 1.
        int page = type == 3 ? currentPage + 1 : 1;
        // The same app codes as the version check: 5 for the sales app, 2 otherwise.
        int appType = BaseApplication.getInstance().getAppType() == 3 ? 5 : 2;
        ApiRequests.loadMessageConfigPage(appType, page, new BaseApiCallback<PageBean<AdvertsBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<AdvertsBean>> requestBean) {
                loadFailedHelper.showContent();
                refreshLayout.g();
                currentPage = page;
                // A next page is appended after the shown notices; a first page replaces them.
                if (type == 3) {
                    advertAdapter.appendAdverts(requestBean.getResultObj().getList());
                } else {
                    advertAdapter.setAdverts(requestBean.getResultObj().getList());
                }
                // Passes whether more pages remain, e.g. false once currentPage equals the page
                // total.
                refreshLayout.b(currentPage < requestBean.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                refreshLayout.g();
                // A failed next page only toasts and keeps the list; a failed first page shows the
                // failure view.
                if (type == 3) {
                    ToastUtil.show(activity, message);
                } else {
                    loadFailedHelper.showError(message, code);
                }
            }
        });
    }
}
