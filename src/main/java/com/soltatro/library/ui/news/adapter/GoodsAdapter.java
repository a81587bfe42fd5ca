/*
 * Binds GoodsProductBean entries into item_improductlist rows. Each row shows a resized product
 * image, a name that may carry one colored property tag, a price chosen by activity type, and one
 * chip listing the SKU spec values. Every bind resets the views it may change, so a recycled row
 * keeps nothing from the product it showed before. Tapping the evaluate button returns the product
 * as JSON to the calling activity and finishes this one, and tapping the row opens
 * GoodsDetailsActivity. Both taps cast the context to Activity, so the adapter must be created
 * with an Activity.
 */
package com.soltatro.library.ui.news.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.GoodsSkuSpecsValueRelaBean;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.TagTextView;
import com.google.gson.Gson;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoViewGroup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

//商品适配器
public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GoodsProductBean> products;

    public GoodsAdapter(@NonNull Context context) {
        this.context = context;
        products = new ArrayList<>();
    }

    public void setProducts(@NonNull List<GoodsProductBean> products) {
        // A null list becomes an empty one, so getItemCount can call size without a null check.
        if (products == null) {
            products = new ArrayList<>();
        }

        this.products = products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_improductlist, parent, false);
        return new GoodsViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        GoodsViewHolder holder = (GoodsViewHolder) holder1;
        GoodsProductBean bean = products.get(position);

        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(bean.getGoodsIcoImageUrl(), holder.image), holder.image, R.mipmap.wuxianshitupian);

        // The tag is drawn only when the property name, background color and text color are all
        // non-empty. Otherwise the name is shown plain.
        if (!TextUtils.isEmpty(bean.getGoodsPropertiesName()) &&
                !TextUtils.isEmpty(bean.getGoodsPropertiesBgColor()) &&
                !TextUtils.isEmpty(bean.getGoodsPropertiesColor())) {
            List<String> tagStrings = new ArrayList<>();
            int bgColor;
            int textColor;

            tagStrings.add(bean.getGoodsPropertiesName());

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as "#12". A failure on either color falls back to the plain name.
            try {
                bgColor = Color.parseColor(bean.getGoodsPropertiesBgColor());
                textColor = Color.parseColor(bean.getGoodsPropertiesColor());

                holder.nameTag.setTextWithColoredTags(bean.getGoodsName(), tagStrings, bgColor, textColor, 16);
            } catch (IllegalArgumentException e) {
                holder.nameTag.setText(bean.getGoodsName());
            }
        } else {
            holder.nameTag.setText(bean.getGoodsName());
        }

        // Both activity widgets start hidden, so a recycled row shows only the one its current
        // activity type needs.
        holder. activityTag.setVisibility(View.GONE);
        holder.activityTypeIcon.setVisibility(View.GONE);
        // Type 1 shows the activity price and a group-size tag, so a group number of 3 gives
        // "3人团". Type 2 shows the activity price with the icon, and any other type shows the sell
        // price.
        if(bean.getActivityType()==1){
            holder.priceText.setText(TextFormatter.formatPrice(Double.valueOf(bean.getActivityPrice()),true)); //活动价格
            holder.activityTag.setText(bean.getGroupNumber()+"人团");
            holder. activityTag.setVisibility(View.VISIBLE);
        }else if(bean.getActivityType()==2){
            holder.priceText.setText(TextFormatter.formatPrice(Double.valueOf(bean.getActivityPrice()),true)); //活动价格
            holder.activityTypeIcon.setVisibility(View.VISIBLE);
        }else{
            holder.priceText.setText(TextFormatter.formatPrice(Double.valueOf(bean.getSellPrice()),true));

        }

        // Clears the chip left by a previous bind, so recycled rows never stack several chips.
        holder.specsLayout.removeAllViews();
        if (bean.getGoodsSkuSpecsValueRelaDTOList() != null) {
            int padding = AutoUtils.getPercentWidthSizeBigger(2);
            int height = AutoUtils.getPercentWidthSizeBigger(36);

            StringBuilder name = new StringBuilder();
            // Joins the non-empty spec value names with commas. For example, "Red", "" and "XL"
            // build "Red,XL," and the trailing comma is then trimmed to give "Red,XL".
            for (GoodsSkuSpecsValueRelaBean item : bean.getGoodsSkuSpecsValueRelaDTOList()) {
                if (!TextUtils.isEmpty(item.getSpecsValueName())) {
                    name.append(item.getSpecsValueName());
                    name.append(",");
                }
            }

            // If every value was empty, or the list had no entries, no chip is added and the
            // layout stays blank.
            if (name.length() > 0) {
                name.setLength(name.length() - 1);

                View specsView = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);

                // Layout params are set in code because the chip view is inflated without a
                // parent.
                AutoViewGroup.LayoutParams layoutParams = new AutoViewGroup.LayoutParams(AutoViewGroup.LayoutParams.WRAP_CONTENT, height);
                layoutParams.setMargins(padding, padding, padding, padding);
                specsView.setLayoutParams(layoutParams);

                RKAnimationButton specsButton = specsView.findViewById(R.id.but);
                specsButton.setPadding(AutoUtils.getPercentWidthSize(12), 0, AutoUtils.getPercentWidthSize(12), 0);
                specsButton.setText(name.toString());
                specsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(20));
                specsButton.setBackgroundColor(Color.parseColor("#F9F9F9"));
                specsButton.setTextColor(Color.parseColor("#999999"));
                specsButton.getRKViewAnimationBase()
                        .setRroundCorner(4);
                specsButton.getRKViewAnimationBase().setAnimationEffect(false);

                holder.specsLayout.addView(specsView);
            }
        }

        holder.evaluateButton.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) {
                return;
            }
            Intent i = new Intent();
            // The whole bean is serialized under "data" with RESULT_OK, so the activity that
            // started this one gets the product back when this one finishes.
            i.putExtra("data", new Gson().toJson(bean));
            ((Activity) context).setResult(Activity.RESULT_OK, i);
            ((Activity) context).finish();
        });
        // Opens the details screen for this item's goods SN, passing 3 and an empty string as the
        // other two arguments.
        holder.itemLayout.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) {
                return;
            }
            //商品信息页面
            GoodsDetailsActivity.start((Activity) context,
                    bean.getGoodsSn(), 3, "");

        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    private static class GoodsViewHolder extends RecyclerView.ViewHolder {

        private RKAnimationImageView image;
        private com.soltatro.library.widget.view.TagTextView nameTag;
        private AutoLinearLayout specsLayout;
        private TextView priceText;
        private RKAnimationButton activityTag; //拼团人数标签
        private ImageView activityTypeIcon;//活动类型 2 图标
        private RKAnimationButton evaluateButton;
        private RKAnimationLinearLayout itemLayout;

        @SuppressLint("CutPasteId")
        GoodsViewHolder(View itemView) {
            super(itemView);

            image = (RKAnimationImageView) itemView.findViewById(R.id.item_image);
            nameTag = (TagTextView) itemView.findViewById(R.id.productName);
            specsLayout = (AutoLinearLayout) itemView.findViewById(R.id.item_addLayout);
            priceText = (TextView) itemView.findViewById(R.id.price);
            activityTag = (RKAnimationButton) itemView.findViewById(R.id.activity_tag);
            activityTypeIcon = (ImageView) itemView.findViewById(R.id.activity_type2);
            evaluateButton = (RKAnimationButton) itemView.findViewById(R.id.evaluate);
            itemLayout = (RKAnimationLinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
