/*
 * Renders a notification message as a text label without a bubble. The tip text comes from
 * SessionTipHelper, built from the message and its session id. It is set with emoji and link
 * spans, and link taps are enabled on the label.
 */
package com.soltatro.library.uikit.viewholder;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.uikit.business.session.emoji.EmojiTextHelper;
import com.soltatro.library.uikit.business.session.helper.SessionTipHelper;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;

public class NotificationViewHolder extends MessageViewHolder {
    private TextView labelView;

    public NotificationViewHolder(MessageItem item) {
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
        String notice = SessionTipHelper.getTipContent(message, message.getSessionId());
        setNoticeText(notice);
    }

    private void setNoticeText(String notice) {
        EmojiTextHelper.setEmojiTextWithLinks(context, labelView,notice, 0);
        // Without this movement method the link spans would be drawn but would not respond to
        // taps.
        labelView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isBubbleless() {
        return true;
    }
}
