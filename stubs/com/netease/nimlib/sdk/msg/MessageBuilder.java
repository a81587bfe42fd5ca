package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InMemoryIm;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): builds outgoing messages from
 * the logged-in account to sessionId. They are sent with MsgService.sendMessage.
 */
public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return InMemoryIm.newMessage(sessionId, sessionType, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return InMemoryIm.newMessage(sessionId, sessionType, "", new ImageAttachment(file, displayName));
    }

    /**
     * duration is in milliseconds; width and height are the frame size in pixels.
     */
    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration, int width, int height, String displayName) {
        return InMemoryIm.newMessage(sessionId, sessionType, "", new VideoAttachment(file, displayName, duration, width, height));
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return InMemoryIm.newMessage(sessionId, sessionType, "", new FileAttachment(file, displayName));
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude, double longitude, String address) {
        return InMemoryIm.newMessage(sessionId, sessionType, "", new LocationAttachment(latitude, longitude, address));
    }

    /**
     * content is the text shown where the attachment cannot be drawn.
     */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return InMemoryIm.newMessage(sessionId, sessionType, content, attachment);
    }
}
