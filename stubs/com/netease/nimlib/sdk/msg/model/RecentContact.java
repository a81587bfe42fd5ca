package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): one conversation of the
 * conversation list, described by its last message.
 */
public interface RecentContact {
    /**
     * The account or team of the conversation.
     */
    String getContactId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    /**
     * The text of the last message (empty for most attachments).
     */
    String getContent();

    MsgAttachment getAttachment();

    long getTime();
}
