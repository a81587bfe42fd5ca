/*
 * Shows one bank card, passed as a JSON string in the "data" extra, and lets the user unbind it.
 * initViews parses the extra into a BankCardBean, shows its image, name and masked number, and
 * hands the bean to the unbind button. An unbind goes onUnbindClick, then a confirmation dialog,
 * then confirmUnbind, then unbindCard. unbindCard calls UserApi.deleteBankCard behind a loading
 * dialog and closes the screen on success.
 */
package com.soltatro.library.ui.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.BankCardBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

public class BankCardActivity extends BaseThreadActivity {

    private View redDot;

    /**
     * data must be BankCardBean JSON; initViews reads the bean's fields without checking the
     * result of parsing.
     */
    public static void start(Activity activity, String data) {
        Intent intent = new Intent(activity, BankCardActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        initViews();
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        ImageView backButton = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        ImageView menuButton = findViewById(R.id.menu01);
        redDot = findViewById(R.id.redimg);
        RKAnimationLinearLayout addButton = findViewById(R.id.addBut);

        backButton.setImageResource(R.mipmap.artisan_03);
        titleView.setText("银行卡详情");
        titleView.setVisibility(View.VISIBLE);
        menuButton.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menuButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(this::onBackClick);
        // The menu icon leads to onAddClick, which opens the app's news activity.
        menuButton.setOnClickListener(this::onAddClick);

        TextView bankCardNumberView = findViewById(R.id.bankCardNumber);
        TextView bankCardNameView = findViewById(R.id.bankCardName);
        ImageView bankCardImageView = findViewById(R.id.bankCardImage);

        // Gson turns the extra back into the bean that the rest of this method and the unbind flow
        // use.
        BankCardBean bean = new Gson().fromJson(getIntent().getStringExtra("data"), new TypeToken<BankCardBean>(){}.getType());

        ImageLoader.loadImage(activity, bean.getBankCardImage(), bankCardImageView);
        bankCardNameView.setText(bean.getBankCardName());
        // Only the last four characters show, e.g. "6222021234" becomes "**** **** **** 1234". An
        // empty number or one shorter than four characters leaves the view's text unset.
        if (!TextUtils.isEmpty(bean.getBankCardNumber()) && bean.getBankCardNumber().length() >= 4) {
            bankCardNumberView.setText("**** **** **** " + bean.getBankCardNumber().substring(bean.getBankCardNumber().length() - 4));
        }

        // The lambda captures the parsed bean, so the unbind flow reuses its id without parsing
        // the extra again.
        addButton.setOnClickListener(v -> this.onUnbindClick(bean, v));
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onAddClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
    }

    private void onUnbindClick(BankCardBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // The cancel button has no listener; only the second button goes on to confirmUnbind.
        DialogHelper.showTwoButtonMessage(activity, "您确定要解除绑定吗？",
                "解除后将不能提现到此银行卡", activity.getString(R.string.cancel), null, "解除绑定", v1 -> confirmUnbind(bean, v1));
    }

    private void confirmUnbind(BankCardBean bean, View v) {
        unbindCard(bean.getId());
    }

    private void unbindCard(String bankCardId) {
        // The loading dialog opens before the request, and both callbacks dismiss it.
        LoadingDialogs.showLoading(activity, R.string.submit);
        UserApi.deleteBankCard(bankCardId, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> bean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "解除成功");
                // On success the screen closes; on error it stays open and only shows the server
                // message.
                finish();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen resumes.
        BadgeUtil.updateBadgeView(redDot);
    }
}
