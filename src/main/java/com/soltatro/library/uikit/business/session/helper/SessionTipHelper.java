package com.soltatro.library.uikit.business.session.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The text of notices shown in a chat.
 */
public class SessionTipHelper {

    /**
     * The notice that the message carries, for the chat sessionId; "" when it has none.
     */
    public static String getTipContent(IMMessage message, String sessionId) {
        return message.getContent() == null ? "" : message.getContent();
    }
}
