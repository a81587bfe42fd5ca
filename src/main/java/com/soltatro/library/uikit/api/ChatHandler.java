package com.soltatro.library.uikit.api;

import android.content.Context;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Handles taps of the chat UI; added with ChatStarter.addHandler. Each method returns true when
 * it handled the tap, which stops the handlers after it.
 */
public interface ChatHandler {
    /**
     * The avatar of account, in a chat.
     */
    boolean onAvatarClick(Context context, String account);

    /**
     * A conversation or contact of a list: an account (P2P) or a team.
     */
    boolean onContactClick(Context context, String id, SessionTypeEnum sessionType);
}
