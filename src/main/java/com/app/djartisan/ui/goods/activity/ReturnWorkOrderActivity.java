/*
 * Shows one return work order fetched by its id, lets the user reject or agree to it, and sends
 * that decision to the server. start passes the id through the intent, onCreate reads it, and
 * initView wires the list, the refresh listener and the page-state helper before the first
 * loadData. Every successful load goes through showWorkOrder, which fills the views and stores the
 * bean for the button handlers. For orders whose type is not 2 it also starts a countdown, and the
 * end of that countdown triggers a silent reload. A confirmed decision calls submitOrder, which
 * closes the screen on success.
 */
package com.app.djartisan.ui.goods.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ReturnWorkOrderBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.goods.adapter.ReturnWorkOrderProductAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ReturnWorkOrderActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.repairWorkOrderNumber)
    TextView mRepairWorkOrderNumber;
    @BindView(R.id.applyDate)
    TextView mApplyDate;
    @BindView(R.id.applyMemberName)
    TagTextView mApplyMemberName;
    @BindView(R.id.contentTitle)
    TextView mContentTitle;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.contentLayout)
    AutoLinearLayout mContentLayout;
    @BindView(R.id.orderWorkerList)
    AutoRecyclerView mOrderWorkerList;
    @BindView(R.id.totalAmount)
    TextView mTotalAmount;
    @BindView(R.id.orderWorkerTitle)
    TextView mOrderWorkerTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.but01)
    RKAnimationButton mBut01;
    @BindView(R.id.but02)
    RKAnimationButton mBut02;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;
    @BindView(R.id.hint)
    TextView mHint;

    /**
     * Countdown for the order on screen. showWorkOrder cancels the old one before it creates a new
     * one, and onDestroy cancels it, so at most one timer drives the hint view.
     */
    private ReturnWorkOrderActivity.OrderCountDownTimer hintTimer;

    /**
     * Order id from the launching intent, used by every load and every submit. It is null if the
     * extra was not supplied.
     */
    private String mendOrderId;

    /**
     * Last order shown. It stays null until the first load succeeds, which is why the two action
     * buttons ignore clicks before then.
     */
    private ReturnWorkOrderBean workOrder;

    /**
     * Switches between the loading, failed and content layouts. Its retry runs a full-page load.
     */
    private LoadFailedHelper pageState;

    /**
     * Launches this screen. The extra key must match the one read in onCreate.
     */
    public static void start(Activity activity,  String mendOrderId) {
        Intent intent = new Intent(activity, ReturnWorkOrderActivity.class);
        intent.putExtra("mendOrderId",  mendOrderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnworkorder);
        mendOrderId = getIntent().getStringExtra("mendOrderId");
        // initView issues the first request, so the id must be read before it is called.
        initView();
    }

    /**
     * Created once in initView and refilled from getOrderWorkerList on every successful load.
     */
    private ReturnWorkOrderProductAdapter workerAdapter;

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        workerAdapter = new ReturnWorkOrderProductAdapter(activity);
        mOrderWorkerList.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration makes item updates after a reload appear at once instead of
        // cross-fading.
        mOrderWorkerList.getItemAnimator().setChangeDuration(0);
        mOrderWorkerList.setAdapter(workerAdapter);

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // The listener's b callback reloads with type 2, so the current content stays visible. The
        // two a callbacks that take a header swap the GIF between loading and loading1.
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean isSuccess) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int fromState, int toState) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(@NonNull j refreshLayout) {
            }
        });

        // Retry uses type 1, so the loading layout is shown again while the request runs.
        pageState = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };

        loadData(1);
    }

    /**
     * 加载工单
     */
    private void loadData(int type) {
        // Only a type 1 load puts up the loading layout. Type 2 comes from the refresh listener or
        // the countdown and leaves the current content on screen while the request runs.
        if (type == 1) {
            pageState.showLoading();
        }
        MendOrderApi.loadMendOrderReturnOrder(mendOrderId, new BaseApiCallback<ReturnWorkOrderBean>() {
            @Override
            public void onSuccess(RequestBean<ReturnWorkOrderBean> data) {
                pageState.showContent();
                mRefreshLayout.g();
                showWorkOrder(data.getResultObj());
            }

            @Override
            public void onError(@NonNull String errorInfo, int errorCode) {
                mRefreshLayout.g();
                // && binds tighter than ||, so a type 1 load shows every error, while a type 2
                // load shows only errorCode 1004. Any other error on a silent reload leaves the
                // last content visible.
                if (type == 1 || type == 2 && errorCode == 1004) {
                    pageState.showError(errorInfo, errorCode);
                }
            }
        });
    }

    /**
     * 显示工单
     */
    @SuppressLint("")
    private void showWorkOrder(ReturnWorkOrderBean workOrder) {
        // Cancel the previous countdown first, or each reload would add another timer writing into
        // the same hint view.
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }
        // Stored for onViewClicked, which picks the dialog text from getType and refuses to act
        // while this is null.
        this.workOrder = workOrder;
        // Both branches fill the same fields, but only orders whose type is not 2 get a countdown.
        if (workOrder.getType() != 2) {
            mTitle.setText("");
            mRepairWorkOrderNumber.setText("" + workOrder.getRepairWorkOrderNumber());
            mApplyDate.setText("" + DateUtil.formatTimestamp(workOrder.getApplyDate()));
            mContentTitle.setText("");
            mOrderWorkerTitle.setText("");
            mBut01.setText("");
            mBut02.setText("");

            // CountDownTimer reads getBuySurplusTime as milliseconds. For example, 90000 gives
            // about 90 one-second ticks and then onFinish reloads. Zero or less hides the hint at
            // once.
            if (workOrder.getBuySurplusTime() > 0) {
                hintTimer = new ReturnWorkOrderActivity.OrderCountDownTimer(workOrder.getBuySurplusTime(), mHint);
                hintTimer.start();
            } else {
                mHint.setVisibility(View.GONE);
            }
        } else {
            mTitle.setText("");
            mRepairWorkOrderNumber.setText("" + workOrder.getRepairWorkOrderNumber());
            mApplyDate.setText("" + DateUtil.formatTimestamp(workOrder.getApplyDate()));
            mContentTitle.setText("");
            mOrderWorkerTitle.setText("");
            mBut01.setText("");
            mBut02.setText("");
        }


        // Null or empty content hides its whole section instead of showing a blank box.
        if (TextUtils.isEmpty(workOrder.getContent())) {
            mContentLayout.setVisibility(View.GONE);
        } else {
            mContentLayout.setVisibility(View.VISIBLE);
            mContent.setText(workOrder.getContent());
        }

        List<TagTextView.TagItem> tags = new ArrayList<>();
        // Color.parseColor throws on a null or malformed color. In that case no tag is added, and
        // the name is shown with an empty tag list.
        try {
            tags.add(new TagTextView.TagItem(workOrder.getApplyMemberTypeName(), Color.parseColor(workOrder.getWorkerTypeColor()), Color.parseColor("")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mApplyMemberName.setTextAndTags(workOrder.getApplyMemberName() + "", tags);

        mTotalAmount.setText(TextFormatter.formatPrice(workOrder.getTotalAmount()));
        // Replaces the adapter's rows with this order's list on every load.
        workerAdapter.setData(workOrder.getOrderWorkerList(), "");
    }

    @OnClick({R.id.back, R.id.menu01, R.id.but01, R.id.but02})
    public void onViewClicked(View view) {
        // Returns before any branch whenever ClickUtil.isClickAllowed is false.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // Opens the news activity class supplied by the app instance. The badge is
                // refreshed in onResume when the user comes back.
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            case R.id.but01:
                // With no order loaded there is no type to pick dialog text from, so the click is
                // ignored.
                if (workOrder == null) {
                    return;
                }
                // Only the confirm button leads on, through onRejectConfirm to submitOrder(1).
                // Cancel is given a null listener.
                DialogHelper.showTwoButtonMessage(activity, workOrder.getType() != 2 ? "" : "确定要拒绝退人工？", "",
                        activity.getString(R.string.cancel), null,
                        "", clickedView -> onRejectConfirm(clickedView));
                break;
            case R.id.but02:
                if (workOrder == null) {
                    return;
                }
                // Title and message both depend on getType. Confirming leads through
                // onAgreeConfirm to submitOrder(2).
                DialogHelper.showTwoButtonMessage(activity, workOrder.getType() != 2 ? "" : "确定要同意退人工？", workOrder
                                .getType() != 2 ? "接受后会添加到您该房子的单中" : "同意之后会退还人工商品费用给业主",
                        activity.getString(R.string.cancel), null,
                        "", clickedView -> onAgreeConfirm(clickedView));
                break;
        }
    }

    /**
     * Status sent to the server is 1 for reject here and 2 for agree in onAgreeConfirm. The
     * clicked view is not used.
     */
    private void onRejectConfirm(View v) {
        submitOrder(1);
    }

    private void onAgreeConfirm(View v) {
        submitOrder(2);
    }

    /**
     * 提交工单
     */
    private void submitOrder(int status) {
        // The loading dialog is dismissed first in both callbacks.
        LoadingDialogs.showLoading(activity, R.string.submit);
        MendOrderApi.loadMendOrderPayMessage(mendOrderId, status, new BaseApiCallback<PayMessageBean>() {
            @Override
            public void onSuccess(@NonNull RequestBean<PayMessageBean> data) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "");
                // Success closes the screen. On error the page stays open and shows the server's
                // message, so the user can try again.
                finish();
            }

            @Override
            public void onError(@NonNull String errorInfo, int errorCode) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, errorInfo);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise update the hint and start loads after the activity is
        // gone.
        if (hintTimer != null) {
            hintTimer.cancel();
        }
    }


    /**
     * Non-static inner class that calls the activity's loadData, isDestroyed and getResources, so
     * it keeps the activity referenced until it finishes or is cancelled.
     */
    private class OrderCountDownTimer extends CountDownTimer {

        private TextView hintView;

        OrderCountDownTimer(long totalTime, TextView hintView) {
            // Ticks every 1000 ms over totalTime milliseconds.
            super(totalTime, 1000);
            this.hintView = hintView;
        }

        @Override
        public void onFinish() {
            // Skips the reload once the activity has been destroyed.
            if (!isDestroyed()) {
                loadData(2);
            }
        }

        @Override
        @SuppressLint("")
        public void onTick(long millisUntilFinished) {
            // If building the spans throws, the exception is printed and that tick's text is left
            // as it was. Later ticks still run.
            try {
                if (hintView != null) {
                    if (millisUntilFinished > 0) {
                        hintView.setVisibility(View.VISIBLE);
                        // The remaining time is formatted by DateUtil.formatDuration and then
                        // styled: an icon span covers the first character, and a color span starts
                        // at offset 6 and runs for the time's length.
                        String time = DateUtil.formatDuration(millisUntilFinished);
                        SpannableString ss1 = new SpannableString("" + time + "");
                        Drawable d = getResources().getDrawable(R.mipmap.icon_hint3);
                        // The icon's bounds are a square whose side is 26 converted through
                        // AutoUtils.getPercentHeightSize.
                        d.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
                        ss1.setSpan(new CenteredImageSpan(d), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, time.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        hintView.setText(ss1);
                    } else {
                        // A non-positive remaining time hides the hint and reloads silently, the
                        // same reload that onFinish does.
                        hintView.setVisibility(View.GONE);
                        loadData(2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the red dot each time the screen comes back to the foreground, for example
        // after returning from the news screen.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
