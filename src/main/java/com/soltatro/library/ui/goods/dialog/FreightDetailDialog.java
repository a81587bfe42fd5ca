/*
 * Shows a bottom dialog listing cost detail rows fetched through OrderApi.getCostDetail. When mode
 * is 2 it is titled and explained as freight, and otherwise as carry fees. The constructor stores
 * the query parameters, binds the views and adapter, shows the dialog at once and starts the first
 * load, so callers need no separate show call. LoadFailedHelper switches between the loading,
 * failed and content layouts, and its retry repeats a first load. The refresh layout's listener
 * reloads with type 2 and swaps the loading gif between two images.
 */
package com.soltatro.library.ui.goods.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.CostDetailBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.endpoints3.OrderApi;
import com.soltatro.library.ui.goods.adapter.CostDetailAdapter;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Dialog of cost (freight or carry) detail.
 */

public class FreightDetailDialog {

    private Activity activity;
    private RKDialog dialog;
    private CostDetailAdapter costAdapter;
    /**
     * Mode picks the title, the explanation link and the adapter's display, and it is sent with
     * each request.
     */
    private int mode;
    private int source;
    private String productId;
    private LoadFailedHelper loadingHelper;

    private GifImageView loadingGif;
    private SmartRefreshLayout refreshLayout;
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private AutoLinearLayout okLayout;

    /**
     * These fields, together with source, productId and mode, are passed unchanged to every cost
     * request, so a reload or a retry repeats the same query.
     */
    private int sourceType;
    private String region;
    private int sortType;
    private String keyword;
    private String extra;

    public FreightDetailDialog(Activity activity, String region, String productId, int mode) {
        // The region constructor fixes source to 4, sets sourceType and sortType to 1, and leaves
        // keyword and extra empty.
        this(activity, 4, productId, mode, 1, region, 1, "", "");
    }

    @SuppressLint("HandlerLeak")
    public FreightDetailDialog(Activity activity, int source, String productId, int mode) {
        // Uses an empty region with the same defaults of 1 for sourceType and sortType.
        this(activity, source, productId, mode, 1, "", 1, "", "");
    }

    @SuppressLint("HandlerLeak")
    public FreightDetailDialog(Activity activity, int source, String productId, int mode, int sourceType,
                                String region, int sortType, String keyword, String extra) {
        this.activity = activity;
        this.productId = productId;
        this.source = source;
        this.mode = mode;
        this.sourceType = sourceType;
        this.region = region;
        this.sortType = sortType;
        this.keyword = keyword;
        this.extra = extra;
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_costdetail, null);
        // This must run before loadCostDetail because it creates loadingHelper, costAdapter and
        // refreshLayout, which the load uses. Mode is assigned above it because the adapter and
        // the title text read it here.
        bindViews(contentView);

        dialog = new RKDialog.Builder(this.activity)
                .addProfile(new RKDialogProfile(0xada677)
                        .setStrokeWidth(0)
                        .setRroundCorner(0)
                        .setRoundCornerTopRight(20)
                        .setRoundCornerTopLeft(20))
                .setBottomDisplay(true)
                .setAllowPopAoftKey(true)
                .setCustomView(contentView)
                .show();

        // The first load starts only after the dialog is already visible, so the loading layout
        // shows inside it.
        loadCostDetail(1);
    }

    /**
     * @param type 1 for the first load, 2 for a pull-to-refresh
     */
    private void loadCostDetail(int type) {
        // Only a first load switches to the loading layout. A type-2 reload leaves the current
        // rows on screen while it waits.
        if (type == 1) {
            loadingHelper.showLoading();
        }
        BaseApiCallback callback = new BaseApiCallback<List<CostDetailBean>>() {
            @Override
            public void onSuccess(RequestBean<List<CostDetailBean>> bean) {
                // Both outcomes call refreshLayout.g() first, whatever the type of load.
                refreshLayout.g();
                loadingHelper.showContent();
                // The adapter gets the whole result list each time, so a reload puts a fresh list
                // in place of the old rows.
                costAdapter.setData(bean.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int errorCode) {
                refreshLayout.g();
                // Any error on a first load shows the failed layout. During a type-2 reload only
                // error code 1004 does, so a reload failing with any other code keeps the rows
                // already shown.
                if (type == 1
                        || (type == 2 && errorCode == 1004)) {
                    loadingHelper.showError(message, errorCode);
                }
            }
        };
        OrderApi.getCostDetail(source, productId, mode, sourceType, region, sortType, keyword, extra, callback);
    }

    private void bindViews(View contentView) {
        loadingGif = (GifImageView) contentView.findViewById(R.id.gifImageView);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);

        TextView labelView = (TextView) contentView.findViewById(R.id.dialog_title);
        loadingLayout = (AutoLinearLayout) contentView.findViewById(R.id.loading_layout);
        loadFailedLayout = (AutoLinearLayout) contentView.findViewById(R.id.loadfailed_layout);
        AutoRecyclerView dataList = (AutoRecyclerView) contentView.findViewById(R.id.data_list);
        TextView msgLabel = (TextView) contentView.findViewById(R.id.dialog_message);
        RKAnimationButton okButton = (RKAnimationButton) contentView.findViewById(R.id.but);
        okLayout = (AutoLinearLayout) contentView.findViewById(R.id.ok_layout);

        dataList.setLayoutManager(new LinearLayoutManager(activity));
        dataList.setNestedScrollingEnabled(false);
        dataList.getItemAnimator().setChangeDuration(0);
        costAdapter = new CostDetailAdapter(activity, mode);
        dataList.setAdapter(costAdapter);

        // Retry always reloads as type 1, so the loading layout appears again before the new
        // request.
        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadCostDetail(1);
            }
        };

        // The gif starts as loading1. The listener's offset-taking a overload switches it to
        // loading, and its boolean overload restores loading1.
        loadingGif.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        refreshLayout.a(new com.scwang.smartrefresh.layout.f.g() {

            @Override
            public void b(@NonNull j controller) {
                // The b callback reloads with type 2, so the loading layout is skipped and most
                // errors stay silent.
                loadCostDetail(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g scrollBoundaryDecider, int offset, int extendOffset) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g scrollBoundaryDecider, boolean extendOffset) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j layout) {

            }
        });

        okButton.setOnClickListener(this::onCloseClick);

        // Only mode 2 selects the freight texts and the freight explanation page. Every other
        // value, including 1, selects the carry versions.
        if (mode == 2) {
            labelView.setText("运费详情");
            msgLabel.setText("注：运费可能随品类变动，点此查看详情");
            msgLabel.setOnClickListener(this::onFreightExplainClick);
        } else {
            labelView.setText("搬运费详情");
            msgLabel.setText("注：搬运费可能随品类/楼层变动，点此查看详情");
            msgLabel.setOnClickListener(this::onCarryExplainClick);
        }
    }

    private void onCloseClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;

        dialog.dismiss();
    }

    private void onFreightExplainClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;

        Map<String, Object> params = new HashMap<>();
        params.put("title", "运费说明");
        // Both explanation handlers open the same agreement route and differ only in its type
        // parameter and in the title passed in params.
        WebUrls.openPageWithParams(activity, "#/agreement?title= &type=10", params);
    }

    private void onCarryExplainClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;

        Map<String, Object> params = new HashMap<>();
        params.put("title", "搬运费说明");
        WebUrls.openPageWithParams(activity, "#/agreement?title= &type=9", params);
    }
}
