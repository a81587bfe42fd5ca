/*
 * Shows house orders as item_grabsheet cards with owner, date, worker total, a task-count badge,
 * area and a house name decorated with service and dispatch tags. A card's button opens
 * GrabDetailsActivity for that order. setOrders replaces the list and redraws everything, while
 * addOrders appends to the held list and notifies only the inserted range. Button taps pass
 * ClickUtil's check and cast the context to Activity.
 */
package com.app.djartisan.ui.grabSheet.adapter;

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
import com.app.djartisan.ui.grabSheet.activity.GrabDetailsActivity;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GrabSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty; after setOrders it is the caller's own list, which addOrders then grows in
     * place.
     */
    private List<HouseOrderBean> orders;
    private Context context;

    public GrabSheetAdapter(@NonNull Context context) {
        this.context = context;
        orders = new ArrayList<>();
    }

    /**
     * Stores the reference, so later addOrders calls append into the caller's list object as well.
     */
    public void setOrders(@NonNull List<HouseOrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Appends and notifies only the new range. With 10 rows held and 5 added, the size becomes 15
     * and the insert starts at 15 - 5 = 10 for 5 items. A null argument becomes an empty list,
     * giving an insert of 0 items at the end.
     */
    public void addOrders(@NonNull List<HouseOrderBean> orders) {
        if (orders == null) {
            orders = new ArrayList<>();
        }
        this.orders.addAll(orders);
        notifyItemRangeInserted(this.orders.size() - orders.size(), orders.size());
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grabsheet, parent, false);
        return new GrabSheetHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        GrabSheetHolder holder = (GrabSheetHolder) viewHolder;
        HouseOrderBean bean = orders.get(position);
        holder.member.setText(bean.getHouseMember());


        // Type 1 (inspection) shows the reservation time string as given; every other type shows
        // createDate formatted by DateUtil.formatTimestamp.
        if (bean.getType() == 1) {//服务类型 1验房 2维修
            holder.date.setText(bean.getReservationInspectionTime());//预约验房时间
        } else {
            holder.date.setText(DateUtil.formatTimestamp(bean.getCreateDate()));
        }
        holder.workerTotal.setText(bean.getWorkertotal());
        // The badge is shown only for a positive task number, and visibility is set in both
        // branches because holders are recycled.
        if (bean.getTaskNumber() > 0) {
            holder.taskCount.setVisibility(View.VISIBLE);
            // Appending "" turns the int into a string, so setText takes the CharSequence overload
            // instead of treating the number as a resource id.
            holder.taskCount.setText(bean.getTaskNumber() + "");
        } else {
            holder.taskCount.setVisibility(View.GONE);
        }

        // The area row is hidden for type 1 orders and shown with the square value for all others.
        if (bean.getType() == 1) {
            holder.squareLayout.setVisibility(View.GONE);
        } else {
            holder.squareLayout.setVisibility(View.VISIBLE);
            holder.square.setText(bean.getSquare());
        }
        // Tags are built fresh on each bind. A service tag is added only for type 1 or 2 and a
        // dispatch tag only for order type 1 or 2, so other values yield fewer tags, down to none.
        // The 新派单 tag uses the three-argument TagItem constructor, unlike the others.
        List<TagTextView.TagItem> list = new ArrayList<>();
        if (bean.getType() == 1) {//服务类型 1验房 2维修
            list.add(new TagTextView.TagItem("验房", Color.parseColor("#E3F2FE"), Color.parseColor("#41AAF5"), 4));
        } else if (bean.getType() == 2) {
            list.add(new TagTextView.TagItem("维修", Color.parseColor("#E7F7F3"), Color.parseColor("#5BCBAE"), 4));
        }
        if (bean.getOrderType() == 1) {//派单类型（1新派单，2二手）
            list.add(new TagTextView.TagItem("新派单", Color.parseColor("#FF1A1A"), Color.parseColor("#FFFFFF")));
        } else if (bean.getOrderType() == 2) {//派单类型1新派单，2二手
            list.add(new TagTextView.TagItem("二手", Color.parseColor("#FDEAE3"), Color.parseColor("#F57341"), 4));
        }

        // The house name and its tags are set together on the TagTextView.
        holder.houseName.setTagText(bean.getHouseName(), list);
        // Only the button, not the whole card, opens the details.
        holder.button.setOnClickListener(view -> onOrderClick(bean, view));
    }

    private void onOrderClick(HouseOrderBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Passes the house flow id and the service type to the details screen; the cast needs an
        // Activity context.
        GrabDetailsActivity.start((Activity) context,bean.getHouseFlowId(),bean.getType());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Holds the card's child views, looked up once when the row is inflated.
     */
    private static class GrabSheetHolder extends RecyclerView.ViewHolder {

        private TagTextView houseName;
        private RKAnimationButton taskCount;
        private TextView date;
        private TextView square;
        private AutoLinearLayout squareLayout;
        private TextView member;
        private TextView workerTotal;

        private RKAnimationButton button;

        @SuppressLint("CutPasteId")
        GrabSheetHolder(View view) {
            super(view);
            houseName = view.findViewById(R.id.houseName);
            taskCount = view.findViewById(R.id.taskNumber);
            date = view.findViewById(R.id.createDate);
            square = view.findViewById(R.id.squareTv);
            squareLayout = view.findViewById(R.id.square);
            member = view.findViewById(R.id.houseMember);
            workerTotal = view.findViewById(R.id.workertotal);
            button = view.findViewById(R.id.but);
        }
    }
}
