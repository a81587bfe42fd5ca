/*
 * Renders a sticker message. The sticker URI is looked up by category and name in StickerManager
 * and loaded with Glide into an image view. The view's width is capped at the maximum image width
 * from ContentViewHolder. The item has no bubble, is not a middle item and uses no horizontal
 * content padding.
 */
package com.soltatro.library.uikit.viewholder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.soltatro.library.R;
import com.soltatro.library.uikit.business.session.emoji.StickerManager;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;
import com.soltatro.library.uikit.extension.StickerAttachment;

public class StickerMessageViewHolder extends MessageViewHolder {
    private ImageView stickerImageView;

    public StickerMessageViewHolder(MessageItem item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    public void onFindViews() {
        stickerImageView = findView(R.id.message_item_sticker_image);
        // The width cap is set once per view lookup and uses the same maximum as picture content.
        stickerImageView.setMaxWidth(ContentViewHolder.getMaxImageWidth());
    }

    @Override
    public void onBindViewData() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        // A null attachment returns early, so a reused view keeps its previous image.
        if (attachment == null) {
            return;
        }
        String uri = StickerManager.getInstance().getStickerUri(attachment.getCategory(), attachment.getName());
        // Disk caching is turned off, so every bind loads the URI again. A failed load shows the
        // nim_default_img_failed drawable.
        Glide.with(context).load(uri).apply(new RequestOptions().error(R.drawable.nim_default_img_failed).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(stickerImageView);
    }

    @Override
    protected boolean isBubbleless() {
        return true;
    }

    @Override
    protected boolean isMiddleItem() {
        return false;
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
