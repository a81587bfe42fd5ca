/*
 * Account-deletion screen. The button opens a two-button confirmation dialog, and confirming calls
 * requestCancel. requestCancel runs UserApi.getMessages and passes the returned MsgBean,
 * serialized to JSON, to CancellationStateActivity. That screen decides from the bean's state what
 * to show, and when the user leaves it, it finishes this activity too. The header and the message
 * badge work as on the bank-card screens.
 */
package com.soltatro.library.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.MsgBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;

public class CancellationActivity extends BaseThreadActivity {

    /**
     * Badge view next to the message icon, set in initViews and refreshed in onResume.
     */
    private View redDot;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CancellationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
        initViews();
    }

    private void initViews() {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView menu01 = findViewById(R.id.menu01);
        RKAnimationButton but = findViewById(R.id.but);
        redDot = findViewById(R.id.redimg);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("注销账号");
        title.setVisibility(View.VISIBLE);
        menu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu01.setVisibility(View.VISIBLE);

        back.setOnClickListener(this::onBackClicked);
        menu01.setOnClickListener(this::onMessageClicked);
        but.setOnClickListener(this::onCancelClicked);
    }

    private void onBackClicked(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onMessageClicked(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    /**
     * The cancel button is given a null listener, so it has no action of its own. Only the confirm
     * button leads to requestCancel.
     */
    private void onCancelClicked(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        DialogHelper.showTwoButtonMessage(activity,
                "是否确认进行账号注销", "一旦注销成功将无法挽回，请谨慎操作！",
                getString(R.string.cancel), null,
                "确认注销", this::requestCancel);
    }

    /**
     * Runs from the dialog's confirm button. This screen stays open beneath the result screen,
     * which finishes it when the user leaves.
     */
    private void requestCancel(View v) {
        LoadingDialogs.showLoading(activity, R.string.submit);
        UserApi.getMessages(new BaseApiCallback<MsgBean>() {
            @Override
            public void onSuccess(@NonNull RequestBean<MsgBean> response) {
                LoadingDialogs.dismissLoading();
                // The bean travels as a JSON string extra and is parsed back in
                // CancellationStateActivity.onCreate.
                CancellationStateActivity.start(activity, new Gson().toJson(response.getResultObj()));
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultCode) {
                LoadingDialogs.dismissLoading();
                // On error no result screen opens, and the user stays here with the server's
                // message.
                ToastUtil.show(activity, resultMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BadgeUtil.updateBadgeView(redDot);
    }
}
