/*
 * Lists cost entries for each storefront. Each row has a fee label that depends on the adapter's
 * mode and up to two thumbnails taken from a comma-separated image string. setData swaps in the
 * whole list and redraws it. Each bind writes the storefront name and label, then resets and
 * reloads the thumbnails for that row.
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
import com.soltatro.library.bean.CostDetailBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.TextFormatter;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;

import java.util.ArrayList;
import java.util.List;

public class CostDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CostDetailBean> costDetails;
    /**
     * Fixed at construction. A value of 2 selects the base-freight label, and any other value
     * selects the carrying-fee label.
     */
    private int mode;

    public CostDetailAdapter(@NonNull Context context, int mode) {
        this.context = context;
        this.mode = mode;
        this.costDetails = new ArrayList<>();
    }

    public void setData(@NonNull List<CostDetailBean> costDetails) {
        this.costDetails = costDetails;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_costdetail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CostDetailBean bean = costDetails.get(position);
        viewHolder.storefrontName.setText(bean.getStorefrontName());
        if(mode  == 2){
            // formatPrice receives the label prefix, the bean's cost and false, and the result
            // replaces the whole text of the cost view.
            viewHolder.cost.setText(TextFormatter.formatPrice("基础运费:", bean.getCost(), false));
        }else {
            viewHolder.cost.setText(TextFormatter.formatPrice("搬运费:", bean.getCost(), false));
        }

        // Both thumbnails are hidden first because holders are recycled. A row with fewer images
        // would otherwise keep a previous row's pictures. INVISIBLE rather than GONE keeps the
        // row's layout the same size.
        viewHolder.image1.setVisibility(View.INVISIBLE);
        viewHolder.image2.setVisibility(View.INVISIBLE);
        if(!TextUtils.isEmpty(bean.getImageUrl())){
            // Only the first two parts are used. "a.jpg,b.jpg,c.jpg" splits into 3 parts and fills
            // both views. "a.jpg" gives 1 part and fills only image1. Trailing empty parts are
            // dropped by String.split, so "a.jpg," also counts as 1.
            String[] images = bean.getImageUrl().split(",");
            if (images.length >= 2) {
                viewHolder.image1.setVisibility(View.VISIBLE);
                viewHolder.image2.setVisibility(View.VISIBLE);
                // Each URL is passed with its target view to buildResizedUrl before loading. The
                // mipmap resource is handed to the loader alongside it.
                ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(images[0], viewHolder.image1), viewHolder.image1, R.mipmap.wuxianshitupian);
                ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(images[1], viewHolder.image2), viewHolder.image2, R.mipmap.wuxianshitupian);
            }else if (images.length >= 1){
                viewHolder.image1.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(images[0], viewHolder.image1), viewHolder.image1, R.mipmap.wuxianshitupian);
            }
        }
    }

    @Override
    public int getItemCount() {
        return costDetails.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView storefrontName;
        private TextView cost;
        private RKAnimationImageView image1;
        private RKAnimationImageView image2;

        @SuppressLint("CutPasteId")
        ViewHolder(View view) {
            super(view);
            storefrontName = (TextView) view.findViewById(R.id.storefrontName);
            // This one view shows either fee label, depending on the mode.
            cost = (TextView) view.findViewById(R.id.stevedorageCost);
            image1 = (RKAnimationImageView) view.findViewById(R.id.image01);
            image2 = (RKAnimationImageView) view.findViewById(R.id.image02);
        }
    }


}
