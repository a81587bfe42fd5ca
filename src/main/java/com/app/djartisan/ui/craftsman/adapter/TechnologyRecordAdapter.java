/*
 * Shows the acceptance sheet as a list of products, each row holding a nested TechnologyAdapter
 * with that product's process nodes. It owns the map of results the user picks, keyed by node id.
 * Nested adapters read the map through getSelection and write to it through putSelection, which
 * refreshes every row. buildSelectionJson checks that there are at least as many results as nodes
 * and, if so, turns them into a JSON array.
 */
package com.app.djartisan.ui.craftsman.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.CheckTechnologyBean;
import com.soltatro.library.bean.TechnologyRecordBean;
import com.google.gson.Gson;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述       工艺节点验收单的适配器
 */
public class TechnologyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TechnologyRecordBean> records;
    /**
     * Left untouched by setItems, so choices survive when the product list is replaced.
     */
    private Map<String, CheckTechnologyBean> selections;//用户选择的验收结果

    public TechnologyRecordAdapter(@NonNull Context context) {
        this.context = context;
        this.records = new ArrayList<>();
        this.selections = new HashMap<>();
    }

    /**
     * Storing under an existing id replaces the older choice. The full refresh rebinds each row,
     * which hands its node list again to the nested adapter and so redraws every button.
     */
    public void putSelection(String id, CheckTechnologyBean bean) {
        selections.put(id, bean);
        notifyDataSetChanged();
    }

    public CheckTechnologyBean getSelection(String id) {
        return selections.get(id);
    }

    /**
     * Counts nodes across all products. For example, products with 3 and 2 nodes need at least 5
     * stored results; with fewer, it shows a toast and returns null, so callers must treat null as
     * not ready.
     */
    public String buildSelectionJson() {
        int nodeVerCount = 0;
        for (TechnologyRecordBean record : records) {
            if (record.getTrList() != null) {
                nodeVerCount += record.getTrList().size();
            }
        }
        // With no selections at all, this returns null even when the products have no nodes.
        if (selections.size() == 0 || selections.size() < nodeVerCount) {
            ToastUtil.show(context, "请选择验收结果");
            return null;
        } else {
            List<CheckTechnologyBean> list = new ArrayList<>();
            // HashMap iteration order is unspecified, so the array does not follow display order;
            // each element carries its own node id.
            for (Map.Entry<String, CheckTechnologyBean> entry : selections.entrySet()) {
                CheckTechnologyBean bean = entry.getValue();
                list.add(bean);
            }
            return new Gson().toJson(list);
        }
    }

    public void setItems(@NonNull List<TechnologyRecordBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectionnode01, viewGroup, false);
        return new RecordViewHolder(view);
    }

    @SuppressLint({
            "SetTextI18n", "DefaultLocale"
    })
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RecordViewHolder holder = (RecordViewHolder) viewHolder;
        TechnologyRecordBean record = records.get(position);
        holder.nameView.setText(record.getProductName());

        if (record.getTrList() != null && record.getTrList().size() > 0) {
            // Passing this adapter lets the nested list read and store results in the shared map.
            holder.nodeAdapter.setItems(record.getTrList(), this);
        } else {
            // An empty list clears nodes left over from the product the recycled holder showed
            // before.
            holder.nodeAdapter.setItems(new ArrayList<>(), this);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    // 列表显示的ViewHolder
    private static class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TechnologyAdapter nodeAdapter;

        @SuppressLint("CutPasteId")
        RecordViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);

            AutoRecyclerView recyclerView = view.findViewById(R.id.data_listview);
            // One nested adapter per holder, reused for each product the holder binds.
            nodeAdapter = new TechnologyAdapter(view.getContext());
            //设置recyclerView滚动到底部也能滚动
            recyclerView.setNestedScrollingEnabled(false);

            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
            recyclerView.setLayoutManager(layoutManager);

            // A zero change duration keeps node rows from animating when every refresh rebinds
            // them.
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.setAdapter(nodeAdapter);
        }

    }

}
