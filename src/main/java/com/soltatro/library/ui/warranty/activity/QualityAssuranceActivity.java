/*
 * Shows one warranty record, whose id arrives in the "id" intent extra set by start. onCreate
 * reads that id, and initViews wires the header, the history list, the refresh listener and the
 * failure helper, then calls loadData(1). loadData fetches the record through
 * ApiRequests.getQualityAssurance and stores it in qualityAssurance, and bindData copies it into
 * the header card, the history list and the repair button. The same load runs again from the
 * helper's retry and from a null-data tap on the apply button (mode 1), and from the refresh
 * callback and onRestart (mode 2). qualityAssurance is the one piece of state shared between the
 * load callback, bindData and onApplyClick.
 */
package com.soltatro.library.ui.warranty.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.HouseHomeBean;
import com.soltatro.library.bean.QualityAssuranceBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.warranty.adapter.HistoryRecordAdapter;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 描述：质保页
 */
public class QualityAssuranceActivity extends BaseThreadActivity {
    private RKAnimationButton redButton; //红点控件
    private AutoLinearLayout loadingLayout; //加载中布局
    private AutoLinearLayout loadFailedLayout; //加载失败布局
    private GifImageView loadingGif; //加载中GIF图
    private RKAnimationImageView workerImage; //工匠类型质保服务图片
    private ImageView workerTypeIcon; //工匠类型质保服务图标
    private TextView nameView; //工匠类型质保服务名称
    private TextView forceTimeView; //工匠类型质保服务有效期
    private AutoLinearLayout historyRecordLayout; //历史记录布局
    private RKAnimationButton applyButton; //申请维修按钮
    /**
     * Gets the refresh listener from initViews and is passed to LoadFailedHelper along with the
     * loading and failure layouts.
     */
    private SmartRefreshLayout refreshLayout;
    private TextView messageView; //留言信息
    /**
     * Switches between the loading, failed and content states. It must be assigned before the
     * first loadData(1), which calls showLoading on it.
     */
    private LoadFailedHelper loadFailedHelper;

    private String qualityAssuranceId; //质保ID
    /**
     * Created empty in initViews; bindData later hands it the history list of each non-null
     * result.
     */
    private HistoryRecordAdapter historyAdapter;
    /**
     * Last result from a successful load. It stays null until then, and becomes null again when a
     * success carries no result object. onApplyClick reads it to choose between reloading and
     * showing the tip.
     */
    private QualityAssuranceBean qualityAssurance;

