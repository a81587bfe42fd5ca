/*
 * Shows the screen for paying the quality retention money (质保金) for a request string passed in as
 * "data". It loads the amounts from OrderApi.toQualityMoney and pays through WeChat or Alipay.
 * initView sets up the title bar, the refresh callbacks and a LoadFailedHelper that switches
 * between the loading, failed and content layouts, then starts the first load. The pay order is
 * created on the first pay tap through setPayQualityRetentionMoney. Its number seeds a single
 * BasePayHandler, which later taps and EventBus Message results reuse.
 */
package com.app.djartisan.ui.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.bean.PaySuccessNew;
import com.soltatro.library.bean.QualityMoneyBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints3.OrderApi;
import com.soltatro.library.share.BasePayHandler;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.LoadingDialogs;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class QualityMoneyPayActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    RKAnimationButton mRedimg;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.str)
    TextView mStr;
    @BindView(R.id.paymentAmount)
    TextView mPaymentAmount;
    @BindView(R.id.retentionMoney)
    TextView mRetentionMoney;
    @BindView(R.id.wxbpay_img)
    ImageView mWxbpayImg;
    @BindView(R.id.zfbpay_img)
    ImageView mZfbpayImg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.needAmount)
    TextView mNeedAmount;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;
    /**
     * Request string taken from the launching intent and passed unchanged to both OrderApi calls.
     */
    private String data;
    /**
     * Stays null until the first pay request succeeds; the pay button checks for null to decide
     * whether it must create the order first.
     */
    private BasePayHandler payHelper;
    /**
     * Controls which of the loading, failed and ok layouts is visible; its onRetry reloads with
     * the full loading state.
     */
    private LoadFailedHelper stateHelper;
    /**
     * 是否是微信支付 默认微信支付
     */
    private boolean wxPaySelected = true;

    public static void start(Activity context, String data) {
        Intent intent = new Intent(context, QualityMoneyPayActivity.class);
        intent.putExtra("data", data);
        // Plain start, so no result comes back to the caller from this screen.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualitymoneypay);
        data = getIntent().getStringExtra("data");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("缴纳质保金");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // In this listener, b reloads with type 2. The two a overloads that take a header swap the
        // gif between loading and loading1, and the a that takes the layout does nothing.
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int headerHeight, int extendHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean b) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }
        });
        stateHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout,mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // The first load uses type 1, so the loading layout shows and any error replaces the
        // content.
        loadData(1);
    }

    /**
     * type 1 is a full load (initial or retry) that shows the loading layout; type 2 comes from
     * the refresh callback and leaves the current content on screen while it runs.
     */
    private void loadData(int type) {
        if (type == 1) {
            stateHelper.showLoading();
        }
        OrderApi.toQualityMoney(data, new BaseApiCallback<QualityMoneyBean>() {
            @Override
            public void onSuccess(RequestBean<QualityMoneyBean> requestBean) {
                stateHelper.showContent();
                // mRefreshLayout.g() is called on both outcomes, before the result is handled.
                mRefreshLayout.g();
                bindData(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String error, int code) {
                mRefreshLayout.g();
                // For type 1, every error shows the error layout. For type 2, only code 1004 does:
                // a refresh that fails with code 500 keeps the old amounts, while code 1004
                // replaces them with the error layout.
                if (type == 1 || (type == 2 && code == 1004)) {
                    stateHelper.showError(error, code);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindData(QualityMoneyBean qualityMoneyBean) {
        // str is parsed as HTML before display.
        mStr.setText(TextFormatter.parseHtml(qualityMoneyBean.getStr()));
        // paymentAmount, retentionMoney and needAmount are each converted with Double.valueOf and
        // shown through formatPrice.
        mPaymentAmount.setText(TextFormatter.formatPrice(Double.valueOf(qualityMoneyBean.getPaymentAmount())));
        mRetentionMoney.setText(TextFormatter.formatPrice(Double.valueOf(qualityMoneyBean.getRetentionMoney())));
        mNeedAmount.setText(TextFormatter.formatPrice(Double.valueOf(qualityMoneyBean.getNeedAmount())));
        // The pay icons are first drawn here, once data has arrived, not in initView.
        updatePayIcons();
    }

    @OnClick({R.id.menu01, R.id.back, R.id.wxpay_ll, R.id.zfbpay_ll, R.id.but})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back://返回
                onBackPressed();
                break;
            case R.id.menu01://消息
                // Opens the news activity class that SoltatroApp supplies.
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            case R.id.wxpay_ll://微信
                wxPaySelected = true;
                updatePayIcons();
                break;
            case R.id.zfbpay_ll://支付宝
                wxPaySelected = false;
                updatePayIcons();
                break;
            case R.id.but://去支付
                // First pay tap: create the pay order on the server, then pay. A failed request
                // leaves payHelper null, so the next tap tries again.
                if (payHelper == null) {
                    LoadingDialogs.showLoading(activity, R.string.submit);
                    OrderApi.setPayQualityRetentionMoney(data, new BaseApiCallback<PayMessageBean>() {
                        @Override
                        public void onSuccess(@NonNull RequestBean<PayMessageBean> requestBean) {
                            LoadingDialogs.dismissLoading();
                            // The handler is bound to the order number from the response, and
                            // later taps reuse it even after the user switches method.
                            payHelper = new BasePayHandler(activity, requestBean.getResultObj().getNumber()) {
                                @Override
                                protected void onPaySuccess(PaySuccessNew psn) {
                                    // On success it calls buildUikitOptions and asks RKAppManager
                                    // to finish activities with MainActivity.class; no activity
                                    // result is set.
                                    CrashApplication.initUikit().buildUikitOptions();
                                    RKAppManager.getAppManager().finishAllActivity(MainActivity.class);

                                }
                            };
                            // Reads the selection when the response arrives, which can differ from
                            // the one at tap time if the user switched while waiting.
                            if (wxPaySelected) {
                                payHelper.payWithWeChat();
                            } else {
                                payHelper.payWithAlipay();
                            }
                        }

                        @Override
                        public void onError(@NonNull String error, int code) {
                            LoadingDialogs.dismissLoading();
                            // Shows the server's error text, and payment does not start.
                            ToastUtil.show(activity, error);
                        }
                    });
                } else {
                    // Later taps skip the order request and pay again with the existing handler.
                    if (wxPaySelected) {
                        // 微信支付
                        payHelper.payWithWeChat();
                    } else {
                        payHelper.payWithAlipay();
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        // Pay results that arrive before the order exists are dropped, because no handler has been
        // built yet.
        if (payHelper != null) {
            payHelper.onPayResult(msg);
        }
    }

    @Override
    public boolean isBindEventBusHere() {
        // Answers the base class's isBindEventBusHere with true; onMessage is the EventBus
        // subscriber that relies on it.
        return true;
    }

    private void updatePayIcons() {
        // Same icon rule as the pay dialog: the selected option gets icon_xuan and the other gets
        // icon_weixuan.
        if (wxPaySelected) {
            mWxbpayImg.setImageResource(R.mipmap.icon_xuan);
            mZfbpayImg.setImageResource(R.mipmap.icon_weixuan);
        } else {
            mWxbpayImg.setImageResource(R.mipmap.icon_weixuan);
            mZfbpayImg.setImageResource(R.mipmap.icon_xuan);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on mRedimg every time the screen resumes, for example after
        // returning from the news screen.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
