/*
 * Lists work-order records with their name, state and formatted apply date; tapping a row opens a
 * details screen chosen by type. Type 1 opens SupplementaryLaborDetailsActivity with the order id,
 * and every other type opens ArtificialWithdrawalDetailsActivity and passes type along. setRecords
 * replaces the backing list with the caller's list and rebinds everything. addRecords appends to
 * it and notifies only the new range.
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
import com.app.djartisan.ui.goods.activity.ArtificialWithdrawalDetailsActivity;
import com.app.djartisan.ui.goods.activity.SupplementaryLaborDetailsActivity;
import com.soltatro.library.bean.ReturnWorkOrderBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ReturnRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ReturnWorkOrderBean> records;
    /**
     * Chooses the details screen a tap opens, and is passed on to
     * ArtificialWithdrawalDetailsActivity for every value but 1.
     */
    private int type;

    public ReturnRecordAdapter(@NonNull Context context, int type) {
        this.type = type;
        this.context = context;
        this.records = new ArrayList<>();
    }

    public void setRecords(@NonNull List<ReturnWorkOrderBean> records) {
        // Keeps the caller's list itself, so later addRecords calls append into that list.
        this.records = records;
        notifyDataSetChanged();
    }

    public void addRecords(@NonNull List<ReturnWorkOrderBean> records) {
        if (records == null) {
            records = new ArrayList<>();
        }
        // With 20 rows and 10 added, an insert of 10 rows starting at position 20 is notified; no
        // earlier row is rebound because no row depends on being last.
        this.records.addAll(records);
        notifyItemRangeInserted(this.records.size() - records.size(), records.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_manualrecordofreturn, parent, false);
        return new ReturnRecordViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReturnRecordViewHolder r = (ReturnRecordViewHolder) holder;
        final ReturnWorkOrderBean bean = records.get(position);
        r.nameView.setText(bean.getRepairWorkOrderName());
        r.stateView.setText(bean.getStateName());
        // applyDate is a timestamp turned into display text by DateUtil.
        r.dateView.setText(DateUtil.formatTimestamp(bean.getApplyDate()));
        // The listener is replaced on every bind, so a recycled row always opens the record it now
        // shows.
        r.layout.setOnClickListener(view -> onItemClicked(bean, view));
    }

    private void onItemClicked(ReturnWorkOrderBean r, View v) {
        // Taps that ClickUtil refuses are dropped. Both start calls cast context to Activity, so
        // the adapter must be built with an Activity.
        if (!ClickUtil.isClickAllowed())
            return;
        if (type == 1) {
            SupplementaryLaborDetailsActivity.start((Activity) context, r.getRepairWorkOrderId());
        } else {
            ArtificialWithdrawalDetailsActivity.start((Activity) context, r.getRepairWorkOrderId(), type);
        }

    }


    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Caches the four views of item_manualrecordofreturn so binding doesn't search the layout
     * again.
     */
    private static class ReturnRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView stateView;
        private TextView dateView;
        private RKAnimationLinearLayout layout;
        @SuppressLint("CutPasteId")
        ReturnRecordViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.repairWorkOrderName);
            this.stateView = (TextView) itemView.findViewById(R.id.stateName);
            this.dateView = (TextView) itemView.findViewById(R.id.applyDate);
            this.layout = (RKAnimationLinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
