/*
 * Products arrive through setData or setProductList, which replace the list, or through addData,
 * which appends to it with a ranged insert notification. onCreateViewHolder and onBindViewHolder
 * both branch on mode == CARDS, so the holder type always matches the bind path that casts it.
 * Every click first passes ClickUtil.isClickAllowed. A click then either opens
 * GoodsDetailsActivity or, for the select button, returns the product as a result and finishes the
 * screen. Every click path casts context to Activity, so the adapter must be built with an
 * Activity for clicks to work.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.TagTextView;
import com.google.gson.Gson;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ruking.frame.library.utils.RKWindowUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists products in one of two layouts chosen by mode. Mode 2 shows a select button and opens
 * details with detailType. Any other mode shows storefront info and always opens details as type
 * 3. Made with the context alone, it lists product cards instead: each card's image height follows
 * the bitmap's aspect ratio, and that height is cached on the bean.
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ProductBean> products;
    private int mode;
    /**
     * Marker mode, set only by the one-argument constructor. Callers of the six-argument
     * constructor that pass -1 also get the card layout.
     */
    private static final int CARDS = -1;
    private int detailType;
    /**
     * When null, no row gets the tag.
     */
    private String selectedGoodsSn;//如果选中的商品sn相同，显示“已选”字样
    private double discount;//传给详情页面
    private String source;//来源，直接传给详情页面

    public ProductAdapter(@NonNull Context context) {
        // Card mode ignores the selection, detail type, discount and source values passed here.
        this(context, CARDS, null, 0, 0, null);
    }

    public ProductAdapter(@NonNull Context context, int mode, String selectedGoodsSn, int detailType, double discount, String source) {
        this.context = context;
        this.mode = mode;
        this.source = source;
        this.detailType = detailType;
        this.selectedGoodsSn = selectedGoodsSn;
        this.discount = discount;
        this.products = new ArrayList<>();
    }

    /**
     * The caller's list is kept as is. A later addData therefore appends into that same list
     * object.
     */
    public void setData(@NonNull List<ProductBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public void setProductList(@NonNull List<ProductBean> productList) {
        setData(productList);
    }

    public void addData(@NonNull List<ProductBean> products) {
        // A null argument becomes an empty append, which notifies an insert of 0 items at the end.
        if (products == null) {
            products = new ArrayList<>();
        }
        this.products.addAll(products);
        // With 10 items and 5 added, the size becomes 15 and the notification covers positions 10
        // to 14.
        notifyItemRangeInserted(this.products.size() - products.size(), products.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mode == CARDS) {
            return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false));
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mode == CARDS) {
            bindCard((ProductViewHolder) holder, products.get(position));
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        ProductBean bean = products.get(position);
        // The single image is preferred, and imageUrl is used only when the single image is empty.
        String productUrl = AppCommonUtils.buildResizedUrl(TextUtils.isEmpty(bean.getImageSingle()) ? bean.getImageUrl() : bean.getImageSingle(), viewHolder.image);
        ImageLoader.loadImage(context, productUrl, viewHolder.image, R.mipmap.wuxianshitupian);
        if (selectedGoodsSn != null && selectedGoodsSn.equals(bean.getGoodsSn())) {
            List<String> strings = new ArrayList<>();
            strings.add("已选");
            // The name is drawn with an "已选" tag in grey on a light background. Other rows use
            // plain setText, which replaces any tag a recycled view carried.
            viewHolder.name.setTagText(bean.getProductName(), strings, Color.parseColor("#f9f9f9"), Color.parseColor("#999999"), 2);
        } else {
            viewHolder.name.setText(bean.getProductName());
        }
        // Mode 2 hides the storefront block and the plain price and shows price02 with the select
        // button. Other modes do the reverse. Both branches set all four visibilities so each
        // layout is explicit.
        if (mode == 2) {
            viewHolder.storefrontLayout.setVisibility(View.GONE);
            viewHolder.price.setVisibility(View.GONE);
            viewHolder.priceLayout.setVisibility(View.VISIBLE);
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.price02.setText(TextFormatter.formatPrice(bean.getPrice(), bean.getUnitName()));

            // The discount icon is shown only when isActivityRedPack equals 1. Any other value
            // hides it.
            if(bean.getIsActivityRedPack() == 1){//1：活动商品
                viewHolder.discountIcon.setVisibility(View.VISIBLE);
            }else {
                viewHolder.discountIcon.setVisibility(View.GONE);
            }

            viewHolder.button.setOnClickListener(mView -> onSelectClick(bean, mView));
            viewHolder.layout.setOnClickListener(mView -> onDetailsClick(bean, mView));
        } else {
            viewHolder.storefrontLayout.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.priceLayout.setVisibility(View.GONE);
            viewHolder.button.setVisibility(View.GONE);
            viewHolder.price.setText(TextFormatter.formatPrice(bean.getPrice(), bean.getUnitName()));
            ImageLoader.loadImage(context, bean.getStorefrontIcon(), viewHolder.storefrontIcon, R.mipmap.icon_md);
            viewHolder.storefrontName.setText(bean.getStorefrontName());

            viewHolder.layout.setOnClickListener(mView -> onBuyClick(bean, mView));
        }
    }

    /**
     * 选择选项点击事件，把所选商品回传并关闭页面
     */
    private void onSelectClick(ProductBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The result carries the product as Gson JSON under "data", type 1 and an empty
        // "addedGoodsSns". The hosting Activity returns RESULT_OK and closes, handing these to
        // whichever screen started it for a result.
        Intent intent = new Intent();
        intent.putExtra("data", new Gson().toJson(bean));
        intent.putExtra("type", 1);
        intent.putExtra("addedGoodsSns", "");
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }

    /**
     * 打开商品详情点击事件
     */
    private void onDetailsClick(ProductBean bean, View v){
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        GoodsDetailsActivity.start((Activity) context, bean.getGoodsSn(), detailType, discount, source);
    }

    /**
     * 打开商品详情（类型3）点击事件
     */
    private void onBuyClick(ProductBean bean, View v){
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        GoodsDetailsActivity.start((Activity) context, bean.getGoodsSn(), 3, discount, source);
    }

    @SuppressLint("SetTextI18n")
    private void bindCard(ProductViewHolder holder, ProductBean product) {
        // Records which product this holder shows now. The asynchronous image callback checks it
        // before touching the views.
        holder.boundProduct = product;
        String url = AppCommonUtils.buildResizedUrl(TextUtils.isEmpty(product.getImageSingle()) ? product.getImageUrl() : product.getImageSingle(), holder.image);
        // A height of 0 means this product's image has not been measured yet. It gets a square
        // placeholder of side w while the bitmap loads.
        if (product.getHeight() == 0) {
            // w is half of the screen width minus the scaled 72 units. If the scaled value were 72
            // on a 1080-pixel screen, w would be (1080 - 72) / 2 = 504.
            int w = (int) ((RKWindowUtil.getScreenWidth(context) - AutoUtils.getPercentWidthSize(72))  / 2d);
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, w));
            holder.image.setImageResource(R.mipmap.wuxianshitupian);
            // With an empty URL the placeholder stays, and the height remains 0, so the next bind
            // measures again.
            if (!TextUtils.isEmpty(url))
                Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The height keeps the bitmap's aspect ratio at width w. For w = 504 and
                        // an 800×1200 bitmap, sH = 504 × 1200 / 800 = 756.
                        int sH = (int) (w * (double) resource.getHeight() / (double) resource.getWidth());
                        // The height is cached before the holder check. Even if the holder has
                        // moved on, later binds of this product take the known-height branch.
                        product.setHeight(sH);
                        // The holder was rebound to another product while loading, so its views
                        // belong to that product and are left alone.
                        if (holder.boundProduct != product) {
                            return;
                        }
                        holder.image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sH));
                        holder.image.setImageBitmap(resource);
                    }
                });
        } else {
            // A known height is applied directly, so the card has its final size before the image
            // arrives.
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, product.getHeight()));
            ImageLoader.loadImage(context, url, holder.image, R.mipmap.wuxianshitupian);
        }
        // 商品价格显示
        holder.priceText.setText(TextFormatter.formatPrice(product.getPrice(), product.getUnitName()));
        // 商品名称
        holder.nameTag.setText(
                product.getProductName()
        );
        // The second price row appears only when djPrice is positive and differs from the price.
        // Otherwise it is hidden so a recycled card drops it.
        if (product.getDjPrice() > 0 && product.getDjPrice() != product.getPrice()) {
            holder.djPriceLayout.setVisibility(View.VISIBLE);
            holder.djPriceText.setText(TextFormatter.formatPrice(product.getDjPrice()));
        } else {
            holder.djPriceLayout.setVisibility(View.GONE);
        }
        // 商品点击
        holder.container.setOnClickListener(view -> onProductClick(product, view));
    }

    private void onProductClick(ProductBean product, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Card clicks always open detail type 3 through the four-argument start with an empty last
        // argument. The adapter's discount and source are not passed.
        GoodsDetailsActivity.start((Activity) context, product.getGoodsSn(), 3,"");
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private RKAnimationImageView image;
        private TextView price;
        private TagTextView name;
        private ImageView storefrontIcon;
        private TextView storefrontName;
        private AutoLinearLayout storefrontLayout;
        private TextView price02;
        private TextView price03;
        private AutoLinearLayout priceLayout;
        private RKAnimationButton button;
        private AutoLinearLayout layout;
        private ImageView discountIcon;//活动红包图标


        @SuppressLint("CutPasteId")
        ViewHolder(View view) {
            super(view);
            image = (RKAnimationImageView) view.findViewById(R.id.item_image);
            name = (TagTextView) view.findViewById(R.id.item_name);
            storefrontIcon = (ImageView) view.findViewById(R.id.storefrontNameImage);
            storefrontName = (TextView) view.findViewById(R.id.storefrontName);
            storefrontLayout = (AutoLinearLayout) view.findViewById(R.id.storefrontLayout);
            price = (TextView) view.findViewById(R.id.item_price);
            price02 = (TextView) view.findViewById(R.id.item_price02);
            price03 = (TextView) view.findViewById(R.id.item_price03);
            priceLayout = (AutoLinearLayout) view.findViewById(R.id.item_price_layout);
            button = (RKAnimationButton) view.findViewById(R.id.but);
            discountIcon =  (ImageView) view.findViewById(R.id.item_discounts);
            layout = (AutoLinearLayout) view.findViewById(R.id.layout);
        }
    }

    private static class ProductViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on each bind and compared by reference in the image callback.
         */
        private ProductBean boundProduct;

        private ImageView image;

        private TagTextView nameTag;

        private TextView priceText;

        private RKAnimationLinearLayout container;

        private AutoLinearLayout djPriceLayout;

        private TextView djPriceText;


        @SuppressLint("CutPasteId")
        ProductViewHolder(View convertView) {
            super(convertView);
            image = convertView.findViewById(R.id.image);
            nameTag = convertView.findViewById(R.id.name);
            priceText = convertView.findViewById(R.id.price);
            container = convertView.findViewById(R.id.layout);
            djPriceText = convertView.findViewById(R.id.djPrice);
            djPriceLayout = convertView.findViewById(R.id.djPriceLayout);
        }
    }
}
