/*
 * Draws an order's progress as a vertical timeline. Each node shows its name, either its
 * description or its formatted creation time, a status icon or badge, and connector lines above
 * and below. A node's upper line is coloured by its own status and its lower line by the next
 * node's status, so both sides of each gap get the same colour. A node may carry an operation
 * button that either dials a phone number or, after a confirm dialog, sends a cancel request; on
 * success the abstract onCancelSuccess hook lets the subclass react. setData supplies both the
 * list and the type that picks the dialog title.
 */
package com.app.djartisan.ui.goods.adapter;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SupHouseBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement onCancelSuccess, which is the only place a finished cancellation is
 * reported back.
 */
public abstract class OrderProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SupHouseBean.OrderProgressBean> progressList;
    /**
     * Read only by handleOperation to choose the confirm dialog's title; it stays 0 until setData
     * is called.
     */
    private int type;

    protected OrderProgressAdapter(@NonNull Context context) {
        this.context = context;
        this.progressList = new ArrayList<>();
    }

    public void setData(@NonNull List<SupHouseBean.OrderProgressBean> progressList, int type) {
        if (progressList == null) {
            // Null becomes an empty list, so the timeline simply shows no nodes.
            progressList = new ArrayList<>();
        }
        this.progressList = progressList;
        this.type = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_orderprogress, parent, false);
        return new OrderProgressViewHolder(itemView);
    }

    @SuppressLint({"", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderProgressViewHolder viewHolder = (OrderProgressViewHolder) holder;
        final SupHouseBean.OrderProgressBean progress = progressList.get(position);
        viewHolder.nameView.setText(progress.getNodeName());
        // Without an operation name the button is hidden. Its listener is only set when the button
        // is shown, and a GONE view receives no taps.
        if (TextUtils.isEmpty(progress.getAssociatedOperationName())) {
            viewHolder.operationButton.setVisibility(View.GONE);
        } else {
            viewHolder.operationButton.setVisibility(View.VISIBLE);
            viewHolder.operationButton.setText(progress.getAssociatedOperationName());
            viewHolder.operationButton.setOnClickListener(v -> handleOperation(progress, v));
        }

        // The first node has nothing above it, so its upper line is hidden. INVISIBLE rather than
        // GONE keeps the space the line takes in the layout.
        if (position == 0) {
            viewHolder.statusLineTop.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.statusLineTop.setVisibility(View.VISIBLE);
        }
        // An empty description falls back to the node's formatted creation time.
        if (TextUtils.isEmpty(progress.getNodeDescribe())) {
            viewHolder.describeView.setText(DateUtil.formatTimestamp(progress.getCreateDate()));
        } else {
            viewHolder.describeView.setText(progress.getNodeDescribe());
        }
        // This mirrors the first-node rule: the last node hides its lower line. For a list of 3,
        // positions 0 and 2 each hide one line and position 1 shows both.
        if (position == progressList.size() - 1) {
            viewHolder.statusLineBottom.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.statusLineBottom.setVisibility(View.VISIBLE);
        }

        // Status 3 uses the red cross icon, and status 4 swaps the icon for a plain badge in
        // #DCDEE0. Every other status shows an icon: the check mark for 1 and the error icon for
        // any other value, for example 2.
        if (progress.getNodeStatus() == 3) {
            viewHolder.nameView.setTextColor(Color.parseColor(""));
            viewHolder.describeView.setTextColor(Color.parseColor(""));
            viewHolder.statusLineTop.setBackgroundColor(Color.parseColor(""));
            viewHolder.statusIcon.setImageResource(R.mipmap.tkxq_icon_redx);
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusBadge.setVisibility(View.GONE);
        } else if (progress.getNodeStatus() == 4) {
            viewHolder.nameView.setTextColor(Color.parseColor(""));
            viewHolder.describeView.setTextColor(Color.parseColor(""));
            viewHolder.statusLineTop.setBackgroundColor(Color.parseColor("#DCDEE0"));
            viewHolder.statusIcon.setVisibility(View.GONE);
            viewHolder.statusBadge.setVisibility(View.VISIBLE);
            viewHolder.statusBadge.setBackgroundColor(Color.parseColor("#DCDEE0"));
        } else {
            viewHolder.nameView.setTextColor(Color.parseColor(""));
            viewHolder.describeView.setTextColor(Color.parseColor(""));
            viewHolder.statusLineTop.setBackgroundColor(Color.parseColor(""));
            viewHolder.statusIcon.setImageResource(progress.getNodeStatus() == 1 ? R.mipmap.tkxq_icon_right : R.mipmap.tkxq_icon_error);
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusBadge.setVisibility(View.GONE);
        }
        // The index check comes first so the last node never reads past the end. For example, if
        // node 2 has status 4, node 1's lower line becomes #DCDEE0, matching node 2's upper line.
        if (position + 1 < progressList.size() && progressList.get(position + 1).getNodeStatus() == 3) {
            viewHolder.statusLineBottom.setBackgroundColor(Color.parseColor(""));
        } else if (position + 1 < progressList.size() && progressList.get(position + 1).getNodeStatus() == 4) {
            viewHolder.statusLineBottom.setBackgroundColor(Color.parseColor("#DCDEE0"));
        } else {
            viewHolder.statusLineBottom.setBackgroundColor(Color.parseColor(""));
        }
    }

    private void handleOperation(SupHouseBean.OrderProgressBean progress, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        String operation = progress.getAssociatedOperation();
        // Only callUp and cancelApplication are handled; any other operation name does nothing.
        switch (operation) {
            case "callUp":
                AppCommonUtils.callPhone((Activity) context, progress.getMobile());
                break;
            case "cancelApplication":
                // The title depends on whether type == 2. Only the confirm button gets a listener,
                // which runs onCancelClick; the other button is passed null.
                DialogHelper.showTwoButtonMessage((Activity) context, type == 2 ? "" : "", "", context.getString(R.string.cancel), null, "", v1 -> onCancelClick(progress, v1));
                break;
        }
    }

    private void onCancelClick(SupHouseBean.OrderProgressBean progress, View view) {
        cancelOrder(progress);
    }

    private void cancelOrder(SupHouseBean.OrderProgressBean progress) {
        // The loading dialog is shown before the request and dismissed in both callbacks, so it
        // closes whether the call succeeds or fails.
        LoadingDialogs.showLoading(context, R.string.submit);
        MendOrderApi.cancelRepairWorkOrder(progress.getProgressOrderId(), new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> response) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(context, "");
                // The adapter leaves its own list unchanged here; any refresh after cancelling is
                // up to the subclass.
                onCancelSuccess();
            }

            @Override
            public void onError(@NonNull String msg, int state) {
                LoadingDialogs.dismissLoading();
                // The server's message is shown as is, and onCancelSuccess is not called.
                ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * Called only from the success callback in cancelOrder.
     */
    protected abstract void onCancelSuccess();

    @Override
    public int getItemCount() {
        return progressList.size();
    }

    private static class OrderProgressViewHolder extends RecyclerView.ViewHolder {
        private View statusLineTop;
        private ImageView statusIcon;
        private View statusBadge;
        private View statusLineBottom;
        private TextView nameView;
        private TextView describeView;
        private RKAnimationButton operationButton;

        @SuppressLint("CutPasteId")
        OrderProgressViewHolder(View itemView) {
            super(itemView);
            statusLineTop = itemView.findViewById(R.id.nodeStatus_line01);
            statusIcon = (ImageView) itemView.findViewById(R.id.nodeStatus);
            statusBadge = itemView.findViewById(R.id.nodeStatus2);
            statusLineBottom = itemView.findViewById(R.id.nodeStatus_line02);
            nameView = (TextView) itemView.findViewById(R.id.nodeName);
            describeView = (TextView) itemView.findViewById(R.id.nodeDescribe);
            operationButton = (RKAnimationButton) itemView.findViewById(R.id.associatedOperationName);
        }
    }
}
