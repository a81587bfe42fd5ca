/*
 * Drives an order payment through WeChat or Alipay. It fetches a signed request for the stored
 * order info, hands it to the payment client, and after a success result asks the server to
 * confirm the payment before calling onPaySuccess. WeChat results arrive later through
 * onPayResult, which the owner must forward the message to, while Alipay results come back through
 * a callback. Each failure shows a prompt whose confirm button calls onPayFailed, which does
 * nothing unless a subclass overrides it. Each step returns silently when the order info is empty.
 */
package com.soltatro.library.share;

import android.app.Activity;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.PaySuccessNew;
import com.soltatro.library.bean.PayWeiXinBean;
import com.soltatro.library.bean.PayZhifubaoBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints3.OrderApi;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：支付宝微信支付通用类
 */
public abstract class BasePayHandler {

    private Activity activity;

    /**
     * Read again by each step when it runs, so replacing it through setOrderInfo mid-flow changes
     * which order gets verified.
     */
    private String orderInfo;

    protected BasePayHandler(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void payWithWeChat() {
        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }

        // Both callbacks dismiss the loading dialog before doing anything else.
        LoadingDialogs.showLoading(activity, R.string.acquire);

        OrderApi.getWeiXinSign(orderInfo, new BaseApiCallback<PayWeiXinBean>() {
            @Override
            public void onSuccess(@NonNull RequestBean<PayWeiXinBean> requestBean) {
                LoadingDialogs.dismissLoading();

                // Only launches the WeChat client; the outcome comes back through onPayResult, not
                // here.
                PayHelper.payWithWeixin(activity, requestBean.getResultObj(),
                        SoltatroApp.getInstance().getAppName());
            }

            @Override
            public void onError(@NonNull String error, int code) {
                LoadingDialogs.dismissLoading();
                DialogHelper.showMessageWithListener(activity,
                        activity.getString(R.string.prompt_message),
                        error, activity.getString(R.string.confirm),
                        this::onRetryClick);
            }

            private void onRetryClick(View v) {
                onPayFailed();
            }
        });
    }

    public void payWithAlipay() {
        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }

        LoadingDialogs.showLoading(activity, R.string.acquire);

        OrderApi.getAliSign(orderInfo, new BaseApiCallback<PayZhifubaoBean>() {
            @Override
            public void onSuccess(@NonNull RequestBean<PayZhifubaoBean> requestBean) {
                LoadingDialogs.dismissLoading();

                // handleAlipayResult receives the client's outcome: only code 9000 leads to server
                // verification, and any other code shows msg.obj as the error text.
                PayHelper.payWithAlipay(activity, this::handleAlipayResult,
                        requestBean.getResultObj());
            }

            private void handleAlipayResult(Message msg, String paymentResult) {
                if (msg.what == 9000) {
                    verifyPayment();
                } else {
                    DialogHelper.showMessageWithListener(activity,
                            activity.getString(R.string.prompt_message),
                            (String) msg.obj,
                            activity.getString(R.string.confirm),
                            this::onAlipayRetryClick);
                }
            }

            private void onAlipayRetryClick(View v) {
                onPayFailed();
            }

            @Override
            public void onError(@NonNull String error, int code) {
                LoadingDialogs.dismissLoading();
                DialogHelper.showMessageWithListener(activity,
                        activity.getString(R.string.prompt_message),
                        error, activity.getString(R.string.confirm),
                        this::onRetryClick);
            }

            private void onRetryClick(View v) {
                onPayFailed();
            }
        });
    }

    private void verifyPayment() {
        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }

        LoadingDialogs.showLoading(activity, R.string.verify);
        OrderApi.setPaySuccess(orderInfo, new BaseApiCallback<PaySuccessNew>() {
            @Override
            public void onSuccess(@NonNull RequestBean<PaySuccessNew> requestBean) {
                LoadingDialogs.dismissLoading();
                // The event is posted before onPaySuccess runs, so it goes out regardless of what
                // the subclass does.
                EventBus.getDefault().post(AppCommonUtils.createMessage(660021));
                onPaySuccess(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String error, int code) {
                LoadingDialogs.dismissLoading();
                DialogHelper.showMessageWithListener(activity,
                        activity.getString(R.string.prompt_message),
                        error, activity.getString(R.string.confirm),
                        this::onRetryClick);
            }

            private void onRetryClick(View v) {
                onPayFailed();
            }
        });
    }

    /**
     * The owner must forward the WeChat response message here. Only code 660033 is handled:
     * errCode 0 triggers server verification, and any other errCode shows errStr in the failure
     * prompt.
     */
    public void onPayResult(Message msg) {
        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }

        if (msg.what == 660033) {
            // Assumes obj is a BaseResp for this code; any other type throws a ClassCastException.
            BaseResp baseResp = (BaseResp) msg.obj;
            if (baseResp.errCode == 0) {
                verifyPayment();
            } else {
                DialogHelper.showMessageWithListener(activity,
                        activity.getString(R.string.prompt_message),
                        baseResp.errStr, activity.getString(R.string.confirm),
                        this::onRetryClick);
            }
        }
    }

    private void onRetryClick(View v) {
        onPayFailed();
    }

    protected abstract void onPaySuccess(PaySuccessNew result);

    /**
     * The default does nothing, so without an override, confirming a failure prompt triggers no
     * further action here.
     */
    protected void onPayFailed() {
    }
}
