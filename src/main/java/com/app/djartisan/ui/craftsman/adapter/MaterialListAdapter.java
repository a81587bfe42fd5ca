/*
 * Shows a list of ProductBean items as rows from item_inventorymaterial, each with an image, the
 * product name and its ask and return counts. The whole list is replaced through setProducts,
 * which redraws every row. There is a single view type, and the holder caches its views once per
 * inflated row.
 */
package com.app.djartisan.ui.craftsman.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.widget.AmountCartView;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *  材料-库存列表
 */
public class MaterialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null: it starts empty and setProducts swaps a null argument for an empty list. The
     * list given is kept by reference, not copied.
     */
    private List<ProductBean> products;

    private Context context;

    public MaterialListAdapter(@NonNull Context context) {
        this.context = context;
        products = new ArrayList<>();
    }

    public void setProducts(@NonNull List<ProductBean> products) {
        // The null check covers callers that ignore the annotation, so getItemCount can always
        // call size.
        this.products = products == null ? new ArrayList<>() : products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_inventorymaterial, parent, false);
        return new MaterialViewHolder(rootView);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MaterialViewHolder myviewHolder = (MaterialViewHolder) viewHolder;
        // The resize helper gets the target ImageView along with the URL, and
        // R.mipmap.wuxianshitupian is passed as the default image. The cart control from the item
        // layout is hidden on each bind, and the counts are shown behind their labels as the bean
        // returns them.
        ProductBean product = products.get(position);
        //商品图片
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(product.getImageUrl(), myviewHolder.image),
                myviewHolder.image, R.mipmap.wuxianshitupian);
        //商品名称
        myviewHolder.name.setText(product.getProductName());
        // 购物车
        myviewHolder.amountCart.setVisibility(View.GONE);
        // 要货数
        myviewHolder.askCount.setText("要货数:" + product.getAskCount());
        // 退货数
        myviewHolder.returnCount.setText("退货数:" + product.getReturnCount());


    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Looks up its views once in the constructor so binding does not search the view tree again.
     */
    private static class MaterialViewHolder extends RecyclerView.ViewHolder {
        // 商品图片
        private RKAnimationImageView image;
        // 名称
        private TagTextView name;
        //购物车
        private AmountCartView amountCart;
        //要货数
        private TextView askCount;
        //退货数
        private TextView returnCount;

        @SuppressLint("CutPasteId")
        MaterialViewHolder(View itemView) {
            super(itemView);
            image = (RKAnimationImageView) itemView.findViewById(R.id.item_image);
            name = (TagTextView) itemView.findViewById(R.id.item_name);
            // The ask and return counts use the item_valueNameArr and item_valueNameArr2 text
            // views.
            askCount = (TextView) itemView.findViewById(R.id.item_valueNameArr);
            returnCount = (TextView) itemView.findViewById(R.id.item_valueNameArr2);
            amountCart = (AmountCartView) itemView.findViewById(R.id.item_amount);
        }
    }
}
