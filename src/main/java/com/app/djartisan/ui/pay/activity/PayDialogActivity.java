/*
 * Shows a payment dialog for a payment message passed in as JSON, lets the user choose between the
 * WeChat and Alipay paths, and returns the outcome through the activity result. A caller uses
 * start, which serialises the PayMessageBean into the "payMessageBean" extra and waits on request
 * code 1009. onCreate reads it back, binds views, registers with EventBus and builds the
 * BasePayHandler in initPayView. Payment results arrive as EventBus Message events, which
 * onMessage forwards to that handler. Its onPaySuccess returns RESULT_OK with the PaySuccessNew as
 * JSON under "data"; leaving by back or by the hint view returns result 0.
 */
package com.app.djartisan.ui.pay.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.craftsman.button.ButtonActions;
import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.bean.PaySuccessNew;
import com.soltatro.library.share.BasePayHandler;
import com.soltatro.library.util.ClickUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.utils.RKWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 付款信息
 */

public class PayDialogActivity extends Activity {
    /**
     * Always the same object as this; it is held so the anonymous pay handler and RKWindowUtil
     * receive the activity.
     */
    private Activity activity;
    @BindView(R.id.zfbpay_img)
    ImageView mZfbpayImg;
    @BindView(R.id.wxbpay_img)
    ImageView mWxbpayImg;
    @BindView(R.id.payPrice)
    TextView mPayPrice;
    @BindView(R.id.dialog_title)
    TextView mDialogTitle;
    /**
     * Built once in initPayView at the end of onCreate. Both the pay button and onMessage use it,
     * so it must exist before any click or pay result event.
     */
    private BasePayHandler payHelper;
    private PayMessageBean payMessage;
    /**
     * 是否是微信支付 默认微信支付
     * */
    private boolean wxPaySelected = true;

    /**
     * @param ctx         跳转的起点
     * @param payMessage 付款信息
     */
    public static void start(Activity ctx, PayMessageBean payMessage)  {
        Intent intent = new Intent(ctx, PayDialogActivity.class);
        intent.putExtra("payMessageBean", new Gson().toJson(payMessage));
        ctx.startActivityForResult(intent,1009);
    }

    /**
     * Fragment variant: the result goes to the fragment's onActivityResult with the same request
     * code, 1009.
     */
    public static void start(Fragment ctx, PayMessageBean payMessage)  {
        Intent intent = new Intent(ctx.getContext(), PayDialogActivity.class);
        intent.putExtra("payMessageBean", new Gson().toJson(payMessage));
        ctx.startActivityForResult(intent,1009);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RKWindowUtil.windowSetting(this);
        super.onCreate(savedInstanceState);
        activity = this;
        // Restores the bean that start serialised. If the activity is opened without that extra,
        // Gson returns null, and initPayView then fails on payMessage.
        payMessage = new Gson().fromJson(getIntent().getStringExtra("payMessageBean"), new TypeToken<PayMessageBean>() {
        }.getType());
        setContentView(R.layout.activity_pay_dialog);
        ButterKnife.bind(this);
        RKWindowUtil.setStatusBarFontIconDark(activity,true);
        // Registration here is paired with unregister in onDestroy, and it feeds the onMessage
        // subscriber.
        EventBus.getDefault().register(this);
        RKAppManager.getAppManager().addActivity(this);
        initPayView();
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public void finish() {
        // Removal from RKAppManager mirrors addActivity in onCreate and runs on every finish path:
        // success, back and hint.
        super.finish();
        RKAppManager.getAppManager().removeActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared ButtonActions.submitting flag whenever this dialog is destroyed,
        // whether payment succeeded or was cancelled.
        ButtonActions.submitting=false;
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("SetTextI18n")
    private void initPayView() {
        // A null or empty message keeps the title text that the layout defines.
        if (!TextUtils.isEmpty(payMessage.getMessage())){
            mDialogTitle.setText(payMessage.getMessage());
        }
        mPayPrice.setText(payMessage.getMoneyMessage());
        payHelper = new BasePayHandler(activity, payMessage.getBusinessOrderNumber()) {
            @Override
            protected void onPaySuccess(PaySuccessNew psn) {
                Intent i = new Intent();
                Bundle b = new Bundle();
                // The PaySuccessNew goes back as a JSON string under "data", so the caller must
                // parse it with Gson.
                b.putString("data", new Gson().toJson(psn));
                i.putExtras(b);
                setResult(RESULT_OK, i);
                finish();
            }
        };
        // Draws the default selection, WeChat, because wxPaySelected starts as true.
        updatePayIcons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        // Delivered on the main thread. Every Message posted to the default EventBus reaches the
        // handler while the dialog is registered.
        payHelper.onPayResult(msg);
    }

    private void updatePayIcons() {
        // The selected option gets icon_xuan and the other gets icon_weixuan, so the two icons
        // always show opposite states.
        if (wxPaySelected) {
            mWxbpayImg.setImageResource(R.mipmap.icon_xuan);
            mZfbpayImg.setImageResource(R.mipmap.icon_weixuan);
        } else {
            mWxbpayImg.setImageResource(R.mipmap.icon_weixuan);
            mZfbpayImg.setImageResource(R.mipmap.icon_xuan);
        }
    }

    @Override
    public void onBackPressed() {
        // 0 equals RESULT_CANCELED, so the caller receives a cancel with no data.
        setResult(0);
        finish();
    }

    @OnClick({R.id.hint,R.id.zfbpay_ll,R.id.wxpay_ll,R.id.but})
    public void onViewClicked(View view) {
        // Clicks that ClickUtil rejects are ignored, on top of the listener's own debouncing.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.hint:
                onBackPressed();
                break;
            case R.id.zfbpay_ll:
                wxPaySelected = false;
                updatePayIcons();
                break;
            case R.id.wxpay_ll:
                wxPaySelected = true;
                updatePayIcons();
                break;
            case R.id.but:
                // Pays with whichever method is selected at press time; pressing again reuses the
                // same handler and order number.
                if (wxPaySelected) {
                    // 微信支付
                    payHelper.payWithWeChat();
                } else {
                    payHelper.payWithAlipay();
                }
                break;
        }
    }
}
