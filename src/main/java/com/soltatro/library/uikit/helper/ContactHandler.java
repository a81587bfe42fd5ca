package com.soltatro.library.uikit.helper;

import android.content.Context;

import com.soltatro.library.ui.news.activity.P2PMessageActivity;
import com.soltatro.library.ui.news.activity.TeamMessageActivity;
import com.soltatro.library.uikit.api.ChatHandler;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * List taps: a conversation or contact opens its chat, a person's or a team's.
 */
public class ContactHandler implements ChatHandler {

    @Override
    public boolean onAvatarClick(Context context, String account) {
        return false;
    }

    @Override
    public boolean onContactClick(Context context, String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            TeamMessageActivity.start(context, id, null);
        } else {
            P2PMessageActivity.start(context, id, null);
        }
        return true;
    }
}
