/*
 * Shows a read-only list of material products inside one repair-order card, with an image, name,
 * optional specification, price and return quantity on each row. The owning adapter creates one
 * instance per row holder and calls setData with the materials and one click listener. That
 * listener goes on every view of every row, so any tap acts like a tap on the enclosing card. No
 * selection or editing state is kept here, and each bind rewrites the whole row.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修单物料
 */
public class RefundMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<ProductBean> materials;

    private View.OnClickListener clickListener;

    /**
     * Protected, so it is created from within this package. It starts with an empty list, so
     * getItemCount returns 0 until setData is called.
     */
    protected RefundMaterialAdapter(@NonNull Context context) {
        this.context = context;
        this.materials = new ArrayList<>();
    }

    /**
     * Keeps the given list by reference and rebinds every row. A null list becomes an empty one,
     * so the list field is never null.
     */
    public void setData(@NonNull List<ProductBean> materials, View.OnClickListener clickListener) {
        this.materials = materials == null ? new ArrayList<>() : materials;
        this.clickListener = clickListener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_orderlist02, parent, false);
        return new MaterialViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MaterialViewHolder viewHolder = (MaterialViewHolder) holder;
        ProductBean bean = this.materials.get(position);

        // Every view in the row gets the one listener passed to setData, so a tap anywhere in the
        // row has the same effect.
        viewHolder.layout.setOnClickListener(clickListener);
        viewHolder.image.setOnClickListener(clickListener);
        viewHolder.name.setOnClickListener(clickListener);
        viewHolder.valueText.setOnClickListener(clickListener);
        viewHolder.price.setOnClickListener(clickListener);
        viewHolder.returnCount.setOnClickListener(clickListener);

        // The image URL is rebuilt for the size of the target view, and a placeholder resource is
        // passed for the image view.
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(bean.getImageUrl(), viewHolder.image), viewHolder.image, R.mipmap.wuxianshitupian);
        viewHolder.name.setText(bean.getProductName());
        // The spec text stays empty when the bean has no specification. The empty string is still
        // set, so a recycled row does not keep another product's spec.
        StringBuilder valueText = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getValueNameArr())) {
            //规格
            valueText.append("规格:");
            valueText.append(bean.getValueNameArr());
        }
        viewHolder.valueText.setText(valueText.toString());
        viewHolder.price.setText(TextFormatter.formatPrice(bean.getPrice()));
        // The quantity is shown as "x" followed by the product's return count.
        viewHolder.returnCount.setText("x" + bean.getReturnCount());
        // The extra-info area is emptied on every bind and nothing is added back here, so recycled
        // rows carry no views from an earlier product.
        viewHolder.addLayout.removeAllViews();
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    /**
     * ViewHolder
     */
    private static class MaterialViewHolder extends RecyclerView.ViewHolder {

        private RKAnimationImageView image;
        private TagTextView name;
        private TextView valueText;
        private TextView price;
        private TextView returnCount;
        //附加信息添加的地方
        private RKFlowLayout addLayout;
        /**
         * This is the row root (R.id.layout), which receives the shared click listener together
         * with the child views.
         */
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        MaterialViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            name = view.findViewById(R.id.item_name);
            valueText = view.findViewById(R.id.item_valueNameArr);
            price = view.findViewById(R.id.item_price);
            returnCount = view.findViewById(R.id.item_returnCount);
            addLayout = view.findViewById(R.id.item_addLayout);

            layout = view.findViewById(R.id.layout);
        }

    }
}
