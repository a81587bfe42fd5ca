/*
 * Shows point records in a RecyclerView, one row per IntegralBean, with a signed point value,
 * house name, brief, formatted date and an optional star rating. setIntegrals replaces the whole
 * backing list and redraws it, while addIntegrals appends a page to the current list and announces
 * only the new range. onCreateViewHolder inflates one row layout, IntegralViewHolder caches its
 * views, and onBindViewHolder fills them for each position.
 */
package com.app.djartisan.ui.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.IntegralBean;
import com.soltatro.library.util.DateUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IntegralBean> integrals;

    public IntegralListAdapter(@NonNull Context context) {
        this.context = context;
        this.integrals = new ArrayList<>();
    }

    public void setIntegrals(@NonNull List<IntegralBean> integrals) {
        // Keeps the caller's list itself rather than a copy, so later addIntegrals calls append
        // into that same list.
        this.integrals = integrals;
        notifyDataSetChanged();
    }

    public void addIntegrals(@NonNull List<IntegralBean> integrals) {
        if (integrals == null)
            integrals = new ArrayList<>();
        this.integrals.addAll(integrals);
        // The start index is the old size: with 10 rows before and 5 added, the size becomes 15
        // and rows 10 to 14 are announced as inserted, so only those are bound.
        notifyItemRangeInserted(this.integrals.size() - integrals.size(), integrals.size());
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_integrallist, parent, false);
        return new IntegralViewHolder(convertView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IntegralViewHolder integralViewHolder = (IntegralViewHolder) holder;
        IntegralBean integralBean = integrals.get(position);
        // Only the first row shows the top view; rows are recycled, so GONE has to be set
        // explicitly on every other row.
        integralViewHolder.topView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Positive values get a leading plus, so 5 shows "+5"; zero shows "0" and -3 shows "-3",
        // because the minus sign comes from the number itself.
        integralViewHolder.integralText.setText((integralBean.getIntegral() <= 0 ? "" : "+") + integralBean.getIntegral());
        integralViewHolder.integralText.setTextColor(Color.parseColor(integralBean.getIntegral() <= 0 ? "#E91417" : "#77BF29"));
        integralViewHolder.houseName.setText(integralBean.getHouseName());
        integralViewHolder.briefText.setText(integralBean.getBriefed());
        integralViewHolder.createDate.setText(DateUtil.formatDate(integralBean.getCreateDate()));
        // A star value of zero or less hides the rating bar. The else branch has to make it
        // visible again, because a recycled row may have hidden it.
        if (integralBean.getStar() <= 0) {
            integralViewHolder.ratingBar.setVisibility(View.GONE);
        } else {
            integralViewHolder.ratingBar.setVisibility(View.VISIBLE);
            integralViewHolder.ratingBar.setRating(integralBean.getStar());
            integralViewHolder.ratingBar.setMinimumWidth(AutoUtils.getPercentWidthSize(30));
            integralViewHolder.ratingBar.setMinimumHeight(AutoUtils.getPercentWidthSize(30));
        }
    }

    @Override
    public int getItemCount() {
        return integrals.size();
    }

    private static class IntegralViewHolder extends RecyclerView.ViewHolder {
        private View topView;
        private TextView houseName;
        private TextView integralText;
        private TextView briefText;
        private RatingBar ratingBar;
        private TextView createDate;
        @SuppressLint("CutPasteId")
        IntegralViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView);
            houseName = itemView.findViewById(R.id.houseName);
            integralText = itemView.findViewById(R.id.integral);
            briefText = itemView.findViewById(R.id.describe);
            ratingBar = itemView.findViewById(R.id.rb);
            createDate = itemView.findViewById(R.id.createDate);
        }
    }
}