    /**
     * Stores the id under the key "id", which onCreate reads back, and launches the page from the
     * given activity.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, QualityAssuranceActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualityassurance);
        // Read before initViews, because initViews ends with loadData(1), which sends this id in
        // the request.
        qualityAssuranceId = getIntent().getStringExtra("id");
        initViews();
    }

    private void initViews() {
        ImageView backIcon = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        ImageView menuIcon = findViewById(R.id.menu01);
        redButton = findViewById(R.id.redimg);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        loadingGif = findViewById(R.id.gifImageView);
        workerImage = findViewById(R.id.images);
        workerTypeIcon = findViewById(R.id.workerTypeIcon);
        nameView = findViewById(R.id.name);
        forceTimeView = findViewById(R.id.forceTime);
        AutoRecyclerView recyclerView = findViewById(R.id.autoRecyclerView);
        historyRecordLayout = findViewById(R.id.historyRecordLayout);
        applyButton = findViewById(R.id.but);
        refreshLayout = findViewById(R.id.refreshLayout);
        messageView = findViewById(R.id.message);
        backIcon.setImageResource(R.mipmap.artisan_03);
        titleView.setText("我的质保卡");
        titleView.setVisibility(View.VISIBLE);
        menuIcon.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menuIcon.setVisibility(View.VISIBLE);
        // Each handler below first asks ClickUtil.isClickAllowed() and returns without acting when
        // it reports false.
        backIcon.setOnClickListener(this::onBackClick);
        menuIcon.setOnClickListener(this::onMenuClick);
        findViewById(R.id.layout2).setOnClickListener(this::onWarrantyCardClick);
        applyButton.setOnClickListener(this::onApplyClick);
        historyAdapter = new HistoryRecordAdapter(this.activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // Zero-length change animations, so changed history rows are redrawn without an animation.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setAdapter(historyAdapter);
        loadingGif.setImageResource(R.mipmap.loading1); //设置GIF加载图
        refreshLayout.b(false);
        // The anonymous listener's b(j) override reloads in mode 2. The three-argument a swaps the
        // gif to loading, the boolean a restores loading1, and a(j) does nothing.
        refreshLayout.a(new g() {
            @Override
            public void b(@NonNull j handle) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, int height, int extendHeight) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, boolean success) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j handle) {
            }
        });
        // The onRetry override reloads in mode 1, so a retry goes through showLoading again before
        // the request.
        loadFailedHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // Must follow the assignment of loadFailedHelper, or the showLoading call in mode 1 would
        // throw a NullPointerException.
        loadData(1);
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

    /**
     * 质保卡点击事件
     */
    private void onWarrantyCardClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Opens a web route through WebUrls. SafeOrderAdapter opens the same route from its
        // explanation area.
        WebUrls.openPage(activity, "#/warrantyCard?title=质保卡说明");
    }

    /**
     * 申请维修点击事件
     */
    private void onApplyClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Null before any successful load, or after a success with no result object. A tap then
        // starts a mode 1 reload instead of opening the tip.
        if (qualityAssurance == null) {
            //重新加载
            loadData(1);
            return;
        }
        // Passes the whole loaded bean to SoltatroApp, which shows the tip over this activity.
        SoltatroApp.getInstance().showQualityAssuranceTip(activity, qualityAssurance);
    }

    /**
     * 加载数据
     */
    private void loadData(final int mode) {
        // Mode 1 (first load, retry, missing data) calls showLoading before the request and
        // reports every error. Mode 2 (pull to refresh, returning to the page) skips that step and
        // reports only code 1004.
        if (mode == 1) {
            loadFailedHelper.showLoading();
        }
        ApiRequests.getQualityAssurance(qualityAssuranceId, new BaseApiCallback<QualityAssuranceBean>() {
            @Override
            public void onSuccess(RequestBean<QualityAssuranceBean> requestBean) {
                // Content is shown on any success, even when the result object turns out to be
                // null.
                loadFailedHelper.showContent();
                refreshLayout.g();
                // May be null; bindData then leaves the page as it is.
                qualityAssurance = requestBean.getResultObj();
                bindData();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                refreshLayout.g();
                // A mode 2 failure with a code other than 1004 changes nothing on screen, so the
                // last bound data stays visible.
                if (mode == 1 || (mode == 2 && code == 1004)) {
                    loadFailedHelper.showError(message, code);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another activity reloads in mode 2, so the page keeps its current content
        // while the request runs.
        loadData(2);
    }

    private void bindData() {
        // A null result is not bound; the page stays as it is until a pull to refresh or a return
        // to the page.
        if (qualityAssurance == null) {
            //没有质保服务，返回
            return;
        }
        // Supplies the header card. When it is null, the name, validity, images and remark keep
        // whatever an earlier bind set.
        HouseHomeBean.SafeOrderBean workerTypeSafe = qualityAssurance.getWorkerTypeSafe();
        if (workerTypeSafe != null) {
            nameView.setText(workerTypeSafe.getName());
            // The label is followed by the start date and the expiration date, both run through
            // DateUtil.formatDateSlash and joined by a hyphen.
            forceTimeView.setText(String.format("有效期：%s-%s",
                    DateUtil.formatDateSlash(workerTypeSafe.getForceTime()), DateUtil.formatDateSlash(workerTypeSafe.getExpirationDate())));
            ImageLoader.loadImage(activity, workerTypeSafe.getImages(), workerImage);
            ImageLoader.loadImage(activity, workerTypeSafe.getWorkerTypeIcon(), workerTypeIcon);
            messageView.setText(workerTypeSafe.getRemark());
        }
        // The section appears only when the list holds at least one record. A null or empty list
        // hides it, and the adapter keeps its previous rows.
        if (qualityAssurance.getHistoryRecordList() != null && qualityAssurance.getHistoryRecordList().size() > 0) {
            historyRecordLayout.setVisibility(View.VISIBLE);
            historyAdapter.setRecords(qualityAssurance.getHistoryRecordList());
        } else {
            historyRecordLayout.setVisibility(View.GONE);
        }
        applyButton.setVisibility(View.GONE);
        // The flag decides whether the button's animation base accepts clicks, and which
        // background it gets: the bg_o_y drawable when true, a fixed colour when false.
        if (qualityAssurance.isApplicateMaintenaneButton()) {
            applyButton.getRKViewAnimationBase().setOnClickable(true);
            applyButton.setBackgroundResource(R.drawable.bg_o_y);
        } else {
            applyButton.getRKViewAnimationBase().setOnClickable(false);
            applyButton.setBackgroundColor(Color.parseColor("#26E06A48"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the badge is refreshed each time the page
        // becomes visible.
        BadgeUtil.updateBadgeView(redButton);
    }

}
