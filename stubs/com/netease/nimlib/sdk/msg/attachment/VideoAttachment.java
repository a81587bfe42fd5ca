package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): a video attached to a
 * message, with its length in milliseconds and its frame size.
 */
public class VideoAttachment extends FileAttachment {
    private long duration;
    private int width;
    private int height;

    public VideoAttachment(File file, String displayName, long duration, int width, int height) {
        super(file, displayName);
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    @Override
    protected JSONObject toJsonObject() throws JSONException {
        JSONObject json = super.toJsonObject();
        json.put("dur", duration);
        json.put("w", width);
        json.put("h", height);
        return json;
    }
}
