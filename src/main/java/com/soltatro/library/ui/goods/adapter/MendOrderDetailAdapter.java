/*
 * Lists the goods lines of a mend order (MendOrderDetailBean.MapListBean). Each row shows an
 * image, a name, a price chosen by app channel and price type, and a count text whose format
 * depends on the type string passed to setData. setData must run before any row binds, because
 * onBindViewHolder calls equals on that type. Tapping a row opens GoodsDetailsActivity for the
 * item's getGoodsSn value, which requires the adapter's Context to be an Activity.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.MendOrderDetailBean;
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

public class MendOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MendOrderDetailBean.MapListBean> mapList;
    /**
     * Set only by setData and null until then; it selects the count format in onBindViewHolder and
     * is also written as a prefix in the count text.
     */
    private String type;

    public MendOrderDetailAdapter(@NonNull Context context) {
        this.context = context;
        mapList = new ArrayList<>();
    }

    public void setData(@NonNull List<MendOrderDetailBean.MapListBean> list, String type) {
        // A null list becomes empty, so getItemCount can always call size.
        this.mapList = list == null ? new ArrayList<>() : list;
        this.type = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mendorderdetail, parent, false);
        return new MendOrderDetailViewHolder(view);
    }

    @SuppressLint("")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MendOrderDetailViewHolder viewHolder = (MendOrderDetailViewHolder) holder;
        MendOrderDetailBean.MapListBean mendOrderDetailBean = mapList.get(position);
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(mendOrderDetailBean.getImageUrl(), viewHolder.imageView), viewHolder.imageView, R.mipmap.wuxianshitupian);
        viewHolder.nameView.setText(mendOrderDetailBean.getProductName());
        // The badge is hidden first on every bind so a recycled row never keeps another item's
        // badge; only price types 2 and 3 turn it back on.
        viewHolder.djPriceImageView.setVisibility(View.GONE);
        // Price type matters only for channel type 1: type 2 shows getDjPrice with the img_butie
        // badge, type 3 shows the activity price with img_butie02, and any other type shows the
        // sell price. Every other channel shows getPrice with no badge. In every case the unit
        // name is formatted together with the price.
        if (SoltatroApp.getInstance().getChannelType() == 1) {
            if (mendOrderDetailBean.getPriceType() == 2) {
                viewHolder.djPriceImageView.setVisibility(View.VISIBLE);
                viewHolder.djPriceImageView.setImageResource(R.mipmap.img_butie);
                viewHolder.priceView.setText(TextFormatter.formatPrice(mendOrderDetailBean.getDjPrice(), mendOrderDetailBean.getUnitName()));
            } else if (mendOrderDetailBean.getPriceType() == 3) {
                viewHolder.djPriceImageView.setVisibility(View.VISIBLE);
                viewHolder.djPriceImageView.setImageResource(R.mipmap.img_butie02);
                viewHolder.priceView.setText(TextFormatter.formatPrice(mendOrderDetailBean.getActivityPrice(), mendOrderDetailBean.getUnitName()));
            } else {
                viewHolder.priceView.setText(TextFormatter.formatPrice(mendOrderDetailBean.getSellPrice(), mendOrderDetailBean.getUnitName()));
            }
        } else {
            viewHolder.priceView.setText(TextFormatter.formatPrice(mendOrderDetailBean.getPrice(), mendOrderDetailBean.getUnitName()));
        }
        // Three count formats. If type equals the literal and the repair count is positive, the
        // text is the formatted repair count, two tabs, then type and the shop count. If type
        // equals the literal but the repair count is zero or less, the actual count goes through
        // parseHtml, and the shop count is appended only when it differs from the actual count
        // (actual 3 and shop 5 appends 5; actual 5 and shop 5 appends nothing). Any other type
        // shows type followed by the shop count.
        if (type.equals("") && mendOrderDetailBean.getRepairCount() > 0) {
            viewHolder.shopCountView.setText("" + AppCommonUtils.formatNumber(mendOrderDetailBean.getRepairCount()) + "\t\t" + type + AppCommonUtils.formatNumber(mendOrderDetailBean.getShopCount()));
        } else if (type.equals("")) {
            viewHolder.shopCountView.setText(TextFormatter.parseHtml(type + AppCommonUtils.formatNumber(mendOrderDetailBean.getActualCount()) + (mendOrderDetailBean.getActualCount() == mendOrderDetailBean.getShopCount() ? "" : "" + mendOrderDetailBean.getShopCount() + "")));
        } else {
            viewHolder.shopCountView.setText(type + AppCommonUtils.formatNumber(mendOrderDetailBean.getShopCount()));
        }
        // The listener is replaced on every bind so the tap always opens the item now shown in
        // this row.
        viewHolder.rowLayout.setOnClickListener(view -> onItemClick(mendOrderDetailBean, view));
    }


    private void onItemClick(MendOrderDetailBean.MapListBean mendOrderDetailBean, View view) {
        // ClickUtil can refuse the tap, in which case no screen opens.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The context is cast to Activity, so an adapter built with a non-Activity Context throws
        // ClassCastException on the first allowed tap.
        GoodsDetailsActivity.start((Activity) context, mendOrderDetailBean.getGoodsSn(), 4,"");
    }

    @Override
    public int getItemCount() {
        return mapList.size();
    }

    /**
     * Caches the row's views once, when the holder is created; rowLayout is the view that receives
     * the click listener.
     */
    private static class MendOrderDetailViewHolder extends RecyclerView.ViewHolder {
        private RKAnimationImageView imageView;
        private TagTextView nameView;
        private TextView priceView;
        private ImageView djPriceImageView;
        private TextView shopCountView;
        private AutoLinearLayout rowLayout;
        @SuppressLint("CutPasteId")
        MendOrderDetailViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            nameView = itemView.findViewById(R.id.productName);
            priceView = itemView.findViewById(R.id.item_price);
            djPriceImageView = itemView.findViewById(R.id.djPriceImage);
            shopCountView = itemView.findViewById(R.id.shopCount);
            rowLayout = itemView.findViewById(R.id.layout);
        }
    }
}
