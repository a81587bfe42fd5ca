/*
 * Opens and hosts a one-to-one chat. start packs the peer account and an optional customization
 * into the intent. The inherited account field then supplies both the title, which is the peer's
 * display name, and the P2P chat fragment that createFragment builds together with the
 * customization extra.
 */
package com.soltatro.library.ui.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soltatro.library.uikit.api.session.model.SessionCustomization;
import com.soltatro.library.uikit.business.user.SessionUtils;
import com.soltatro.library.uikit.fragment.SessionFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The one-to-one chat with the IM account of the "account" extra, titled with that person's name.
 */
public class P2PMessageActivity extends SessionActivity {

    /**
     * customization may be null (the default "more" panel).
     */
    public static void start(Context context, String account, SessionCustomization customization) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        // startActivity from a context that is not an Activity, such as an application context or
        // a service, needs a new task or it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(SessionUtils.getDisplayName(account));
    }

    @Override
    protected SessionFragment createFragment() {
        // When start was given null, the customization extra comes back as null and reaches
        // SessionFragment unchanged.
        return SessionFragment.newInstance(account, SessionTypeEnum.P2P,
                (SessionCustomization) getIntent().getSerializableExtra("customization"));
    }
}
