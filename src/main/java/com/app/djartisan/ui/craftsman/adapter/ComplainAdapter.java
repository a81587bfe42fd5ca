/*
 * Shows a list of reimbursement applications, one row per ComplainBean, with the applied amount, a
 * review status text and a date. setItems swaps the whole list, while appendItems adds a page to
 * the end and announces only the new range. Tapping a row opens MnComplainActivity for that
 * application's id, so the context given to the constructor must be an Activity.
 */
package com.app.djartisan.ui.craftsman.adapter;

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
import com.app.djartisan.ui.craftsman.activity.MnComplainActivity;
import com.soltatro.library.bean.ComplainBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述       报销申请列表适配器
 */
public class ComplainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the very list reference passed to setItems, so appendItems later adds into that
     * caller's list.
     */
    private List<ComplainBean> items;

    public ComplainAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Replaces the list by reference and redraws every row, so holders bound to the old list are
     * rebound from the new one.
     */
    public void setItems(@NonNull List<ComplainBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Grows the current list in place and notifies only the inserted range, so rows already shown
     * keep their positions.
     */
    public void appendItems(@NonNull List<ComplainBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.addAll(items);
        // The first inserted position is the old size, e.g. 10 items plus 5 appended gives a start
        // index of 10.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mncomplainlist, viewGroup, false);
        return new ComplainViewHolder(view);
    }

    @SuppressLint({
            "SetTextI18n", "DefaultLocale"
    })
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ComplainViewHolder holder = (ComplainViewHolder) viewHolder;
        ComplainBean bean = items.get(position);

        holder.nameView.setText("报销金额：¥ " + AppCommonUtils.formatPrice(bean.getApplyMoney()));

        // Status 1 and 2 are finished reviews shown with the modify date; any other value,
        // including 0, is treated as still under platform review and shows the creation date
        // instead.
        if (bean.getStatus() == 1) {
            holder.statusView.setText("审核不通过");
            holder.dateView.setText(DateUtil.formatTimestamp(bean.getModifyDate()));
        } else if (bean.getStatus() == 2) {
            holder.statusView.setText("审核通过");
            holder.dateView.setText(DateUtil.formatTimestamp(bean.getModifyDate()));
        } else {
            holder.statusView.setText("平台审核中");
            holder.dateView.setText(DateUtil.formatTimestamp(bean.getCreateDate()));
        }

        // The listener is set again on every bind so a recycled row opens the application it now
        // shows, not the one it held before.
        holder.layout.setOnClickListener(view -> onDetailClick(bean, view));
    }

    // 点击了详情
    private void onDetailClick(ComplainBean bean, View view) {
        // The detail screen is opened only when ClickUtil.isClickAllowed() returns true.
        if (ClickUtil.isClickAllowed()) {
            // Casts the constructor's context to Activity; a context that is not an Activity makes
            // this throw ClassCastException.
            MnComplainActivity.start((Activity) context, bean.getId());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 列表显示的ViewHolder
    private static class ComplainViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView statusView;
        private TextView dateView;

        /**
         * Row container that receives the detail tap.
         */
        private RKAnimationLinearLayout layout;

        @SuppressLint("CutPasteId")
        ComplainViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            statusView = view.findViewById(R.id.status);
            dateView = view.findViewById(R.id.createDate);
            layout = view.findViewById(R.id.layout);
        }
    }


}
