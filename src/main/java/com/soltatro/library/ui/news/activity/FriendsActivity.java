/*
 * Shows one IM account's avatar and display name, both looked up through SessionUtils, and opens a
 * chat with that account when the button is tapped. start puts the account into the intent, and
 * onCreate reads it back before anything on the card is filled in.
 */
package com.soltatro.library.ui.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.uikit.business.user.SessionUtils;
import com.soltatro.library.uikit.chat.ChatLauncher;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.util.ImageLoader;

/**
 * The chat card of an IM account ("account" extra): avatar, name and a button that opens the chat
 * with that person.
 */
public class FriendsActivity extends BaseThreadActivity {

    /**
     * Read once in onCreate and reused by the chat button. It is null when the intent carried no
     * account.
     */
    private String account;

    public static void start(Activity activity, String account) {
        Intent intent = new Intent(activity, FriendsActivity.class);
        intent.putExtra("account", account);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        // Must come before the avatar and name lookups below and before the chat button is wired,
        // since all of them use this field.
        account = getIntent().getStringExtra("account");

        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView avatarView = findViewById(R.id.friend_avatar);
        TextView nameView = findViewById(R.id.friend_name);
        TextView chatButton = findViewById(R.id.friend_chat);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackPressed());
        title.setText("详细资料");
        title.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(activity, SessionUtils.getAvatar(account), avatarView, R.mipmap.ic_launcher);
        nameView.setText(SessionUtils.getDisplayName(account));
        chatButton.setOnClickListener(this::onChatClick);
    }

    private void onChatClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        // Uses the account field set in onCreate, so the chat opens with the person shown on this
        // card.
        ChatLauncher.start(activity, account);
    }
}
