package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): sending messages and fetching
 * their files. Obtained with NIMClient.getService(MsgService.class).
 */
public interface MsgService {
    /**
     * Keeps the message in memory and hands it to the observers of incoming messages.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * Ends with a status event for the message: transferred when its file is on this device,
     * fail otherwise (there is no server to fetch from).
     */
    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);

    /**
     * The conversations of this process, one per session, newest first; each carries its last
     * message.
     */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /**
     * The messages of one conversation kept in memory, oldest first.
     */
    InvocationFuture<List<IMMessage>> queryMessageList(String sessionId, SessionTypeEnum sessionType);
}
