package com.soltatro.library.uikit.starter;

import android.app.Activity;

import com.soltatro.library.ui.news.activity.ContactSelectActivity;

/**
 * Opens the contact picker of the share dialog. The chosen ids come back as the app-wide message
 * 6524 (see ContactSelectActivity).
 */
public class ChatStarter {

    public static void startChat(Activity activity, ContactSelectActivity.ContactSelectOptions options, int requestCode) {
        ContactSelectActivity.startForResult(activity, options, requestCode);
    }
}
