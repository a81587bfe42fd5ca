package com.soltatro.library.uikit.helper;

import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;
import com.soltatro.library.uikit.extension.ProductAttachment;
import com.soltatro.library.uikit.extension.ShareAttachment;
import com.soltatro.library.uikit.extension.StickerAttachment;
import com.soltatro.library.uikit.extension.TipAttachment;
import com.soltatro.library.uikit.viewholder.FileMessageViewHolder;
import com.soltatro.library.uikit.viewholder.LocationMessageViewHolder;
import com.soltatro.library.uikit.viewholder.PictureMessageViewHolder;
import com.soltatro.library.uikit.viewholder.ProductMessageViewHolder;
import com.soltatro.library.uikit.viewholder.RobotMessageViewHolder;
import com.soltatro.library.uikit.viewholder.ShareMessageViewHolder;
import com.soltatro.library.uikit.viewholder.StickerMessageViewHolder;
import com.soltatro.library.uikit.viewholder.TipMessageViewHolder;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

/**
 * Tells the message list which cell draws each kind of attachment.
 */
public class UikitInitializer {

    public static void init() {
        MessageItem.register(ImageAttachment.class, PictureMessageViewHolder.class);
        MessageItem.register(VideoAttachment.class, PictureMessageViewHolder.class);
        MessageItem.register(FileAttachment.class, FileMessageViewHolder.class);
        MessageItem.register(LocationAttachment.class, LocationMessageViewHolder.class);
        MessageItem.register(RobotAttachment.class, RobotMessageViewHolder.class);
        MessageItem.register(TipAttachment.class, TipMessageViewHolder.class);
        MessageItem.register(ShareAttachment.class, ShareMessageViewHolder.class);
        MessageItem.register(ProductAttachment.class, ProductMessageViewHolder.class);
        MessageItem.register(StickerAttachment.class, StickerMessageViewHolder.class);
    }
}
