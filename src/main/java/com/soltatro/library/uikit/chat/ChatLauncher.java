package com.soltatro.library.uikit.chat;

import android.content.Context;

import com.soltatro.library.ui.news.activity.P2PMessageActivity;

/**
 * Opens the one-to-one chat with an IM account.
 */
public class ChatLauncher {

    public static void start(Context context, String account) {
        P2PMessageActivity.start(context, account, null);
    }
}
