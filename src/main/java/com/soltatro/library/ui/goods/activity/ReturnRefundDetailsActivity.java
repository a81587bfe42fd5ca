/*
 * Shows the details of one return or refund order, loaded by the id and type passed in the
 * launching intent. onCreate reads the extras, and initView binds the views and adapters and
 * starts the first load. loadData picks one of three MendOrderApi calls by fromType and hands the
 * result to showDetail. showDetail fills the screen in the labour layout (fromType 2) or the
 * material layout (any other value), and may start a once-per-second countdown kept in
 * remainingTime and driven by countdownHandler. Submitting progress text, confirming a refund and
 * the end of the countdown all reload the page with loadData(2).
 */
package com.soltatro.library.ui.goods.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ReturnWorkOrderBean;
import com.soltatro.library.bean.SupHouseBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.goods.adapter.OrderProgressAdapter;
import com.soltatro.library.ui.goods.adapter.RefundProductAdapter;
import com.soltatro.library.ui.goods.adapter.ReturnWorkOrderProductAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.DoubleUtils;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.LoadingDialogs;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Arrays;

import pl.droidsonroids.gif.GifImageView;

public class ReturnRefundDetailsActivity extends BaseThreadActivity {

    private SmartRefreshLayout refreshLayout;
    private LoadFailedHelper pageState;
    /**
     * Order id from the intent; every load request and the refund confirmation send it.
     */
    private String repairMendOrderId;
    /**
     * Chooses the API in loadData (0, 1 or any other value) and the layout in showDetail (2 or any
     * other value), and is also handed to OrderProgressAdapter.
     */
    private int fromType;
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView loadingGifView;
    private TextView titleView;
    private RKAnimationButton redImageButton;
    private AutoRecyclerView orderProgressList, materialListView;
    private AutoLinearLayout orderProgressLayout;
    private AutoLinearLayout contentLayout;
    private TextView totalAmountView;
    private RKAnimationButton stateNameButton;
    private TextView countdownView;
    private RKFlowLayout imageFlowLayout;
    private AutoLinearLayout imageArrUrlLayout;
    private RefundProductAdapter materialAdapter;
    private ReturnWorkOrderProductAdapter workerAdapter;
    private TextView stateNameView;
    private TextView stateNameSecondView;
    private TextView workTypeNameView;
    private TextView contentView;
    private ImageView storefrontIconView;
    private TextView storefrontNameView;
    private AutoLinearLayout phoneLayout;
    private TextView orderNumberView;
    private TextView applyDateView;
    private TextView actualAmountView;
    private TextView carriageView;
    private TextView stevedorageCostView;

    /**
     * The extra keys written here must match the ones read in onCreate, or the screen loads with a
     * null id and fromType 0.
     */
    public static void start(Activity activity, String repairMendOrderId, int fromType) {
        Intent intent = new Intent(activity, ReturnRefundDetailsActivity.class);
        intent.putExtra("repairMendOrderId", repairMendOrderId);
        intent.putExtra("fromType", fromType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnrefunddetails);
        repairMendOrderId = getIntent().getStringExtra("repairMendOrderId");
        // A missing extra falls back to 0, which selects loadRepairMendOrder and the material
        // layout.
        fromType = getIntent().getIntExtra("fromType", 0);
        initView();
    }

