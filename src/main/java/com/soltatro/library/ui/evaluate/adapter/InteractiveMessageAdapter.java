/*
 * Binds InteractiveMessageBean items into item_interactivemessagelist rows, each showing who
 * acted, when, which kind of action and the source item involved. setData replaces the list, and
 * addData appends with a range insert so that earlier rows are not rebound. A row tap opens
 * InteractiveMessageDetailActivity, and the reply button opens a CommentDialog whose success calls
 * the abstract refresh so the owner can reload. The context is cast to Activity for both actions,
 * so it must be an Activity.
 */
package com.soltatro.library.ui.evaluate.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.InteractiveMessageBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TimeFormatter;
import com.soltatro.library.ui.evaluate.comment.CommentDialog;
import com.soltatro.library.ui.evaluate.activity.InteractiveMessageDetailActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class InteractiveMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<InteractiveMessageBean> messages;

    public InteractiveMessageAdapter(@NonNull Context context) {
        this.context = context;
        this.messages = new ArrayList<>();
    }

    public void setData(@NonNull List<InteractiveMessageBean> items) {
        // The given list becomes the backing list itself, so later addData calls also append into
        // the caller's list.
        this.messages = null == items ? new ArrayList<InteractiveMessageBean>() : items;
        this.notifyDataSetChanged();
    }

    public void addData(@NonNull List<InteractiveMessageBean> items) {
        items = null == items ? new ArrayList<InteractiveMessageBean>() : items;
        messages.addAll(items);
        // The start index is computed after addAll: with 10 rows and 5 new ones, the size is 15
        // and the range is 5 rows starting at 10. A null argument adds nothing and notifies an
        // empty range at the end.
        notifyItemRangeInserted(this.messages.size() - items.size(), items.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_interactivemessagelist, parent, false);
        return new MessageViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder itemHolder, int position) {
        MessageViewHolder holder = (MessageViewHolder) itemHolder;
        InteractiveMessageBean message = messages.get(position);

        // Only the first row shows topLine, and the else branch is needed because recycled rows
        // keep their previous visibility.
        if (position == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }

        // 头像
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(message.getMessageHeadUrl(), holder.avatar), holder.avatar, R.mipmap.mine_icon_weidengl);
        // 昵称
        holder.nickName.setText(message.getMessageNikeName());
        // 时间
        try {
            // parseLong throws on a null or non-numeric messageTime, and the catch then leaves the
            // time blank.
            TimeFormatter timeFormatter = new TimeFormatter(context, Long.parseLong(message.getMessageTime()));
            holder.time.setText(timeFormatter.format());
        } catch (Exception ex) {
            holder.time.setText("");
        }
        // 类型
        holder.type.setText(message.getMessageType() == 4 ? "赞了你" : (message.getMessageType() == 8 ? "评论了你" : "回复了你"));
        // 消息
        if (!TextUtils.isEmpty(message.getMessageContent())) {
            holder.content.setText(message.getMessageContent());
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        // 消息来源图片
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(message.getSourceMessageImageUrl(), holder.sourceImage), holder.sourceImage, R.mipmap.wuxianshitupian);
        // 消息来源昵称
        holder.sourceNickName.setText(message.getSourceMessageNikeName());
        // 消息来源内容
        holder.sourceContent.setText(message.getSourceMessageContent());

        // 回复按钮
        if (message.getReplyMark() == 1) {
            holder.replyButton.setVisibility(View.VISIBLE);
            holder.replyButton.setOnClickListener(view -> replyMessage(message, view));
        } else {
            holder.replyButton.setVisibility(View.INVISIBLE);
        }

        // The container listener is set again on each bind, so it always refers to the message at
        // this position.
        holder.container.setOnClickListener(view -> showDetail(message, view));
    }

    private void replyMessage(InteractiveMessageBean message, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // The reply goes to the sender's discussLogId and replyId, and the dialog is titled with
        // the sender's nickname.
        CommentDialog dialog = new CommentDialog((Activity) context, message.getMessageNikeName(), message.getMessageDiscussLogId(), message.getMessageReplyId()) {
            @Override
            protected void onSubmitSuccess() {
                refresh();
            }
        };
        dialog.show();
    }

    private void showDetail(InteractiveMessageBean message, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // Passes the discussLogId together with the source item's type id and its id.
        InteractiveMessageDetailActivity.start((Activity) context, message.getMessageDiscussLogId(), message.getSourceMessageTypeId(), message.getSourceMessageId());
    }


    /**
     * Called only after a successful reply submitted from a row.
     */
    protected abstract void refresh();

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private static class MessageViewHolder extends RecyclerView.ViewHolder {
        private View topLine;
        private RKAnimationImageView avatar;
        private TextView nickName, type, time, content;
        private RKAnimationButton replyButton;
        private ImageView sourceImage;
        private TextView sourceNickName, sourceContent;
        private AutoLinearLayout container;

        @SuppressLint("CutPasteId")
        MessageViewHolder(View view) {
            super(view);
            topLine = view.findViewById(R.id.top_line);
            avatar = view.findViewById(R.id.messageHeadUrl);
            nickName = view.findViewById(R.id.messageNikeName);
            type = view.findViewById(R.id.messageType);
            replyButton = view.findViewById(R.id.but);
            time = view.findViewById(R.id.messageTime);
            content = view.findViewById(R.id.messageContent);
            sourceImage = view.findViewById(R.id.sourceMessageImageUrl);
            sourceNickName = view.findViewById(R.id.sourceMessageNikeName);
            sourceContent = view.findViewById(R.id.sourceMessageContent);
            container = view.findViewById(R.id.layout);
        }
    }
}
