/*
 * Both public methods hand off to send and differ only in the session type they pass. send builds
 * the attachment from type, wraps it in a NIM custom message for the account or team id, sends it
 * through MsgService and shows a toast with the result on the calling activity.
 */
package com.soltatro.library.uikit.sender;

import android.app.Activity;

import com.soltatro.library.uikit.custom.ProductAttachment2;
import com.soltatro.library.uikit.extension.ShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ruking.frame.library.view.ToastUtil;

/**
 * Sends what the share dialog shares to a person or a team: type 1 is a goods card (data is the
 * goods JSON), type 2 a page card (data is the JSON of a ShareBean).
 */
public class MessageSender {

    public static void sendPrivateMessage(Activity activity, String account, String data, int type) {
        send(activity, account, SessionTypeEnum.P2P, data, type);
    }

    public static void sendTeamMessage(Activity activity, String teamId, String data, int type) {
        send(activity, teamId, SessionTypeEnum.Team, data, type);
    }

    private static void send(Activity activity, String to, SessionTypeEnum sessionType, String data, int type) {
        MsgAttachment attachment;
        String content;
        // Any type other than 1, such as 0 or 3, takes the page-card path.
        if (type == 1) {
            attachment = new ProductAttachment2(data);
            // The content string, 商品 or 分享, travels with the message beside the attachment.
            content = "商品";
        } else {
            attachment = new ShareAttachment(data);
            content = "分享";
        }
        IMMessage message = MessageBuilder.createCustomMessage(to, sessionType, content, attachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Only result code 200 counts as success. Any other code toasts failure, and the
                // exception is not looked at.
                ToastUtil.show(activity, code == 200 ? "分享成功" : "分享失败");
            }
        });
    }
}
