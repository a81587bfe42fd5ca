/*
 * Plugs this app's screens into the library's profile editor: the real-name row opens
 * CertificationActivity, and the extra row opens ChoiceListActivity.
 */
package com.app.djartisan.ui.my.activity;

import android.os.Message;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.soltatro.library.ui.user.activity.PersonalCenterActivity2;

/**
 * 编辑个人资料
 */
public class PersonalCenterActivity extends PersonalCenterActivity2 {

    @Override
    protected Class<?> getRealNameTargetClass() {
        return CertificationActivity.class;
    }

    /**
     * The layout07 row counts featured cases (mine/total), so it opens my featured cases.
     */
    @Override
    protected Class<?> getExtraTargetClass() {
        return ChoiceListActivity.class;
    }

    /**
     * Messages are taken on the main thread, and all handling is left to the superclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
    }
}
