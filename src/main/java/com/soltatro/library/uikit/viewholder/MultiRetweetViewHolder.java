/*
 * Renders a card for a bundle of forwarded chat messages. The attachment JSON is parsed with
 * MultiRetweetParser to get a session name and up to two sender and message pairs. Text colours
 * are picked by message direction, and the title is "<name>的聊天记录". Each digest line is shortened
 * by ellipsize, which never splits an emoji match across the cut. Tapping the card opens
 * WatchMultiRetweetActivity, directly when already inside it and for a result otherwise.
 */
package com.soltatro.library.uikit.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.news.activity.WatchMultiRetweetActivity;
import com.soltatro.library.uikit.business.session.emoji.EmojiPatterns;
import com.soltatro.library.uikit.business.session.emoji.EmojiTextHelper;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;
import com.soltatro.library.uikit.extension.MultiRetweetParser;

import java.util.Locale;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiRetweetViewHolder extends MessageViewHolder {

    // 消息摘要显示的最大字符数
    private static int maxTextLength = 30;

    public MultiRetweetViewHolder(MessageItem item) {
        super(item);
    }

    private TextView titleView;
    private TextView firstLineView;
    private TextView secondLineView;
    private TextView footView;

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_multi_retweet;
    }

    @Override
    public void onFindViews() {
        titleView = findView(R.id.nim_message_item_tv_title);
        firstLineView = findView(R.id.nim_message_item_tv_msg1);
        secondLineView = findView(R.id.nim_message_item_tv_msg2);
        footView = findView(R.id.nim_message_item_tv_foot_note);
    }

    @Override
    public void onBindViewData() {
        // The empty defaults stand when the attachment is null or the JSON fails. The title then
        // becomes "的聊天记录" and the first digest line ": ".
        String name = "";
        String senderOne = "";
        String messageOne = "";
        String senderTwo = "";
        String messageTwo = "";

        if (message.getAttachment() != null) {
            String attachment = message.getAttachment().toJson(false);
            try {
                JSONObject jsonObject = new JSONObject(attachment);
                // The parser's fields may sit under a "data" object or at the top level. When
                // optString("data") is empty (the key is missing or blank), the whole object is
                // parsed.
                JSONObject data = TextUtils.isEmpty(jsonObject.optString("data")) ?
                        jsonObject : jsonObject.optJSONObject("data");
                MultiRetweetParser parser = new MultiRetweetParser();
                parser.parse(data);

                name = parser.getSessionName();
                senderOne = parser.getFirstSender();
                messageOne = parser.getFirstMessage();
                senderTwo = parser.getSecondSender();
                messageTwo = parser.getSecondMessage();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Received and sent messages use different colour sets for all four text views.
        if (isReceivedMessage()) {
            titleView.setTextColor(context.getResources().getColor(R.color.color_black_b3000000));
            firstLineView.setTextColor(context.getResources().getColor(R.color.color_grey_555555));
            secondLineView.setTextColor(context.getResources().getColor(R.color.color_grey_555555));
            footView.setTextColor(context.getResources().getColor(R.color.color_grey_555555));
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            firstLineView.setTextColor(context.getResources().getColor(R.color.color_gray_d9d9d9));
            secondLineView.setTextColor(context.getResources().getColor(R.color.color_gray_d9d9d9));
            footView.setTextColor(context.getResources().getColor(R.color.color_gray_d9d9d9));
        }
        // 标题"XXX的聊天记录"
        String title = String.format(Locale.CHINA, "%s的聊天记录", name);
        titleView.setText(title);

        // 消息摘要
        String messageDigestFirstLine = String.format(Locale.CHINA, "%s: %s", senderOne, messageOne);
        EmojiTextHelper.setEmojiText(context, firstLineView,ellipsize(messageDigestFirstLine, maxTextLength), 0);
        // 第二条消息可能为空
        String messageDigestSecondLine = "";
        // The second line is built only when a second sender exists; a message without a sender is
        // not shown.
        if (!TextUtils.isEmpty(senderTwo)) {
            messageDigestSecondLine = String.format(Locale.CHINA, "%s: %s", senderTwo, messageTwo);
        }
        if (TextUtils.isEmpty(messageDigestSecondLine)) {
            // Explicit clearing is needed because a reused holder would otherwise keep the
            // previous item's second line.
            secondLineView.setText("");
        } else{
            EmojiTextHelper.setEmojiText(context, secondLineView,ellipsize(messageDigestSecondLine, maxTextLength), 0);
        }
    }

    /**
     * Returns the string unchanged when it fits, else cuts it and appends "...". Emoji matches
     * ending at or before the limit are skipped, and the first match ending past it decides the
     * cut. For example, with a limit of 30, an emoji spanning 28 to 32 gives substring(0, 28) plus
     * "...". A match starting at 30 or later, or no such match, cuts at 30. Negative limits are
     * clamped to 0.
     */
    private String ellipsize(String str, int maxCharCountForTextMessage) {
        maxCharCountForTextMessage = Math.max(0, maxCharCountForTextMessage);
        if (str.length() <= maxCharCountForTextMessage) {
            return str;
        }
        Matcher matcher = EmojiPatterns.getPattern().matcher(str);
        int maxCharCount = maxCharCountForTextMessage;
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();

            // 如果这个最大长度在emoji表情的某个range会出现一些问题， 如果表情在这个位置，将整个表情挤到省略号之后显示
            if (end <= maxCharCountForTextMessage) {
                continue;
            }
            if (start < maxCharCountForTextMessage) {
                maxCharCount = start;
            }
            break;
        }
        return str.substring(0, maxCharCount) + "...";
    }

    @Override
    public void onItemClick() {
        // Inside the viewer screen a plain start is used, and elsewhere the screen starts for a
        // result with request code 3. Both paths cast the context to Activity.
        if (context instanceof WatchMultiRetweetActivity) {
            WatchMultiRetweetActivity.start((Activity) context, message);
        } else {
            WatchMultiRetweetActivity.startForResult(3, (Activity) context, message);
        }
    }
}
