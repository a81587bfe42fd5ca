/*
 * Lists deliveries, each showing a store icon and name, a product image, a count, a total price, a
 * name, a creation date and a ship state. Tapping the row or its action button opens
 * ReceivingGoodsDetailsActivity for that delivery's id. The action button appears only for ship
 * state 1, an extra count label only when tol is above 1, and a bottom line only under the last
 * row. setData replaces the whole list, while appendData adds a page and notifies only what
 * changed.
 */
package com.app.djartisan.ui.goods.adapter;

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

import com.app.djartisan.R;
import com.app.djartisan.ui.goods.activity.ReceivingGoodsDetailsActivity;
import com.soltatro.library.bean.SplitDeliverBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.TextFormatter;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货页面适配器
 */

public class ReceivingGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to Activity when a row is tapped, so it has to be one.
     */
    private Context context;
    private List<SplitDeliverBean> items;

    public ReceivingGoodsAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setData(@NonNull List<SplitDeliverBean> items) {
        // The given list is kept by reference, so appendData later adds into that same object.
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendData(@NonNull List<SplitDeliverBean> items) {
        // A null page counts as empty: nothing is inserted, and the rebind below targets the
        // current last row (size - 0 - 1).
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.addAll(items);
        // With 8 rows and a page of 4, the size becomes 12, rows 8 to 11 are announced as
        // inserted, and row 7 is rebound next.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        // The old last row is bound again, as its bottom line depends on being last.
        notifyItemChanged(this.items.size() - items.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_receivinggoods, parent, false);
        return new ReceivingGoodsViewHolder(itemView);
    }

    @SuppressLint({"",})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReceivingGoodsViewHolder viewHolder = (ReceivingGoodsViewHolder) holder;
        final SplitDeliverBean bean = items.get(position);
        // The store icon URL goes straight to the loader, while the product image URL is first
        // resized for its view.
        ImageLoader.loadImage(context, bean.getStoreIcon(), viewHolder.storefrontIcon, R.mipmap.icon_md);
        viewHolder.storefrontNameView.setText(bean.getStoreName());
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(bean.getImage(), viewHolder.imageView), viewHolder.imageView, R.mipmap.wuxianshitupian);
        viewHolder.numberView.setText("" + bean.getNumber());
        viewHolder.totalPriceView.setText(TextFormatter.formatPrice(bean.getTotalAmount()));
        viewHolder.nameView.setText(bean.getName());
        viewHolder.createDateView.setText(DateUtil.formatTimestamp(bean.getCreateDate()));
        // The extra count label appears only when tol is above 1; for example, tol 3 shows it and
        // tol 1 hides it.
        if (bean.getTol() > 1) {
            viewHolder.tolView.setVisibility(View.VISIBLE);
            viewHolder.tolView.setText("" + bean.getTol() + "");
        } else {
            viewHolder.tolView.setVisibility(View.GONE);
        }
        // The button is hidden first because holders are recycled. Only ship state 1 shows it
        // again below, so a holder bound earlier for state 1 does not keep the button.
        viewHolder.actionButton.setVisibility(View.GONE);
        switch (bean.getShipState()) {
            case 0:
                viewHolder.shipStateView.setText("");
                break;
            case 1:
                viewHolder.shipStateView.setText("");
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                break;
            case 2:
            // These states share one label. The same group of values selects the read-only display
            // in SplitDeliverItemAdapter.
            case 4:
            case 5:
            case 7:
            case 8:
            case 10:
                viewHolder.shipStateView.setText("");
                break;
            default:
                viewHolder.shipStateView.setText("");
                break;
        }
        // The button and the row call the same handler, so either one opens this delivery's
        // details.
        viewHolder.actionButton.setOnClickListener(view -> onItemClick(bean, view));
        viewHolder.layoutView.setOnClickListener(v -> onItemClick(bean, v));
        // Shown for the last position only; for example, row 11 of 12 shows the line and rows 0 to
        // 10 hide it.
        if (position == items.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }
    }

    private void onItemClick(SplitDeliverBean bean, View view) {
        // Taps are ignored whenever ClickUtil.isClickAllowed() refuses them.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        Activity activity = (Activity) context;
        ReceivingGoodsDetailsActivity.start(activity, bean.getSplitDeliverId());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class ReceivingGoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView storefrontIcon;
        private TextView storefrontNameView;
        private TextView numberView;
        private TextView shipStateView;
        private TextView createDateView;
        private RKAnimationImageView imageView;
        private TextView nameView;
        private TextView totalPriceView;
        private TextView tolView;
        private RKAnimationButton actionButton;
        private RKAnimationLinearLayout layoutView;
        private View bottomLine;

        @SuppressLint("CutPasteId")
        ReceivingGoodsViewHolder(View itemView) {
            super(itemView);
            storefrontIcon = (ImageView) itemView.findViewById(R.id.storefrontIcon);
            storefrontNameView = (TextView) itemView.findViewById(R.id.storefrontName);
            numberView = (TextView) itemView.findViewById(R.id.number);
            shipStateView = (TextView) itemView.findViewById(R.id.shipState);
            createDateView = (TextView) itemView.findViewById(R.id.createDate);
            imageView = (RKAnimationImageView) itemView.findViewById(R.id.image);
            nameView = (TextView) itemView.findViewById(R.id.name);
            totalPriceView = (TextView) itemView.findViewById(R.id.totalPrice);
            tolView = (TextView) itemView.findViewById(R.id.tol);
            actionButton = (RKAnimationButton) itemView.findViewById(R.id.but);
            layoutView = (RKAnimationLinearLayout) itemView.findViewById(R.id.layout);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }
}
