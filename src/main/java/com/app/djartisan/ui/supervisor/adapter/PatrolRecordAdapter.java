/*
 * Lists patrol records with paged loading. setRecords installs a first page and redraws
 * everything, while addRecords appends later pages and reports only the inserted range. Each row
 * shows the first image if there is one, the content text, and a line that joins the formatted
 * date with the operator name; topView is shown on the first row only. Tapping a row, throttled by
 * ClickUtil, opens SupPatrolActivity with that record's id and type. The context must be an
 * Activity for the cast in openRecord.
 */
package com.app.djartisan.ui.supervisor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.ui.supervisor.activity.SupPatrolActivity;
import com.soltatro.library.bean.PatrolRecordBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.ralneno.util.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PatrolRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PatrolRecordBean> records;

    public PatrolRecordAdapter(@NonNull Context context) {
        this.context = context;
        this.records = new ArrayList<>();
    }

    public void setRecords(@NonNull List<PatrolRecordBean> records) {
        // The list is stored as given, not copied. addRecords later appends into this same list,
        // so it must accept addAll, and the caller's list changes along with it.
        this.records = records;
        notifyDataSetChanged();
    }

    public void addRecords(@NonNull List<PatrolRecordBean> records) {
        // A null page counts as empty, so the notify below reports zero inserted items.
        if (records == null) {
            records = new ArrayList<>();
        }
        // The size before appending is the first new position. With 10 rows and a page of 5,
        // positions 10 to 14 are reported as inserted.
        int oldSize = this.records.size();
        this.records.addAll(records);
        notifyItemRangeInserted(oldSize, records.size());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suppatrollist, viewGroup, false);
        return new PatrolRecordViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PatrolRecordViewHolder holder = (PatrolRecordViewHolder) viewHolder;
        PatrolRecordBean item = records.get(position);
        // Only position 0 shows topView. Both branches are needed because a recycled holder may
        // come from the first row.
        if (position == 0) {
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.GONE);
        }
        // Only the first image is loaded. The view is hidden when the list is null or empty, so a
        // recycled holder does not keep an old picture.
        if (item.getImageList() != null && item.getImageList().size() > 0) {
            holder.imageView.setVisibility(View.VISIBLE);
            String imgUrl = AppCommonUtils.buildResizedUrl(item.getImageList().get(0), holder.imageView);
            ImageLoader.loadImage(context, imgUrl, holder.imageView, R.mipmap.wuxianshitupian);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        holder.contentView.setText(item.getContent());
        // The formatted date and the operator label are separated by a tab character.
        String date = DateUtil.formatDate(item.getCreateDate()) + "\t督导:" + item.getOperatorName();
        holder.operatorView.setText(date);

        // The lambda captures this row's item. Rebinding a recycled holder replaces the listener,
        // so a tap always opens the row currently shown.
        holder.itemLayout.setOnClickListener(v -> openRecord(item, v));
    }

    private void openRecord(PatrolRecordBean item, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        SupPatrolActivity.start((Activity) context, item.getPatrolRecordId(), item.getType());
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }


    private static class PatrolRecordViewHolder extends RecyclerView.ViewHolder {
        private View topView;
        private TextView contentView;
        private TextView operatorView;
        private ImageView imageView;
        private AutoLinearLayout itemLayout;

        @SuppressLint("CutPasteId")
        PatrolRecordViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView);
            contentView = itemView.findViewById(R.id.content);
            operatorView = itemView.findViewById(R.id.operatorName);
            imageView = itemView.findViewById(R.id.image);
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }
}
