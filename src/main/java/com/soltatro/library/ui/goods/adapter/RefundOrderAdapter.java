/*
 * Lists refund orders, one row per RefundOrderBean, each with a nested RecyclerView of its
 * products, and turns the user's selection into request parameter maps. The mode fixed in the
 * constructor picks what a row shows: 1 uses the material list and repair order number, and any
 * other value uses the detail list and the order or split number. Selected products are recorded
 * in selectedItems under a key built from product and order fields. In mode 1, setRefundOrders
 * marks every material item as selected, and each nested RefundProductAdapter receives this
 * adapter through setData. getSelectedDetailParams and getSelectedMaterialParams rebuild the same
 * keys to group the selected products per order.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.bean.RefundOrderBean;
import com.ralneno.util.ImageLoader;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 退货模式
    private int mode;

    private Context context;

    private List<RefundOrderBean> refundOrders;

    /**
     * Key and value are the same: getGoodsSn, getOrderSplitItemId, getOrderNumber and
     * getRepairOrderNum joined with +. setRefundOrders and both parameter getters build the key
     * this same way, so any change to it must be made in all three places.
     */
    private Map<String, String> selectedItems;

    public RefundOrderAdapter(@NonNull Context context, int mode) {
        this.mode = mode;
        this.context = context;
        this.selectedItems = new HashMap<>();
        this.refundOrders = new ArrayList<>();
    }

    /**
     * Package-private, and it returns the live map itself, so changes made through it alter the
     * selection the parameter getters read.
     */
    Map<String, String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * In mode 1, every material item of every non-null order is pre-selected. The map is not
     * cleared here, so keys from an earlier list remain.
     */
    public void setRefundOrders(@NonNull List<RefundOrderBean> refundOrders) {
        this.refundOrders = refundOrders;
        if (mode == 1) {
            for (RefundOrderBean r : refundOrders) {
                if (r != null && r.getOrderMaterialList() != null) {
                    for (ProductBean p : r.getOrderMaterialList()) {
                        selectedItems.put(p.getGoodsSn() + p.getOrderSplitItemId() + r.getOrderNumber() + r.getRepairOrderNum(), p.getGoodsSn() + p.getOrderSplitItemId() + r.getOrderNumber() + r.getRepairOrderNum());
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void addRefundOrders(@NonNull List<RefundOrderBean> refundOrders) {
        if (refundOrders == null) {
            refundOrders = new ArrayList<>();
        }
        this.refundOrders.addAll(refundOrders);
        // For example, 10 orders plus 5 new ones gives an insert starting at 15 - 5 = 10 for 5
        // items, and then the old last row, index 9, is rebound.
        notifyItemRangeInserted(this.refundOrders.size() - refundOrders.size(), refundOrders.size());
        // The old last row is bound again, as its bottom line depends on being last.
        notifyItemChanged(this.refundOrders.size() - refundOrders.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_returnrefund01, parent, false);

        return new RefundOrderViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RefundOrderViewHolder viewHolder = (RefundOrderViewHolder) holder;
        RefundOrderBean refundOrder = refundOrders.get(position);
        // 店铺图标
        ImageLoader.loadImage(context, refundOrder.getStorefrontIcon(), viewHolder.icon, R.mipmap.icon_md);
        // 商家名称
        viewHolder.titleText.setText(refundOrder.getStorefrontName());
        // Mode 1 binds the material list and the repair order number. Other modes bind the detail
        // list and show the order number, falling back to the split number when it is empty.
        if (mode == 1) {
            // 设置订单ID
            viewHolder.orderIdText.setText("订单号:" + refundOrder.getRepairOrderNum());
            viewHolder.orderProductAdapter.setData(this, refundOrder.getOrderMaterialList(), refundOrder);
        } else {
            // 拆单ID
            viewHolder.orderIdText.setText("订单号:" + (TextUtils.isEmpty(refundOrder.getOrderNumber()) ? refundOrder.getOrderSplitNumber() : refundOrder.getOrderNumber()));
            viewHolder.orderProductAdapter.setData(this, refundOrder.getOrderDetailList(), refundOrder);
        }
        // 底部边界
        if (position == refundOrders.size() - 1) {
            // The else branch matters for a recycled holder that was last in an earlier bind,
            // since it would otherwise keep its line.
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }
    }

    /************************** 获取请求参数 **************************/


    /**
     * 获取选中商品的请求参数
     */
    public List<Map<String, Object>> getSelectedDetailParams() {
        List<Map<String, Object>> result = new ArrayList<>();
        // Only detail-list products are checked here, each against a key rebuilt from the product
        // and its order.
        for (RefundOrderBean r : refundOrders) {
            List<ProductBean> selectedList = new ArrayList<>();
            if (r != null && r.getOrderDetailList() != null) {
                for (ProductBean p : r.getOrderDetailList()) {
                    if (selectedItems.containsKey(p.getGoodsSn() + p.getOrderSplitItemId() + r.getOrderNumber() + r.getRepairOrderNum())) {
                        selectedList.add(p);
                    }
                }
            }
            // An order with no selected product yields no map, so an empty selection returns an
            // empty list. A null order also adds nothing, because its selectedList stays empty.
            if (selectedList.size() > 0) {
                Map<String, Object> param = new HashMap<>();
                param.put("houseId", r.getHouseId());
                param.put("orderId", r.getOrderId());
                param.put("storefrontId", r.getStorefrontId());
                param.put("orderSplitId", r.getOrderSplitId());
                param.put("imageArr", "");
                param.put("orderItemProductList", selectedList);
                result.add(param);
            }
        }
        return result;
    }

    /**
     * 获取选中物料的请求参数
     */
    public List<Map<String, Object>> getSelectedMaterialParams() {
        List<Map<String, Object>> result = new ArrayList<>();
        // Follows the same steps as the detail getter, but reads the material lists and sends only
        // the repair mend order id with the products.
        for (RefundOrderBean r : refundOrders) {
            List<ProductBean> selectedList = new ArrayList<>();
            if (r != null && r.getOrderMaterialList() != null) {
                for (ProductBean p : r.getOrderMaterialList()) {
                    if (selectedItems.containsKey(p.getGoodsSn() + p.getOrderSplitItemId() + r.getOrderNumber() + r.getRepairOrderNum())) {
                        selectedList.add(p);
                    }
                }
            }
            if (selectedList.size() > 0) {
                Map<String, Object> param = new HashMap<>();
                param.put("mendOrderId", r.getRepairMendOrderId());
                param.put("materialProductArr", selectedList);
                result.add(param);
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return refundOrders.size();
    }

    private static class RefundOrderViewHolder extends RecyclerView.ViewHolder {

        private View bottomLine;

        private ImageView icon;

        private TextView titleText;

        private TextView orderIdText;

        private RefundProductAdapter orderProductAdapter;


        @SuppressLint("CutPasteId")
        RefundOrderViewHolder(View convertView) {
            super(convertView);
            bottomLine = convertView.findViewById(R.id.bottom_line);
            icon = convertView.findViewById(R.id.item_icon);
            titleText = convertView.findViewById(R.id.item_title);
            orderIdText = convertView.findViewById(R.id.item_orderId);
            // 初始化List
            AutoRecyclerView orderList = convertView.findViewById(R.id.item_list);
            // Each holder owns its own nested adapter, which onBindViewHolder refills through
            // setData for the order bound at that moment.
            orderProductAdapter = new RefundProductAdapter(convertView.getContext(), 0);
            // Nested scrolling is off, so the inner list does not scroll on its own and the outer
            // list handles scrolling.
            orderList.setNestedScrollingEnabled(false);
            orderList.setLayoutManager(new LinearLayoutManager(convertView.getContext()));
            // A zero change duration means rebinding a nested product row swaps its content at
            // once instead of crossfading.
            orderList.getItemAnimator().setChangeDuration(0L);
            orderList.setAdapter(orderProductAdapter);
        }
    }
}
