/*
 * Shows goods in a RecyclerView, one item_querygoods row per GoodsProductBean, and leaves the buy
 * button and row taps to subclasses. setGoodsList replaces the data and addGoods appends to it.
 * onBindViewHolder then fills each recycled GoodsViewHolder from the bean at its position: the
 * image, the name with an optional recommend tag, the subsidy price chosen by price type, the sell
 * price, and the store name with an optional purchase-history tag. Row taps pass a ClickUtil check
 * before they reach onGoodsClick. onBuyButtonClick receives the button on every bind so the
 * subclass can set it up.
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
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement onBuyButtonClick and onGoodsClick, which are the only hooks for the
 * button and the row.
 */
public abstract class GoodsProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Starts empty, so getItemCount is 0 until data arrives. After setGoodsList this field is the
     * caller's own list object, not a copy, so addGoods appends into that same list.
     */
    private List<GoodsProductBean> goodsList;

    public GoodsProductAdapter(@NonNull Context context) {
        this.context = context;
        goodsList = new ArrayList<>();
    }

    public void setGoodsList(@NonNull List<GoodsProductBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    /**
     * Announces only the inserted range, so existing rows are not rebound. A null argument is
     * treated as an empty list, which inserts zero items.
     */
    public void addGoods(@NonNull List<GoodsProductBean> backgroundGoodIds1) {
        if (backgroundGoodIds1 == null) {
            backgroundGoodIds1 = new ArrayList<>();
        }
        this.goodsList.addAll(backgroundGoodIds1);
        // The range starts at the old size. For example, 10 rows plus 5 new ones gives size 15, so
        // the insert starts at 15 - 5 = 10 and covers 5 items.
        notifyItemRangeInserted(this.goodsList.size() - backgroundGoodIds1.size(), backgroundGoodIds1.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_querygoods, parent, false);

        return new GoodsViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only GoodsViewHolder instances.
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        GoodsProductBean goods = goodsList.get(position);
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(goods.getGoodsIcoImageUrl(), viewHolder.image), viewHolder.image, R.mipmap.wuxianshitupian);
        // 商品名称
        if (goods.isDefaultRecommend()) {
            // 该商品为默认推荐商品
            List<String> tags = new ArrayList<>();
            tags.add("推荐");
            // Recommended goods get their name with the single tag built above. All other goods
            // get the plain name.
            viewHolder.nameTag.setTagText(
                goods.getGoodsName(),
                tags,
                Color.parseColor("#FAECD8"),
                Color.parseColor("#E6A23C"),
                2
            );
        } else {
            viewHolder.nameTag.setText(
                goods.getGoodsName()
            );
        }
        // 设置商品按钮
        onBuyButtonClick(viewHolder.buyButton, goods);
        // 商品点击
        viewHolder.container.setOnClickListener(view -> onItemClick(goods, view));
        // 补贴价格显示
        viewHolder.djPriceIcon.setVisibility(View.GONE);
        // Both subsidy views are hidden first because holders are reused. Without this reset, a
        // row last bound with price type 2 or 3 would keep its icon and price when reused for
        // goods of another type.
        viewHolder.djPriceText.setVisibility(View.GONE);
        // 按价格类型显示补贴价格
        if (goods.getPriceType() == 2) {
            // Type 2 shows img_butie with getDjPrice and type 3 shows img_butie02 with
            // getActivityPrice. Any other value leaves both views hidden.
            viewHolder.djPriceText.setVisibility(View.VISIBLE);
            viewHolder.djPriceIcon.setVisibility(View.VISIBLE);
            viewHolder.djPriceIcon.setImageResource(R.mipmap.img_butie);
            viewHolder.djPriceText.setText(TextFormatter.formatPrice(goods.getDjPrice(), goods.getUnitName()));
        } else if (goods.getPriceType() == 3) {
            viewHolder.djPriceText.setVisibility(View.VISIBLE);
            viewHolder.djPriceIcon.setVisibility(View.VISIBLE);
            viewHolder.djPriceIcon.setImageResource(R.mipmap.img_butie02);
            viewHolder.djPriceText.setText(TextFormatter.formatPrice(goods.getActivityPrice(), goods.getUnitName()));
        }
        // 商品价格显示
        viewHolder.priceText.setText(TextFormatter.formatPrice(goods.getSellPrice(), goods.getUnitName()));
        // 是否显示购买状态标签(1:购买过此商品|2:在此商家购买过)
        List<String> tipTag = new ArrayList<>();
        // Status 1 and status 2 each add one tag. Any other value leaves tipTag empty, so the
        // store name is shown as plain text.
        if (goods.getHaveBuyStatus() == 1) {
            tipTag.add("购买过此商品");
        } else if (goods.getHaveBuyStatus() == 2) {
            tipTag.add("在此商家购买过");
        }
        if (tipTag.size() > 0) {
            // The background color has alpha 00, so the tag background is fully transparent and
            // only #F57341 shows.
            viewHolder.storeNameTag.setTagText(
                goods.getStoreName(),
                tipTag,
                Color.parseColor("#00000000"),
                Color.parseColor("#F57341"),
                2
            );
        } else {
            viewHolder.storeNameTag.setText(goods.getStoreName());
        }
    }

    private void onItemClick(GoodsProductBean goods, View view) {
        // Taps are dropped whenever ClickUtil.isClickAllowed returns false, so onGoodsClick sees
        // only the allowed ones.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onGoodsClick(goods);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /*********************************事件回调**********************************/

    /**
     * 设置商品按钮
     */
    protected abstract void onBuyButtonClick(RKAnimationButton buttonView, GoodsProductBean goods);

    /**
     * 商品点击
     */
    protected abstract void onGoodsClick(GoodsProductBean goods);

    /**
     * Looks up the item_querygoods views once per inflated row, so binding makes no findViewById
     * calls.
     */
    private static class GoodsViewHolder extends RecyclerView.ViewHolder {

        private RKAnimationImageView image;

        private TagTextView nameTag;

        private TextView djPriceText;

        private TextView priceText;

        private TagTextView storeNameTag;

        private RKAnimationButton buyButton;

        private AutoLinearLayout container;

        private ImageView djPriceIcon;


        @SuppressLint("CutPasteId")
        GoodsViewHolder(View convertView) {
            super(convertView);
            image = convertView.findViewById(R.id.item_image);
            nameTag = convertView.findViewById(R.id.item_name);
            djPriceText = convertView.findViewById(R.id.djPrice);
            priceText = convertView.findViewById(R.id.item_price);
            storeNameTag = convertView.findViewById(R.id.storefrontName);
            buyButton = convertView.findViewById(R.id.but);
            container = convertView.findViewById(R.id.layout);
            djPriceIcon = convertView.findViewById(R.id.djPriceImage);
        }
    }
}
