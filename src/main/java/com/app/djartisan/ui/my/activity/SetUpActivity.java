/*
 * Settings screen: shows the app version and the cache size, and offers clearing the cache, the
 * about page, account cancellation and logout. onCreate finds the views itself and wires each row
 * to its handler; every handler first checks ClickUtil.isClickAllowed and returns if it says no.
 * cacheSizeText is kept in a field because clearing the cache reads the size again.
 */
package com.app.djartisan.ui.my.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.account.LoginHelper;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.activity.CancellationActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.CacheUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.DialogHelper;
import com.ruking.frame.library.view.ToastUtil;

/**
 * 设置：清除缓存、关于我们（版本号）、注销账号、退出登录
 */
public class SetUpActivity extends BaseThreadActivity {

    private TextView cacheSizeText;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        TextView versionText = findViewById(R.id.version);
        cacheSizeText = findViewById(R.id.cacheSize);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("设置");
        title.setVisibility(View.VISIBLE);
        // Prefixes the version name with "V"; the SetTextI18n lint check is suppressed for this
        // concatenation.
        versionText.setText("V" + AppCommonUtils.getVersionName());

        back.setOnClickListener(this::onBackClick);
        findViewById(R.id.cacheLayout).setOnClickListener(this::onClearCacheClick);
        findViewById(R.id.aboutLayout).setOnClickListener(this::onAboutClick);
        findViewById(R.id.cancellationLayout).setOnClickListener(this::onCancellationClick);
        findViewById(R.id.logout).setOnClickListener(this::onLogoutClick);
        // The size is shown once at creation; only onClearCacheClick refreshes it afterwards.
        showCacheSize();
    }

    private void showCacheSize() {
        // Any exception from CacheUtil.getCacheSize leaves the label empty instead of ending the
        // activity.
        try {
            cacheSizeText.setText(CacheUtil.getCacheSize(activity));
        } catch (Exception e) {
            cacheSizeText.setText("");
        }
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onClearCacheClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Clearing runs before the size is read again, so the label shows the size after clearing.
        CacheUtil.clearCache(activity);
        showCacheSize();
        ToastUtil.show(activity, "清除成功");
    }

    private void onAboutClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        WebUrls.openPage(activity, WebUrls.aboutUsPath);
    }

    private void onCancellationClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        CancellationActivity.start(activity);
    }

    private void onLogoutClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // The cancel button has a null listener; only the "退出登录" button runs logout.
        DialogHelper.showTwoButtonMessage(activity, "您确定要退出登录吗？", "",
                getString(R.string.cancel), null, "退出登录", view -> logout());
    }

    /**
     * Clears the stored user as the web bridge's logout does, then opens login; redirectToLogin
     * closes every other screen.
     */
    private void logout() {
        AppCommonUtils.clearUserData();
        LoginHelper.redirectToLogin(activity);
    }
}
