package com.app.djartisan.ui.thread.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.djartisan.R;
import com.app.djartisan.account.LoginHelper;
import com.google.gson.Gson;
import com.ruking.frame.library.base.RKTransitionMode;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.thread.activity.SelectionCityActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Welcome page, opened by the splash screen when the app version changed or no city is stored.
 * Entering stores the current version, asks for a city when none is stored, then continues the
 * way the splash screen does: the home screen when logged in, otherwise the login screen.
 */
public class WelcomeActivity extends BaseThreadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.but).setOnClickListener(this::onEnterClick);
    }

    private void onEnterClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        AppCacheStore.getInstance().saveEdition();
        checkCity();
    }

    /**
     * Without a stored city the city list opens (type 1 returns the chosen city as JSON in the
     * "data" extra); the page stays until one is chosen.
     */
    private void checkCity() {
        if (AppCacheStore.getInstance().getCityBean() == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            readyGoForResult(SelectionCityActivity.class, 1021, bundle);
        } else {
            goToNextPage();
        }
    }

    private void goToNextPage() {
        LoginHelper.startIfLoggedIn((Context) activity);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1021 && resultCode == Activity.RESULT_OK && data != null) {
            CityBean cityBean = new Gson().fromJson(data.getStringExtra("data"), CityBean.class);
            if (cityBean != null) {
                // Stored the way the splash screen stores a located city.
                AppCacheStore.getInstance().setCityBean(cityBean);
                AppCommonUtils.refreshPushTags();
                EventBus.getDefault().post(AppCommonUtils.createMessage(660019));
            }
            checkCity();
        }
    }

    @Override
    protected boolean isSlidrEnabled() {
        return false;
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    @Override
    public RKTransitionMode getOverridePendingTransitionMode() {
        return RKTransitionMode.FADE;
    }
}
