/*
 * Binds a list of order goods entries into item_goodsdata rows. Each row shows the entry's image,
 * product name, formatted total price and an optional spec line, and a tap opens the goods details
 * screen. setGoodsData replaces the whole list and redraws every row, while price alignment is
 * fixed once by the side argument at construction. Taps pass ClickUtil's check first, and the
 * stored context is then cast to Activity to launch details, so the adapter needs an Activity
 * context.
 */
package com.app.djartisan.ui.grabSheet.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0==价格左对齐
     */
    private static final int OUT_GOODS=0;
    /**
     * 非0==价格右对齐
     */
    private  int goodsOut;
    /**
     * Starts empty so getItemCount returns 0 before data arrives; setGoodsData stores the caller's
     * list reference itself.
     */
    private List<HouseOrderBean.GoodsDataBean> goodsData;
    /**
     * Used to inflate rows and load images, and, cast to Activity, to launch the details screen.
     */
    private Context context;

    /**
     * side is compared with OUT_GOODS on each bind: 0 left-aligns the price and any other value
     * right-aligns it, as with the 1 passed by MaintenanceRecordAdapter.
     */
    public GoodsDataAdapter(@NonNull Context context,int side) {
        this.context = context;
        this.goodsOut=side;
        goodsData = new ArrayList<>();
    }

    /**
     * notifyDataSetChanged rebinds every visible row with no diffing.
     */
    public void setGoodsData(@NonNull List<HouseOrderBean.GoodsDataBean> goodsData) {
        this.goodsData = goodsData;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goodsdata, parent, false);
        return new GoodsDataHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        GoodsDataHolder holder = (GoodsDataHolder) viewHolder;
        HouseOrderBean.GoodsDataBean bean = goodsData.get(position);
        // The URL is resized for the target view through AppCommonUtils, and the mipmap is the
        // placeholder resource handed to ImageLoader.
        ImageLoader.loadImage(context,
                AppCommonUtils.buildResizedUrl(bean.getImageUrl(), holder.image),
                holder.image, R.mipmap.wuxianshitupian);

        holder.name.setText(bean.getProductName());

        holder.price.setText(TextFormatter.formatPrice(bean.getTotalPrice()));

        // With goodsOut fixed at construction, every row of one adapter gets the same alignment.
        if (goodsOut==OUT_GOODS){
            holder.price.setGravity(Gravity.LEFT);
        }else {
            holder.price.setGravity(Gravity.RIGHT);
        }

        // A non-empty value is shown after the "规格:" (spec) prefix; null or empty clears the text
        // so a recycled row drops the previous entry's spec.
        if (!TextUtils.isEmpty(bean.getValueNameArr())) {
            holder.valueNames.setText("规格:" + bean.getValueNameArr());
        } else {
            holder.valueNames.setText("");
        }
        // Reattached on each bind so the listener captures this row's bean, not the one a recycled
        // holder last showed.
        holder.layout.setOnClickListener(view -> onGoodsClick(bean, view));
    }

    private void onGoodsClick(HouseOrderBean.GoodsDataBean bean, View view) {
        // When ClickUtil.isClickAllowed returns false the tap is dropped.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The cast throws ClassCastException if the adapter was built with a non-Activity context.
        GoodsDetailsActivity.start((Activity) context, bean.getGoodsSn(), 4, "");
    }

    @Override
    public int getItemCount() {
        return goodsData.size();
    }

    /**
     * Caches the row's child views, looked up once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    private static class GoodsDataHolder extends RecyclerView.ViewHolder {
        private RKAnimationImageView image;//商品图
        private TagTextView name;
        private TextView valueNames;//商品规格
        private TextView price;//材料价格
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        GoodsDataHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            name = view.findViewById(R.id.item_name);
            valueNames = view.findViewById(R.id.item_valueNameArr);
            price = view.findViewById(R.id.item_price);
            layout = view.findViewById(R.id.layout);

        }
    }
}
