package com.soltatro.library.ui.thread.activity;

import android.os.Message;
import android.support.annotation.NonNull;

import com.soltatro.library.app.SoltatroApp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the app-wide EventBus messages on to the listeners kept by SoltatroApp
 * (addListener/removeListener), on the main thread.
 */
public class UnreadMessageBase {

    public interface MessageListener {
        void onMessage(@NonNull Message message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        if (message == null || SoltatroApp.getInstance() == null) {
            return;
        }
        // A copy, because a listener may remove itself while it handles the message.
        List<MessageListener> listeners = new ArrayList<>(SoltatroApp.getInstance().getListeners());
        for (MessageListener listener : listeners) {
            listener.onMessage(message);
        }
    }
}
