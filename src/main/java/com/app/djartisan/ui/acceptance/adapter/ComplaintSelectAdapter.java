/*
 * Lists workers as complaint targets; each row shows the worker type name and a selection icon.
 * Tapping a row toggles that worker in a selection list kept apart from the data, then rebinds
 * every row so the icons match. Callers read the choice through getSelected. setData does not
 * clear the selection, so entries from an earlier data set stay selected.
 */
package com.app.djartisan.ui.acceptance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.AcceptanceTrendListBean;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ComplaintSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AcceptanceTrendListBean> items;
    /**
     * Membership uses contains and remove, so it follows AcceptanceTrendListBean.equals.
     * getSelected hands out this live list, not a copy.
     */
    private List<AcceptanceTrendListBean> selected;

    public ComplaintSelectAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.selected = new ArrayList<>();
    }

    public void setData(@NonNull List<AcceptanceTrendListBean> items) {
        // A null argument becomes an empty list despite the @NonNull annotation. A non-null list
        // is kept by reference.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public List<AcceptanceTrendListBean> getSelected() {
        return selected;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_complaintadd, parent, false);
        return new SelectViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectViewHolder viewHolder = (SelectViewHolder) holder;
        AcceptanceTrendListBean worker = items.get(position);
        // The label is the complaint prefix followed by the worker type name.
        viewHolder.name.setText("投诉" + worker.getWorkerTypeName());
        if (selected.contains(worker)) {
            viewHolder.selection.setImageResource(R.mipmap.xuanzhong);
        } else {
            viewHolder.selection.setImageResource(R.mipmap.icon_weixuan);
        }
        viewHolder.layout.setOnClickListener(view -> onItemClick(worker, view));
    }

    private void onItemClick(AcceptanceTrendListBean worker, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Toggle: a second tap on the same worker removes it. For example, tapping A, then B, then
        // A leaves only B selected.
        if (selected.contains(worker)) {
            selected.remove(worker);
        } else {
            selected.add(worker);
        }
        // A full rebind refreshes the icon on every row, not only the tapped one.
        notifyDataSetChanged();
    }

    private static class SelectViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView selection;
        private RKAnimationLinearLayout layout;

        @SuppressLint("CutPasteId")
        SelectViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            selection = itemView.findViewById(R.id.selection);
            layout = itemView.findViewById(R.id.layout);
        }
    }

}
