/*
 * Shows warehouse goods as rows from item_warehouse with an image, a name that may carry a
 * coloured property tag, and quantity labels for buying, asking, replenishing, returns, the
 * remainder and receipts. setProducts replaces the list and redraws everything, while
 * appendProducts adds a page at the end and notifies only the new range. Both write to the same
 * list field, so an append extends whatever list setProducts last stored.
 */
package com.app.djartisan.ui.craftsman.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;

import java.util.ArrayList;
import java.util.List;

public class WarehouseGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference; appendProducts adds into it, so a list handed to setProducts must support
     * addAll.
     */
    private List<GoodsProductBean> products;
    private Context context;

    public WarehouseGoodsAdapter(@NonNull Context context) {
        this.context = context;
        products = new ArrayList<>();
    }

    public void setProducts(@NonNull List<GoodsProductBean> products) {
        // The list is stored as given and every row is redrawn.
        this.products = products;
        notifyDataSetChanged();
    }

    public void appendProducts(@NonNull List<GoodsProductBean> products) {
        if (products == null) {
            products = new ArrayList<>();
        }
        this.products.addAll(products);
        // The inserted range starts at the old size: 10 rows plus 5 new ones gives start 10 and
        // count 5. A null page counts as empty and notifies a range of 0.
        notifyItemRangeInserted(this.products.size() - products.size(), products.size());
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_warehouse, parent, false);
        return new WarehouseViewHolder(rootView);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only ever creates WarehouseViewHolder, so this cast holds.
        WarehouseViewHolder myviewHolder = (WarehouseViewHolder) viewHolder;
        final GoodsProductBean product = products.get(position);

        //商品图片
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(product.getGoodsIcoImageUrl(), myviewHolder.image)
                , myviewHolder.image, R.mipmap.wuxianshitupian);

        // The tag is drawn only when the name, background colour and text colour are all
        // non-empty; otherwise the plain name is shown.
        if (!TextUtils.isEmpty(product.getGoodsPropertiesName()) &&
                !TextUtils.isEmpty(product.getGoodsPropertiesBgColor()) &&
                !TextUtils.isEmpty(product.getGoodsPropertiesColor())) {

            List<String> propertiesList = new ArrayList<>();
            propertiesList.add(product.getGoodsPropertiesName());
            try {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // which falls back to the plain name below.
                int colorBg = Color.parseColor(product.getGoodsPropertiesBgColor());
                int borderColor = Color.parseColor(product.getGoodsPropertiesColor());
                myviewHolder.name.setTagText(product.getGoodsName(), propertiesList, colorBg, borderColor, 16);
            } catch (IllegalArgumentException e) {
                myviewHolder.name.setText(product.getGoodsName());
            }

        } else {
            myviewHolder.name.setText(product.getGoodsName());

        }

        // Each quantity is passed through formatNumber before its label is added.
        myviewHolder.shopCount.setText("数量:" + AppCommonUtils.formatNumber(product.getBuyQuantity()));

        myviewHolder.askCount.setText("要货" + AppCommonUtils.formatNumber(product.getWantQuantity()));
        myviewHolder.repairCount.setText("补货" + AppCommonUtils.formatNumber(product.getReplenishQuantity()));
        // The return label shows the artisan and owner return quantities added together, e.g. 2
        // and 3 are shown as 5.
        myviewHolder.workBack.setText("退货" + AppCommonUtils.formatNumber(product.getReturnArtisanQuantity() + product.getReturnOwnerQuantity()));
        myviewHolder.leftAskCount.setText("剩余" + AppCommonUtils.formatNumber(product.getSurQuantity()));
        myviewHolder.receive.setText("收货" + AppCommonUtils.formatNumber(product.getReceiveQuantity()));

    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    /**
     * Holds the row's views, found once when the row is inflated.
     */
    private static class WarehouseViewHolder extends RecyclerView.ViewHolder {
        private RKAnimationImageView image;
        private TextView shopCount;
        private TagTextView name;
        private RKAnimationButton askCount;
        private RKAnimationButton repairCount;
        private RKAnimationButton workBack;
        private RKAnimationButton leftAskCount;
        private RKAnimationButton receive;

        @SuppressLint("CutPasteId")
        WarehouseViewHolder(View itemView) {
            super(itemView);
            image = (RKAnimationImageView) itemView.findViewById(R.id.image);
            name = (TagTextView) itemView.findViewById(R.id.productName);
            shopCount = (TextView) itemView.findViewById(R.id.shopCount);

            askCount = (RKAnimationButton) itemView.findViewById(R.id.askCount);
            repairCount = (RKAnimationButton) itemView.findViewById(R.id.repairCount);
            workBack = (RKAnimationButton) itemView.findViewById(R.id.workBack);
            leftAskCount = (RKAnimationButton) itemView.findViewById(R.id.leftAskCount);
            receive = (RKAnimationButton) itemView.findViewById(R.id.receive);
        }
    }
}
