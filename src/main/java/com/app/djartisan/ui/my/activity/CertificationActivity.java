/*
 * Reuses RealNameCertificationActivity unchanged, except that onMessage is redeclared as an
 * EventBus subscriber on the main thread and forwards each Message to the parent's handler.
 */
package com.app.djartisan.ui.my.activity;

import android.os.Message;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.soltatro.library.ui.user.activity.RealNameCertificationActivity;

public class CertificationActivity extends RealNameCertificationActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessage(Message msg) {
        // Only forwards the message; the parent handler does all the work.
        super.onMessage(msg);
    }

}
