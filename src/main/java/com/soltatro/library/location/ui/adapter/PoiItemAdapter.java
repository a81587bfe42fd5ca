/*
 * Lists search results as PoiItem rows, using the same row layout as PoiAdapter but with the icon
 * hidden, since no selection is kept. setPoiItems replaces the list and redraws every row; a row
 * click, when ClickUtil allows it, goes straight to the subclass through onPoiItemChosen.
 */
package com.soltatro.library.location.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.soltatro.library.R;
import com.soltatro.library.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索选项适配器
 */

public abstract class PoiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PoiItem> poiItems;

    public PoiItemAdapter(@NonNull Context context) {
        this.context = context;
        poiItems = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    public void setPoiItems(@NonNull List<PoiItem> items) {
        poiItems = items;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.rk_dialog_item_choice_desc, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ItemViewHolder holder = (ItemViewHolder) vh;
        PoiItem item = poiItems.get(position);
        holder.titleView.setText(item.getTitle());
        // City name, area name and snippet are joined with no separator, forming one continuous
        // address string.
        holder.descriptionView.setText(item.getCityName() + item.getAdName() + item.getSnippet());
        // Hidden on every bind because the shared layout contains the radio icon that PoiAdapter
        // uses.
        holder.imageView.setVisibility(View.GONE);
        // Registered again on each bind, so a recycled row reports the item it now shows.
        holder.itemLayout.setOnClickListener(v -> onItemClick(item, v));
    }

    private void onItemClick(PoiItem item, View view) {
        // Clicks that ClickUtil rejects are dropped without any callback.
        if (!ClickUtil.isClickAllowed()){
            return;
        }
        onPoiItemChosen(item);
    }

    protected abstract void onPoiItemChosen(PoiItem item);

    @Override
    public int getItemCount() {
        if (poiItems != null) {
            return poiItems.size();
        } else {
            return 0;
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView titleView;
        private TextView descriptionView;
        private ImageView imageView;

        @SuppressLint("CutPasteId")
        ItemViewHolder(View contentView) {
            super(contentView);
            itemLayout = contentView.findViewById(R.id.item_layout);
            titleView = contentView.findViewById(R.id.item_title);
            descriptionView = contentView.findViewById(R.id.item_description);
            imageView = contentView.findViewById(R.id.item_imag);
        }
    }

}
