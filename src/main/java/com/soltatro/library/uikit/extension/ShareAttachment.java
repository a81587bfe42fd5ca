package com.soltatro.library.uikit.extension;

import com.soltatro.library.bean.ShareBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A shared page (title, thumbnail, web address or in-app path), kept as the JSON of a ShareBean.
 */
public class ShareAttachment implements MsgAttachment {

    private String data;

    public ShareAttachment(String shareJson) {
        this.data = shareJson;
    }

    /**
     * null when the JSON is missing or malformed.
     */
    public ShareBean getShareBean() {
        try {
            return new Gson().fromJson(data, ShareBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toJson(boolean send) {
        return data;
    }
}
