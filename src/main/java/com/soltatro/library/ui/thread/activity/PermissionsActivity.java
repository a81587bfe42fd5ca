/*
 * Holds start-up until location is allowed. onResume finishes with RESULT_OK whenever coarse
 * location is already granted. The button subscribes through the inherited permissions field for
 * AppConstants.LOCATION_PERMISSIONS; it finishes on a grant and shows a toast otherwise.
 * finishGranted is shared by both paths.
 */
package com.soltatro.library.ui.thread.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ruking.frame.library.base.RKTransitionMode;
import com.ruking.frame.library.view.ToastUtil;
import com.soltatro.library.R;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.AppConstants;
import com.soltatro.library.util.ClickUtil;

/**
 * Asks for the location permission during start-up. Ends with RESULT_OK as soon as location is
 * allowed (precise or approximate); until then it stays, and the button asks again.
 */
public class PermissionsActivity extends BaseThreadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        findViewById(R.id.but).setOnClickListener(this::onAllowClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also covers a permission given meanwhile in the system settings.
        if (isLocationGranted()) {
            finishGranted();
        }
    }

    private void onAllowClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        requestLocation();
    }

    @SuppressLint("CheckResult")
    private void requestLocation() {
        // The Boolean result goes to onPermissionResult. The returned subscription is not kept,
        // hence the CheckResult suppression.
        permissions.d(AppConstants.LOCATION_PERMISSIONS).subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Boolean granted) {
        // A false combined result still finishes when coarse location alone is allowed, for
        // example when the user chose approximate over precise.
        if (granted || isLocationGranted()) {
            finishGranted();
        } else {
            ToastUtil.show(activity, "请允许获取位置信息");
        }
    }

    private boolean isLocationGranted() {
        // Only ACCESS_COARSE_LOCATION is checked, so approximate location is enough to pass.
        return !AppCommonUtils.anyPermissionDenied(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    private void finishGranted() {
        // onResume and the request callback can both find the permission granted; this keeps the
        // second call from setting the result and finishing again.
        if (isFinishing()) {
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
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
