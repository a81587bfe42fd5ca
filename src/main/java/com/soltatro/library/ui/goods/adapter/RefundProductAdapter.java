/*
 * Lists the returnable products of one order. In mode 0 the user can tick products and set how
 * many of each to return; any other mode shows a read-only line with the requested return count.
 * Ticks are not stored here but in the selectedItems map of the RefundOrderAdapter passed to
 * setData, keyed by goods SN, split-item id, order number and repair order number joined into one
 * string. Toggling a tick calls notifyDataSetChanged on that outer adapter. Chosen quantities are
 * written back into each ProductBean, so the caller reads them from the same objects it passed in.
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
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.bean.RefundOrderBean;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.AmountView;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可退货商品
 */
public class RefundProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    //0 时可勾选并修改退货数量
    private int mode = 0;
    private List<ProductBean> products;
    /**
     * The outer adapter that owns the shared selection map. The mode-0 bind reads it, so it must
     * be set before such a bind.
     */
    private RefundOrderAdapter selection;
    /**
     * Order data used to build selection keys. Only the mode-0 branch reads it, so mode-0 data
     * must come through the three-argument setData.
     */
    private RefundOrderBean refundOrder;

    /**
     * @param mode 0 时可勾选并修改退货数量
     */
    public RefundProductAdapter(@NonNull Context context, int mode) {
        this.mode = mode;
        this.context = context;
        this.products = new ArrayList<>();
    }

    /**
     * This form leaves refundOrder null, so it fits modes other than 0, where refundOrder is not
     * read.
     */
    public void setData(RefundOrderAdapter selection, @NonNull List<ProductBean> products) {
        setData(selection, products, null);
    }

    public void setData(RefundOrderAdapter selection, @NonNull List<ProductBean> products, RefundOrderBean refundOrder) {
        this.refundOrder = refundOrder;
        this.selection = selection;
        this.products = products == null ? new ArrayList<>() : products;
        // In mode 0 every return count is reset to 0. onBindViewHolder then treats 0 as unset and
        // fills in the remaining count, so a product with 5 left first shows 5.
        if (mode == 0) {
            for (ProductBean bean : this.products) {
                bean.setReturnCount(0);//初始化退货数量为0
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_returnrefund02, parent, false);
        return new ProductViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        ProductBean product = this.products.get(position);

        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(product.getImageUrl(), viewHolder.image), viewHolder.image, R.mipmap.wuxianshitupian);
        viewHolder.name.setText(product.getProductName());
        viewHolder.price.setText(TextFormatter.formatPrice(product.getPrice(), product.getUnitName()));
        if (mode == 0) {
            // Editable mode shows the remaining quantity and the spec, and makes the tick icon and
            // the quantity stepper visible.
            viewHolder.count.setText("数量:" + product.getSurplusCount() + "  " + "规格:" + product.getValueNameArr());
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.amount.setVisibility(View.VISIBLE);
            // Decimal entry in the stepper is allowed only when the product's unit type is 2.
            viewHolder.amount.setNumberDecimal(product.getUnitType() == 2);
            viewHolder.amount.setOnAmountChangeListener(null);//先取消，再赋值
            // The stepper's upper bound is the remaining count. The old listener was removed first
            // because it captured the product previously bound to this recycled holder, and the
            // setters here could otherwise report into it.
            viewHolder.amount.setGoodsStorage(product.getSurplusCount());
            // A count of 0 or less, as left by setData, becomes the full remaining count, so by
            // default everything left is returned.
            if (product.getReturnCount() <= 0) {
                product.setReturnCount(product.getSurplusCount());
            }
            viewHolder.amount.setText(product.getReturnCount());
            // Each user change is written into the product itself, and no refresh is triggered.
            viewHolder.amount.setOnAmountChangeListener(new AmountView.AmountChangeListener() {
                @Override
                public void onAmountChange(View view, double amount) {
                    product.setReturnCount(amount);
                }
            });
            // The icon shows whether this product's composite key is in the outer map. The key
            // must be built the same way here and in the toggle below, or ticks would not match.
            if (selection.getSelectedItems().containsKey(product.getGoodsSn() + product.getOrderSplitItemId() + refundOrder.getOrderNumber() + refundOrder.getRepairOrderNum())) {
                viewHolder.icon.setImageResource(R.mipmap.xuanzhong);
            } else {
                viewHolder.icon.setImageResource(R.mipmap.icon_weixuan);
            }
            // Tapping the name opens goods details instead of toggling. The context is cast to
            // Activity, so the adapter must be built with an Activity, and taps that ClickUtil
            // refuses are dropped.
            viewHolder.name.setOnClickListener(view -> {
                if (!(ClickUtil.isClickAllowed())) {
                    return;
                }
                GoodsDetailsActivity.start((Activity) context, product.getGoodsSn(), 3, "");
            });
            // Toggles the composite key in the shared map, storing the key as its own value. The
            // outer adapter is then rebound so that the icons of every order are redrawn.
            View.OnClickListener itemClick = view -> {
                if (!(ClickUtil.isClickAllowed())) {
                    return;
                }
                if (selection.getSelectedItems().containsKey(product.getGoodsSn() + product.getOrderSplitItemId() + refundOrder.getOrderNumber() + refundOrder.getRepairOrderNum())) {
                    selection.getSelectedItems().remove(product.getGoodsSn() + product.getOrderSplitItemId() + refundOrder.getOrderNumber() + refundOrder.getRepairOrderNum());
                } else {
                    selection.getSelectedItems().put(product.getGoodsSn() + product.getOrderSplitItemId() + refundOrder.getOrderNumber() + refundOrder.getRepairOrderNum(), product.getGoodsSn() + product.getOrderSplitItemId() + refundOrder.getOrderNumber() + refundOrder.getRepairOrderNum());
                }
                selection.notifyDataSetChanged();
            };
            // Only the icon and the image toggle selection; the name opens details.
            viewHolder.icon.setOnClickListener(itemClick);
            viewHolder.image.setOnClickListener(itemClick);
        } else {
            // Read-only mode shows the spec and the requested return count, hides the tick and the
            // stepper, and makes the whole row open goods details.
            viewHolder.count.setText("规格:" + product.getValueNameArr() + "  " + "申请退货数:" + product.getReturnCount());
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.amount.setVisibility(View.GONE);
            viewHolder.container.setOnClickListener(view -> {
                if (!(ClickUtil.isClickAllowed())) {
                    return;
                }
                GoodsDetailsActivity.start((Activity) context, product.getGoodsSn(), 3, "");
            });
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * 商品ViewHolder
     */
    private static class ProductViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private RKAnimationImageView image;
        private TagTextView name;
        private TextView count;
        private TextView price;
        private AmountView amount;
        private AutoLinearLayout container;

        @SuppressLint("CutPasteId")
        ProductViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_selected);
            image = view.findViewById(R.id.item_image);
            name = view.findViewById(R.id.productName);
            count = view.findViewById(R.id.shopCount);
            price = view.findViewById(R.id.totalPrice);
            amount = view.findViewById(R.id.item_amount);
            container = view.findViewById(R.id.layout);
        }

    }
}
