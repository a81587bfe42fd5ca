/*
 * Shows a list of DimensionRecordBean entries, one row per record with its house name, a labelled
 * payment time and a formatted payment amount. The owner hands in data through
 * setDimensionRecords, which triggers a full rebind, and RecyclerView then calls
 * onCreateViewHolder and onBindViewHolder for each visible row. Tapping a row goes through
 * openDetail, which opens DimensionRecordInFoActivity for that record's mrrp id.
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
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.ui.supervisor.activity.DimensionRecordInFoActivity;
import com.soltatro.library.bean.DimensionRecordBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.TextFormatter;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DimensionRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; setDimensionRecords stores
     * the caller's list reference as given.
     */
    private List<DimensionRecordBean> dimensionRecords;

    public DimensionRecordAdapter(@NonNull Context context) {
        this.context = context;
        dimensionRecords = new ArrayList<>();
    }

    public void setDimensionRecords(@NonNull List<DimensionRecordBean> dimensionRecords) {
        this.dimensionRecords = dimensionRecords;
        // A full rebind is used because the new list may differ from the old one in both size and
        // content.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dimensionrecordlist, parent, false);
        return new DimensionRecordViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DimensionRecordViewHolder viewHolder = (DimensionRecordViewHolder) holder;
        DimensionRecordBean dimensionRecord = dimensionRecords.get(position);
        viewHolder.houseNameView.setText(dimensionRecord.getHouseName());
        // DateUtil.formatTimestamp turns the stored timestamp into display text, which is then
        // prefixed with a fixed label.
        viewHolder.paymentDateView.setText("支付时间:" + DateUtil.formatTimestamp(dimensionRecord.getPaymentDate()));
        viewHolder.paymentAmountView.setText(TextFormatter.formatPrice(dimensionRecord.getPaymentAmount()));

        // The listener is reset on every bind because holders are recycled, so the captured
        // dimensionRecord is always the record this row shows now.
        viewHolder.itemLayout.setOnClickListener((view) -> {
            openDetail(dimensionRecord, view);
        });
    }

    private void openDetail(DimensionRecordBean dimensionRecord, View view) {
        // When ClickUtil.isClickAllowed() returns false the tap is dropped and nothing opens.
        if (!ClickUtil.isClickAllowed()) return;

        // The cast requires the adapter to be built with an Activity, or it throws
        // ClassCastException; the trailing 0 is passed through unchanged.
        DimensionRecordInFoActivity.start((Activity) context, dimensionRecord.getMrrpId(), 0);

    }

    @Override
    public int getItemCount() {
        return dimensionRecords.size();
    }

    private static class DimensionRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView houseNameView;
        private TextView paymentDateView;
        private TextView paymentAmountView;
        private RKAnimationLinearLayout itemLayout;

        @SuppressLint("CutPasteId")
        DimensionRecordViewHolder(View itemView) {
            super(itemView);
            houseNameView = itemView.findViewById(R.id.houseName);
            paymentDateView = itemView.findViewById(R.id.paymentDate);
            paymentAmountView = itemView.findViewById(R.id.paymentAmount);
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }

}
