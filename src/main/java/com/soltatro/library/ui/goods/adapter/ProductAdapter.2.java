package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soltatro.library.R;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.utils.RKWindowUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for product cards. Each card's image height follows the bitmap's aspect ratio, and that
 * height is cached on the bean.
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<ProductBean> productList;

    public ProductAdapter(@NonNull Context context) {
        this.context = context;
        productList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setProductList(@NonNull List<ProductBean> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false);

        return new ProductViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hold, int position) {
        ProductViewHolder holder = (ProductViewHolder) hold;
        ProductBean product = productList.get(position);
        // Uses the single image when present and falls back to imageUrl when it is null or empty.
        String url = AppCommonUtils.buildResizedUrl(TextUtils.isEmpty(product.getImageSingle()) ? product.getImageUrl() : product.getImageSingle(), holder.image);
        // A height of 0 means the image is not yet measured. The card is first laid out square at
        // column width with a placeholder, then resized when the bitmap arrives.
        if (product.getHeight() == 0) {
            // This is the width of one of two columns: screen width minus 72 scaled units, halved.
            // On a 1080 px screen where 72 scales to 72 px, that gives (1080 - 72) / 2 = 504.
            int w = (int) ((RKWindowUtil.getScreenWidth(context) - AutoUtils.getPercentWidthSize(72))  / 2d);
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, w));
            holder.image.setImageResource(R.mipmap.wuxianshitupian);
            // With an empty URL the placeholder stays square and the height stays 0, so the next
            // bind measures again.
            if (!TextUtils.isEmpty(url))
                Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Scales the bitmap height to the column width. An 800x1200 bitmap at w =
                        // 504 gives 504 * 1200 / 800 = 756.
                        int sH = (int) (w * (double) resource.getHeight() / (double) resource.getWidth());
                        // Caching the height sends later binds to the else branch, which sizes the
                        // view before loading.
                        product.setHeight(sH);
                        holder.image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sH));
                        holder.image.setImageBitmap(resource);
                    }
                });
        } else {
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, product.getHeight()));
            ImageLoader.loadImage(context, url, holder.image, R.mipmap.wuxianshitupian);
        }
        // 商品价格显示
        holder.priceText.setText(TextFormatter.formatPrice(product.getPrice(), product.getUnitName()));
        // 商品名称
        holder.nameTag.setText(
                product.getProductName()
        );
        // The dj price is shown only when it is positive and differs from the normal price.
        // Otherwise its whole layout is hidden.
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
        // The context must be an Activity, or this cast throws.
        GoodsDetailsActivity.start((Activity) context, product.getGoodsSn(), 3,"");
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    private static class ProductViewHolder extends RecyclerView.ViewHolder {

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
