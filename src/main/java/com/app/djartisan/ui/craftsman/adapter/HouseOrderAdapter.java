/*
 * Lists house orders and leaves what happens when one is tapped to a subclass, through
 * onOrderSelected. The list can be replaced with setOrders, which rebinds everything, or extended
 * with addOrders, which reports only the inserted range. Each bind fills the member, date, worker
 * total, task count and area fields and builds a set of coloured tags shown with the house name.
 * These are driven by the order's type, work type, order type and stop flag. Row taps go through
 * the ClickUtil throttle before reaching onOrderSelected.
 */
package com.app.djartisan.ui.craftsman.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class HouseOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Only compared with 0: mode 0 shows the divider line on every row, and any other value hides
     * it.
     */
    private int mode;
    private List<HouseOrderBean> orders;

    public HouseOrderAdapter(@NonNull Context context, int mode) {
        this.mode = mode;
        this.context = context;
        orders = new ArrayList<>();
    }

    public void setOrders(@NonNull List<HouseOrderBean> orders) {
        // Stored by reference, so addOrders later appends into this same list object.
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * A null argument becomes an empty list, so nothing is added and the insert notice covers zero
     * items.
     */
    public void addOrders(@NonNull List<HouseOrderBean> orders) {
        if (null == orders) {
            orders = new ArrayList<>();
        }
        this.orders.addAll(orders);
        // The start index is the old size: with 10 orders and 5 added the size becomes 15, so
        // items 10 to 14 are reported as inserted.
        notifyItemRangeInserted(this.orders.size() - orders.size(), orders.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch, parent, false);
        return new HouseOrderViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HouseOrderViewHolder viewHolder = (HouseOrderViewHolder) holder;
        final HouseOrderBean houseOrderBean = orders.get(position);

        /**
         * lineView
         * 分割线
         */
        if (mode == 0) {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lineView.setVisibility(View.GONE);
        }

        viewHolder.memberText.setText(houseOrderBean.getHouseMember());

        /**
         * 预约时间或时间
         */
        if (houseOrderBean.getType() == 1) {
            // Type 1 orders show their reservation time as given, under the reservation label;
            // every other type shows the formatted creation timestamp under the plain time label.
            viewHolder.createDateText.setText(houseOrderBean.getReservationInspectionTime());
            viewHolder.createDateLabel.setText("预约时间");
        } else {
            viewHolder.createDateText.setText(DateUtil.formatTimestamp(houseOrderBean.getCreateDate()));
            viewHolder.createDateLabel.setText("时间");
        }

        viewHolder.workerTotalText.setText(houseOrderBean.getWorkertotal());

        /*
          taskNumber
          任务数量
         */
        if (houseOrderBean.getTaskNumber() > 0) {
            viewHolder.taskNumberButton.setVisibility(View.VISIBLE);
            // The count is turned into text before being set; a count of 0 or less hides the
            // button instead.
            viewHolder.taskNumberButton.setText(houseOrderBean.getTaskNumber() + "");
        } else {
            viewHolder.taskNumberButton.setVisibility(View.GONE);
        }

        /**
         * squareTV
         * 面积
         */
        if (houseOrderBean.getType() == 1) { //现场验房
            // Area is hidden for type 1 orders and shown with the order's square value for every
            // other type.
            viewHolder.squareLayout.setVisibility(View.GONE);
        } else {
            viewHolder.squareLayout.setVisibility(View.VISIBLE);
            viewHolder.squareText.setText(houseOrderBean.getSquare());
        }

        /**
         * 房屋名称及标签
         */
        List<TagTextView.TagItem> tagItems = new ArrayList<>();
        // Hidden first so a recycled row only shows a work state when a branch below sets it; type
        // 1 orders whose work type is not 1, 9 or 6, and all other types, leave it hidden.
        viewHolder.workTypeText.setVisibility(View.GONE);
        if (houseOrderBean.getType() == 1) { //现场验房
            // Tags are added in a fixed order: type tag, then order-type tag, then the stopped
            // tag. For example, type 2, order type 1 and stop flag 0 give three tags: 维修, 新派单,
            // 已停工.
            tagItems.add(new TagTextView.TagItem("验房", Color.parseColor("#E3F2FE"), Color.parseColor("#41AAF5"), 4));
            if (houseOrderBean.getWorkType() == 1) { //待开始
                viewHolder.workTypeText.setVisibility(View.VISIBLE);
                viewHolder.workTypeText.setText("待开始");
            } else if (houseOrderBean.getWorkType() == 9) {   //待交付
                viewHolder.workTypeText.setVisibility(View.VISIBLE);
                viewHolder.workTypeText.setText("待交付");
            } else if (houseOrderBean.getWorkType() == 6) {   //待确认
                viewHolder.workTypeText.setVisibility(View.VISIBLE);
                viewHolder.workTypeText.setText("待确认");
            }
        } else if (houseOrderBean.getType() == 2) { //维修
            tagItems.add(new TagTextView.TagItem("维修", Color.parseColor("#E7F7F3"), Color.parseColor("#5BCBAE"), 4));
        }

        if (houseOrderBean.getOrderType() == 1) { //订单新派单标识
            tagItems.add(new TagTextView.TagItem("新派单", Color.parseColor("#FF1A1A"), Color.parseColor("#FFFFFF")));
        } else if (houseOrderBean.getOrderType() == 2) { //二手标识
            tagItems.add(new TagTextView.TagItem("二手", Color.parseColor("#FDEAE3"), Color.parseColor("#F57341"), 4));
        }
        // Only a stop flag of exactly 0 adds the stopped tag; any other value adds nothing.
        if (houseOrderBean.getStopWork() == 0) { //订单已停工标识
            tagItems.add(new TagTextView.TagItem("已停工", Color.parseColor("#BBBBBB"), Color.parseColor("#FFFFFF")));
        }
        // The tag list is built fresh on every bind, so a recycled row never keeps another order's
        // tags.
        viewHolder.houseNameTag.setTagText(houseOrderBean.getHouseName(), tagItems);

        /**
         * layout
         * 条目
         */
        viewHolder.itemLayout.setOnClickListener(view -> onOrderClick(houseOrderBean, view));

    }

    /**
     * 条目点击
     */
    private void onOrderClick(HouseOrderBean orderBean, View view) {

        // Taps that ClickUtil rejects are dropped before reaching the subclass.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onOrderSelected(orderBean);

    }

    @Override
    public int getItemCount() {
        return orders.size();
    }


    /**
     * Implemented by subclasses to handle the tapped order; it is called only from row taps that
     * pass the throttle.
     */
    protected abstract void onOrderSelected(HouseOrderBean orderBean);

    /**
     * Caches the row's views so binds do not search the layout again.
     */
    private static class HouseOrderViewHolder extends RecyclerView.ViewHolder {

        private View lineView;
        private TextView workTypeText;
        private TextView createDateLabel;
        private TagTextView houseNameTag;
        private RKAnimationButton taskNumberButton;
        private TextView createDateText;
        private TextView squareText;
        private AutoLinearLayout squareLayout;
        private TextView memberText;
        private TextView workerTotalText;
        private AutoLinearLayout itemLayout;


        @SuppressLint("CutPasteId")
        HouseOrderViewHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.line);
            workTypeText = (TextView) itemView.findViewById(R.id.workType);
            createDateLabel = (TextView) itemView.findViewById(R.id.createDateTV);
            houseNameTag = (TagTextView) itemView.findViewById(R.id.houseName);
            taskNumberButton = (RKAnimationButton) itemView.findViewById(R.id.taskNumber);
            createDateText = (TextView) itemView.findViewById(R.id.createDate);
            squareText = (TextView) itemView.findViewById(R.id.squareTv);
            squareLayout = (AutoLinearLayout) itemView.findViewById(R.id.square);
            memberText = (TextView) itemView.findViewById(R.id.houseMember);
            workerTotalText = (TextView) itemView.findViewById(R.id.workertotal);
            itemLayout = (AutoLinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
