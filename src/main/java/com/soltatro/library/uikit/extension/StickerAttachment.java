package com.soltatro.library.uikit.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sticker, named by its category and its picture's file name.
 */
public class StickerAttachment implements MsgAttachment {

    private String category;
    private String name;

    public StickerAttachment(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("catalog", category).put("chartlet", name).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
    }
}
