/*
 * Lists the items of one delivery in one of several modes. In mode 1 the user enters a received
 * count per item through an AmountCartView. Those counts live in receivedNums, keyed by item id
 * and seeded from each item's delivered count, and collectReceiveData turns them into a list of
 * maps for the caller. Modes 2, 4, 5, 7, 8 and 10 show delivered and received counts side by side,
 * coloured by whether they match, and any other mode shows only the delivered count. Tapping an
 * item opens GoodsDetailsActivity for its goods SN.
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
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.SplitDeliverItemBean;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.AmountCartView;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplitDeliverItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SplitDeliverItemBean> items;
    /**
     * Set by setData. Mode 1 is the editable receive mode; the others only display counts.
     */
    private int mode;
    /**
     * Received counts by item id. Entries are added in mode 1 and updated on every amount change,
     * and nothing in this class removes them.
     */
    private Map<String, Double> receivedNums;

    public SplitDeliverItemAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.receivedNums = new HashMap<>();
    }

    public void setData(@NonNull List<SplitDeliverItemBean> items, int mode) {
        this.mode = mode;
        this.items = items;
        // Only ids not yet present are seeded with the delivered count, so edited counts survive a
        // later setData. For example, item A edited to 2 of 5 stays at 2 when the list is set
        // again, while a new item B starts at its full count.
        if (mode == 1) {
            for (SplitDeliverItemBean bean : this.items) {
                if (!receivedNums.containsKey(bean.getId())) {
                    receivedNums.put(bean.getId(), bean.getNum());
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_receivinggoodsdetails, parent, false);
        return new SplitDeliverItemViewHolder(itemView);
    }

    /**
     * Builds one map per stored id with a non-null count, holding the id and the count under
     * receive. The order follows HashMap iteration, not list order, and ids kept from any earlier
     * list are included too.
     */
    public List<Map<String, Object>> collectReceiveData() {
        List<Map<String, Object>> receiveList = new ArrayList<>();
        for (Map.Entry<String, Double> entry : receivedNums.entrySet()) {
            if (entry.getValue() != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("", entry.getKey());
                map.put("receive", entry.getValue());
                receiveList.add(map);
            }
        }
        return receiveList;
    }

    @SuppressLint({"",})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SplitDeliverItemViewHolder viewHolder = (SplitDeliverItemViewHolder) holder;
        final SplitDeliverItemBean bean = items.get(position);
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(bean.getImage(), viewHolder.imageView), viewHolder.imageView, R.mipmap.wuxianshitupian);
        viewHolder.productNameView.setText(bean.getProductName());
        viewHolder.totalPriceView.setText(TextFormatter.formatPrice(bean.getTotalPrice()));
        // The plain delivered count; modes 2, 4, 5, 7, 8 and 10 overwrite it below with text that
        // also shows the received count.
        viewHolder.numView.setText("" + AppCommonUtils.formatNumber(bean.getNum()));
        switch (mode) {
            case 1:
                viewHolder.receiveTitleView.setVisibility(View.VISIBLE);
                viewHolder.receiveTitleView.setText("");
                viewHolder.receiveView.setVisibility(View.GONE);
                viewHolder.amountView.setVisibility(View.VISIBLE);
                // Decimal input is allowed only when the item's unit type is 2.
                viewHolder.amountView.setNumberDecimal(bean.getUnitType() == 2);
                // The old listener is detached first because on a recycled holder it still refers
                // to the bean shown before, so the values set in the next lines must not reach it.
                viewHolder.amountView.setOnAmountChangeListener(null);
                viewHolder.amountView.setGoodsStorage(bean.getNum());
                // A missing entry is displayed as 0.0 without adding anything to the map.
                Double num = receivedNums.get(bean.getId());
                if (num != null) {
                    viewHolder.amountView.setText(num);
                } else {
                    viewHolder.amountView.setText(0.0);
                }
                // Attached only after the values are in place, and bound to this row's bean.
                viewHolder.amountView.setOnAmountChangeListener((view, num1) -> updateReceiveNum(bean, view, num1));
                break;
            case 2:
            case 4:
            case 5:
            case 7:
            case 8:
            case 10:
                viewHolder.receiveTitleView.setVisibility(View.GONE);
                viewHolder.receiveView.setVisibility(View.GONE);
                viewHolder.amountView.setVisibility(View.GONE);
                // Counts that compare unequal show the received count in #F57341, and equal ones
                // in #666666. The tab characters separate the two numbers.
                if (bean.getNum() != bean.getReceive()) {
                    viewHolder.numView.setText(TextFormatter.parseHtml("" + AppCommonUtils.formatNumber(bean.getNum()) + "\t\t<font color='#F57341'>收货数量：" + AppCommonUtils.formatNumber(bean.getReceive()) + "</font>"));
                } else {
                    viewHolder.numView.setText(TextFormatter.parseHtml("" + AppCommonUtils.formatNumber(bean.getNum()) + "\t\t<font color='#666666'>收货数量：" + AppCommonUtils.formatNumber(bean.getReceive()) + "</font>"));
                }
                break;
            default:
                viewHolder.receiveTitleView.setVisibility(View.GONE);
                viewHolder.receiveView.setVisibility(View.GONE);
                viewHolder.amountView.setVisibility(View.GONE);
                break;
        }
        viewHolder.layoutView.setOnClickListener(view -> onItemClick(bean, view));
    }

    private void updateReceiveNum(SplitDeliverItemBean bean, View view, double num) {
        // Overwrites the count stored for this id with the latest value from the view.
        Double n = receivedNums.put(bean.getId(), num);
    }

    private void onItemClick(SplitDeliverItemBean bean, View view) {
        // Taps are ignored whenever ClickUtil.isClickAllowed() refuses them.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        Activity activity = (Activity) context;
        GoodsDetailsActivity.start(activity, bean.getGoodsSn(), 4, "");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class SplitDeliverItemViewHolder extends RecyclerView.ViewHolder {
        private RKAnimationImageView imageView;
        private TagTextView productNameView;
        private TextView totalPriceView;
        private TextView numView;
        private TextView receiveTitleView;
        private TextView receiveView;
        private AmountCartView amountView;
        private AutoLinearLayout layoutView;

        @SuppressLint("CutPasteId")
        SplitDeliverItemViewHolder(View itemView) {
            super(itemView);
            imageView = (RKAnimationImageView) itemView.findViewById(R.id.image);
            productNameView = (TagTextView) itemView.findViewById(R.id.productName);
            totalPriceView = (TextView) itemView.findViewById(R.id.totalPrice);
            numView = (TextView) itemView.findViewById(R.id.num);
            receiveTitleView = (TextView) itemView.findViewById(R.id.receiveTitle);
            receiveView = (TextView) itemView.findViewById(R.id.receive);
            amountView = (AmountCartView) itemView.findViewById(R.id.item_amount);
            layoutView = (AutoLinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
