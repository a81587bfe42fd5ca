/*
 * Draws an order-progress timeline. Each row is a node showing its name, its description or its
 * creation time, a status icon, and connector lines above and below that are colored from this
 * node's status and the next node's status. A node may carry an operation button whose tap opens a
 * confirm dialog, an edit dialog, an owner tip or a phone call. Subclasses supply submitWithText,
 * which gets the text typed in the edit dialog, and refreshData, which runs after a successful
 * request. The constructor's type decides the cancel dialog message and whether submitRepair
 * cancels or confirms.
 */
package com.soltatro.library.ui.goods.adapter;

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

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SupHouseBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Fixed at construction: 2 selects the cancel-work-order request in submitRepair, and any
     * other value selects the confirm request; it also picks the cancel dialog's message.
     */
    private int type;
    private List<SupHouseBean.OrderProgressBean> progressList;

    protected OrderProgressAdapter(@NonNull Context context, int type) {
        this.context = context;
        this.type = type;
        progressList = new ArrayList<>();
    }

    public void setData(@NonNull List<SupHouseBean.OrderProgressBean> progressList) {
        // A null list becomes empty, so getItemCount and the neighbor lookups below never touch a
        // null list.
        this.progressList = progressList == null ? new ArrayList<>() : progressList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_orderprogress, parent, false);
        return new OrderProgressViewHolder(view);
    }

    @SuppressLint({"", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderProgressViewHolder viewHolder = (OrderProgressViewHolder) holder;
        SupHouseBean.OrderProgressBean bean = progressList.get(position);
        viewHolder.nodeNameView.setText(bean.getNodeName());
        // A null or empty operation name hides the button. Otherwise the button is shown, labeled,
        // and given a fresh listener bound to this node.
        if (TextUtils.isEmpty(bean.getAssociatedOperationName())) {
            viewHolder.associatedOperationButton.setVisibility(View.GONE);
        } else {
            viewHolder.associatedOperationButton.setVisibility(View.VISIBLE);
            viewHolder.associatedOperationButton.setText(bean.getAssociatedOperationName());
            viewHolder.associatedOperationButton.setOnClickListener(view -> onAssociatedClick(bean, view));
        }
        // The first node has no line above it. INVISIBLE rather than GONE keeps the line's space,
        // so the icon stays at the same position as in other rows.
        if (position == 0) {
            viewHolder.nodeStatusLineTop.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.nodeStatusLineTop.setVisibility(View.VISIBLE);
        }
        // When the node has no description, its creation timestamp, formatted by DateUtil, is
        // shown instead.
        if (TextUtils.isEmpty(bean.getNodeDescribe())) {
            viewHolder.nodeDescribeView.setText(DateUtil.formatTimestamp(bean.getCreateDate()));
        } else {
            viewHolder.nodeDescribeView.setText(bean.getNodeDescribe());
        }
        // The last node likewise hides its bottom line. With three nodes, position 0 hides the top
        // line, position 2 hides the bottom line, and position 1 shows both.
        if (position == progressList.size() - 1) {
            viewHolder.nodeStatusLineBottom.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.nodeStatusLineBottom.setVisibility(View.VISIBLE);
        }

        // Status 3 shows the tkxq_icon_redx icon. Status 4 hides the icon and shows nodeStatus2
        // filled with #DCDEE0, the same color as its top line. Any other status shows
        // tkxq_icon_right for 1 and tkxq_icon_error otherwise. Every branch sets the visibility of
        // both the icon and nodeStatus2, so a recycled row never keeps the previous node's state.
        if (bean.getNodeStatus() == 3) {
            viewHolder.nodeNameView.setTextColor(Color.parseColor(""));
            viewHolder.nodeDescribeView.setTextColor(Color.parseColor(""));
            viewHolder.nodeStatusLineTop.setBackgroundColor(Color.parseColor(""));
            viewHolder.nodeStatusIcon.setImageResource(R.mipmap.tkxq_icon_redx);
            viewHolder.nodeStatusIcon.setVisibility(View.VISIBLE);
            viewHolder.nodeStatus2.setVisibility(View.GONE);
        } else if (bean.getNodeStatus() == 4) {
            viewHolder.nodeNameView.setTextColor(Color.parseColor(""));
            viewHolder.nodeDescribeView.setTextColor(Color.parseColor(""));
            viewHolder.nodeStatusLineTop.setBackgroundColor(Color.parseColor("#DCDEE0"));
            viewHolder.nodeStatusIcon.setVisibility(View.GONE);
            viewHolder.nodeStatus2.setVisibility(View.VISIBLE);
            viewHolder.nodeStatus2.setBackgroundColor(Color.parseColor("#DCDEE0"));
        } else {
            viewHolder.nodeNameView.setTextColor(Color.parseColor(""));
            viewHolder.nodeDescribeView.setTextColor(Color.parseColor(""));
            viewHolder.nodeStatusLineTop.setBackgroundColor(Color.parseColor(""));
            viewHolder.nodeStatusIcon.setImageResource(bean.getNodeStatus() == 1 ? R.mipmap.tkxq_icon_right : R.mipmap.tkxq_icon_error);
            viewHolder.nodeStatusIcon.setVisibility(View.VISIBLE);
            viewHolder.nodeStatus2.setVisibility(View.GONE);
        }

        // The bottom line takes its color from the following node, so it matches the top line that
        // node draws: a node followed by a status-4 node gets a #DCDEE0 bottom line. For the last
        // row, nextPosition equals the list size, so both checks fail and the final branch
        // applies.
        int nextPosition = position + 1;
        if (nextPosition < progressList.size() && progressList.get(nextPosition).getNodeStatus() == 3) {
            viewHolder.nodeStatusLineBottom.setBackgroundColor(Color.parseColor(""));
        } else if (nextPosition < progressList.size() && progressList.get(nextPosition).getNodeStatus() == 4) {
            viewHolder.nodeStatusLineBottom.setBackgroundColor(Color.parseColor("#DCDEE0"));
        } else {
            viewHolder.nodeStatusLineBottom.setBackgroundColor(Color.parseColor(""));
        }

    }


    /**
     * Caches the node row's views once, when the holder is created. nodeStatus2 is the view shown
     * in place of the icon for status 4.
     */
    private static class OrderProgressViewHolder extends RecyclerView.ViewHolder {
        private View nodeStatusLineTop;
        private ImageView nodeStatusIcon;
        private View nodeStatus2;
        private View nodeStatusLineBottom;
        private TextView nodeNameView;
        private TextView nodeDescribeView;
        private RKAnimationButton associatedOperationButton;

        @SuppressLint("CutPasteId")
        OrderProgressViewHolder(View itemView) {
            super(itemView);
            nodeStatusLineTop = itemView.findViewById(R.id.nodeStatus_line01);
            nodeStatusIcon = itemView.findViewById(R.id.nodeStatus);
            nodeStatus2 = itemView.findViewById(R.id.nodeStatus2);
            nodeStatusLineBottom = itemView.findViewById(R.id.nodeStatus_line02);
            nodeNameView = itemView.findViewById(R.id.nodeName);
            nodeDescribeView = itemView.findViewById(R.id.nodeDescribe);
            associatedOperationButton = itemView.findViewById(R.id.associatedOperationName);
        }
    }

    private void onAssociatedClick(SupHouseBean.OrderProgressBean bean, View view) {
        // ClickUtil can refuse the tap, in which case no dialog, tip or call happens.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        //associatedOperation:cancelApplication=取消申请，platformIntervention=平台介入，checkingBalance=查看余额，callUp=呼叫
        switch (bean.getAssociatedOperation()) {
            case "cancelApplication":
                // The message depends on type, and the lambda passed last leads through
                // onCancelClick to submitRepair.
                DialogHelper.showTwoButtonMessage((Activity) context, type == 2 ? "" : "\u60a8\u5c06\u64a4\u9500\u672c\u6b21\u7533\u8bf7\uff0c\u5982\u679c\u95ee\u9898\u672a\u89e3\u51b3\n\u60a8\u8fd8\u53ef\u4ee5\u518d\u6b21\u53d1\u8d77\uff0c\u786e\u5b9a\u7ee7\u7eed\u5417\uff1f", "", context.getString(R.string.cancel), null, "", viewItem -> onCancelClick(bean, viewItem));
                break;
            case "platformIntervention":
                // The dialog's callback hands over its edit view, which onSubmitClick casts to
                // ClearWriteEditText to read the typed text.
                DialogHelper.showEditDialog((Activity) context, "", "", "", null, "", viewItem -> onSubmitClick(bean, viewItem));
                break;
            case "checkingBalance":
                SoltatroApp.getInstance().showOwnerFeatureTip((Activity) context);
                break;
            case "callUp":
                // Dials the number stored on this node through AppCommonUtils.callPhone.
                AppCommonUtils.callPhone((Activity) context, bean.getMobile());
                break;
        }
    }

    private void onCancelClick(SupHouseBean.OrderProgressBean bean, View view) {
        // Sends the request right away, since the dialog has already asked for confirmation.
        submitRepair(bean);
    }

    private void onSubmitClick(SupHouseBean.OrderProgressBean bean, View view) {
        // The view passed by the edit dialog must be the ClearWriteEditText itself, or this cast
        // throws; its current text reaches the subclass as remark.
        ClearWriteEditText editText = (ClearWriteEditText) view;
        submitWithText(bean, editText.getText().toString());
    }

    /**
     * The subclass's hook for the typed remark; this class sends no request for it itself.
     */
    protected abstract void submitWithText(SupHouseBean.OrderProgressBean progressBean, String remark);

    private void submitRepair(SupHouseBean.OrderProgressBean progressBean) {
        // The loading dialog opened here is dismissed in both onSuccess and onError, so each
        // request closes it exactly once.
        LoadingDialogs.showLoading(context, R.string.submit);
        BaseApiCallback<Object> callback = new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> data) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(context, "");
                // Only a successful request calls refreshData, after the toast; onError shows the
                // returned message and does not refresh.
                refreshData();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(context, message);
            }
        };
        // Both requests send the node's getProgressOrderId; type alone decides which endpoint is
        // called.
        if (type == 2) {
            MendOrderApi.cancelRepairWorkOrder(progressBean.getProgressOrderId(), callback);
        } else {
            MendOrderApi.confirmRepairMendOrder(progressBean.getProgressOrderId(), callback);
        }
    }

    /**
     * Called only from the success callback in submitRepair.
     */
    protected abstract void refreshData();

    @Override
    public int getItemCount() {
        return progressList.size();
    }
}