    private void initView() {
        ImageView auto_back = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        ImageView menu01 = (ImageView) findViewById(R.id.menu01);
        redImageButton = (RKAnimationButton) findViewById(R.id.redimg);

        loadingLayout = (AutoLinearLayout) findViewById(R.id.loading_layout);
        loadFailedLayout = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        loadingGifView = (GifImageView) findViewById(R.id.gifImageView);
        stateNameView = (TextView) findViewById(R.id.stateName);
        stateNameSecondView = (TextView) findViewById(R.id.stateName2);
        countdownView = (TextView) findViewById(R.id.stateName3);
        orderProgressList = (AutoRecyclerView) findViewById(R.id.orderProgress);

        workTypeNameView = (TextView) findViewById(R.id.workTypeName);
        contentView = (TextView) findViewById(R.id.content);
        contentLayout = (AutoLinearLayout) findViewById(R.id.contentLayout);
        storefrontIconView = (ImageView) findViewById(R.id.storefrontIcon);
        storefrontNameView = (TextView) findViewById(R.id.storefrontName);
        materialListView = (AutoRecyclerView) findViewById(R.id.autoRecyclerView);
        phoneLayout = (AutoLinearLayout) findViewById(R.id.phone);
        orderNumberView = (TextView) findViewById(R.id.repairWorkOrderNumber);
        applyDateView = (TextView) findViewById(R.id.applyDate);
        actualAmountView = (TextView) findViewById(R.id.actualTotalAmount);
        stevedorageCostView = (TextView) findViewById(R.id.totalStevedorageCost);
        carriageView = (TextView) findViewById(R.id.carriage);
        totalAmountView = (TextView) findViewById(R.id.totalAmount);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        stateNameButton = (RKAnimationButton) findViewById(R.id.stateNameBut);
        orderProgressLayout = (AutoLinearLayout) findViewById(R.id.orderProgressLayout);
        imageFlowLayout = (RKFlowLayout) findViewById(R.id.imageArrUrl);
        imageArrUrlLayout = (AutoLinearLayout) findViewById(R.id.imageArrUrlLayout);
        auto_back.setImageResource(R.mipmap.artisan_03);
        titleView.setText("详情");
        titleView.setVisibility(View.VISIBLE);
        menu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu01.setVisibility(View.VISIBLE);
        auto_back.setOnClickListener(view -> onBackClick(view));
        menu01.setOnClickListener(view -> onMenuClick(view));
        workerAdapter = new ReturnWorkOrderProductAdapter(activity);
        materialAdapter = new RefundProductAdapter(activity, 1);
        materialListView.setLayoutManager(new LinearLayoutManager(activity));
        // A change duration of 0 makes item updates redraw without a change animation; the same is
        // set on the progress list below.
        materialListView.getItemAnimator().setChangeDuration(0);
        orderProgressList.setLayoutManager(new LinearLayoutManager(activity));
        orderProgressList.getItemAnimator().setChangeDuration(0);
        // loading1 is the initial gif; two of the listener callbacks below swap it between loading
        // and loading1.
        loadingGifView.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        refreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                // Reloads with loadType 2, which leaves the current content on screen and reports
                // an error on the page only for code 1004.
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshLayout, int height, int maxDragHeight) {
                loadingGifView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshLayout, boolean float0rEnd) {
                loadingGifView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }

        });
        // Retrying from the failure view repeats a full load with loadType 1.
        pageState = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // The first load uses type 1, so the page shows its loading state and any error.
        loadData(1);
    }

    private void onBackClick(View view) {
        // The handler goes on only when DoubleUtils.isFastDoubleClick() returns true and otherwise
        // ignores the click; every click handler in this class opens with the same guard.
        if (!DoubleUtils.isFastDoubleClick()) {
            return;
        }
        onBackPressed();
    }

    private void onMenuClick(View view) {
        if (!DoubleUtils.isFastDoubleClick()) {
            return;
        }
        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
    }

    /**
     * loadType 1 is a full load that shows the loading view first and reports every error;
     * loadType 2 is a quiet reload used by the refresh callback, submissions and the countdown
     * end.
     */
    private void loadData(int loadType) {
        if (loadType == 1) {
            pageState.showLoading();
        }
        // One callback object serves whichever of the three endpoints fromType selects below, so
        // all three must return a ReturnWorkOrderBean.
        BaseApiCallback baseApiCallback = new BaseApiCallback<ReturnWorkOrderBean>() {
            @Override
            public void onSuccess(RequestBean<ReturnWorkOrderBean> requestBean) {
                pageState.showContent();
                refreshLayout.g();
                showDetail(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String description, int errorCode) {
                refreshLayout.g();
                // A full load always shows the error page; a quiet reload shows it only for
                // errorCode 1004 and otherwise keeps the old content.
                if (loadType == 1 ||
                        (loadType == 2 && errorCode == 1004)) {
                    pageState.showError(description, errorCode);
                }
            }
        };
        if (fromType == 0) {
            MendOrderApi.loadRepairMendOrder(repairMendOrderId, baseApiCallback);
        } else if (fromType == 1) {
            MendOrderApi.loadMendDeliver(repairMendOrderId, baseApiCallback);
        } else {
            MendOrderApi.loadRepairWorkOrder(repairMendOrderId, baseApiCallback);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showDetail(ReturnWorkOrderBean returnWorkOrderBean) {
        // A new adapter is built on each load and captures this returnWorkOrderBean, so submitted
        // progress text uses the houseId and mendDeliverId of the most recently loaded order.
        OrderProgressAdapter orderProgressAdapter = new OrderProgressAdapter(activity, fromType) {
            @Override
            protected void submitWithText(SupHouseBean.OrderProgressBean progress, String progressContent) {
                LoadingDialogs.showLoading(ReturnRefundDetailsActivity.this.activity, R.string.submit);
                MendOrderApi.submitDeliverContent(progressContent, returnWorkOrderBean.getHouseId(), returnWorkOrderBean.getMendDeliverId(),new BaseApiCallback<Object>(){
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> responseBean) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(ReturnRefundDetailsActivity.this.activity, "提交成功");
                        // After a successful submit the page reloads quietly so the new progress
                        // entry appears.
                        refreshData();
                    }

                    @Override
                    public void onError(@NonNull String description, int errorCode) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(ReturnRefundDetailsActivity.this.activity, description);
                    }
                });
            }

            @Override
            protected void refreshData() {
                loadData(2);
            }
        };
        orderProgressList.setAdapter(orderProgressAdapter);

        // Clearing first keeps repeated loads from stacking duplicate thumbnails.
        imageFlowLayout.removeAllViews();
        if (TextUtils.isEmpty(returnWorkOrderBean.getImageArrUrl())) {
            imageArrUrlLayout.setVisibility(View.GONE);
        } else {
            imageArrUrlLayout.setVisibility(View.VISIBLE);
            // One params object is shared by every thumbnail: a square of side 218 scaled by
            // AutoUtils.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(218), AutoUtils.getPercentWidthSizeBigger(218));
            // The URL field is comma-separated; for example "a.jpg,b.jpg" gives two thumbnails
            // with indexes 0 and 1, and a tap on either opens the full list at that index.
            String[] imagesUrls = returnWorkOrderBean.getImageArrUrl().split(",");
            for (int i = 0; i < imagesUrls.length; i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_business_license_image, null);
                view.setLayoutParams(params);
                ImageView imageView = ((ImageView) view.findViewById(R.id.iv_image));
                // The reused item layout carries a delete icon, which is hidden here.
                view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
                ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(imagesUrls[i], imageView), imageView, R.mipmap.wuxianshitupian);
                // A copy of the loop index is needed because the lambda can capture only
                // effectively final variables.
                int finalI = i;
                imageView.setOnClickListener((View view1) -> previewImages(imagesUrls, view, finalI, view1));
                imageFlowLayout.addView(view);
            }
        }

        // Labour layout: plain state text, worker name and icon, the worker list adapter, and a
        // phone button that dials getMobile.
        if (fromType == 2) {//退人工
            titleView.setText("退人工详情");

            stateNameSecondView.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);

            stateNameView.setVisibility(View.VISIBLE);
            stateNameView.setText(returnWorkOrderBean.getStateName());

            // Shows getRepairWorkOrderNumber here, while the material branch shows
            // getRepairOrderNum.
            orderNumberView.setText("退人工单号:" + returnWorkOrderBean.getRepairWorkOrderNumber());
            applyDateView.setText("申请时间:" + DateUtil.formatTimestamp(returnWorkOrderBean.getApplyDate()));
            actualAmountView.setText(TextFormatter.formatPrice("退款金额:", returnWorkOrderBean.getTotalAmount(), false));

            stevedorageCostView.setVisibility(View.GONE);
            carriageView.setVisibility(View.GONE);
            totalAmountView.setText(TextFormatter.formatPrice(returnWorkOrderBean.getTotalAmount()));

            contentLayout.setVisibility(View.VISIBLE);

            workTypeNameView.setText(returnWorkOrderBean.getWorkTypeName());
            contentView.setText(returnWorkOrderBean.getContent());

            storefrontIconView.setImageResource(R.mipmap.zxy_icon_name2);
            storefrontNameView.setText(returnWorkOrderBean.getWorkerName());
            workerAdapter.setData(returnWorkOrderBean.getOrderWorkerList(), "申请退货数:");
            materialListView.setAdapter(workerAdapter);
            phoneLayout.setOnClickListener((View v) -> callMobile(returnWorkOrderBean, v));
        } else {//退材料
            // Material layout, used for every fromType except 2: storefront info, the material
            // list and a phone button that dials the storefront number.
            titleView.setText("退款详情");
            stateNameSecondView.setVisibility(View.VISIBLE);
            stateNameSecondView.setText(returnWorkOrderBean.getStateName());
            // Channel type 1 shows a countdown or a date instead of the action button; other
            // channels show the button only when cancelStatus is 1.
            if (SoltatroApp.getInstance().getChannelType() == 1) {
                stateNameButton.setVisibility(View.GONE);
                countdownView.setVisibility(View.GONE);
                countdownView.setVisibility(View.VISIBLE);
                // The countdown starts only when getShowRepairDateType() is 1 and time remains;
                // the first tick runs at once, with no delay.
                if (returnWorkOrderBean.getShowRepairDateType() == 1 && returnWorkOrderBean.getReparirRemainingTime() > 0) {
                    remainingTime = returnWorkOrderBean.getReparirRemainingTime();
                    // Removing any pending tick first keeps a reload from running two countdown
                    // chains that would each decrement remainingTime.
                    countdownHandler.removeMessages(1);
                    countdownHandler.sendEmptyMessageDelayed(1, 0);
                } else {
                    // Stops any countdown left from an earlier load before showing the fixed date
                    // from getRepairNewDate.
                    countdownHandler.removeMessages(1);
                    countdownView.setText(DateUtil.formatDateTimeChinese(returnWorkOrderBean.getRepairNewDate()));
                }
            } else {
                countdownView.setVisibility(View.GONE);
                if (returnWorkOrderBean.getCancelStatus() == 1) {
                    stateNameButton.setVisibility(View.VISIBLE);
                    // The button confirms the order through submitRefund.
                    stateNameButton.setOnClickListener((View v) -> submitRefund(v));
                } else {
                    stateNameButton.setVisibility(View.GONE);
                }
            }
            stateNameView.setVisibility(View.GONE);

            contentLayout.setVisibility(View.GONE);

            ImageLoader.loadImage(activity, returnWorkOrderBean.getStorefrontIcon(), storefrontIconView, R.mipmap.icon_md);
            storefrontNameView.setText(returnWorkOrderBean.getStorefrontName());

            orderNumberView.setText("退款单号:" + returnWorkOrderBean.getRepairOrderNum());
            applyDateView.setText("申请时间:" + DateUtil.formatTimestamp(returnWorkOrderBean.getApplyDate()));
            actualAmountView.setText(TextFormatter.formatPrice("退货金额:", returnWorkOrderBean.getActualTotalAmount(), false));

            stevedorageCostView.setText(TextFormatter.formatPrice("运费：-", returnWorkOrderBean.getCarriage(), false));
            carriageView.setText(TextFormatter.formatPrice("搬运费：-", returnWorkOrderBean.getTotalStevedorageCost(), false));
            totalAmountView.setText(TextFormatter.formatPrice(returnWorkOrderBean.getTotalAmount()));

            // Only the material list is passed; the first argument is null.
            materialAdapter.setData(null, returnWorkOrderBean.getOrderMaterialList());
            materialListView.setAdapter(materialAdapter);
            phoneLayout.setOnClickListener((View v) -> callStorefront(returnWorkOrderBean, v));
        }
        // The progress section appears only on channel type 1 with a non-empty progress list;
        // otherwise it is hidden, even though the adapter was set.
        if (SoltatroApp.getInstance().getChannelType() == 1 && returnWorkOrderBean.getOrderProgressList() != null && returnWorkOrderBean.getOrderProgressList().size() > 0) {
            orderProgressAdapter.setData(returnWorkOrderBean.getOrderProgressList());
            orderProgressLayout.setVisibility(View.VISIBLE);
        } else {
            orderProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens ImagesActivity with all URLs of this order, the tapped index and the inflated item
     * view.
     */
    private void previewImages(String[] imagesUrls, @SuppressLint("InflateParams") View view, int finalI, View view1) {
        if (!DoubleUtils.isFastDoubleClick()) {
            return;
        }
        ImagesActivity.start(activity, Arrays.asList(imagesUrls), view, finalI);
    }

    private void callMobile(ReturnWorkOrderBean returnWorkOrderBean, View v) {
        if (!DoubleUtils.isFastDoubleClick()) {
            return;
        }
        AppCommonUtils.callPhone(activity, returnWorkOrderBean.getMobile());
    }


    /**
     * Confirms the order by repairMendOrderId; success reloads quietly so the button state follows
     * the server, and failure only shows a toast with the server description.
     */
    private void submitRefund(View v) {
        if (!DoubleUtils.isFastDoubleClick()) {
            return;
        }
        LoadingDialogs.showLoading(activity, R.string.submit);
        MendOrderApi.submitMendOrderConfirm(repairMendOrderId, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> responseBean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "提交成功");
                loadData(2);
            }

            @Override
            public void onError(@NonNull String description, int errorCode) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, description);
            }
        });
    }

    private void callStorefront(ReturnWorkOrderBean returnWorkOrderDetailsBean, View v) {
        if (!DoubleUtils.isFastDoubleClick()) {
            return;
        }
        AppCommonUtils.callPhone(activity, returnWorkOrderDetailsBean.getStorefrontMobile());
    }

    /**
     * Seconds left on the countdown, set in showDetail and lowered by one on each tick.
     */
    private long remainingTime;
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        @SuppressLint({"CheckResult", "SetTextI18n"})
        public void handleMessage(Message msg) {
            // When the time is used up, no further tick is scheduled; the quiet reload fetches
            // fresh data and may start a new countdown.
            if (remainingTime <= 0) {//小于相等为0时 停止定时器 并 刷新界面
                loadData(2);
                return;
            }
            long remainingTime2 = remainingTime;
            // Worked example: 90061 seconds gives 1 day (90061 / 86400), remainder 3661, which
            // gives 1 hour, remainder 61, which gives 1 minute, shown as 还剩1天1小时1分钟.
            long allDay = remainingTime / 60 / 60 / 24;
            //先换成天获取除以天后的余数
            remainingTime2 = remainingTime2 % (60 * 60 * 24);
            long hours = remainingTime2 / 60 / 60;
            //再换成时获取除以小时后的余数
            remainingTime2 = remainingTime2 % (60 * 60);
            //获取分钟
            long minute = remainingTime2 / 60;
            // Leading zero units are dropped, and seconds are never shown, so 59 seconds left
            // displays as 还剩0分钟.
            if (0 < allDay) {
                countdownView.setText("还剩" + allDay + "天" + hours + "小时" + minute + "分钟");
            } else if (0 < hours) {
                countdownView.setText("还剩" + hours + "小时" + minute + "分钟");

            } else {
                countdownView.setText("还剩" + minute + "分钟");
            }
            // One is subtracted per tick to match the 1000 ms delay below, so remainingTime stays
            // in seconds.
            remainingTime--;
            countdownHandler.removeMessages(1);
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick keeps the countdown from calling loadData after the screen is
        // gone.
        countdownHandler.removeMessages(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, including a return from the screen opened by the
        // menu icon.
        BadgeUtil.updateBadgeView(redImageButton);
    }
}
