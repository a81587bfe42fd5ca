/*
 * Shows the budget of one house: the total money above a list of worker-type rows from
 * ActuaryAdapter. Both come from a single getActuaryInfo request for the house id in the intent.
 * initViews wires the list, the loading and failed views and the refresh listener, then starts the
 * first load. Every load goes through loadData, whose type decides whether an error replaces the
 * list with the failed view. A row opens SeeActuaryTowActivity with the house, the row's worker
 * type and the type from the intent.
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
import com.soltatro.library.bean.ActuaryInfoBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.house.adapter.ActuaryAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * 精算: the budget of one house, one row per worker type. The response's totalMoney is the whole
 * budget and its actuaryInfoLabes are the worker-type rows. A row opens that worker type's goods
 * and maintenance records.
 */
public class SeeActuaryActivity extends BaseThreadActivity {

    private GifImageView gifImageView;
    private SmartRefreshLayout refreshLayout;
    private TextView totalMoneyText;
    private ActuaryAdapter adapter;
    /**
     * Switches between the loading, failed and content views. It is built in initViews before the
     * first loadData.
     */
    private LoadFailedHelper loadingHelper;

    private String houseId;
    /**
     * Handed on to SeeActuaryTowActivity as the goods list's fromType.
     */
    private int type;

    public static void start(Activity activity, String houseId, int type) {
        Intent intent = new Intent(activity, SeeActuaryActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeactuary);
        houseId = getIntent().getStringExtra("houseId");
        // A missing type extra counts as 0.
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    private void initViews() {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        AutoLinearLayout loadingLayout = findViewById(R.id.loading_layout);
        AutoLinearLayout loadFailedLayout = findViewById(R.id.loadfailed_layout);
        gifImageView = findViewById(R.id.gifImageView);
        refreshLayout = findViewById(R.id.refreshLayout);
        totalMoneyText = findViewById(R.id.totalMoney);
        AutoRecyclerView dataList = findViewById(R.id.autoRecyclerView);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(this::onBackClick);
        title.setText("精算");
        title.setVisibility(View.VISIBLE);

        adapter = new ActuaryAdapter(activity) {
            @Override
            protected void onItemClick(ActuaryInfoBean item) {
                SeeActuaryTowActivity.start(activity, houseId, item.getWorkerTypeId(), item.getWorkerTypeName(), type);
            }
        };
        dataList.setLayoutManager(new LinearLayoutManager(activity));
        dataList.getItemAnimator().setChangeDuration(0);
        dataList.setAdapter(adapter);

        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                // Retry runs a first load, which shows the loading view again.
                loadData(1);
            }
        };

        gifImageView.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        // Only b(j) loads, as a refresh, and a(j) is left empty. The header callbacks swap the gif
        // between the loading and loading1 images.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j layout) {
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

    // type: 1 first load or retry, 2 pull to refresh (keeps the list unless the server finds none)
    private void loadData(int loadType) {
        if (loadType == 1) {
            // Only a first load shows the loading view. A refresh keeps the list on screen while
            // it waits.
            loadingHelper.showLoading();
        }
        ApiRequests.getActuaryInfo(houseId, new BaseApiCallback<ActuaryInfoBean>() {
            @Override
            public void onSuccess(RequestBean<ActuaryInfoBean> requestBean) {
                // Called before the result is looked at, on success and on error alike.
                refreshLayout.g();
                ActuaryInfoBean info = requestBean.getResultObj();
                if (info == null) {
                    // A success with no result object is routed through onError with code 1004, so
                    // it shows the failed view even during a refresh.
                    onError("查无数据", 1004);
                    return;
                }
                loadingHelper.showContent();
                // The total is set before the rows from the same response, so both reflect one
                // request.
                totalMoneyText.setText(AppCommonUtils.formatPrice(info.getTotalMoney()));
                // A null row list is swapped for an empty one before it reaches the adapter.
                adapter.setItems(info.getActuaryInfoLabes() == null ? new ArrayList<>() : info.getActuaryInfoLabes());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                refreshLayout.g();
                // For example, a refresh failing with any code other than 1004 keeps the old total
                // and rows, while a first load shows the failed view on any code.
                if (loadType == 1 || code == 1004) {
                    loadingHelper.showError(message, code);
                }
            }
        });
    }
}
