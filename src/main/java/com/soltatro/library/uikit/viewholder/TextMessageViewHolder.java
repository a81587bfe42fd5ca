package com.soltatro.library.uikit.viewholder;

import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.uikit.business.session.emoji.EmojiTextHelper;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;

/**
 * A text message; also the cell of messages whose attachment has no cell of its own.
 */
public class TextMessageViewHolder extends MessageViewHolder {

    protected TextView bodyTextView;

    public TextMessageViewHolder(MessageItem item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public void onFindViews() {
        bodyTextView = findView(R.id.nim_message_item_text_body);
    }

    @Override
    public void onBindViewData() {
        // White on the sent bubble, dark on the received one.
        bodyTextView.setTextColor(isReceivedMessage() ? 0xFF333333 : 0xFFFFFFFF);
        EmojiTextHelper.setEmojiTextWithLinks(context, bodyTextView, message.getContent() == null ? "" : message.getContent(), 0);
    }
}
