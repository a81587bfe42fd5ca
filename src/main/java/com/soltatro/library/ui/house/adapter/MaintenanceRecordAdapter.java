/*
 * Lists maintenance records as cards showing the worker's head image, a coloured tag, the name,
 * remark, state, time and an image grid. setItems replaces the list, while addItems appends into
 * it with a range insert for paging. Tapping the head image opens it full screen through
 * ImagesActivity when a URL exists.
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
import com.soltatro.library.bean.MaintenaceRecoreInfoBean;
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

public class MaintenanceRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Starts empty, and after setItems it is the caller's own list, which addItems then appends
     * into, so that list must accept addAll.
     */
    private List<MaintenaceRecoreInfoBean> items;

    public MaintenanceRecordAdapter(@NonNull Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(@NonNull List<MaintenaceRecoreInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * A null argument is treated as an empty page, so nothing is added and an empty range is
     * notified.
     */
    public void addItems(@NonNull List<MaintenaceRecoreInfoBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.addAll(items);
        // The start index is the old size. With 10 rows and a page of 5, the size becomes 15 and
        // rows 10 to 14 are reported as inserted.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_joblocationdetails2, parent, false);
        return new MaintenanceViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MaintenanceViewHolder viewHolder = (MaintenanceViewHolder) holder;
        final MaintenaceRecoreInfoBean item = items.get(position);
        // The URL is resized to fit the image view, and a fixed placeholder shows while it loads
        // or if loading fails.
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(item.getHeadImage(), viewHolder.image), viewHolder.image, R.mipmap.mine_icon_weidengl);
        viewHolder.tag.setText(item.getLabelName());
        // If the colour string can't be parsed, the tag falls back to a fixed colour so recycled
        // views never keep a stale one.
        try {
            viewHolder.tagBg.setBackgroundColor(Color.parseColor(item.getColor()));
        } catch (Exception e) {
            viewHolder.tagBg.setBackgroundColor(Color.parseColor("#7D95D6"));
        }
        viewHolder.name.setText(item.getWorkerName());
        viewHolder.description.setText(TextFormatter.parseHtml(item.getRemark()));
        viewHolder.type.setText(item.getStateName());
        viewHolder.time.setText(DateUtil.formatTimestamp(item.getCreateDate()));
        // The grid is hidden when there is no image URL, yet the URL is still passed on below so
        // the view's content matches this row.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            viewHolder.images.setVisibility(View.GONE);
        } else {
            viewHolder.images.setVisibility(View.VISIBLE);
        }
        viewHolder.images.setImageUrls(item.getImageUrl());
        // Cleared and hidden on every bind so that recycled holders never show extra views from
        // another row.
        viewHolder.addLayout.removeAllViews();
        viewHolder.addLayout.setVisibility(View.GONE);
        viewHolder.image.setOnClickListener(v -> openHeadImage(item, viewHolder, v));
    }

    /**
     * The context is cast to Activity, so this adapter must be built with an Activity context.
     * Taps that ClickUtil refuses, or rows with an empty head-image URL, do nothing.
     */
    private void openHeadImage(MaintenaceRecoreInfoBean item, MaintenanceViewHolder viewHolder, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (!TextUtils.isEmpty(item.getHeadImage())) {
            ImagesActivity.start((Activity) context, viewHolder.image, item.getHeadImage());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the view lookups once per inflated row so that binding does no further findViewById
     * calls.
     */
    private static class MaintenanceViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView tag;
        private View tagBg;
        private TextView name;
        private TextView description;
        private FriendsCircleImageLayout images;
        private AutoLinearLayout addLayout;
        private TextView time;
        private TextView type;

        @SuppressLint("CutPasteId")
        MaintenanceViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            tag = (TextView) itemView.findViewById(R.id.tag);
            tagBg = itemView.findViewById(R.id.tag_bg);
            name = (TextView) itemView.findViewById(R.id.name);
            description = (TextView) itemView.findViewById(R.id.miaoXu);
            images = (FriendsCircleImageLayout) itemView.findViewById(R.id.images);
            addLayout = (AutoLinearLayout) itemView.findViewById(R.id.addLayout);
            time = (TextView) itemView.findViewById(R.id.time);
            type = (TextView) itemView.findViewById(R.id.type);
        }
    }

}
