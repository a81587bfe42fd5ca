/*
 * Shows PoiBean locations as single-choice rows, each with a title, an address and a radio icon.
 * The selection is held both in selectedPoi and in each bean's own selected flag, which
 * onBindViewHolder reads; setSelectedPoi keeps the two in step by clearing the old bean's flag
 * before setting the new one. A row click, when ClickUtil allows it, moves the selection and then
 * calls the subclass hooks onPoiChosen and onSelectionChanged.
 */
package com.soltatro.library.location.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.location.bean.PoiBean;
import com.soltatro.library.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置适配器
 */

public abstract class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private PoiBean selectedPoi;
    private List<PoiBean> poiList;

    public PoiAdapter(@NonNull Context context) {
        this.context = context;
        poiList = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, not a copy, and selects its first entry; for an empty list
     * selectedPoi becomes null.
     */
    public void setPoiList(@NonNull List<PoiBean> pois) {
        poiList = pois;
        if (pois.size() > 0) {
            setSelectedPoi(pois.get(0));
        } else {
            selectedPoi = null;
        }
        notifyDataSetChanged();
    }

    public PoiBean getSelectedPoi() {
        return selectedPoi;
    }

    /**
     * poi must not be null, because its flag is set unconditionally. The whole list is refreshed
     * so that both the old and the new row redraw their icons.
     */
    public void setSelectedPoi(PoiBean poi) {
        if (selectedPoi != null) {
            selectedPoi.setSelected(false);
        }
        selectedPoi = poi;
        selectedPoi.setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.rk_dialog_item_choice_desc, parent, false);
        return new PoiViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        PoiViewHolder holder = (PoiViewHolder) vh;
        PoiBean poi = poiList.get(position);
        holder.titleView.setText(poi.getTitleName());
        holder.descriptionView.setText(poi.getLocAddress());
        if (poi.isSelected()) {
            holder.imageView.setImageResource(R.mipmap.rk_radio_checked);
            // The checked icon is tinted with the accent color. The unchecked branch clears the
            // filter because a recycled holder may still carry the tint.
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            holder.imageView.setImageResource(R.mipmap.rk_radio_normal);
            holder.imageView.setColorFilter(null);
        }
        // A new listener is set on every bind and captures this row's bean, so a recycled view
        // reports the bean it now shows.
        holder.itemLayout.setOnClickListener(v -> onItemClick(poi, v));
    }

    private void onItemClick(PoiBean poi, View view) {
        if (!ClickUtil.isClickAllowed()){
            return;
        }
        // The selection is updated before the callbacks, so getSelectedPoi already returns poi
        // inside them.
        setSelectedPoi(poi);
        onPoiChosen(poi);
        onSelectionChanged();
    }

    protected abstract void onSelectionChanged();

    public abstract void onPoiChosen(PoiBean poi);

    @Override
    public int getItemCount() {
        if (poiList != null) {
            return poiList.size();
        } else {
            return 0;
        }
    }

    private static class PoiViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView titleView;
        private TextView descriptionView;
        private ImageView imageView;

        @SuppressLint("CutPasteId")
        PoiViewHolder(View contentView) {
            super(contentView);
            itemLayout = contentView.findViewById(R.id.item_layout);
            titleView = contentView.findViewById(R.id.item_title);
            descriptionView = contentView.findViewById(R.id.item_description);
            imageView = contentView.findViewById(R.id.item_imag);
        }
    }

}
