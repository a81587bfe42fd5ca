package com.app.djartisan.ui.thread.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.account.LoginHelper;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.ui.craftsman.fragment.CraftsmanFragment;
import com.app.djartisan.ui.craftsman.fragment.HousekeeperFragment;
import com.app.djartisan.ui.my.fragment.PersonalFragment;
import com.app.djartisan.ui.my.fragment.SettlementFragment;
import com.app.djartisan.ui.supervisor.fragment.SupervisorFragment;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen after login. Tabs: the work home of the user's worker type (3 steward: the order
 * list; 5 supervisor: the supervisor home; any other type: the craftsman home), the wallet and
 * "mine". Messages 660036 to 660040 (bottom-bar taps from the web pages, adverts) switch to the
 * first to the fifth tab, where that tab exists.
 */
public class MainActivity extends BaseThreadActivity {

    private static final String TAB_KEY = "tab";

    private final int[] tabIds = {R.id.tab01, R.id.tab02, R.id.tab03};
    private final TextView[] tabViews = new TextView[tabIds.length];
    private int workerType;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserBean userBean = AppCacheStore.getInstance().getUserBean();
        if (userBean == null) {
            LoginHelper.redirectToLogin(activity);
            finish();
            return;
        }
        if (userBean.getMember() != null) {
            workerType = userBean.getMember().getWorkerType();
        }
        setContentView(R.layout.activity_main);
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            tabViews[i] = findViewById(tabIds[i]);
            tabViews[i].setOnClickListener(v -> onTabClick(index, v));
        }
        int tab = 0;
        if (savedInstanceState != null) {
            // Fragments come back on their own after a restart; only the saved tab shows.
            tab = savedInstanceState.getInt(TAB_KEY, 0);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabIds.length; i++) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_KEY + i);
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }
        selectTab(tab);
        // Restarts the uploads of the house-flow reports still waiting in the queue.
        CrashApplication.initUikit().scheduleFlowUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the task list (and with it the task badges).
        CrashApplication.initUikit().buildUikitOptions();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAB_KEY, currentTab);
    }

    private void onTabClick(int index, View view) {
        selectTab(index);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                if (workerType == 3) {
                    return HousekeeperFragment.newInstance();
                } else if (workerType == 5) {
                    return SupervisorFragment.newInstance();
                }
                return CraftsmanFragment.newInstance();
            case 1:
                return SettlementFragment.newInstance();
            default:
                return PersonalFragment.newInstance();
        }
    }

    /**
     * Shows the tab's fragment (made the first time it is shown) and hides the one shown before.
     * An index outside the tabs is ignored.
     */
    private void selectTab(int index) {
        if (index < 0 || index >= tabIds.length || index == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab >= 0) {
            Fragment shown = manager.findFragmentByTag(TAB_KEY + currentTab);
            if (shown != null) {
                transaction.hide(shown);
            }
        }
        Fragment fragment = manager.findFragmentByTag(TAB_KEY + index);
        if (fragment == null) {
            transaction.add(R.id.main_content, createTab(index), TAB_KEY + index);
        } else {
            transaction.show(fragment);
        }
        // The switch may come from a message while this screen is in the background.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            tabViews[i].setTextColor(Color.parseColor(i == index ? "#F57341" : "#999999"));
        }
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 660036:
            case 660037:
            case 660038:
            case 660039:
            case 660040:
                selectTab(msg.what - 660036);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isSlidrEnabled() {
        return false;
    }
}
