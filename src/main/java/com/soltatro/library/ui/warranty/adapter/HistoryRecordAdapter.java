/*
 * Shows the history records of one warranty in a RecyclerView. setRecords replaces the backing
 * list and notifies the view, which then asks getItemCount and onBindViewHolder for each row. Each
 * row shows the record's name, state and formatted application date, with a state colour, and a
 * tap on the row asks SoltatroApp to show that record's tip. The context given to the constructor
 * is also cast to Activity for that tip.
 */
package com.soltatro.library.ui.warranty.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.QualityAssuranceBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：质保历史记录适配器
 */
public class HistoryRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inflates rows and, cast to Activity in openRecordDetail, hosts the record tip. A context
     * that is not an Activity makes a tap throw ClassCastException.
     */
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setRecords is called.
     */
    private List<QualityAssuranceBean.HistoryRecord> records;

    public HistoryRecordAdapter(@NonNull Context context) {
        this.context = context;
        this.records = new ArrayList<>();
    }

    public void setRecords(@NonNull List<QualityAssuranceBean.HistoryRecord> records) {
        // The caller's list is kept as is, without a copy. Later changes to it appear when rows
        // are next bound.
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_qualityassurance, parent, false);
        return new HistoryRecordViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HistoryRecordViewHolder holder = (HistoryRecordViewHolder) viewHolder;
        final QualityAssuranceBean.HistoryRecord record = records.get(position);
        holder.nameView.setText(record.getName());
        holder.stateView.setText(record.getStateName());
        holder.applicationDateView.setText(DateUtil.formatTimestamp(record.getApplicationDate()));
        // Only state values 2 and 4 get the first colour; every other value gets the second. The
        // colour is set on every bind because a recycled holder keeps the previous row's colour.
        if (record.getState() == 2 || record.getState() == 4) {
            holder.stateView.setTextColor(Color.parseColor("#666666"));
        } else {
            holder.stateView.setTextColor(Color.parseColor("#F57341"));
        }
        // The lambda captures this position's record, and each bind replaces the listener on a
        // recycled holder.
        holder.detailLayout.setOnClickListener(view -> openRecordDetail(record, view));
    }

    /**
     * 打开历史记录详情
     */
    private void openRecordDetail(QualityAssuranceBean.HistoryRecord record, View view) {
        // The tap is dropped when ClickUtil.isClickAllowed() reports false.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        SoltatroApp.getInstance().showHistoryRecordTip((Activity) context, record);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    private static class HistoryRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView applicationDateView;
        private TextView stateView;
        private RKAnimationLinearLayout detailLayout;

        @SuppressLint("CutPasteId")
        HistoryRecordViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            applicationDateView = view.findViewById(R.id.applicationDate);
            stateView = view.findViewById(R.id.stateName);
            detailLayout = view.findViewById(R.id.layout);
        }
    }
}
