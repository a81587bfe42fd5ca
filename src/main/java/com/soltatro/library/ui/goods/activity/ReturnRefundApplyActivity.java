/*
 * Lists, page by page, the orders of a house for the chosen products, and sends the picked items
 * as a return. onCreate reads the extras, and initViews builds the list, the refresh listener and
 * loadHelper before the first loadData(1). loadData keeps pageIndex in step with what the adapter
 * holds: the first load and a refresh replace the rows, while the next page appends to them.
 * onSubmitClick takes the picked items from the adapter in the form that type selects and asks for
 * confirmation. submit then posts them as JSON, opens the return records and closes this page.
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
import com.soltatro.library.bean.RefundOrderBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.goods.adapter.RefundOrderAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * 退货申请: lists the orders that hold the chosen goods, lets the return amounts be set and the
 * items be picked, and submits the return.
 */
public class ReturnRefundApplyActivity extends BaseThreadActivity {

    /**
     * @param type     list mode of the orders: 1 the materials of mend orders, any other value the
     *                 goods of the orders
     * @param products JSON list of the chosen ProductBean
     */
    public static void start(Activity activity, String houseId, String houseName, int type, String products) {
        // The extras keys must match those read in onCreate.
        Intent intent = new Intent(activity, ReturnRefundApplyActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        intent.putExtra("type", type);
        intent.putExtra("products", products);
        activity.startActivity(intent);
    }

    private String houseId;
    /**
     * Sent unchanged with every page request.
     */
    private String products;
    /**
     * Read with default 0, so a missing extra gives the goods mode. The same value also picks
     * which adapter params onSubmitClick sends.
     */
    private int type;

    private RKAnimationButton redButton;
    private GifImageView loadingGif;
    private SmartRefreshLayout refreshLayout;
    private LoadFailedHelper loadHelper;
    private RefundOrderAdapter adapter;
    /**
     * The last page the adapter holds. A next-page load raises it before the request and lowers it
     * again on failure.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnrefundapply);
        houseId = getIntent().getStringExtra("houseId");
        products = getIntent().getStringExtra("products");
        type = getIntent().getIntExtra("type", 0);
        // The house name is only displayed, so it goes straight to its view instead of into a
        // field.
        initViews(getIntent().getStringExtra("houseName"));
    }

    private void initViews(String houseName) {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView menu = findViewById(R.id.menu01);
        redButton = findViewById(R.id.redimg);
        TextView houseNameText = findViewById(R.id.houseName);
        AutoLinearLayout loadingLayout = findViewById(R.id.loading_layout);
        AutoLinearLayout loadFailedLayout = findViewById(R.id.loadfailed_layout);
        loadingGif = findViewById(R.id.gifImageView);
        AutoRecyclerView recycler = findViewById(R.id.autoRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        View submit = findViewById(R.id.but);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("退货申请");
        title.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu.setVisibility(View.VISIBLE);
        houseNameText.setText(houseName);
        back.setOnClickListener(this::onBackClick);
        menu.setOnClickListener(this::onMenuClick);
        submit.setOnClickListener(this::onSubmitClick);

        // The adapter gets type so that its rows match the params onSubmitClick will later ask it
        // for.
        adapter = new RefundOrderAdapter(activity, type);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration means rows redrawn in place through a change notification swap
        // without a cross-fade.
        recycler.getItemAnimator().setChangeDuration(0L);
        recycler.setAdapter(adapter);

        loadingGif.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        // Of the listener's callbacks, one asks for the next page and one refreshes from page 1.
        // The other two swap the loading gif between its two images.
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
            public void a(com.scwang.smartrefresh.layout.a.g header, int isDragging, int headerHeight) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean isSuccess) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });
        // Retry repeats the first load, which shows the loading layout again.
        loadHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // Runs last, after loadHelper and the adapter exist, since loadData uses both.
        loadData(1);
    }

    /**
     * @param loadType 1 first load, 2 refresh, 3 next page
     */
    private void loadData(int loadType) {
        if (loadType == 1) {
            loadHelper.showLoading();
        }
        // Starting from pageIndex means any other loadType asks for the page already held.
        int page = pageIndex;
        switch (loadType) {
            case 1:
                pageIndex = 1;
                page = pageIndex;
                break;
            case 2:
                // A refresh asks for page 1 but leaves pageIndex alone until it succeeds. A failed
                // refresh therefore keeps the paging position of the rows still on screen.
                page = 1;
                break;
            case 3:
                // Raised before the request, for example from 2 to 3. onError lowers it back to 2
                // so the same page is asked for next time.
                pageIndex++;
                page = pageIndex;
                break;
        }
        // The request puts its first argument under "searchKey" and its second under "houseId".
        MendOrderApi.loadMaterialRefundPage("", houseId, products, page, new BaseApiCallback<PageBean<RefundOrderBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<RefundOrderBean>> res) {
                loadHelper.showContent();
                refreshLayout.g();
                if (loadType == 2) {
                    pageIndex = 1;
                }
                if (loadType == 3) {
                    adapter.addRefundOrders(res.getResultObj().getList());
                } else {
                    adapter.setRefundOrders(res.getResultObj().getList());
                }
                // Passes whether pages remain beyond pageIndex. With 3 pages, pageIndex 2 gives
                // true and pageIndex 3 gives false.
                refreshLayout.b(pageIndex < res.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String error, int code) {
                refreshLayout.g();
                // The error screen replaces the list only on the first load, or on a refresh that
                // fails with code 1004. Any other refresh error leaves the current rows in place
                // and shows no message.
                if (loadType == 1 || (loadType == 2 && code == 1004)) {
                    loadHelper.showError(error, code);
                } else if (loadType == 3) {
                    ToastUtil.show(activity, error);
                    pageIndex--;
                    // After a failed next page, the flag passed is false only for code 1004.
                    refreshLayout.b(code != 1004);
                }
            }
        });
    }

    private void onSubmitClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The same type that set the adapter mode picks material params or detail params.
        List<Map<String, Object>> params = type == 1 ? adapter.getSelectedMaterialParams() : adapter.getSelectedDetailParams();
        // With nothing picked, a toast asks the user to choose goods and no request is sent.
        if (params.size() <= 0) {
            ToastUtil.show(activity, "选择商品");
            return;
        }
        // Only the confirm button submits; cancel passes no listener. The picked params are turned
        // into JSON at the moment confirm is pressed.
        DialogHelper.showTwoButtonMessage(activity, "是否提交退货申请？", "", getString(R.string.cancel), null,
                getString(R.string.confirm), view -> submit(new Gson().toJson(params)));
    }

    private void submit(String orderProductAttr) {
        // The loading dialog is dismissed on both success and error.
        LoadingDialogs.showLoading(activity, R.string.submit);
        MendOrderApi.submitRefundOrderByAttr(houseId, orderProductAttr, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> response) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "提交成功");
                // The return goes on to the return records of the house.
                ReturnRefundListActivity.start(activity, houseId, 1);
                // finish takes this form off the back stack, so going back from the records does
                // not return to an application that was already submitted.
                finish();
            }

            @Override
            public void onError(@NonNull String error, int code) {
                LoadingDialogs.dismissLoading();
                // On error the page and the picked items stay as they are, so the user can submit
                // again.
                ToastUtil.show(activity, error);
            }
        });
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMenuClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    @Override
    protected void onResume() {
        super.onResume();
        BadgeUtil.updateBadgeView(redButton);
    }
}
