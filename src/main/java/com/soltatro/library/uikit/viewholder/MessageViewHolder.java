package com.soltatro.library.uikit.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.uikit.api.ChatStarter;
import com.soltatro.library.uikit.business.user.SessionUtils;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;
import com.soltatro.library.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralneno.util.ImageLoader;

import java.util.Date;

/**
 * One cell of a chat's message list. The row (nim_message_item) holds the time, the avatars, the
 * sender's name and a bubble; the subclass inflates its own content (getLayoutId) into the bubble,
 * finds its views in onFindViews and fills them for each message in onBindViewData.
 */
public abstract class MessageViewHolder {

    /**
     * Colour of the bubble of the messages sent from this device.
     */
    private static final int SENT_BUBBLE_COLOR = 0xFFF57341;

    private final MessageItem adapter;

    protected Context context;
    /**
     * The content view inflated from getLayoutId.
     */
    protected View view;
    protected IMMessage message;

    private TextView timeView;
    private ImageView leftAvatarView;
    private ImageView rightAvatarView;
    private LinearLayout columnLayout;
    private TextView nameView;
    private FrameLayout contentLayout;

    public MessageViewHolder(MessageItem item) {
        this.adapter = item;
    }

    public abstract int getLayoutId();

    public abstract void onFindViews();

    public abstract void onBindViewData();

    /**
     * A tap on the content. Does nothing unless the cell overrides it.
     */
    public void onItemClick() {
    }

    /**
     * Bubbleless cells are drawn without a bubble.
     */
    protected boolean isBubbleless() {
        return false;
    }

    /**
     * Middle cells, the notices, are drawn centred, without avatars or name. Bubbleless cells are
     * middle cells unless they say otherwise.
     */
    protected boolean isMiddleItem() {
        return isBubbleless();
    }

    protected int getContentPaddingLeft() {
        return dp(12);
    }

    protected int getContentPaddingRight() {
        return dp(12);
    }

    /**
     * The name shown above a received message; empty hides it. Only team chats show one.
     */
    protected String getSenderName() {
        return message.getSessionType() == SessionTypeEnum.Team ? SessionUtils.getDisplayName(message.getFromAccount()) : "";
    }

    /**
     * Called after each bind with the row, so the cell can pick the child views whose taps it
     * reports (see RecyclerViewHolder.addClickViewId). Does nothing by default.
     */
    protected void removeSelectedViews(RecyclerViewHolder holder) {
    }

    public MessageItem getAdapter() {
        return adapter;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Inflates the row and the content, then lets the cell find its views.
     */
    public View createView(@NonNull ViewGroup parent) {
        context = parent.getContext();
        View row = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        timeView = row.findViewById(R.id.message_item_time);
        leftAvatarView = row.findViewById(R.id.message_item_portrait_left);
        rightAvatarView = row.findViewById(R.id.message_item_portrait_right);
        columnLayout = row.findViewById(R.id.message_item_column);
        nameView = row.findViewById(R.id.message_item_nickname);
        contentLayout = row.findViewById(R.id.message_item_content);
        view = LayoutInflater.from(context).inflate(getLayoutId(), contentLayout, false);
        contentLayout.addView(view);
        contentLayout.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) return;
            onItemClick();
        });
        leftAvatarView.setOnClickListener(v -> onAvatarClick());
        rightAvatarView.setOnClickListener(v -> onAvatarClick());
        onFindViews();
        return row;
    }

    public void bind(@NonNull RecyclerViewHolder holder, @NonNull IMMessage message, boolean showTime) {
        this.message = message;
        timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) {
            timeView.setText(DateUtil.formatRelativeTime(new Date(message.getTime())));
        }
        contentLayout.setPadding(getContentPaddingLeft(), dp(8), getContentPaddingRight(), dp(8));
        if (isMiddleItem()) {
            leftAvatarView.setVisibility(View.GONE);
            rightAvatarView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            columnLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            contentLayout.setBackground(null);
        } else {
            boolean received = isReceivedMessage();
            ImageView avatarView = received ? leftAvatarView : rightAvatarView;
            leftAvatarView.setVisibility(received ? View.VISIBLE : View.INVISIBLE);
            rightAvatarView.setVisibility(received ? View.INVISIBLE : View.VISIBLE);
            ImageLoader.loadImage(context, SessionUtils.getAvatar(message.getFromAccount()), avatarView, R.mipmap.ic_launcher);
            String name = received ? getSenderName() : "";
            nameView.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
            nameView.setText(name);
            columnLayout.setGravity(received ? Gravity.START : Gravity.END);
            if (isBubbleless()) {
                contentLayout.setBackground(null);
            } else if (received) {
                contentLayout.setBackgroundResource(R.drawable.jmui_msg_receive_bg);
            } else {
                GradientDrawable bubble = new GradientDrawable();
                bubble.setColor(SENT_BUBBLE_COLOR);
                bubble.setCornerRadius(dp(6));
                contentLayout.setBackground(bubble);
            }
            // The background drawable may bring its own padding; the cell's padding wins.
            contentLayout.setPadding(getContentPaddingLeft(), dp(8), getContentPaddingRight(), dp(8));
        }
        onBindViewData();
        removeSelectedViews(holder);
    }

    private void onAvatarClick() {
        if (!ClickUtil.isClickAllowed()) return;
        ChatStarter.onAvatarClick(context, message.getFromAccount());
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
