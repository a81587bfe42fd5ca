/*
 * Read-only record of one interactive message and the source message it refers to, with content,
 * time, avatar URL, nickname and ids for each side. It also carries two int values, a type and a
 * reply mark. Every field except those two ints is a String, so ids and times arrive as text, not
 * as numbers or dates.
 */
package com.soltatro.library.bean;

public class InteractiveMessageBean {
    private String messageContent;
    private String messageDiscussLogId;
    private String messageHeadUrl;
    private String messageNikeName;
    private String messageReplyId;
    private String messageTime;
    /**
     * Kept as a raw int; no constants or checks in this class limit its range.
     */
    private int messageType;
    private int replyMark;
    private String sourceMessageContent;
    private String sourceMessageId;
    private String sourceMessageImageUrl;
    private String sourceMessageNikeName;
    private String sourceMessageTypeId;

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageDiscussLogId() {
        return messageDiscussLogId;
    }

    public String getMessageHeadUrl() {
        return messageHeadUrl;
    }

    public String getMessageNikeName() {
        return messageNikeName;
    }

    public String getMessageReplyId() {
        return messageReplyId;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getReplyMark() {
        return replyMark;
    }

    public String getSourceMessageContent() {
        return sourceMessageContent;
    }

    public String getSourceMessageId() {
        return sourceMessageId;
    }

    public String getSourceMessageImageUrl() {
        return sourceMessageImageUrl;
    }

    public String getSourceMessageNikeName() {
        return sourceMessageNikeName;
    }

    public String getSourceMessageTypeId() {
        return sourceMessageTypeId;
    }
}
