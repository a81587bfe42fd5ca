/*
 * Shows a forwarded chat record carried by the "message" extra. onCreate turns the message
 * attachment into JSON and hands it to MultiRetweetParser. It then titles the screen with the
 * parser's session name and adds one emoji-aware TextView per parsed message. start and
 * startForResult both build the same intent through newIntent.
 */
package com.soltatro.library.ui.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.uikit.business.session.emoji.EmojiTextHelper;
import com.soltatro.library.uikit.extension.MultiRetweetParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * A forwarded chat record: its title and each message as "sender: text".
 */
public class WatchMultiRetweetActivity extends BaseThreadActivity {

    public static void start(Activity activity, IMMessage message) {
        activity.startActivity(newIntent(activity, message));
    }

    public static void startForResult(int requestCode, Activity activity, IMMessage message) {
        activity.startActivityForResult(newIntent(activity, message), requestCode);
    }

    private static Intent newIntent(Activity activity, IMMessage message) {
        Intent intent = new Intent(activity, WatchMultiRetweetActivity.class);
        // onCreate reads the message back with getSerializableExtra, so this extra and that read
        // must use the same key and type.
        intent.putExtra("message", message);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_multi_retweet);

        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        LinearLayout messagesLayout = findViewById(R.id.messages_layout);
        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackPressed());
        title.setVisibility(View.VISIBLE);

        MultiRetweetParser parser = new MultiRetweetParser();
        IMMessage message = (IMMessage) getIntent().getSerializableExtra("message");
        // Without a message or attachment nothing is parsed, but the title and the list are still
        // filled from whatever the parser's getters return.
        if (message != null && message.getAttachment() != null) {
            try {
                JSONObject json = new JSONObject(message.getAttachment().toJson(false));
                // Some attachments wrap their content in a "data" field, which is then parsed
                // instead of the outer object. When "data" is absent or empty, the whole JSON is
                // parsed.
                parser.parse(TextUtils.isEmpty(json.optString("data")) ? json : json.optJSONObject("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        title.setText(String.format(Locale.CHINA, "%s的聊天记录", parser.getSessionName()));
        // Adds one line per parsed message, formatted as "sender: text" and passed through
        // EmojiTextHelper so emoji codes are drawn as images.
        for (int i = 0; i < parser.getCount(); i++) {
            TextView line = new TextView(activity);
            EmojiTextHelper.setEmojiText(activity, line,
                    String.format(Locale.CHINA, "%s: %s", parser.getSender(i), parser.getMessage(i)), 0);
            messagesLayout.addView(line);
        }
    }
}
