/*
 * Shows one spec group's values as checkable cells inside an AttributeAdapter row, reusing the
 * brand item layout. It keeps no selection of its own: setData supplies the parent
 * AttributeAdapter and the group, and each bind asks the parent whether a value is selected. A
 * click toggles the value in the parent and refreshes the parent, which then calls setData on this
 * adapter again.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.GoodsSkuSpecsValueRelaBean;
import com.soltatro.library.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格值
 */
public class SpecsValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GoodsSkuSpecsValueRelaBean> specsValues;
    private AttributeAdapter attributeAdapter;
    /**
     * The group row these values belong to, passed in from AttributeAdapter; it supplies the
     * specsId used in matching.
     */
    private GoodsSkuSpecsValueRelaBean selectedSpec;

    SpecsValueAdapter(@NonNull Context context) {
        this.context = context;
        specsValues = new ArrayList<>();
    }

    public void setData(AttributeAdapter attributeAdapter, @NonNull List<GoodsSkuSpecsValueRelaBean> values, GoodsSkuSpecsValueRelaBean spec) {
        // A null list becomes an empty one despite the annotation, so getItemCount returns 0.
        specsValues = values == null ? new ArrayList<>() : values;
        this.selectedSpec = spec;
        this.attributeAdapter = attributeAdapter;
        // A full refresh is needed because the outer list can recycle this holder and rebind it to
        // a different group.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_brand, parent, false);
        return new SpecsValueHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SpecsValueHolder specsValueHolder = (SpecsValueHolder) holder;
        GoodsSkuSpecsValueRelaBean attribute = specsValues.get(position);

        specsValueHolder.titleView.setText(attribute.getSpecsValueName());

        // Before setData has run, attributeAdapter is null and every value is drawn unselected.
        if (attributeAdapter != null && attributeAdapter.isSelected(selectedSpec, attribute)) {
            specsValueHolder.imageView.setVisibility(View.VISIBLE);
            specsValueHolder.titleView.setTextColor(Color.parseColor("#F57341"));
        } else {
            specsValueHolder.imageView.setVisibility(View.GONE);
            specsValueHolder.titleView.setTextColor(Color.parseColor("#333333"));
        }
        specsValueHolder.layoutView.setOnClickListener(v -> onItemClick(attribute, v));
    }

    private void onItemClick(GoodsSkuSpecsValueRelaBean attribute, View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        if (attributeAdapter != null) {
            attributeAdapter.toggleSelected(selectedSpec, attribute);
            // Refreshes the outer adapter rather than this one, so every group row is rebound
            // through setData and redrawn from the shared selection.
            attributeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return specsValues.size();
    }

private static class SpecsValueHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private TextView titleView;
    private View layoutView;

    @SuppressLint("CutPasteId")
    SpecsValueHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.image);
        titleView = (TextView) view.findViewById(R.id.title);
        layoutView = view.findViewById(R.id.layout);
    }
}
}
