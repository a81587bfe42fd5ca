package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InMemoryIm;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): builds messages for a chat
 * room; they are ordinary messages of session type ChatRoom here.
 */
public class ChatRoomMessageBuilder {

    public static IMMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return InMemoryIm.newMessage(roomId, SessionTypeEnum.ChatRoom, "", new ImageAttachment(file, displayName));
    }
}
