package com.soltatro.library.uikit.business.session.emoji;

import android.content.Context;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Puts message text into a TextView. The app ships no emoji pictures, so emoji tokens (see
 * EmojiPatterns) stay as their bracketed names.
 */
public class EmojiTextHelper {

    /**
     * size is the text size in pixels; 0 keeps the view's size.
     */
    public static void setEmojiText(Context context, TextView textView, String text, int size) {
        if (size > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        textView.setText(text);
    }

    /**
     * As setEmojiText, with web addresses, e-mail addresses and phone numbers made into links.
     */
    public static void setEmojiTextWithLinks(Context context, TextView textView, String text, int size) {
        setEmojiText(context, textView, text, size);
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    }
}
