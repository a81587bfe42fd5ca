package com.soltatro.library.uikit.common.ui.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.soltatro.library.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.soltatro.library.uikit.viewholder.MessageViewHolder;
import com.soltatro.library.uikit.viewholder.TextMessageViewHolder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message list of a chat. Each row is drawn by a MessageViewHolder chosen by the class of the
 * message's attachment (see register); messages without an attachment, or with one that has no
 * cell, are drawn as text.
 */
public class MessageItem extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Messages further apart than this get their time shown above them.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MessageViewHolder>> cells = new HashMap<>();

    /**
     * Events of the cells that the chat screen handles.
     */
    public interface EventListener {
        /**
         * The continue button under a robot's answer: go on talking to that robot.
         */
        void onContinueSessionClick(IMMessage message);
    }

    private final List<IMMessage> messages = new ArrayList<>();
    private final List<Class<? extends MessageViewHolder>> viewTypes = new ArrayList<>();
    private EventListener eventListener;

    /**
     * Draws messages whose attachment is of this class (or a subclass without a cell of its own)
     * with the given cell. The cell needs a public constructor taking a MessageItem.
     */
    public static void register(Class<? extends MsgAttachment> attachment, Class<? extends MessageViewHolder> cell) {
        cells.put(attachment, cell);
    }

    private static Class<? extends MessageViewHolder> cellOf(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null) {
            Class<?> clazz = attachment.getClass();
            while (clazz != null) {
                Class<? extends MessageViewHolder> cell = cells.get(clazz);
                if (cell != null) {
                    return cell;
                }
                clazz = clazz.getSuperclass();
            }
        }
        return TextMessageViewHolder.class;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * How far the file of the message has been transferred, from 0 to 1. The in-memory IM client
     * moves files at once and reports no progress, so this is 0.
     */
    public float getProgress(IMMessage message) {
        return 0f;
    }

    public void setMessages(List<IMMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds the message at the end, or redraws it when the list has it already. Returns true when
     * it was added.
     */
    public boolean addOrUpdate(IMMessage message) {
        int index = indexOf(message);
        if (index >= 0) {
            messages.set(index, message);
            notifyItemChanged(index);
            return false;
        }
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
        return true;
    }

    private int indexOf(IMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MessageViewHolder> cell = cellOf(messages.get(position));
        int type = viewTypes.indexOf(cell);
        if (type < 0) {
            viewTypes.add(cell);
            type = viewTypes.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MessageViewHolder cell;
        try {
            cell = viewTypes.get(viewType).getConstructor(MessageItem.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + viewTypes.get(viewType), e);
        }
        View row = cell.createView(parent);
        RecyclerViewHolder holder = new RecyclerViewHolder(row);
        row.setTag(cell);
        holder.setOnChildClickListener(v -> cell.onItemClick());
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        IMMessage message = messages.get(position);
        boolean showTime = position == 0 || message.getTime() - messages.get(position - 1).getTime() > TIME_GAP;
        ((MessageViewHolder) holder.itemView.getTag()).bind(holder, message, showTime);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
