/*
 * Shows the content of a TipAttachment as plain text with no bubble. It reuses the notification
 * layout and label id but sets the text directly, with no emoji or link handling.
 */
package com.soltatro.library.uikit.viewholder;

import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;
import com.soltatro.library.uikit.extension.TipAttachment;

public class TipMessageViewHolder extends MessageViewHolder {
    private TextView labelView;

    public TipMessageViewHolder(MessageItem item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    public void onFindViews() {
        labelView = view
                .findViewById(R.id.message_item_notification_label);
    }

    @Override
    public void onBindViewData() {
        TipAttachment tipAttachment = (TipAttachment) message.getAttachment();
        labelView.setText(tipAttachment.getContent());
    }

    @Override
    protected boolean isBubbleless() {
        return true;
    }
}
