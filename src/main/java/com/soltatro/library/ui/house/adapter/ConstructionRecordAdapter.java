/*
 * Shows a list of construction records in a RecyclerView, one row per record with the worker's
 * avatar, a colored worker-type tag, name, HTML-formatted content, apply type, formatted time, an
 * image grid and a nested list of sub-records. setRecords replaces the data and appendRecords adds
 * a page to its end; both tell RecyclerView what changed. onBindViewHolder fills a recycled row
 * entirely from one record, and tapping the avatar opens ImagesActivity on that worker's head
 * image.
 */
package com.soltatro.library.ui.house.adapter;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.ConstructionRecordBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.FriendsCircleImageLayout;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工记录适配器
 */
public class ConstructionRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing data for every row; setRecords keeps the caller's list itself, so later appends add
     * into that same list.
     */
    private List<ConstructionRecordBean> records;
    private Context context;

    public ConstructionRecordAdapter(@NonNull Context context) {
        this.context = context;
        this.records = new ArrayList<>();
    }

    /**
     * Redraws every row, since the whole data set may have changed.
     */
    public void setRecords(@NonNull List<ConstructionRecordBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void appendRecords(@NonNull List<ConstructionRecordBean> records) {
        // A null page is treated as empty, so addAll and the insert notice below still run, with a
        // count of zero.
        if (records == null) {
            records = new ArrayList<>();
        }
        this.records.addAll(records);
        // The start index is worked out after addAll: with 10 rows and a page of 5, the size is 15
        // and rows 10 through 14 are announced.
        notifyItemRangeInserted(this.records.size() - records.size(), records.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params and RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_joblocationdetails2, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holder = (ViewHolder) holder1;
        ConstructionRecordBean item = records.get(position);

        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(item.getWorkerHead(), holder.image), holder.image, R.mipmap.mine_icon_weidengl);
        holder.tag.setText(item.getWorkerTypeName());
        try {
            // Any exception from Color.parseColor on a malformed color string is caught, and the
            // tag falls back to a fixed pink.
            holder.tagBackground.setBackgroundColor(Color.parseColor(item.getWorkerTypeColor()));
        } catch (Exception e) {
            holder.tagBackground.setBackgroundColor(Color.parseColor("#D67DAE"));
        }
        holder.name.setText(item.getWorkerName());
        holder.description.setText(TextFormatter.parseHtml(item.getContent()));
        holder.type.setText(item.getApplyType());
        holder.time.setText(DateUtil.formatTimestamp(item.getCreateDate()));

        // The image grid is hidden when the record has no images, but it is still given the list.
        if (item.getImgArr() != null && item.getImgArr().size() > 0) {
            holder.images.setVisibility(View.VISIBLE);
        } else {
            holder.images.setVisibility(View.GONE);
        }
        holder.images.setImageUrls(item.getImgArr());

        // Rows are recycled, so sub-record views from an earlier bind are cleared first; otherwise
        // they would pile up.
        holder.addLayout.removeAllViews();
        if (item.getRecordList() != null && item.getRecordList().size() > 0) {
            holder.addLayout.setVisibility(View.VISIBLE);
            for (ConstructionRecordBean.RecordListBean child : item.getRecordList()) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_joblocationdetails3, null);
                TextView description = (TextView) view.findViewById(R.id.itemMiaoXu);
                FriendsCircleImageLayout images = (FriendsCircleImageLayout) view.findViewById(R.id.itemImages);

                description.setText(TextFormatter.parseHtml(child.getName()));
                images.setImageUrls(child.getImgArr());

                holder.addLayout.addView(view);
            }
        } else {
            holder.addLayout.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so that it captures this row's record and not a
        // recycled one.
        holder.image.setOnClickListener(view -> onItemClick(item, holder, view));
    }

    private void onItemClick(ConstructionRecordBean item, ViewHolder holder, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Nothing opens for an empty avatar URL; the adapter's context must be an Activity, or
        // this cast throws.
        if (!TextUtils.isEmpty(item.getWorkerHead())) {
            ImagesActivity.start((Activity) context, holder.image, item.getWorkerHead());
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Caches the row's view lookups so that binding does not call findViewById again.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView tag;
        private View tagBackground;
        private TextView name;
        private TextView description;
        private FriendsCircleImageLayout images;
        private AutoLinearLayout addLayout;
        private TextView time;
        private TextView type;

        @SuppressLint("CutPasteId")
        ViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image);
            this.tag = itemView.findViewById(R.id.tag);
            this.tagBackground = itemView.findViewById(R.id.tag_bg);
            this.name = itemView.findViewById(R.id.name);
            this.description = itemView.findViewById(R.id.miaoXu);
            this.images = itemView.findViewById(R.id.images);
            this.addLayout = itemView.findViewById(R.id.addLayout);
            this.time = itemView.findViewById(R.id.time);
            this.type = itemView.findViewById(R.id.type);
        }
    }
}
