package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): a file attached to a
 * message. Files sent here stay on this device, so the local path is also where the file is
 * saved, and there is no remote url.
 */
public class FileAttachment implements MsgAttachment {
    private String path;
    private long size;
    private String displayName;
    private String extension;

    public FileAttachment(File file, String displayName) {
        this.path = file.getPath();
        this.size = file.length();
        this.displayName = displayName;
        // "report.PDF" gives "PDF"; a name without a dot has no extension.
        String name = displayName != null ? displayName : file.getName();
        int dot = name.lastIndexOf('.');
        this.extension = dot >= 0 ? name.substring(dot + 1) : null;
    }

    public String getPath() {
        return path;
    }

    public String getPathForSave() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExtension() {
        return extension;
    }

    public String getUrl() {
        return null;
    }

    /**
     * Subclasses add their own fields to the object built here.
     */
    protected JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("path", path);
        json.put("size", size);
        json.put("name", displayName);
        json.put("ext", extension);
        return json;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
    }
}
