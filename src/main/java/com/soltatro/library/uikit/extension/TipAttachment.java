package com.soltatro.library.uikit.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain-text tip shown in the middle of a chat.
 */
public class TipAttachment implements MsgAttachment {

    private String content;

    public TipAttachment(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("content", content).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
    }
}
