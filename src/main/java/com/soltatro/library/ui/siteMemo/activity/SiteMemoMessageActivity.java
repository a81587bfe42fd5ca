/*
 * Shows a paged list of site memo entries for the house whose id arrives in the "houseId" intent
 * extra. initViews wires the toolbar, the list, the refresh layout callbacks and a load-failed
 * helper, then makes the first request. loadData(type) serves three modes: 1 for the first load
 * and retry, 2 for refresh (also run from onRestart), and 3 for the next page. Requests and their
 * callbacks share the pageNo field. The clear menu opens a one-item dialog whose selection calls
 * HouseApi.getHouseStatus with the house id and finishes the activity on success.
 */
package com.soltatro.library.ui.siteMemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SiteMemoBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.siteMemo.adapter.SiteMemoAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.SelectDialog;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SiteMemoMessageActivity extends BaseThreadActivity {

    private String houseId;

    /**
     * The id goes under the "houseId" key that onCreate reads back, so both sides must use the
     * same key.
     */
    public static void start(Activity activity, String houseId) {
        Intent intent = new Intent(activity, SiteMemoMessageActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sitememomessage);

        // getStringExtra returns null when the extra is missing, and that null is then passed to
        // every request.
        houseId = getIntent().getStringExtra("houseId");

        // Must run after setContentView, because initViews looks up views in that layout.
        initViews();
    }

    private TextView menuText;
    private SmartRefreshLayout refreshLayout;
    private GifImageView loadingGif;
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private LoadFailedHelper loadManager;
    /**
     * Last page number the list holds; it starts at 1 and is shared by all loadData calls and
     * their callbacks.
     */
    private int pageNo = 1;
    private SiteMemoAdapter adapter;

    private void initViews() {
        ImageView backView = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        menuText = findViewById(R.id.menuText);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        loadingGif = findViewById(R.id.gifImageView);
        AutoRecyclerView recyclerView = findViewById(R.id.autoRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        backView.setOnClickListener(v -> onBackClick(v));
        menuText.setOnClickListener(v -> onClearClick(v));

        backView.setImageResource(R.mipmap.artisan_03);
        titleView.setText("消息");
        menuText.setText("清空");
        titleView.setVisibility(View.VISIBLE);
        adapter = new SiteMemoAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration stops the fade when an item is updated in place.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setAdapter(adapter);
        loadingGif.setImageResource(R.mipmap.loading1);

        refreshLayout.b(false);
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshHandle) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j refreshHandle) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, int offset, int extent) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, boolean success) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });
        // Retry runs mode 1, which resets pageNo to 1 and shows the loading view again.
        loadManager = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // First request, in mode 1.
        loadData(1);
    }

    private void onBackClick(View v) {
        // Quick repeated taps are dropped by ClickUtil before anything happens.
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onClearClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        List<String> data = new ArrayList<>();
        data.add("清空所有记录");
        new SelectDialog<String>(activity, null, data) {
            @Override
            protected void onItemSelected(String s, int position) {
                LoadingDialogs.showLoading(SiteMemoMessageActivity.this.activity, R.string.submit);
                // On success the toast is shown and the screen closes; on error only the loading
                // dialog is dismissed and the message shown, and the screen stays open.
                HouseApi.getHouseStatus(houseId, new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> result) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(SiteMemoMessageActivity.this.activity, "清空成功");
                        SiteMemoMessageActivity.this.finish();
                    }

                    @Override
                    public void onError(@NonNull String msg, int code) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(SiteMemoMessageActivity.this.activity, msg);
                    }
                });
            }

            @Override
            protected String getItemText(String item) {
                return item;
            }
        }.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen refreshes page 1 in mode 2, so the helper's loading view is
        // not shown.
        loadData(2);
    }

    private void loadData(int type) {
        //1为初始状态，2为下拉刷新，3为上拉加载
        if (type == 1) {
            // Only the initial load and retry call showLoading before the request. Refresh and
            // paging leave the helper's view as it is.
            loadManager.showLoading();
        }
        // Every case below overwrites page; this value is used only if type is not 1, 2 or 3.
        int page = this.pageNo;
        switch (type) {
            case 1:
                pageNo = 1;
                page = pageNo;
                break;
            case 2:
                // pageNo itself is reset only in onSuccess, so a failed refresh keeps the paging
                // position; for example, pageNo 3 stays 3.
                page = 1;
                break;
            case 3:
                // The increment happens before the request and onError undoes it; for example,
                // pageNo 2 asks for page 3 and falls back to 2 on failure.
                pageNo++;
                page = pageNo;
                break;
        }
        HouseApi.getSiteMemoPage(houseId, page, new BaseApiCallback<PageBean<SiteMemoBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<SiteMemoBean>> result) {
                loadManager.showContent();
                refreshLayout.g();
                menuText.setVisibility(View.VISIBLE);
                if (type == 2) {
                    pageNo = 1;
                }
                if (type == 3) {
                    // Mode 3 appends the page; modes 1 and 2 replace the whole list.
                    adapter.addMemos(result.getResultObj().getList());
                } else {
                    adapter.setMemos(result.getResultObj().getList());
                }
                // The argument is true while pages remain; for example, pageNo 2 of 3 pages passes
                // true, and 3 of 3 passes false.
                refreshLayout.b(pageNo < result.getResultObj().getPages());

            }

            @Override
            public void onError(@NonNull String msg, int code) {
                refreshLayout.g();
                // First-load errors, and refresh errors with code 1004, hide the clear menu and
                // switch to the error view. Other refresh errors leave the current list as it is.
                if (type == 1 || (type == 2 && code == 1004)) {
                    menuText.setVisibility(View.GONE);
                    loadManager.showError(msg, code);
                } else if (type == 3) {
                    ToastUtil.show(activity, msg);
                    pageNo--;
                    // The argument is false only when the error code is 1004.
                    refreshLayout.b(code != 1004);
                }
            }
        });
    }
}
