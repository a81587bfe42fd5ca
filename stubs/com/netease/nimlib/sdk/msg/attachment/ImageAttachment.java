package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): an image attached to a
 * message. No thumbnail is made, so callers fall back to the original path.
 */
public class ImageAttachment extends FileAttachment {

    public ImageAttachment(File file, String displayName) {
        super(file, displayName);
    }

    public String getThumbPath() {
        return null;
    }

    public String getThumbUrl() {
        return null;
    }
}
