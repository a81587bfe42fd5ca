/*
 * Shows reimbursed product expenses in a RecyclerView, one row per SupHouseBean.ExpensesProduct.
 * setProducts replaces the backing list and redraws every row. onBindViewHolder then fills each
 * row with the formatted pay price, an optional note and a flow of thumbnails split out of a
 * comma-separated image string. Tapping a thumbnail goes through openImages, which drops taps that
 * ClickUtil refuses and opens ImagesActivity with all of that row's images and the tapped index.
 * The context passed in must be an Activity, because openImages casts it.
 */
package com.app.djartisan.ui.supervisor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.SupHouseBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpensesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SupHouseBean.ExpensesProduct> products;

    public ExpensesAdapter(@NonNull Context context) {
        this.context = context;
        this.products = new ArrayList<>();
    }

    public void setProducts(@NonNull List<SupHouseBean.ExpensesProduct> products) {
        // A null list is turned into an empty one, so getItemCount and onBindViewHolder never see
        // null. A non-null list is kept as given, not copied.
        this.products = products==null?new ArrayList<>():products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suphouse06, viewGroup, false);
        return new ExpensesViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ExpensesViewHolder holder = (ExpensesViewHolder) viewHolder;
        SupHouseBean.ExpensesProduct item = products.get(position);
        // The raw pay price goes through AppCommonUtils.formatPrice and is wrapped in a fixed
        // label and unit text.
        holder.payPriceView.setText("报销商品费用:" + AppCommonUtils.formatPrice(item.getPayPrice()) + "元");
        // Visibility is set in both branches because holders are recycled. A row with no note must
        // hide a view that an earlier row made visible.
        if(TextUtils.isEmpty(item.getDescription())){
            holder.descriptionView.setVisibility(View.GONE);
        }else {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText("备注:"+item.getDescription());
        }

        // A recycled holder still carries the previous row's thumbnails, so the flow layout is
        // emptied before any are added.
        holder.imagesLayout.removeAllViews();
        if (TextUtils.isEmpty(item.getImageUrl())) {
            holder.imagesLayout.setVisibility(View.GONE);
        }else {
            holder.imagesLayout.setVisibility(View.VISIBLE);
            // One params object, 214 units square and scaled to the screen width, is shared by
            // every thumbnail in this row.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214), AutoUtils.getPercentWidthSizeBigger(214));
            // For example, "a.jpg,b.jpg" gives two thumbnails with indexes 0 and 1. The array is
            // final so each click lambda can capture it whole.
            final String[] images = item.getImageUrl().split(",");
            for (int i = 0; i < images.length; i++) {
                // A fixed copy of the loop index for the lambda, since i itself changes on every
                // pass and is not effectively final.
                final int position1 = i;
                View view = LayoutInflater.from(context).inflate(R.layout.item_business_license_image, null);
                view.setLayoutParams(layoutParams);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
                ImageView iv_delete = view.findViewById(R.id.iv_delete);
                // The shared thumbnail layout has a delete icon, which is hidden here because
                // these thumbnails are view-only.
                iv_delete.setVisibility(View.GONE);
                String imgUrl = AppCommonUtils.buildResizedUrl(images[i], imageView);
                ImageLoader.loadImage(context, imgUrl, imageView, R.mipmap.wuxianshitupian);
                imageView.setOnClickListener(v -> openImages(images, view, position1, v));

                holder.imagesLayout.addView(view);
            }
        }

    }

    /**
     * Returns without doing anything when ClickUtil.isClickAllowed refuses the tap. The cast
     * requires the adapter's context to be an Activity.
     */
    private void openImages(String[] images, @SuppressLint("InflateParams") View finalView, int position, View v) {
        if (!ClickUtil.isClickAllowed()){
            return;
        }
        ImagesActivity.start((Activity) context, Arrays.asList(images), finalView, position);
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }


    private static class ExpensesViewHolder extends RecyclerView.ViewHolder {
        private TextView payPriceView;
        private TextView descriptionView;
        private RKFlowLayout imagesLayout;

        @SuppressLint("CutPasteId")
        ExpensesViewHolder(View itemView) {
            super(itemView);
            payPriceView = itemView.findViewById(R.id.payPrice);
            descriptionView = itemView.findViewById(R.id.description);
            imagesLayout = itemView.findViewById(R.id.imageUrl);
        }
    }
}
