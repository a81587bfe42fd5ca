/*
 * Shows product brands as a single-choice list in which the chosen brand gets a check icon and
 * orange text. The choice is held only in selectedBrandId, where an empty string means none, and
 * callers read it back through getSelectedBrandId.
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
import com.soltatro.library.bean.BrandInfoBean;
import com.soltatro.library.util.ClickUtil;

import java.util.List;

/**
 * 商品品牌
 */
public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BrandInfoBean> brands;
    private String selectedBrandId = "";

    public BrandAdapter(@NonNull Context context, @NonNull List<BrandInfoBean> brands, String selectedBrandId) {
        this.context = context;
        this.brands = brands;
        // A null argument replaces the empty default; equals then never matches, so nothing is
        // highlighted until a brand is clicked.
        this.selectedBrandId = selectedBrandId;
    }

    public String getSelectedBrandId() {
        return selectedBrandId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_brand, parent, false);
        return new BrandHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BrandHolder brandHolder = (BrandHolder) holder;
        BrandInfoBean brand = brands.get(position);

        brandHolder.titleView.setText(brand.getBrandName());
        // Calls equals on the brand's own id, so every brand must have a non-null id.
        if (brand.getBrandId().equals(selectedBrandId)) {
            brandHolder.checkIcon.setVisibility(View.VISIBLE);
            brandHolder.titleView.setTextColor(Color.parseColor("#F57341"));
        } else {
            brandHolder.checkIcon.setVisibility(View.GONE);
            brandHolder.titleView.setTextColor(Color.parseColor("#333333"));
        }
        // The listener is set again on every bind so that a recycled holder acts on the brand it
        // now shows.
        brandHolder.layoutView.setOnClickListener(v -> onItemClick(brand, v));
    }

    private void onItemClick(BrandInfoBean brand, View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        // Tapping the chosen brand clears the choice to an empty string, and tapping another brand
        // replaces it, so at most one brand is selected.
        if (brand.getBrandId().equals(selectedBrandId)) {
            selectedBrandId = "";
        } else {
            selectedBrandId = brand.getBrandId();
        }
        // The previous position is not tracked, so a full rebind is needed to clear the old check
        // and draw the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    private static class BrandHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private TextView titleView;
        private View layoutView;

        @SuppressLint("CutPasteId")
        BrandHolder(View view) {
            super(view);
            checkIcon = (ImageView) view.findViewById(R.id.image);
            titleView = (TextView) view.findViewById(R.id.title);
            layoutView = view.findViewById(R.id.layout);
        }
    }
}
