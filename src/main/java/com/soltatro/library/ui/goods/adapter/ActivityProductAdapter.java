/*
 * Shows a list of GoodsProductBean items in a RecyclerView, one row per product with image, name,
 * group number, activity price and a struck-through sell price. Callers replace the whole list
 * through setData, which forces a full rebind. onCreateViewHolder inflates a row and caches its
 * child views in ActivityProductViewHolder, and onBindViewHolder fills those cached views from the
 * product at the given position.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.TextFormatter;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;

import java.util.ArrayList;
import java.util.List;

public class ActivityProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setData is first called. setData keeps the
     * caller's list reference rather than a copy, so later edits to that list appear only after
     * another notify call.
     */
    private List<GoodsProductBean> products;

    public ActivityProductAdapter(@NonNull Context context) {
        this.context = context;
        products = new ArrayList<>();
    }

    public void setData(@NonNull List<GoodsProductBean> products) {
        // A null argument is swapped for an empty list, despite the NonNull annotation, so
        // getItemCount and get never touch a null list.
        this.products = products == null ? new ArrayList<>() : products;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_successfulpayment01, parent, false);
        return new ActivityProductViewHolder(view);
    }

    @SuppressLint("")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ActivityProductViewHolder viewHolder = (ActivityProductViewHolder) holder;
        GoodsProductBean product = products.get(position);
        // The image URL is first rewritten by buildResizedUrl for the target view, then loaded
        // into that same view, with a default mipmap image also passed to the loader.
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(product.getGoodsIcoImageUrl(), viewHolder.imageView), viewHolder.imageView
                , R.mipmap.wuxianshitupian);
        viewHolder.nameView.setText(product.getGoodsName());
        // Appending an empty string turns the group number into text; if getGroupNumber returns an
        // int, passing it bare would pick the setText(int) overload, which expects a string
        // resource id.
        viewHolder.activityTagButton.setText(product.getGroupNumber()+"");
        // The activity price is formatted together with the unit name, while the old sell price on
        // the next line is formatted without one.
        viewHolder.priceView.setText(TextFormatter.formatPrice(product.getActivityPrice(),product.getUnitName()));
        viewHolder.oldPriceView.setText(TextFormatter.formatPrice(product.getSellPrice()));
    }



    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding a recycled row
     * needs no further findViewById calls.
     */
    public static class ActivityProductViewHolder extends RecyclerView.ViewHolder{
        private RKAnimationImageView imageView;
        private TextView nameView;
        private TextView oldPriceView;
        private RKAnimationButton activityTagButton;
        private TextView priceView;

        @SuppressLint("CutPasteId")
        ActivityProductViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.item_image);
            nameView = itemView.findViewById(R.id.dialog_title);
            oldPriceView = itemView.findViewById(R.id.oldPrice);
            activityTagButton=itemView.findViewById(R.id.activity_tag);
            priceView = itemView.findViewById(R.id.price);
            // setFlags replaces every paint flag with strike-through alone, which also clears
            // anti-aliasing; that is why the next line turns anti-aliasing back on, and why the
            // order of the two calls matters.
            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            oldPriceView.getPaint().setAntiAlias(true);//抗锯齿
        }
    }
}
