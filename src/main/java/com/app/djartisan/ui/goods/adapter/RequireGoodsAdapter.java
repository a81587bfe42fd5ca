/*
 * Lists products the user can request. Rows are sorted by category name, a category header appears
 * on the first row of each category, and every row has an amount editor. Requested quantities live
 * in the shared map CrashApplication.initUikit().goodsProducts, keyed by goods serial, and editing
 * an amount adds, updates or removes the entry. In mode 1 a row shows its own wantQuantity, a zero
 * removes the row, and a new entry reloads the list from the map. After each edit a delayed
 * handler message posts one EventBus notification.
 */
package com.app.djartisan.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.application.CrashApplication;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.AmountCartView;
import com.soltatro.library.widget.view.JustifyTextView;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 要货商品列表适配器，按分类排序
 */
public class RequireGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GoodsProductBean> products;
    private Context context;

    /**
     * Mode 1 ties the list to the selection itself, as described for onAmountChanged and binding.
     * Any other value shows map quantities over an independent product list.
     */
    private int mode;
    /**
     * Added to the base codes of both posted EventBus messages, so each page's events carry
     * distinct codes.
     */
    private int pageType;

    public RequireGoodsAdapter(@NonNull Context context, int mode, int pageType) {
        this.context = context;
        this.mode = mode;
        this.pageType = pageType;
        products = new ArrayList<>();
    }

    /**
     * The caller's list is kept and sorted in place, so the caller sees the category order too. A
     * null argument becomes an empty list.
     */
    public void setProducts(@NonNull List<GoodsProductBean> products) {
        if (products == null) {
            products = new ArrayList<>();
        }
        this.products = products;
        Collections.sort(this.products, categorySorter);
        notifyDataSetChanged();
    }

    /**
     * Appended items are merged into the current list and the whole list is sorted again, so new
     * items join their category instead of staying at the end.
     */
    public void appendProducts(@NonNull List<GoodsProductBean> products) {
        if (products == null) {
            products = new ArrayList<>();
        }
        this.products.addAll(products);
        Collections.sort(this.products, categorySorter);
        notifyDataSetChanged();
    }

    /**
     * Clears the current list in place and refills it from the shared map. The map's iteration
     * order does not matter because the list is sorted right after.
     */
    public void reloadFromCache() {
        this.products.clear();
        Map<String, GoodsProductBean> map = CrashApplication.initUikit().goodsProducts;
        for (Map.Entry<String, GoodsProductBean> entry : map.entrySet()) {
            this.products.add(entry.getValue());
        }
        Collections.sort(this.products, categorySorter);
        notifyDataSetChanged();
    }

    /**
     * Collections.sort is stable, so rows in the same category keep their earlier relative order.
     * For example, after a reload they keep the map's iteration order.
     */
    private Comparator<GoodsProductBean> categorySorter = (obj1, obj2) -> compareCategory(obj1, obj2);

    private static int compareCategory(GoodsProductBean model1, GoodsProductBean model2) {
        return model1
                .getCategoryName()
                .compareTo(model2.getCategoryName());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_requiregoods, parent, false);
        RecyclerView.ViewHolder holder = new ProductViewHolder(itemView);
        return holder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder productHolder = (ProductViewHolder) holder;
        GoodsProductBean product = products.get(position);

        // A header appears at position 0 when the category is non-empty. At position 0 with an
        // empty category, the isEmpty check stops evaluation before position - 1 is read. Later
        // rows get a header when their category differs from the previous row's. For categories A,
        // A, B, headers appear at positions 0 and 2.
        if ((position == 0 && !TextUtils.isEmpty(product.getCategoryName())) ||
                (position >= 0 && !TextUtils.isEmpty(product.getCategoryName()) && !product.getCategoryName().equals(products.get(position - 1).getCategoryName()))) {
            productHolder.brandName.setVisibility(View.VISIBLE);
            productHolder.brandName.setText(product.getCategoryName());
        } else {
            productHolder.brandName.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(context,
                AppCommonUtils.buildResizedUrl(product.getGoodsIcoImageUrl(), productHolder.itemImage),
                productHolder.itemImage, R.mipmap.wuxianshitupian);
        productHolder.productName.setText(product.getGoodsName());
        // Clears text left over from a recycled row. Only the no-purchase branch below may set it
        // again.
        productHolder.secondaryValueText.setText(" ");
        // Fresh layout params are built on every bind. When something was bought, the value layout
        // has no bottom alignment. Otherwise it is aligned to the parent's bottom.
        AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (product.getBuyQuantity() > 0) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            productHolder.valueText.setText("已购买:" + product.getBuyQuantity() + product.getUnitName()
                    + " 剩余:" + product.getSurQuantity() + product.getUnitName());
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            productHolder.valueText.setText("单位:" + product.getUnitName());
            // Status 1 and status 2 show different purchase hints. Any other status leaves the
            // single space.
            if (product.getHaveBuyStatus() == 1) {
                productHolder.secondaryValueText.setText("购买过此商品");
            } else if (product.getHaveBuyStatus() == 2) {
                productHolder.secondaryValueText.setText("在此商家购买过");
            }
        }
        productHolder.valueLayout.setLayoutParams(layoutParams);
        // A unit type of 2 lets the amount view accept decimal amounts.
        productHolder.amountView.setNumberDecimal(product.getUnitType() == 2);
        // The listener is detached before the amount is set. If setText notifies listeners, a
        // recycled row's programmatic value then is not treated as a user edit. The listener is
        // attached again afterwards with the current product.
        productHolder.amountView.setOnAmountChangeListener(null);
        if (mode == 1) {
            productHolder.amountView.setText(product.getWantQuantity());
        } else {
            // Outside mode 1, the shown amount comes from the shared map, and 0 is shown when the
            // product has no entry.
            GoodsProductBean dbProduct = CrashApplication.initUikit().goodsProducts.get(product.getGoodsSn());
            if (dbProduct != null) {
                productHolder.amountView.setText(dbProduct.getWantQuantity());
            } else {
                productHolder.amountView.setText(0d);
            }
        }
        productHolder.amountView.setOnAmountChangeListener((view, amount) ->
                onAmountChanged(product, productHolder, view, amount));

        View.OnClickListener onClickListener = view -> openGoodsDetails(product, view);
        productHolder.itemImage.setOnClickListener(onClickListener);
        productHolder.productName.setOnClickListener(onClickListener);
        productHolder.valueText.setOnClickListener(onClickListener);
        // Only the last row shows the bottom divider. The visibility is set either way because
        // holders are recycled.
        if (position == products.size() - 1) {
            // 最后一个
            productHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            productHolder.bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * A zero amount removes the map entry, and in mode 1 also removes the row. A non-zero amount
     * updates an existing entry, or adds the row's product as a new one. A new entry posts a
     * "newly selected" event with the amount view and, in mode 1, reloads and re-sorts the list
     * from the map. Each call then restarts the 100 ms refresh timer.
     */
    private void onAmountChanged(GoodsProductBean product, ProductViewHolder productHolder, View view, double amount) {
        if (amount == 0) {
            // 需求数量改为0，从Map中去除
            CrashApplication.initUikit().goodsProducts.remove(product.getGoodsSn());
            if (mode == 1) {
                products.remove(product);
                notifyDataSetChanged();
            }
        } else {
            // 数量不为0，加入或更新Map
            boolean exists = true;
            GoodsProductBean dbProduct = CrashApplication.initUikit().goodsProducts.get(product.getGoodsSn());
            if (dbProduct == null) {
                // The row's own product object becomes the map entry, so from now on the list and
                // the map share this instance.
                dbProduct = product;
                // 新选中的商品
                EventBus.getDefault().post(AppCommonUtils.createMessage(pageType +
                        25210000, productHolder.amountView));
                exists = false;
            }
            // The quantity is written to the map entry. That entry is the row's own object only
            // when it was added from this row.
            dbProduct.setWantQuantity(amount);
            CrashApplication.initUikit().goodsProducts.put(dbProduct.getGoodsSn(), dbProduct);
            if (mode == 1 && !exists) {
                // 从缓存重新读取以实现排序
                reloadFromCache();
            }
        }
        // Cancelling any pending message before scheduling a new one merges rapid edits. For
        // example, three edits within 50 ms produce one event, 100 ms after the last edit.
        refreshHandler.removeMessages(1);
        refreshHandler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the adapter. handleMessage
     * posts the refresh event with this adapter as its payload, whatever the message's code.
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @SuppressLint("CheckResult")
        @Override
        public void handleMessage(Message msg) {
            // 通知数量已变更
            EventBus.getDefault().post(AppCommonUtils.createMessage(pageType +
                    25220000, RequireGoodsAdapter.this));
        }
    };

    private void openGoodsDetails(GoodsProductBean product, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The context is cast to Activity, so this adapter must be built with an Activity context
        // or a tap throws ClassCastException.
        GoodsDetailsActivity.start((Activity) context, product.getGoodsSn(), 4, "");
    }

    /**
     * Caches the row's views, looked up once when the row is inflated. bottomLine is public while
     * the other fields are private.
     */
    private static class ProductViewHolder extends RecyclerView.ViewHolder {
        public View bottomLine;
        private TagTextView brandName;
        private RKAnimationImageView itemImage;
        private JustifyTextView productName;
        private TextView valueText;
        private TextView secondaryValueText;
        private AmountCartView amountView;
        private AutoLinearLayout valueLayout;

        @SuppressLint("CutPasteId")
        ProductViewHolder(View itemView) {
            super(itemView);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            brandName = itemView.findViewById(R.id.brandName);
            itemImage = itemView.findViewById(R.id.item_image);
            productName = itemView.findViewById(R.id.item_name);
            valueText = itemView.findViewById(R.id.item_valueNameArr);
            secondaryValueText = itemView.findViewById(R.id.item_valueNameArr02);
            amountView = itemView.findViewById(R.id.item_amount);
            valueLayout = itemView.findViewById(R.id.item_valueName_layout);
        }
    }

}
