/*
 * Renders grouped product estimates. Each GoodsActuarialBean row shows a label, a total and a
 * nested RecyclerView of its GoodsProductBean items, driven by a per-holder ActuaryGoodsAdapter.
 * In mode 1 a row icon reflects the group's showMarkAll state. Tapping a row either flips every
 * product's mark and reports the ids through onSelectionChanged, or shows a toast saying the group
 * can't change. Callbacks from the nested product adapter travel through the holder's abstract
 * methods, which onCreateViewHolder wires to this adapter's abstract methods for a subclass to
 * handle.
 */
package com.soltatro.library.ui.house.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.GoodsActuarialBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class GoodsActuarialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * In any mode other than 1 the selection icon is hidden and rows take no taps.
     */
    private int mode;//1为可选择模式

    private List<GoodsActuarialBean> items;

    protected GoodsActuarialAdapter(@NonNull Context context, int mode) {
        this.context = context;
        this.mode = mode;
        items = new ArrayList<>();
    }


    /**
     * Stores the caller's list by reference and redraws all rows.
     */
    public void setItems(@NonNull List<GoodsActuarialBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_seeactuarytow01, parent, false);
        // The holder is an anonymous subclass so that both the nested product adapter's events and
        // the row's own events reach this adapter's abstract methods.
        return new GoodsActuarialViewHolder(itemView, mode) {

            @Override
            protected void onSelectionChanged(List<String> itemId, int state) {
                GoodsActuarialAdapter.this.onSelectionChanged(itemId, state);
            }

            @Override
            protected void onProductClick(GoodsProductBean goodsProduct) {
                GoodsActuarialAdapter.this.onProductToggle(goodsProduct);
            }

            @Override
            protected void onProductToggle(GoodsProductBean goodsProduct) {
                GoodsActuarialAdapter.this.onProductClick(goodsProduct);
            }
        };
    }

    @Override
    @SuppressLint({"SetTextI18n","DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GoodsActuarialViewHolder viewHolder = (GoodsActuarialViewHolder) holder;
        final GoodsActuarialBean item = items.get(position);
        // The tip view appears only above the first row.
        if (position == 0) {
            viewHolder.tip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tip.setVisibility(View.GONE);
        }
        viewHolder.name.setText(item.getLabelName());
        // A total of zero or less leaves the price blank rather than showing a zero amount.
        if (item.getTotalPrice() > 0) {
            viewHolder.totalPrice.setText(TextFormatter.formatPrice(item.getTotalPrice()));
        } else {
            viewHolder.totalPrice.setText("");
        }
        // The nested list is rebound to this group's products on every bind, with this adapter and
        // the group bean passed along for the inner adapter's use.
        viewHolder.productAdapter.setData(item.getGoodsDTO(), this, item);
        // Cleared first because a recycled holder may still carry a listener from a row in another
        // state or mode.
        viewHolder.itemLayout.setOnClickListener(null);
        if (mode == 1) {//可选择
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            // Only states 1 and 2 can be toggled; any other value falls through to the fixed-state
            // branch below.
            if (item.getShowMarkAll() == 1 || item.getShowMarkAll() == 2) {//1：全选，2：全不选
                viewHolder.selectedIcon.setImageResource(item.getShowMarkAll() == 1 ? R.mipmap.xuanzhong: R.mipmap.icon_weixuan);
                viewHolder.itemLayout.setOnClickListener(view -> {
                    if (!ClickUtil.isClickAllowed()) {
                        return;
                    }
                    // Example with showMarkAll 1 and products marked 1, 2 and 3. The first two
                    // become 2 and the third is left alone, but all three ids are still collected
                    // and reported.
                    List<String> actuaryItemIds = new ArrayList<>();
                    for (GoodsProductBean goodsProductBean : item.getGoodsDTO()) {
                        if (goodsProductBean.getShowMark() == 1||goodsProductBean.getShowMark() == 2) {
                            goodsProductBean.setShowMark(item.getShowMarkAll()==1?2:1);
                        }
                        actuaryItemIds.add(goodsProductBean.getActuaryItemId());
                    }
                    // The callback gets the new state, here 2, before the group's own field is
                    // flipped on the next line.
                    onSelectionChanged(actuaryItemIds, item.getShowMarkAll()==1?2:1);
                    item.setShowMarkAll(item.getShowMarkAll() == 1?2:1);
                    // A full redraw is used because both the group icon and the nested product
                    // marks have changed.
                    notifyDataSetChanged();
                });

            } else {
                // State 3 shows the greyed icon and any other state shows the selected icon. A tap
                // here only shows a toast and changes nothing.
                viewHolder.selectedIcon.setImageResource(item.getShowMarkAll() == 3 ?  R.mipmap.icon_weixuan02: R.mipmap.xuanzhong);
                viewHolder.itemLayout.setOnClickListener(view -> {
                    if (!ClickUtil.isClickAllowed()) {
                        return;
                    }
                    //3：不可购买，其他为必买项
                    ToastUtil.show(context,"" + (item.getShowMarkAll() == 3 ? "此项不可购买" : "此项为必买项，不可取消"));
                });
            }
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }

    }

    protected abstract void onProductClick(GoodsProductBean goodsProduct);

    protected abstract void onSelectionChanged(List<String> itemId, int state);

    protected abstract void onProductToggle(GoodsProductBean goodsProduct);

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Abstract so that each holder's nested-adapter events can be forwarded through these three
     * methods to whoever creates the holder.
     */
    private static abstract class GoodsActuarialViewHolder extends RecyclerView.ViewHolder {
        private View tip;
        private ImageView selectedIcon;
        private TextView name,totalPrice;
        private AutoLinearLayout itemLayout;
        private ActuaryGoodsAdapter productAdapter;

        @SuppressLint("CutPasteId")
        GoodsActuarialViewHolder(View itemView,int mode) {
            super(itemView);
            tip=itemView.findViewById(R.id.tv_tip);
            selectedIcon = itemView.findViewById(R.id.item_selected);
            name = (TextView) itemView.findViewById(R.id.name);
            totalPrice = (TextView) itemView.findViewById(R.id.totalPrice);
            itemLayout = itemView.findViewById(R.id.layout);
            AutoRecyclerView productList = (AutoRecyclerView) itemView.findViewById(R.id.dataList);
            // Each holder owns one nested adapter for its whole life, and onBindViewHolder only
            // swaps in new data.
            productAdapter = new ActuaryGoodsAdapter(itemView.getContext(), mode) {
                @Override
                protected void updateActuaryState(List<String> itemId, int state) {
                    GoodsActuarialViewHolder.this.onSelectionChanged(itemId, state);
                }

                @Override
                protected void onItemEdit(GoodsProductBean goodsProduct) {
                    GoodsActuarialViewHolder.this.onProductClick(goodsProduct);
                }

                @Override
                protected void onBuyClick(GoodsProductBean goodsProduct) {
                    GoodsActuarialViewHolder.this.onProductToggle(goodsProduct);
                }
            };
            // Nested scrolling is turned off so the inner list lays out all its products and the
            // outer list does the scrolling.
            productList.setNestedScrollingEnabled(false);
            productList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // A change duration of 0 stops the inner list from crossfading when marks are updated.
            productList.getItemAnimator().setChangeDuration(0);
            productList.setAdapter(productAdapter);
        }

        protected abstract void onProductClick(GoodsProductBean goodsProduct);

        protected abstract void onSelectionChanged(List<String> itemId, int state);

        protected abstract void onProductToggle(GoodsProductBean goodsProduct);
    }
}
