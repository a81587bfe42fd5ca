/*
 * Renders a product card from the GoodsProductBean in a ProductAttachment. It loads the product
 * image, shows the name with an optional coloured property tag, and picks the price by activity
 * type. Tapping opens GoodsDetailsActivity for the goods sn. Both binding and click return early
 * when the attachment or the bean is null.
 */
package com.soltatro.library.uikit.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;
import com.soltatro.library.uikit.extension.ProductAttachment;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;

import java.util.ArrayList;
import java.util.List;

public class ProductMessageViewHolder extends MessageViewHolder {

    private RKAnimationImageView goodsIconView;
    private TagTextView goodsNameView;
    private TextView priceView;
    private RKAnimationButton activityTagButton;
    private ImageView activityTypeIcon;

    public ProductMessageViewHolder(MessageItem item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_product;
    }

    @Override
    public void onFindViews() {
        goodsIconView = view.findViewById(R.id.goodsIcoImageUrl);
        goodsNameView = view.findViewById(R.id.goodsName);
        priceView = view.findViewById(R.id.price);
        activityTagButton = view.findViewById(R.id.activity_tag);
        activityTypeIcon = view.findViewById(R.id.activity_type2);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewData() {
        ProductAttachment productAttachment = (ProductAttachment) message.getAttachment();
        // The early returns leave the views as the previous bind left them.
        if (productAttachment == null) return;
        GoodsProductBean goodsProductBean = productAttachment.getGoodsProduct();
        if (goodsProductBean == null) return;
        // The image URL is derived from the icon URL together with the target image view, and a
        // placeholder mipmap is shown while it loads.
        ImageLoader.loadImage(context,
                AppCommonUtils.buildResizedUrl(goodsProductBean.getGoodsIcoImageUrl(), goodsIconView),
                goodsIconView, R.mipmap.wuxianshitupian);

        // The tag needs its name, background colour and text colour. If any one of them is empty,
        // only the plain goods name is shown.
        if (TextUtils.isEmpty(goodsProductBean.getGoodsPropertiesName()) || TextUtils.isEmpty(goodsProductBean.getGoodsPropertiesBgColor()) || TextUtils.isEmpty(goodsProductBean.getGoodsPropertiesColor())) {
            goodsNameView.setText(goodsProductBean.getGoodsName());
        } else {
            List<String> tagList = new ArrayList<>();
            tagList.add(goodsProductBean.getGoodsPropertiesName());
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" forms (and a few colour names);
            // any other string throws IllegalArgumentException, and the plain name is shown.
            try {
                int bg = Color.parseColor(goodsProductBean.getGoodsPropertiesBgColor());
                int color = Color.parseColor(goodsProductBean.getGoodsPropertiesColor());

                // The tag list always holds exactly one entry, the property name.
                goodsNameView.setTagText(goodsProductBean.getGoodsName(), tagList, bg, color, 16);
            } catch (IllegalArgumentException e) {
                goodsNameView.setText(goodsProductBean.getGoodsName());
            }
        }

        // Both activity markers are hidden first, because a reused holder may still show them from
        // an earlier product. Each branch then re-shows only its own marker.
        activityTagButton.setVisibility(View.GONE);
        activityTypeIcon.setVisibility(View.GONE);
        // Type 1 shows the activity price and a tag such as "3人团" for a group number of 3. Type 2
        // shows the activity price plus the type icon. Every other type shows the sell price.
        if (goodsProductBean.getActivityType() == 1) { // 拼团
            priceView.setText(TextFormatter.formatPrice(goodsProductBean.getActivityPrice(), true));
            activityTagButton.setText(goodsProductBean.getGroupNumber() + "人团");
            activityTagButton.setVisibility(View.VISIBLE);
        } else if (goodsProductBean.getActivityType() == 2){
            priceView.setText(TextFormatter.formatPrice(goodsProductBean.getActivityPrice(), true));
            activityTypeIcon.setVisibility(View.VISIBLE);
        } else {
            priceView.setText(TextFormatter.formatPrice(goodsProductBean.getSellPrice(), true));
        }
    }

    @Override
    public void onItemClick() {
        final ProductAttachment productAttachment = (ProductAttachment) message.getAttachment();
        if (productAttachment == null) return;
        GoodsProductBean goodsProductBean = productAttachment.getGoodsProduct();
        if (goodsProductBean == null)return;
        // Only the goods sn is taken from the bean, and the context is cast to Activity.
        GoodsDetailsActivity.start((Activity) context, goodsProductBean.getGoodsSn(), 3, "");
    }

    @Override
    protected int getContentPaddingLeft() {
        return 0;
    }

    @Override
    protected int getContentPaddingRight() {
        return 0;
    }
}
