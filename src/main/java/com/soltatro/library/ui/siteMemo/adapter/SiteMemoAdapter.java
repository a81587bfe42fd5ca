/*
 * Shows site memos with avatar, remark, formatted creation time, a reminder badge and the member
 * name with a colored worker-type tag. setMemos replaces the list wholesale, while addMemos
 * appends a page and notifies only the inserted range. Tapping a row opens SiteMemoActivity for
 * that memo's id.
 */
package com.soltatro.library.ui.siteMemo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.SiteMemoBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TimeFormatter;
import com.soltatro.library.ui.siteMemo.activity.SiteMemoActivity;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SiteMemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SiteMemoBean> memos;

    public SiteMemoAdapter(@NonNull Context context) {
        this.context = context;
        memos = new ArrayList<>();
    }

    public void setMemos(@NonNull List<SiteMemoBean> memos) {
        // The list is kept by reference, so later addMemos calls append into the caller's list,
        // which must therefore be mutable.
        this.memos = memos;
        notifyDataSetChanged();
    }

    public void addMemos(@NonNull List<SiteMemoBean> memos) {
        // A null page is treated as empty, which notifies an insert of zero items.
        if (memos == null) memos = new ArrayList<>();
        this.memos.addAll(memos);
        // Inserted range starts at the old size, e.g. 10 rows plus 5 new gives
        // notifyItemRangeInserted(10, 5).
        notifyItemRangeInserted(this.memos.size() - memos.size(), memos.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sitememomessage, parent, false);
        return new MessageHolder(view);
    }

    @SuppressLint("")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MessageHolder h = (MessageHolder) holder;
        final SiteMemoBean bean = memos.get(position);

        ImageLoader.loadImage(context, bean.getMemberImage(), h.imageView, R.mipmap.mine_icon_weidengl);
        h.remarkView.setText(bean.getRemark());

        try {
            // createDate is parsed as a long; a missing or non-numeric value leaves the time blank
            // instead of failing the bind.
            TimeFormatter format = new TimeFormatter(context, Long.parseLong(bean.getCreateDate()));
            h.createDateView.setText(format.formatTime());
        } catch (Exception e) {
            h.createDateView.setText("");
        }

        // Only remind value 1 shows the badge; setting GONE otherwise clears it on recycled rows.
        if (bean.getRemind() == 1) {
            h.remindView.setVisibility(View.VISIBLE);
        } else {
            h.remindView.setVisibility(View.GONE);
        }

        // Any failure while parsing either color or building the tag falls back to the plain
        // member name.
        try {
            List<TagTextView.TagItem> tags = new ArrayList<>();

            String color = "";
            if (!TextUtils.isEmpty(bean.getWorkerTypeColor())) {
                color = bean.getWorkerTypeColor();
            }

            int c = Color.parseColor(color);
            tags.add(new TagTextView.TagItem(bean.getWorkerTypeName(), c, Color.parseColor("")));
            h.memberNameView.setTextWithTags(bean.getMemberName(), tags);
        } catch (Exception e) {
            h.memberNameView.setText(bean.getMemberName());
        }

        h.layoutView.setOnClickListener(v -> openMemo(bean, v));
    }

    private void openMemo(SiteMemoBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // The context is cast to Activity, so this adapter must be built with an Activity or the
        // tap throws ClassCastException.
        SiteMemoActivity.start((Activity) context, bean.getId());
    }

    @Override
    public int getItemCount() {
        return memos.size();
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {

        private RKAnimationImageView imageView;
        private TagTextView memberNameView;
        private TextView remindView;
        private TextView remarkView;
        private TextView createDateView;
        private AutoLinearLayout layoutView;

        @SuppressLint("CutPasteId")
        MessageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            memberNameView = itemView.findViewById(R.id.memberName);
            remindView = itemView.findViewById(R.id.remind);
            remarkView = itemView.findViewById(R.id.remark);
            createDateView = itemView.findViewById(R.id.createDate);
            layoutView = itemView.findViewById(R.id.layout);
        }
    }
}
