/*
 * Shows a list of records. Each row has a name, an apply status and a formatted creation date, and
 * tapping a row opens MendOrderDetailActivity for that record's mend order id along with the type
 * given at construction. setData replaces the list and redraws everything, while appendData adds a
 * further page and announces only the inserted range. A shared click filter decides whether a tap
 * is acted upon.
 */
package com.app.djartisan.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.ui.goods.activity.MendOrderDetailActivity;
import com.soltatro.library.bean.RecordBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 手工退记录适配器
 */

public class ManualRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed unchanged to MendOrderDetailActivity.start for every tapped row.
     */
    private int type;
    /**
     * Must be an Activity, since onItemClick casts it to one before starting the detail screen.
     */
    private Context context;
    private List<RecordBean> records;

    public ManualRecordAdapter(@NonNull Context context, int type) {
        this.type = type;
        this.context = context;
        this.records = new ArrayList<>();
    }

    public void setData(@NonNull List<RecordBean> records) {
        // The given list object itself is kept, so later appendData calls add into that same list.
        this.records = records;
        notifyDataSetChanged();
    }

    public void appendData(@NonNull List<RecordBean> records) {
        // A null page is treated as empty, so nothing is added and the notified range has a count
        // of zero.
        if (records == null) {
            records = new ArrayList<>();
        }
        this.records.addAll(records);
        // The new block starts where the old list ended. With 10 rows and a page of 5, the size
        // becomes 15 and the range starts at 15 - 5 = 10 with a count of 5.
        notifyItemRangeInserted(this.records.size() - records.size(), records.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_manualrecordofreturn, parent, false);
        return new ManualRecordViewHolder(itemView);
    }

    @SuppressLint({"",})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ManualRecordViewHolder viewHolder = (ManualRecordViewHolder) holder;
        final RecordBean bean = records.get(position);
        viewHolder.nameView.setText(bean.getName());
        viewHolder.stateView.setText(bean.getApplyStatus());
        viewHolder.dateView.setText(DateUtil.formatTimestamp(bean.getCreateDate()));
        // The lambda captures this row's bean, so a recycled holder opens the record it currently
        // shows.
        viewHolder.layoutView.setOnClickListener(v -> onItemClick(bean, v));
    }

    private void onItemClick(RecordBean bean, View view) {
        // Taps are ignored whenever ClickUtil.isClickAllowed() refuses them.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        Activity activity = (Activity) context;
        MendOrderDetailActivity.start(activity, bean.getMendOrderId(), type);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * view tree each time.
     */
    private static class ManualRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView stateView;
        private TextView dateView;
        private RKAnimationLinearLayout layoutView;

        @SuppressLint("CutPasteId")
        ManualRecordViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.repairWorkOrderName);
            stateView = (TextView)itemView.findViewById(R.id.stateName);
            dateView = (TextView)itemView.findViewById(R.id.applyDate);
            layoutView = (RKAnimationLinearLayout)itemView.findViewById(R.id.layout);
        }
    }
}
