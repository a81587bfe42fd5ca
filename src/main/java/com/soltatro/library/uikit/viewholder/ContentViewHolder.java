/*
 * Fills the chat cell's content area with a thumbnail. onFindViews caps the thumbnail's size once
 * for each created view. Each onBindViewData picks a local file, loads it through Glide, and shows
 * or hides the progress label from the attachment status. Both content paddings are zero, so the
 * thumbnail reaches the bubble's edges.
 */
package com.soltatro.library.uikit.viewholder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.soltatro.library.R;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

import java.io.File;

/**
 * A picture or video message: a thumbnail no wider than getMaxImageWidth, with the transfer
 * progress over it while the file moves.
 */
public abstract class ContentViewHolder extends MessageViewHolder {

    protected ImageView thumbnailView;
    private TextView progressView;

    public ContentViewHolder(MessageItem item) {
        super(item);
    }

    /**
     * Thumbnails take at most 45% of the screen width.
     */
    public static int getMaxImageWidth() {
        // This uses the system display metrics, so a screen 1080 px wide gives 486.
        return (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.45f);
    }

    /**
     * The text of the progress label, given as e.g. "45%".
     */
    protected abstract String formatText(String text);

    @Override
    public void onFindViews() {
        thumbnailView = findView(R.id.message_item_thumb_thumbnail);
        progressView = findView(R.id.message_item_thumb_progress_text);
        // Max width and height only take effect on an ImageView that adjusts its bounds.
        thumbnailView.setAdjustViewBounds(true);
        thumbnailView.setMaxWidth(getMaxImageWidth());
        thumbnailView.setMaxHeight(getMaxImageWidth());
    }

    @Override
    public void onBindViewData() {
        // The message must carry a FileAttachment. Any other attachment fails this cast.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = null;
        if (attachment instanceof ImageAttachment) {
            path = ((ImageAttachment) attachment).getThumbPath();
        }
        // An empty thumbnail path, or a non-image attachment, falls back to the file's own path.
        // If both are empty, Glide gets null and shows the failure image.
        if (TextUtils.isEmpty(path)) {
            path = attachment.getPath();
        }
        // A video file gives its first frame.
        Glide.with(context)
                .load(TextUtils.isEmpty(path) ? null : new File(path))
                .apply(new RequestOptions().error(R.drawable.nim_default_img_failed).override(getMaxImageWidth()))
                .into(thumbnailView);
        if (message.getAttachStatus() == AttachStatusEnum.transferring) {
            progressView.setVisibility(View.VISIBLE);
            // The adapter's progress is a fraction. For example, 0.453 becomes 45.3, is truncated
            // to 45, and is passed on as 45%.
            progressView.setText(formatText((int) (getAdapter().getProgress(message) * 100) + "%"));
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentPaddingLeft() {
        return 0;
    }

    @Override
    protected int getContentPaddingRight() {
        return 0;
    }
}
