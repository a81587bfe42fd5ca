/*
 * Shows bonus records as rows in a RecyclerView and opens BonusActivity for a tapped row.
 * setBonusList replaces the whole list and redraws, addData appends a page and announces only the
 * new range, and onBindViewHolder builds each row's text from one BonusBean.
 */
package com.app.djartisan.ui.bonus.adapter;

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
import com.app.djartisan.ui.bonus.activity.BonusActivity;
import com.soltatro.library.bean.BonusBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BonusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BonusBean> bonusList;

    public BonusListAdapter(@NonNull Context context) {
        this.context = context;
        bonusList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later addData calls append to
     * that same list.
     */
    public void setBonusList(@NonNull List<BonusBean> bonusList) {
        this.bonusList = bonusList;
        notifyDataSetChanged();
    }

    /**
     * A null list counts as empty. The inserted range starts at the old size, e.g. 10 rows plus 5
     * new items notify positions 10 to 14.
     */
    public void addData(@NonNull List<BonusBean> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        bonusList.addAll(items);
        notifyItemRangeInserted(bonusList.size() - items.size(), items.size());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_bonuslist, parent, false);
        return new BonusListViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder y, int position) {
        BonusListViewHolder viewHolder = (BonusListViewHolder) y;
        BonusBean bean = bonusList.get(position);

        // Only the first row shows the top view; the else branch matters because a recycled holder
        // may have been bound at position 0 before.
        if (position == 0) {
            viewHolder.topView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topView.setVisibility(View.GONE);
        }

        //工人姓名(房子地址)
        StringBuffer nameAndAddressStr = new StringBuffer();
        // Type 0 is labelled as a reward (奖励) and any other type as a penalty (惩罚), followed by
        // member, worker type and house, e.g. 奖励Name-Type, a tab, then (House).
        if(bean.getType()==0){
            nameAndAddressStr.append("奖励");
        }else{
            nameAndAddressStr.append("惩罚");
        }
        nameAndAddressStr.append(bean.getMemberName()).append("-").append(bean.getWorkerTypeName()).append("\t(")
                .append(bean.getHouseName()).append(")");
        viewHolder.contentView.setText(nameAndAddressStr);

        //日期
        viewHolder.operatorNameView.setText(DateUtil.formatDate(bean.getCreateDate()));

        //布局
        viewHolder.layoutView.setOnClickListener(v -> openDetail(bean, v));


    }


    // 打开詳情
    private void openDetail(BonusBean bean, View v) {
        if (ClickUtil.isClickAllowed() == false) {
            return;
        }
        // The cast requires the adapter to have been created with an Activity context.
        BonusActivity.start((Activity) context,bean.getId());
    }


    @Override
    public int getItemCount() {
        return bonusList.size();
    }


    /**
     * Caches the four row views, found once per inflated row, so binding does no lookups.
     */
    private static class BonusListViewHolder extends RecyclerView.ViewHolder {
        private View topView;
        private TextView contentView;
        private TextView operatorNameView;
        private AutoLinearLayout layoutView;

        @SuppressLint("CutPasteId")
        BonusListViewHolder(View v) {
            super(v);
            topView = v.findViewById(R.id.topView);
            contentView = v.findViewById(R.id.content);
            operatorNameView = v.findViewById(R.id.operatorName);
            layoutView = v.findViewById(R.id.layout);
        }
    }

}
