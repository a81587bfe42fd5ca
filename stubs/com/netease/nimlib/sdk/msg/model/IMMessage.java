package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): one chat message. Messages
 * are made by MessageBuilder and travel in bundles, hence Serializable.
 */
public interface IMMessage extends Serializable {
    /**
     * The account or team of the conversation.
     */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgDirectionEnum getDirect();

    /**
     * The text of a text message; for other messages the text shown where the attachment cannot
     * be drawn (may be empty).
     */
    String getContent();

    /**
     * When the message was made, in milliseconds since the epoch.
     */
    long getTime();

    MsgAttachment getAttachment();

    AttachStatusEnum getAttachStatus();

    /**
     * True when both stand for the same message, even as different copies.
     */
    boolean isTheSame(IMMessage message);
}
