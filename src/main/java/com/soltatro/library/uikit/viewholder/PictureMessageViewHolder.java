/*
 * Shows a picture message, using the ContentViewHolder base, which provides thumbnailView. Tapping
 * opens MultimediaActivity with the message and that thumbnail view. formatText passes text
 * through unchanged.
 */
package com.soltatro.library.uikit.viewholder;

import com.soltatro.library.R;
import com.soltatro.library.ui.news.activity.MultimediaActivity;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;

public class PictureMessageViewHolder extends ContentViewHolder {
    public PictureMessageViewHolder(MessageItem item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    public void onItemClick() {
        MultimediaActivity.start(context, message, null, thumbnailView);
    }

    @Override
    protected String formatText(String text) {
        return text;
    }
}
