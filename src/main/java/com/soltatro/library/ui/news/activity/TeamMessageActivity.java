/*
 * Opens and hosts a team chat. start stores the team id under the same "account" key the
 * one-to-one chat uses, so the inherited account field holds the team id here. The title is a
 * fixed group-chat string, and createFragment builds a Team-type chat fragment with the optional
 * customization.
 */
package com.soltatro.library.ui.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soltatro.library.uikit.api.session.model.SessionCustomization;
import com.soltatro.library.uikit.fragment.SessionFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The chat of the team whose id is the "account" extra.
 */
public class TeamMessageActivity extends SessionActivity {

    /**
     * customization may be null (the default "more" panel).
     */
    public static void start(Context context, String teamId, SessionCustomization customization) {
        Intent intent = new Intent(context, TeamMessageActivity.class);
        intent.putExtra("account", teamId);
        intent.putExtra("customization", customization);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("群聊");
    }

    @Override
    protected SessionFragment createFragment() {
        // This differs from the one-to-one chat only in SessionTypeEnum.Team; a null customization
        // extra is passed through as null.
        return SessionFragment.newInstance(account, SessionTypeEnum.Team,
                (SessionCustomization) getIntent().getSerializableExtra("customization"));
    }
}
