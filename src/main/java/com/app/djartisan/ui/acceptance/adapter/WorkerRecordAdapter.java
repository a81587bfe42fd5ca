/*
 * Renders the worker records of one acceptance entry. Each row has an avatar, a name with a
 * coloured worker-type tag, and a formatted timestamp joined with the apply type. It also has an
 * HTML-parsed description, an optional image grid, and, once the record is evaluated, a star
 * rating with a comment. ComplaintTrendAdapter owns one instance per row and calls setData on each
 * bind, which replaces the list and rebinds every row. Every optional part's visibility is set on
 * each bind, so recycled views do not keep a previous record's visibility.
 */
package com.app.djartisan.ui.acceptance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.AcceptanceTrendListBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.FriendsCircleImageLayout;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkerRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AcceptanceTrendListBean> records;

    public WorkerRecordAdapter(@NonNull Context context) {
        this.context = context;
        this.records = new ArrayList<>();
    }

    public void setData(@NonNull List<AcceptanceTrendListBean> records) {
        // Null becomes an empty list, so getItemCount returns 0; a non-null list is kept by
        // reference.
        this.records = records == null ? new ArrayList<>() : records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_constructionrecord02, parent, false);
        return new RecordViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        AcceptanceTrendListBean record = records.get(position);
        // The head URL passes through AppCommonUtils.buildResizedUrl with the avatar view before
        // loading; R.mipmap.mine_icon_weidengl is the fallback image.
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(record.getWorkerHead(), viewHolder.avatar),
                viewHolder.avatar, R.mipmap.mine_icon_weidengl);
        // Example: the DateUtil-formatted timestamp, a tab, then the apply type name.
        viewHolder.createDate.setText(DateUtil.formatTimestamp(record.getCreateDate()) + "\t" + record.getApplyTypeName());
        List<TagTextView.TagItem> teams = new ArrayList<>();
        // Color.parseColor throws on a null or malformed colour string. The exception is caught,
        // the tag list stays empty, and the name is shown without a tag.
        try {
            // The tag uses the record's worker type colour with white as its second colour.
            teams.add(new TagTextView.TagItem(record.getWorkerTypeName(), Color.parseColor(record.getWorkerTypeColor()), Color.parseColor("#FFFFFF")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.workerName.setTextAndTags(record.getWorkerName(), teams);
        viewHolder.applyDesc.setText(TextFormatter.parseHtml(record.getApplyDec()));
        // The image grid appears only when the imageList string is non-null and non-empty.
        if (!TextUtils.isEmpty(record.getImageList())) {
            viewHolder.images.setVisibility(View.VISIBLE);
            viewHolder.images.setImageUrls(record.getImageList());
        } else {
            viewHolder.images.setVisibility(View.GONE);
        }
        // The evaluate button is hidden on every bind, whatever the record holds.
        viewHolder.evaluateButton.setVisibility(View.GONE);
        // getIsEvaluate returns a boxed value. The null check comes first so unboxing cannot
        // throw, and only a value of exactly 1 shows the evaluation.
        if (record.getIsEvaluate() != null && record.getIsEvaluate() == 1) {
            viewHolder.evaluateLayout.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setRating((float) record.getEvaluateStar());
            viewHolder.evaluateText.setText(record.getEvaluateContent());
            // The minimum width and height come from AutoUtils.getPercentWidthSize(30), so they
            // scale with screen width.
            viewHolder.ratingBar.setMinimumWidth(AutoUtils.getPercentWidthSize(30));
            viewHolder.ratingBar.setMinimumHeight(AutoUtils.getPercentWidthSize(30));
        } else {
            viewHolder.evaluateLayout.setVisibility(View.GONE);
        }
    }

    private static class RecordViewHolder extends RecyclerView.ViewHolder {
        private RKAnimationImageView avatar;
        private TagTextView workerName;
        private TextView createDate;
        private RKAnimationButton evaluateButton;
        private TextView applyDesc;
        private FriendsCircleImageLayout images;
        private RatingBar ratingBar;
        private TextView evaluateText;
        private AutoLinearLayout evaluateLayout;

        @SuppressLint("CutPasteId")
        RecordViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.workerHead);
            workerName = itemView.findViewById(R.id.workerName);
            createDate = itemView.findViewById(R.id.createDate);
            evaluateButton = itemView.findViewById(R.id.evaluate);
            applyDesc = itemView.findViewById(R.id.itemApplyDec);
            images = itemView.findViewById(R.id.imageUrl);
            ratingBar = itemView.findViewById(R.id.rb);
            evaluateText = itemView.findViewById(R.id.pingJia);
            evaluateLayout = itemView.findViewById(R.id.pingJiaLayout);
        }
    }

}
