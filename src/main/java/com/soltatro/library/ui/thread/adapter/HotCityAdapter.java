/*
 * Lists VlistBean items in a RecyclerView and shows each item's cName as a label above it when
 * cName is non-empty. The caller decides which rows start a group by which items carry a cName.
 * indexOfCity finds the first labelled row for a given letter. setItems replaces the whole list
 * and redraws it, and a tap on a name hands that item back to the calling screen and closes it.
 */
package com.soltatro.library.ui.thread.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltatro.library.R;
import com.soltatro.library.bean.VlistBean;
import com.soltatro.library.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区列表：每组第一项上方显示分组字母；点一项即把该小区（json，放在 "data"）返回给调用页
 */
public class HotCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Starts empty, so the count is 0 before setItems is called.
     */
    private List<VlistBean> items = new ArrayList<>();

    public HotCityAdapter(@NonNull Activity activity) {
        this.activity = activity;
    }

    public List<VlistBean> getItems() {
        // Returns the list the adapter draws from, not a copy.
        return items;
    }

    public void setItems(@NonNull List<VlistBean> items) {
        // Keeps the caller's list object itself, so later changes to it show only after another
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 分组字母为 letter 的第一项的位置，没有则为 -1
     */
    public int indexOfCity(String letter) {
        for (int i = 0; i < items.size(); i++) {
            // A null letter never matches, and only rows whose cName equals the letter, ignoring
            // case, can match.
            if (letter != null && letter.equalsIgnoreCase(items.get(i).getcName())) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_selection_city, parent, false);
        return new VillageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        VillageViewHolder holder = (VillageViewHolder) viewHolder;
        VlistBean village = items.get(position);
        // Visibility is set in both branches because holders are recycled, and otherwise an
        // earlier row's label could stay visible here.
        if (TextUtils.isEmpty(village.getcName())) {
            holder.letterView.setVisibility(View.GONE);
        } else {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(village.getcName());
        }
        holder.nameView.setText(village.getName());
        // Rebound on each bind so that a recycled holder returns the item now shown in it.
        holder.nameView.setOnClickListener(v -> onVillageClick(village));
    }

    private void onVillageClick(VlistBean village) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent();
        // The item goes back as JSON under "data" together with RESULT_OK, and the screen then
        // finishes.
        intent.putExtra("data", new Gson().toJson(village));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public int getItemCount() {
        // Guards against a null list by reporting 0 rows.
        return items == null ? 0 : items.size();
    }

    private static class VillageViewHolder extends RecyclerView.ViewHolder {
        private TextView letterView;
        private TextView nameView;

        VillageViewHolder(View view) {
            super(view);
            letterView = view.findViewById(R.id.city_letter);
            nameView = view.findViewById(R.id.name);
        }
    }
}
