package com.soltatro.library.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the items of a chat's "more" panel may ask of the chat.
 */
public interface ModuleProxy {
    /**
     * Sends the message in the chat; false when it was not sent.
     */
    boolean sendMessage(IMMessage message);
}
