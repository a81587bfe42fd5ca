/*
 * Lists recent chats from the IM client under two fixed entries. contacts is filled by
 * loadConversations and read by the inner ConversationAdapter. loadConversations runs on every
 * onResume and whenever receiveObserver reports new messages. receiveObserver is registered in
 * onCreate and unregistered in onDestroy, so those two calls must stay paired. Each row shows a
 * name and avatar, a digest of the last message, a relative time and an unread badge.
 */
package com.soltatro.library.ui.news.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.evaluate.activity.InteractiveMessageListActivity;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.uikit.api.ChatStarter;
import com.soltatro.library.uikit.business.user.SessionUtils;
import com.soltatro.library.uikit.helper.MessageSender;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.ralneno.util.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The message centre: the system notices and interactive messages entries, then the chats of the
 * IM client, newest first; a tap opens the chat.
 */
public class NewsActivity extends BaseThreadActivity {

    /**
     * Refilled wholesale by loadConversations and read by position in the adapter; its size is the
     * adapter's item count.
     */
    private final List<RecentContact> contacts = new ArrayList<>();
    private ConversationAdapter adapter;
    /**
     * Shown when contacts is empty after a load, hidden otherwise.
     */
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        View noticeEntry = findViewById(R.id.notice_entry);
        View interactiveEntry = findViewById(R.id.interactive_entry);
        RecyclerView recyclerView = findViewById(R.id.conversation_list);
        emptyView = findViewById(R.id.empty_text);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackPressed());
        title.setText("消息");
        title.setVisibility(View.VISIBLE);
        // Taps on either entry are ignored whenever ClickUtil.isClickAllowed returns false.
        noticeEntry.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            readyGo(MessageActivity.class);
        });
        interactiveEntry.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            InteractiveMessageListActivity.start(activity);
        });

        adapter = new ConversationAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // true registers the observer; onDestroy passes false with the same object to unregister
        // it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes order and unread counts after returning from a chat
        // or another screen.
        loadConversations();
    }

    /**
     * Field initializers run at construction, before onCreate, so this observer already exists
     * when onCreate registers it. Each received batch reloads the whole list rather than merging
     * the new messages.
     */
    private final Observer<List<IMMessage>> receiveObserver = messages -> loadConversations();

    private void loadConversations() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // The query answers later; if the activity was destroyed meanwhile, its views are
                // left alone.
                if (isDestroyed()) {
                    return;
                }
                contacts.clear();
                // A null result is treated as no chats, leaving the list empty and the empty text
                // visible.
                if (result != null) {
                    contacts.addAll(result);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The text of a conversation's last message; attachments without text get their kind.
     */
    private static String digest(RecentContact contact) {
        // Non-empty text wins over any attachment.
        if (!TextUtils.isEmpty(contact.getContent())) {
            return contact.getContent();
        }
        MsgAttachment attachment = contact.getAttachment();
        // The first matching type decides the label, so the order matters for an attachment that
        // is an instance of more than one of these types; matching none gives the generic label.
        if (attachment instanceof VideoAttachment) {
            return "[视频]";
        } else if (attachment instanceof ImageAttachment) {
            return "[图片]";
        } else if (attachment instanceof FileAttachment) {
            return "[文件]";
        } else if (attachment instanceof LocationAttachment) {
            return "[位置]";
        }
        return "[消息]";
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, with the same object registered in onCreate.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        super.onDestroy();
    }

    private class ConversationAdapter extends RecyclerView.Adapter<ConversationHolder> {

        @NonNull
        @Override
        public ConversationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConversationHolder(LayoutInflater.from(activity).inflate(R.layout.item_news_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConversationHolder holder, int position) {
            RecentContact contact = contacts.get(position);
            // Team chats show a fixed label and pass null instead of an avatar; other chats look
            // up name and avatar by contact id.
            boolean team = contact.getSessionType() == SessionTypeEnum.Team;
            holder.nameView.setText(team ? "群聊" : SessionUtils.getDisplayName(contact.getContactId()));
            holder.contentView.setText(digest(contact));
            // getTime is passed to Date, which takes milliseconds.
            holder.timeView.setText(DateUtil.formatRelativeTime(new Date(contact.getTime())));
            ImageLoader.loadImage(activity, team ? null : SessionUtils.getAvatar(contact.getContactId()), holder.avatarView, R.mipmap.ic_launcher);
            int unread = MessageSender.getUnreadCount(contact.getContactId());
            // The badge is hidden for 0 or less; 7 shows "7", and 150 shows "99+" because anything
            // from 100 up is capped.
            holder.unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.unreadView.setText(unread < 100 ? String.valueOf(unread) : "99+");
            // The listener is set on each bind, so a recycled row opens the contact it now shows,
            // not the one it showed before.
            holder.itemView.setOnClickListener(v -> {
                if (!ClickUtil.isClickAllowed()) return;
                ChatStarter.onContactClick(activity, contact.getContactId(), contact.getSessionType());
            });
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }

    private static class ConversationHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView contentView;
        private final TextView timeView;
        private final TextView unreadView;

        /**
         * Child views are looked up once per holder and reused on each bind.
         */
        ConversationHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.conversation_avatar);
            nameView = itemView.findViewById(R.id.conversation_name);
            contentView = itemView.findViewById(R.id.conversation_content);
            timeView = itemView.findViewById(R.id.conversation_time);
            unreadView = itemView.findViewById(R.id.conversation_unread);
        }
    }
}
