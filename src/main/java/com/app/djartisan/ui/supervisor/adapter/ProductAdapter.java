/*
 * Shows products as rows with an image, a name carrying a coloured type tag, a price and at most
 * one chip of attribute text. The constructor fixes priceMode, which decides between unit and
 * total price for every row. setProducts replaces the list. onBindViewHolder chooses the image
 * source, the tag text and the colours from the product type, and rebuilds the chip area for each
 * bind. Tapping a row opens GoodsDetailsActivity with the product's goods serial, throttled by
 * ClickUtil; the context must be an Activity.
 */
package com.app.djartisan.ui.supervisor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoViewGroup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ProductBean> products;
    /**
     * Fixed at construction. Only 0 selects the unit price in onBindViewHolder; any other value
     * selects the total price.
     */
    private int priceMode;  //0:单价，1：总价

    public ProductAdapter(@NonNull Context context, int priceMode) {
        this.context = context;
        this.priceMode = priceMode;
        this.products = new ArrayList<>();
    }

    public void setProducts(@NonNull List<ProductBean> products) {
        // A null list becomes an empty one; a non-null list is kept as given.
        this.products = products==null?new ArrayList<>():products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suphouse05, viewGroup, false);
        return new ProductViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ProductViewHolder holder = (ProductViewHolder) viewHolder;
        ProductBean item = products.get(position);
        String  imageUrl;
        // getImageSingle is preferred. getImageUrl is the fallback only when that is null or
        // empty, and either result is then resized for the image view.
        if(TextUtils.isEmpty(item.getImageSingle())) {
            imageUrl = item.getImageUrl();
        } else {
            imageUrl = item.getImageSingle();
        }
        String imgUrl = AppCommonUtils.buildResizedUrl(imageUrl, holder.imageView);
        ImageLoader.loadImage(context, imgUrl, holder.imageView, R.mipmap.wuxianshitupian);

        List<String> tags = new ArrayList<>();
        // Default tag and dot colours. Types 2, 5 and 6 keep them, while types 1, 3 and 4 replace
        // both.
        int tagTVColor = Color.parseColor("#E4F0F9");
        int pointColor = Color.parseColor("#4495D3");
        // A type outside 1 to 6 adds no tag but still passes the default colours to setTagText.
        switch (item.getProductType()) {
            case 1://实物
                tags.add("实物");
                tagTVColor = Color.parseColor("#F8E2DC");
                pointColor = Color.parseColor("#F0643C");
                break;
            case 2://服务
                tags.add("服务");
                break;
            case 3://人工
                tags.add("人工");
                tagTVColor = Color.parseColor("#F8EFE1");
                pointColor = Color.parseColor("#D49636");
                break;
            case 4://验房
                tags.add("验房");
                tagTVColor = Color.parseColor("#E1F9F5");
                pointColor = Color.parseColor("#36D4BD");
                break;
            case 5://增值
                tags.add("增值");
                break;
            case 6://维保
                tags.add("维保");
                break;
        }

        // The product name is drawn together with the tag list and the two colours chosen in the
        // switch above.
        holder.nameView.setTagText(item.getProductName(), tags, tagTVColor, pointColor, 16);
        // With priceMode 0, getPrice is formatted; with 1 or any other mode, getTotalPrice is
        // used.
        holder.priceView.setText(TextFormatter.formatPrice(priceMode==0?item.getPrice():item.getTotalPrice()));//单价或总价

        // The chip area is emptied first, because a recycled holder would otherwise keep the
        // previous product's chip.
        holder.addLayout.removeAllViews();
        // At most one chip is added, and it holds the whole value-name string. With no value
        // names, the area stays empty.
        if (!TextUtils.isEmpty(item.getValueNameArr())) {
            // The margin, height, padding and text size all go through AutoUtils, so the chip
            // scales with the screen width.
            int margin = AutoUtils.getPercentWidthSizeBigger(2);

            int height = AutoUtils.getPercentWidthSizeBigger(36);
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
            AutoViewGroup.LayoutParams margin1 = new AutoViewGroup.LayoutParams(AutoViewGroup.LayoutParams.WRAP_CONTENT, height);
            margin1.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(margin1);

            RKAnimationButton but = (RKAnimationButton) view.findViewById(R.id.but);
            but.setPadding(AutoUtils.getPercentWidthSize(12), 0, AutoUtils.getPercentWidthSize(12), 0);
            // Text longer than 15 characters is cut to its first 15 followed by "...". A
            // 20-character string shows 15 characters plus the ellipsis, while a string of exactly
            // 15 is shown whole.
            if(item.getValueNameArr().length()>15){
                but.setText(item.getValueNameArr().substring(0, 15 ) + "...");
            }else {
                but.setText(item.getValueNameArr());
            }

            but.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(20));
            but.setBackgroundColor(Color.parseColor("#F9F9F9"));
            but.setTextColor(Color.parseColor("#999999"));
            but.getRKViewAnimationBase().setRroundCorner(4);
            // The chip only displays text, so the button's press animation is turned off.
            but.getRKViewAnimationBase().setAnimationEffect(false);
            holder.addLayout.addView(view);
        }

        // The lambda captures this row's product, so rebinding a recycled holder points the tap at
        // the current item.
        holder.itemLayout.setOnClickListener(v -> openDetails(item, v));
    }

    /**
     * Drops the tap when ClickUtil refuses it. Otherwise it opens goods details with the goods
     * serial, the fixed arguments 4 and an empty string, and a cast of the context to Activity.
     */
    private void openDetails(ProductBean item, View v) {
        if (!ClickUtil.isClickAllowed()){
            return;
        }
        GoodsDetailsActivity.start((Activity) context,item.getGoodsSn(),4,"");
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }


    private static class ProductViewHolder extends RecyclerView.ViewHolder {
        private RKAnimationImageView imageView;
        private TagTextView nameView;
        private AutoLinearLayout addLayout;
        private TextView priceView;
        private AutoLinearLayout itemLayout;

        @SuppressLint("CutPasteId")
        ProductViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            nameView = itemView.findViewById(R.id.item_name);
            addLayout = itemView.findViewById(R.id.item_addLayout);
            priceView = itemView.findViewById(R.id.item_price);
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }
}
