package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): the payload of a non-text
 * message. Custom attachments of the app implement it.
 */
public interface MsgAttachment extends Serializable {
    /**
     * The attachment as JSON; send is true when it is built for sending.
     */
    String toJson(boolean send);
}
