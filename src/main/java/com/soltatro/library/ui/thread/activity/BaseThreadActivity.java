/*
 * Base activity for the thread screens. On create it either calls setSlidr or locks portrait
 * orientation, makes status bar icons dark, and creates the b_2 instance kept in permissions. Each
 * resume registers the activity with BaseApplication as the current one and updates the badge, and
 * destroy releases the UMShareAPI handle and removes the badge view. Activity results and saved
 * state are passed to UMShareAPI as well as to the parent. Subclasses override isSlidrEnabled to
 * switch from setSlidr to a fixed portrait orientation.
 */
package com.soltatro.library.ui.thread.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.inputmethod.InputMethodManager;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.util.BadgeUtil;
import com.e.b.b_2;
import com.ruking.frame.library.base.RKBaseActivity;
import com.ruking.frame.library.base.RKTransitionMode;
import com.ruking.frame.library.utils.RKWindowUtil;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.config.AutoLayoutConifg;

/**
 * activity 基类
 */
@SuppressLint("Registered")
public class BaseThreadActivity extends RKBaseActivity {
    /**
     * False until the first onResume; every later resume sees true and calls onRestart before the
     * parent onResume runs.
     */
    private boolean resumed;

    /**
     * Created at the end of onCreate, so subclasses can use it only after super.onCreate returns;
     * WatermarkImagesActivity depends on this.
     */
    public b_2 permissions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSlidrEnabled()) {
            setSlidr();
        } else {
            // Portrait is requested only when setSlidr is skipped, and any exception from the
            // request is swallowed so creation carries on.
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }catch (Exception e){

            }
        }
        resumed = false;
        RKWindowUtil.setStatusBarFontIconDark(activity,true);
        permissions = new b_2(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onResume() {
        BaseApplication.getInstance().setCurrentActivity(this);
        if (resumed) onRestart();
        resumed = true;
        super.onResume();
        // The badge is updated after the parent resume, so it runs once the activity is fully
        // resumed.
        BadgeUtil.updateBadge(this);
    }

    @Override
    public int getStatusBarColor(){
        // The status bar itself is transparent, and isShowStatusBarPlaceColor returns true so the
        // placeholder color below is used.
        return ContextCompat.getColor(activity, android.R.color.transparent);
    }
    /**
     * 状态栏占位区颜色
     */
    @Override
    public int getStatusBarPlaceColor(){
        return ContextCompat.getColor(activity, R.color.colorPrimaryDark);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*分享回调*/
        try {
            // The parent has already handled the result, and share SDK exceptions are only
            // printed, so they cannot break the subclass result handling.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        BadgeUtil.removeBadgeView(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public boolean isWindowSetting() {
        return true;
    }

    /**
     * 是否显示状态栏占位色
     */
    @Override
    public boolean isShowStatusBarPlaceColor() {
        return true;
    }

    @Override
    public boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public RKTransitionMode getOverridePendingTransitionMode() {
        return RKTransitionMode.RIGHT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // AutoLayoutConifg is rebuilt for every orientation except landscape, for example on
        // return to portrait, before the parent sees the change.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            AutoLayoutConifg.newInstance(this);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 切换软键盘  显示和隐藏
     *
     * @param isShow true 为显示
     */
    protected void toggleKeyboard(boolean isShow) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // With no focused view, SHOW_FORCED toggles the keyboard without a target view. Hiding
            // needs a focused view's window token, so with no focus a hide request does nothing.
            if (getCurrentFocus() == null) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                inputMethodManager.showSoftInput(getCurrentFocus(), 0);
            }
        } else if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
                    .HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Defaults to true; a subclass returning false skips setSlidr and gets the portrait lock in
     * onCreate.
     */
    protected boolean isSlidrEnabled(){
        return true;
    }

}
