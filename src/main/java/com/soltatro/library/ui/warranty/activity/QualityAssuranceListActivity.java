/*
 * Lists the warranty services of one house, whose id arrives in the "houseId" extra set by start.
 * initViews sets up the header and the list, then loadSafeOrders requests the orders through
 * ApiRequests.getSafeOrders. On success it swaps the empty view for the list and hands the result
 * to SafeOrderAdapter, whose rows open QualityAssuranceActivity for a chosen order. The message
 * badge is refreshed in onResume, but the list is loaded only once, from onCreate.
 */
package com.soltatro.library.ui.warranty.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.HouseHomeBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.warranty.adapter.SafeOrderAdapter;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 描述：质保服务列表页
 */
public class QualityAssuranceListActivity extends BaseThreadActivity {
    private RKAnimationButton redButton; //红点控件
    /**
     * Rows are stacked with a negative gap set by the item decoration in initViews.
     */
    private AutoRecyclerView safeOrderList;
    /**
     * Visible from the start of each load until a successful response.
     */
    private TextView emptyView;

    private String houseId; //房子ID
    private SafeOrderAdapter safeOrderAdapter;

    /**
     * 打开页面
     */
    public static void start(Activity activity, String houseId) {
        // The key "houseId" must match the one onCreate reads back.
        Intent intent = new Intent(activity, QualityAssuranceListActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualityassurancelist);
        houseId = getIntent().getStringExtra("houseId");
        initViews();
    }

    private void initViews() {
        ImageView backIcon = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        ImageView menuIcon = findViewById(R.id.menu01);
        redButton = findViewById(R.id.redimg);
        safeOrderList = findViewById(R.id.safeOrder);
        emptyView = findViewById(R.id.safeOrderTv);
        backIcon.setImageResource(R.mipmap.artisan_03);
        titleView.setText("质保保障");
        titleView.setVisibility(View.VISIBLE);
        menuIcon.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menuIcon.setVisibility(View.VISIBLE);
        // Both header handlers return without acting when ClickUtil.isClickAllowed() reports
        // false.
        backIcon.setOnClickListener(this::onBackClick);
        menuIcon.setOnClickListener(this::onMenuClick);
        safeOrderList.setLayoutManager(new LinearLayoutManager(this.activity));
        // Turned off so the list does not take part in nested scrolling with a parent container.
        safeOrderList.setNestedScrollingEnabled(false);
        safeOrderList.getItemAnimator().setChangeDuration(0L);
        safeOrderAdapter = new SafeOrderAdapter(this.activity);
        safeOrderList.setAdapter(safeOrderAdapter);
        safeOrderList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except the last gets a negative bottom offset, so the next row is
                // drawn over it by that height. Example: with three orders, positions 0 and 1 get
                // -AutoUtils.getPercentHeightSize(160) and position 2 keeps a bottom of zero.
                if (parent.getChildPosition(view) != safeOrderAdapter.getItemCount() - 1)
                    outRect.bottom = -AutoUtils.getPercentHeightSize(160);
            }
        });
        // Runs once per activity instance. Coming back to the page refreshes only the badge.
        loadSafeOrders();
    }

    /**
     * 返回键点击事件
     */
    private void onBackClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    /**
     * 消息键点击事件
     */
    private void onMenuClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
    }

    private void loadSafeOrders() {
        // The empty view is shown and the list hidden before the request. Only onSuccess swaps
        // them.
        emptyView.setVisibility(View.VISIBLE);
        safeOrderList.setVisibility(View.GONE);
        ApiRequests.getSafeOrders(houseId, new BaseApiCallback<List<HouseHomeBean.SafeOrderBean>>() {
            @Override
            public void onSuccess(RequestBean<List<HouseHomeBean.SafeOrderBean>> requestBean) {
                emptyView.setVisibility(View.GONE);
                safeOrderList.setVisibility(View.VISIBLE);
                // The adapter keeps the result list as its backing list and rebinds every row.
                safeOrderAdapter.setSafeOrders(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int code) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge is refreshed each time the page becomes visible.
        BadgeUtil.updateBadgeView(this.redButton);
    }

}
