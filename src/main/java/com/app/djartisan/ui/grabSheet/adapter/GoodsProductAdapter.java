/*
 * Fills the same item_goodsdata row layout as GoodsDataAdapter, but from GoodsProductBean objects.
 * Each row shows the goods icon, name, formatted total money and a spec line joined from the SKU
 * spec value list, and a tap opens the goods details screen. setGoods replaces the list and
 * redraws all rows. Clicks pass ClickUtil's check and then cast the context to Activity, so an
 * Activity context is required; price alignment is left as the layout defines it.
 */
package com.app.djartisan.ui.grabSheet.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.GoodsSkuSpecsValueRelaBean;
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

public class GoodsProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so the list shows no rows until setGoods is called; holds the caller's list
     * reference.
     */
    private List<GoodsProductBean> goods;

    private Context context;

    public GoodsProductAdapter(@NonNull Context context) {
        this.context = context;
        goods = new ArrayList<>();
    }

    /**
     * Replaces the list and rebinds every row through notifyDataSetChanged.
     */
    public void setGoods(@NonNull List<GoodsProductBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goodsdata, parent, false);
        return new GoodsProductHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        GoodsProductHolder holder = (GoodsProductHolder) viewHolder;
        GoodsProductBean bean = goods.get(position);
        ImageLoader.loadImage(context,
                AppCommonUtils.buildResizedUrl(bean.getGoodsIcoImageUrl(), holder.image),
                holder.image, R.mipmap.wuxianshitupian);

        holder.name.setText(bean.getGoodsName());
        holder.price.setText(TextFormatter.formatPrice(bean.getTotalMoney()));

        // Spec names are joined with commas after "规格:". For names "Red", "" and "Large" the
        // builder reaches "规格:Red,Large,", and the trailing comma is then trimmed to give
        // "规格:Red,Large".
        if (bean.getGoodsSkuSpecsValueRelaDTOList() != null && bean.getGoodsSkuSpecsValueRelaDTOList().size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("规格:");
            for (GoodsSkuSpecsValueRelaBean specsValueRela : bean.getGoodsSkuSpecsValueRelaDTOList()) {
                // Null or empty names are skipped so they leave no doubled commas.
                if (TextUtils.isEmpty(specsValueRela.getSpecsValueName())) {
                    continue;
                }
                builder.append(specsValueRela.getSpecsValueName());
                builder.append(",");
            }
            // The last character is checked rather than cut blindly, because when every name is
            // empty nothing was appended and the builder ends in ':', so "规格:" alone is shown.
            if (builder.charAt(builder.length() - 1) == ',') {
                builder.setLength(builder.length() - 1);
            }
            holder.valueNames.setText(builder);
        } else {
            // A null or empty spec list clears the text so a recycled row loses its old spec.
            holder.valueNames.setText("");
        }
        // Rebound each time so the listener uses this position's bean.
        holder.layout.setOnClickListener(view -> onGoodsClick(bean, view));
    }

    private void onGoodsClick(GoodsProductBean bean, View view) {
        // A tap is ignored when ClickUtil.isClickAllowed returns false.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Throws ClassCastException unless the context is an Activity.
        GoodsDetailsActivity.start((Activity) context, bean.getGoodsSn(), 4, "");
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Same view ids as GoodsDataAdapter's holder, since both inflate item_goodsdata.
     */
    private static class GoodsProductHolder extends RecyclerView.ViewHolder {
        private RKAnimationImageView image;//商品图
        private TagTextView name;
        private TextView valueNames;//商品规格
        private TextView price;//材料价格
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        GoodsProductHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            name = view.findViewById(R.id.item_name);
            valueNames = view.findViewById(R.id.item_valueNameArr);
            price = view.findViewById(R.id.item_price);
            layout = view.findViewById(R.id.layout);

        }
    }
}
