/*
 * Shows a read-only confirmation list of products. Each row has an image, a name, bought and
 * remaining quantities when something was bought, and the requested quantity, drawn in red with an
 * icon when the product has a replenish quantity. setGoods replaces the whole list and rebinds
 * every row, and tapping a row opens the product details screen. FreightOptionAdapter creates one
 * of these per shop row and passes it that shop's goods.
 */
package com.app.djartisan.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 要货确认商品适配器
 */
public class ConfirmGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: setGoods stores the caller's list without copying it, so later changes to
     * that list show up on the next rebind.
     */
    private List<GoodsProductBean> goods;
    private Context context;

    public ConfirmGoodsAdapter(@NonNull Context context) {
        this.context = context;
        goods = new ArrayList<>();
    }

    /**
     * A null argument becomes an empty list, so getItemCount and binding never dereference null.
     * The full notifyDataSetChanged means no item animations are computed for the swap.
     */
    public void setGoods(@NonNull List<GoodsProductBean> goods) {
        if (goods == null) {
            goods = new ArrayList<>();
        }
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_requiregoodsconfirm02, parent, false);
        RecyclerView.ViewHolder holder = new ConfirmProductViewHolder(itemView);
        return holder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ConfirmProductViewHolder confirmHolder = (ConfirmProductViewHolder) holder;
        GoodsProductBean product = goods.get(position);

        ImageLoader.loadImage(context,
                AppCommonUtils.buildResizedUrl(product.getGoodsIcoImageUrl(), confirmHolder.image),
                confirmHolder.image, R.mipmap.wuxianshitupian);
        confirmHolder.productName.setText(product.getGoodsName());
        // The bought/remaining line appears only when the buy quantity is positive. It joins both
        // quantities, each followed by the unit name. Otherwise the line is removed from layout
        // with GONE rather than left blank.
        if(product.getBuyQuantity() > 0) {
            confirmHolder.surplusText.setVisibility(View.VISIBLE);
            confirmHolder.surplusText.setText("已购买:" + product.getBuyQuantity() + product.getUnitName()
                    + " 剩余:" + product.getSurQuantity() + product.getUnitName());
        }else{
            confirmHolder.surplusText.setVisibility(View.GONE);
        }

        // Holders are recycled, so the icon visibility and the text colour are both set on every
        // bind. Without that, a replenished row's red text or icon would carry over to a normal
        // row.
        confirmHolder.replenishIcon.setVisibility(View.GONE);
        confirmHolder.wantText.setText("本次要货:" + product.getWantQuantity() + product.getUnitName());
        if (product.getReplenishQuantity() > 0) {
            // 有补货
            confirmHolder.replenishIcon.setVisibility(View.VISIBLE);
            confirmHolder.wantText.setTextColor(Color.parseColor("#E90000"));
        } else {
            // 正常要货
            confirmHolder.replenishIcon.setVisibility(View.GONE);
            confirmHolder.wantText.setTextColor(Color.parseColor("#666666"));
        }

        // The listener is replaced on each bind so that it captures the product now at this
        // position, not the one from the row's earlier use.
        confirmHolder.rootLayout.setOnClickListener(view -> openGoodsDetails(product, view));
    }

    private void openGoodsDetails(GoodsProductBean product, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The context is cast to Activity, so this adapter must be built with an Activity context
        // or a tap throws ClassCastException.
        GoodsDetailsActivity.start((Activity) context, product.getGoodsSn(), 4, "");
    }

    /**
     * Caches the row's views, looked up once when the row is inflated, so binding does not repeat
     * the findViewById calls.
     */
    private static class ConfirmProductViewHolder extends RecyclerView.ViewHolder {
        private RKAnimationImageView image;
        private TagTextView productName;
        private TextView surplusText;
        private TextView wantText;
        private ImageView replenishIcon;
        private AutoRelativeLayout rootLayout;

        @SuppressLint("CutPasteId")
        ConfirmProductViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            productName = view.findViewById(R.id.productName);
            surplusText = view.findViewById(R.id.surplusCount);
            wantText = view.findViewById(R.id.num);
            replenishIcon = view.findViewById(R.id.replenishment);
            rootLayout = view.findViewById(R.id.layout);
        }
    }

}
