/*
 * Lists products with an amount control on each row and keeps a map of chosen products, each keyed
 * by its goods SN, order item id and order split item id. onBindViewHolder fills a row through
 * bindItem, shows the chosen amount from the map (zero when absent), and adds, updates or removes
 * the map entry as the amount changes. It reports the entry count through onSelectionCountChanged
 * and first-time additions through onCartChanged. getTotalPrice and getSelectedProducts read the
 * same map, and getSelectedMap exposes it live to SelectedProductAdapter. type chooses the row
 * text: 0 shows the returnable count, 1 shows the price.
 */
package com.app.djartisan.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.widget.AmountCartView;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ProductCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * 0 shows the returnable count and passes it to the amount control; 1 shows the formatted
     * price in red; any other value leaves both value texts as they were.
     */
    private int type;

    private List<ProductBean> products;

    /**
     * Every lookup builds its key from the same three getters, so products with equal values share
     * one entry and the later one replaces the earlier.
     */
    private Map<String, ProductBean> selectedProducts;

    protected ProductCartAdapter(@NonNull Context context, int type) {
        this.context = context;
        this.type = type;
        this.products = new ArrayList<>();
        this.selectedProducts = new HashMap<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy; addProducts later appends into that same
     * list.
     */
    public void setProducts(@NonNull List<ProductBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public void addProducts(@NonNull List<ProductBean> products) {
        if (products == null) {
            products = new ArrayList<>();
        }
        this.products.addAll(products);
        // The inserted range starts at the old size; 10 rows plus 5 new ones notifies an insert at
        // position 10 with count 5.
        notifyItemRangeInserted(this.products.size() - products.size(), products.size());
        // The old last row is bound again, as its bottom line depends on being last.
        notifyItemChanged(this.products.size() - products.size() - 1);
    }

    public List<ProductBean> getSelectedProducts() {
        // Builds a new list each call, in HashMap iteration order, so the order is not the order
        // of selection.
        List<ProductBean> list = new ArrayList<>();
        for (Map.Entry<String, ProductBean> map : selectedProducts.entrySet()) {
            list.add(map.getValue());
        }
        return list;
    }

    /**
     * Returns the live map rather than a copy; changes made through it notify nothing here, so
     * callers must refresh this adapter themselves.
     */
    public Map<String, ProductBean> getSelectedMap() {
        return selectedProducts;
    }

    public void setSelectedProducts(@NonNull List<ProductBean> selectedProducts) {
        // Replaces the whole selection; when two beans have the same key, the later one in the
        // list wins. The new count is reported before all rows are rebound.
        this.selectedProducts.clear();
        for (ProductBean bean : selectedProducts) {
            this.selectedProducts.put(bean.getGoodsSn() + bean.getOrderItemId() + bean.getOrderSplitItemId(), bean);
        }
        onSelectionCountChanged(this.selectedProducts.size());
        notifyDataSetChanged();
    }

    public double getTotalPrice() {
        double totalPrice = 0.0;
        for (Map.Entry<String, ProductBean> entry : selectedProducts.entrySet()) {
            ProductBean item = entry.getValue();
            // Sums price times returned count over chosen items; entries 12.5×2 and 3×4 give 37.0.
            totalPrice += item.getPrice() * item.getReturnCount();
        }
        return totalPrice;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_inventorymaterial, parent, false);
        return new ProductViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ProductViewHolder viewHolder = (ProductViewHolder) holder;
        final ProductBean bean = products.get(position);

        // Only the last row shows the bottom line, which is why addProducts rebinds the previous
        // last row.
        if (position == products.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }

        bindItem(viewHolder, bean);
        // The amount shown comes from the selection map, not from the row's bean, so it matches
        // what SelectedProductAdapter may have changed.
        ProductBean product = selectedProducts.get(bean.getGoodsSn() + bean.getOrderItemId() + bean.getOrderSplitItemId());
        if (product != null) {
            viewHolder.amountView.setText(product.getReturnCount());
        } else {
            viewHolder.amountView.setText(0.0);
        }
        // bindItem has already cleared any earlier listener, and this one is attached only after
        // the amount text is set. As a result, a recycled row's old listener never receives this
        // row's amount.
        viewHolder.amountView.setOnAmountChangeListener((view, amount) -> {
            ProductBean item = bean;
            // Zero removes the entry. Any other amount updates the existing entry, or stores the
            // row's own bean and calls onCartChanged once, so the bean in the products list is
            // itself mutated by setReturnCount.
            if (amount == 0) {
                selectedProducts.remove(item.getGoodsSn() + item.getOrderItemId() + item.getOrderSplitItemId());
            } else {
                ProductBean p = selectedProducts.get(item.getGoodsSn() + item.getOrderItemId() + item.getOrderSplitItemId());
                if (p == null) {
                    p = item;
                    onCartChanged(viewHolder.amountView);
                }
                p.setReturnCount(amount);
                selectedProducts.put(p.getGoodsSn() + p.getOrderItemId() + p.getOrderSplitItemId(), p);
            }
            onSelectionCountChanged(selectedProducts.size());
        });
    }

    /**
     * 购物车选中的商品对应的数目发生变化
     *
     * @param count 购物车选中的商品的种类数
     */
    public abstract void onSelectionCountChanged(int count);

    /**
     * 有新的商品种类被加入选中列表
     *
     * @param view 触发变化的数量选择控件
     */
    protected abstract void onCartChanged(View view);

    /**
     * 绑定ProductViewHolder视图
     *
     * @param holder  ProductViewHolder实例
     * @param product 当前item数据
     */
    @SuppressLint("SetTextI18n")
    public void bindItem(@NonNull final ProductViewHolder holder, @NonNull final ProductBean product) {
        // The image URL is resized to fit the holder's image view, with a placeholder drawable for
        // missing or failed images.
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(product.getImageUrl(), holder.image), holder.image, R.mipmap.wuxianshitupian);
        holder.nameView.setText(product.getProductName());
        // Decimal amounts are allowed only when the unit type is 2.
        holder.amountView.setNumberDecimal(product.getUnitType() == 2);
        holder.amountView.setOnAmountChangeListener(null);
        if (type == 0) {
            holder.valueNameView.setText("可退货数:" + product.getSurplusCount());
            holder.amountView.setGoodsStorage(product.getSurplusCount());
        } else if (type == 1) {
            holder.valueNameView.setText("");
            holder.valueNameView2.setTextColor(Color.parseColor("#E90000"));
            // A text size unit of 0 is pixels (TypedValue.COMPLEX_UNIT_PX); the size is 32 units
            // scaled to the screen width.
            holder.valueNameView2.setTextSize(0, AutoUtils.getPercentWidthSize(32));
            holder.valueNameView2.setText(TextFormatter.formatPrice(product.getPrice(), product.getUnitName()));
        }
        // One listener serves the image, the name and the value text; valueNameView2, which holds
        // the price, does not open details.
        View.OnClickListener click = v -> onProductClicked(product, v);
        holder.image.setOnClickListener(click);
        holder.nameView.setOnClickListener(click);
        holder.valueNameView.setOnClickListener(click);
    }

    /**
     * 商品被点击回调方法
     *
     * @param product 被点击的商品
     * @param view    被点击的view
     */
    private void onProductClicked(@NonNull ProductBean product, View view) {
        if (!ClickUtil.isClickAllowed())
            return;
        // Opens goods details for the goods SN; the cast requires the adapter's context to be an
        // Activity.
        GoodsDetailsActivity.start((Activity) context, product.getGoodsSn(), 3, "");
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * 商品列表ViewHolder
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public View bottomLine;
        public RKAnimationImageView image;
        public TagTextView nameView;
        public TextView valueNameView;
        public TextView valueNameView2;
        public AmountCartView amountView;

        @SuppressLint("CutPasteId")
        ProductViewHolder(View itemView) {
            super(itemView);

            bottomLine = itemView.findViewById(R.id.bottom_line);
            image = (RKAnimationImageView) itemView.findViewById(R.id.item_image);
            nameView = (TagTextView) itemView.findViewById(R.id.item_name);
            valueNameView = (TextView) itemView.findViewById(R.id.item_valueNameArr);
            valueNameView2 = (TextView) itemView.findViewById(R.id.item_valueNameArr2);
            amountView = (AmountCartView) itemView.findViewById(R.id.item_amount);
        }
    }
}
