/*
 * Shows a read-only list of the products in a return work order. Each row has an image, name, a
 * quantity line and a price with its unit, and opens the goods details screen when tapped. The
 * caller supplies both the products and the text placed before each quantity through setData,
 * which replaces them and rebinds every row.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货工单--商品
 */
public class ReturnWorkOrderProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    // 数据
    private List<ProductBean> products;

    // 数量前的显示文字
    private String countPrefix = "";

    public ReturnWorkOrderProductAdapter(@NonNull Context context) {
        this.context = context;
        // Starts empty, so no rows appear until setData is called.
        this.products = new ArrayList<>();
    }

    /**
     * A null product list becomes empty, so the list field is never null. countPrefix is stored as
     * given.
     */
    public void setData(@NonNull List<ProductBean> products, String countPrefix) {
        this.products = products == null ? new ArrayList<>() : products;
        this.countPrefix = countPrefix;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReturnProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_returnworkorder, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReturnProductViewHolder viewHolder = (ReturnProductViewHolder) holder;
        ProductBean product = this.products.get(position);
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(product.getImageUrl(), viewHolder.image), viewHolder.image, R.mipmap.wuxianshitupian);
        viewHolder.name.setText(product.getProductName());
        // The quantity line is the prefix, then the return count, then two spaces, "规格:" and the
        // spec only when the spec is not empty. A spec of "Red" appends "  规格:Red", and an empty
        // spec leaves nothing after the count.
        viewHolder.count.setText(countPrefix + product.getReturnCount() + (TextUtils.isEmpty(product.getValueNameArr()) ? "" : "  规格:" + product.getValueNameArr()));
        // The price is formatted together with the product's unit name.
        viewHolder.price.setText(TextFormatter.formatPrice(product.getPrice(), product.getUnitName()));

        // The whole row opens goods details. Taps refused by ClickUtil are ignored, and the
        // context is cast to Activity, so the adapter must be built with one.
        viewHolder.layout.setOnClickListener(view -> {
            if (!(ClickUtil.isClickAllowed())) {
                return;
            }
            GoodsDetailsActivity.start((Activity) context, product.getGoodsSn(),3,"");
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * 商品ViewHolder
     */
    private static class ReturnProductViewHolder extends RecyclerView.ViewHolder {

        private RKAnimationImageView image;
        private TagTextView name;
        private TextView count;
        private TextView price;
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        ReturnProductViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            name = view.findViewById(R.id.productName);
            count = view.findViewById(R.id.shopCount);
            price = view.findViewById(R.id.totalPrice);
            layout = view.findViewById(R.id.layout);
        }

    }
}
