/*
 * Draws an order's progress as a timeline, one node per SupHouseBean.OrderProgressBean, with a
 * status marker joined to its neighbours by a top and a bottom connector line. onBindViewHolder
 * picks each row's look from its position and from the status of both the node and the next node,
 * so rows depend on their neighbours. A node with an associated operation name gets a button that
 * opens SupMaintenanceRecordActivity for the house id given at construction.
 */
package com.app.djartisan.ui.supervisor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.ui.supervisor.activity.SupMaintenanceRecordActivity;
import com.soltatro.library.bean.SupHouseBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept for the adapter's whole life and passed to every maintenance-record screen opened from
     * a row.
     */
    private String houseId;
    private List<SupHouseBean.OrderProgressBean> orderProgressList;

    public OrderProgressAdapter(@NonNull Context context, String houseId) {
        this.context = context;
        this.houseId = houseId;
        orderProgressList = new ArrayList<>();
    }

    public void setOrderProgressList(@NonNull List<SupHouseBean.OrderProgressBean> orderProgressList) {
        this.orderProgressList = orderProgressList == null ? new ArrayList<>() : orderProgressList;
        // A full rebind is needed, not just for new rows, because connector colors and the end
        // line depend on the next node and on the list size.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suphouse03, parent, false);
        return new OrderProgressViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderProgressViewHolder viewHolder = (OrderProgressViewHolder) holder;
        SupHouseBean.OrderProgressBean orderProgress = orderProgressList.get(position);
        viewHolder.nodeNameView.setText(orderProgress.getNodeName());

        // Every branch below sets visibility explicitly, since a recycled holder may still carry
        // the state of another node.
        if (TextUtils.isEmpty(orderProgress.getAssociatedOperationName())) {
            viewHolder.operationButton.setVisibility(View.GONE);
        } else {
            viewHolder.operationButton.setVisibility(View.VISIBLE);
            viewHolder.operationButton.setText(orderProgress.getAssociatedOperationName());
            viewHolder.operationButton.setOnClickListener((v) -> {
                openMaintenanceRecord(orderProgress, v);
            });

        }

        // The first node has no predecessor, so its top line is hidden (INVISIBLE keeps its space)
        // and its text shows the creation time instead of the description.
        if (position == 0) {
            viewHolder.topLine.setVisibility(View.INVISIBLE);
            viewHolder.nodeDescribeView.setVisibility(View.VISIBLE);
            viewHolder.nodeDescribeView.setText(DateUtil.formatTimestamp(orderProgress.getCreateDate()));
        } else {
            viewHolder.topLine.setVisibility(View.VISIBLE);
            // Later nodes show a description only when it is non-empty; GONE removes the text from
            // the layout.
            if (TextUtils.isEmpty(orderProgress.getNodeDescribe())) {
                viewHolder.nodeDescribeView.setVisibility(View.GONE);
            } else {
                viewHolder.nodeDescribeView.setVisibility(View.VISIBLE);
                viewHolder.nodeDescribeView.setText(orderProgress.getNodeDescribe());
            }
        }
        // Hiding the last node's bottom line ends the timeline at its marker.
        if (position == orderProgressList.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        // Status 5 is drawn in "#F57341", any other status fully in "#DDDDDD". Example with
        // statuses [5, 5, 3]: node 0 is followed by a 5, so its marker is filled and its bottom
        // line is "#F57341"; node 1 is followed by a 3, so its marker has a "#FFFFFF" fill inside
        // a "#F57341" stroke and a "#DDDDDD" bottom line; node 2 is all "#DDDDDD".
        if (orderProgress.getNodeStatus() == 5) {
            viewHolder.topLine.setBackgroundColor(Color.parseColor("#F57341"));
            viewHolder.statusView.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F57341"));

            // The bounds check comes first so the last node never reads past the list; a last node
            // with status 5 falls to the else branch and is drawn filled.
            if ((position + 1) < orderProgressList.size() && orderProgressList.get((position + 1)).getNodeStatus() != 5) {
                viewHolder.bottomLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
                viewHolder.statusView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.bottomLine.setBackgroundColor(Color.parseColor("#F57341"));
                viewHolder.statusView.setBackgroundColor(Color.parseColor("#F57341"));
            }
        } else {
            viewHolder.topLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
            viewHolder.bottomLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
            viewHolder.statusView.setBackgroundColor(Color.parseColor("#DDDDDD"));
            viewHolder.statusView.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#DDDDDD"));
        }
    }

    private void openMaintenanceRecord(SupHouseBean.OrderProgressBean orderProgress, View view) {
        if (!ClickUtil.isClickAllowed()) return;
        // After the click check, a node whose associated operation is null does nothing on tap.
        if (orderProgress.getAssociatedOperation() != null) {
            // The context must be an Activity here, or the cast throws ClassCastException.
            SupMaintenanceRecordActivity.start((Activity) context, houseId, orderProgress.getAssociatedOperation());
        }
    }

    @Override
    public int getItemCount() {
        return orderProgressList.size();
    }

    private static class OrderProgressViewHolder extends RecyclerView.ViewHolder {

        private View topLine;
        private RKAnimationLinearLayout statusView;
        private View bottomLine;
        private TextView nodeNameView;
        private TextView nodeDescribeView;
        private RKAnimationButton operationButton;

        @SuppressLint("CutPasteId")
        OrderProgressViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.nodeStatus_line01);
            statusView = itemView.findViewById(R.id.nodeStatus);
            bottomLine = itemView.findViewById(R.id.nodeStatus_line02);
            nodeNameView = itemView.findViewById(R.id.nodeName);
            nodeDescribeView = itemView.findViewById(R.id.nodeDescribe);
            operationButton = itemView.findViewById(R.id.associatedOperationName);
        }
    }

}
