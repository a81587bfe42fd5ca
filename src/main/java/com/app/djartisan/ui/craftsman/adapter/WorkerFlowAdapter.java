/*
 * Shows one row per WokerFlowBean construction stage: a coloured stage badge, today's start state,
 * the worker's name and phone or placeholders, completed over total nodes (3 of 8 shows "3/8") and
 * the bean's button title. setData supplies the stages together with the house. The house is read
 * only when a row is tapped, to open ConstructionInfoActivity with its id and name and the stage's
 * houseFlowId. Tapping the phone requests data for the stage's workerId. Both click paths cast
 * context to Activity, so the adapter must be built with an Activity.
 */
package com.app.djartisan.ui.craftsman.adapter;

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
import com.app.djartisan.ui.craftsman.activity.ConstructionInfoActivity;
import com.soltatro.library.bean.ConstructionHomeBean;
import com.soltatro.library.bean.WokerFlowBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：
 * 施工流程
 */
public class WorkerFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WokerFlowBean> flows;

    private Context context;

    /**
     * Rows exist only after setData, so the house passed there is the one every row tap uses.
     */
    private ConstructionHomeBean house;

    public WorkerFlowAdapter(@NonNull Context context) {
        this.context = context;
        flows = new ArrayList<>();
    }

    public void setData(@NonNull List<WokerFlowBean> flows, ConstructionHomeBean house) {
        this.house = house;
        // The list is kept by reference and every row is redrawn.
        this.flows = flows;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_craftsmen06, parent, false);
        return new WorkerFlowViewHolder(rootView);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        final WorkerFlowViewHolder myviewHolder = (WorkerFlowViewHolder) viewHolder;
        final WokerFlowBean bean = flows.get(position);

        // A colour string that fails to parse is logged and binding continues. The badge then
        // gets the layout's pink rather than a recycled row's colour.
        try {
            // The badge takes the bean's own colour string.
            myviewHolder.workerTypeButton.setBackgroundColor(Color.parseColor(bean.getWorkerTypeColor()));
        } catch (Exception e) {
            myviewHolder.workerTypeButton.setBackgroundColor(Color.parseColor("#D67DAE"));
            e.printStackTrace();
        }
        myviewHolder.workerTypeButton.setText(bean.getWorkerTypeName() + "阶段");
        // Only isStart 1 counts as started and gets the green background; any other value shows
        // grey.
        if (bean.getIsStart() == 1) {
            myviewHolder.isStartText.setText("今日已开工");
            myviewHolder.isStartLayout.setBackgroundColor(Color.parseColor("#43C53D"));
        } else {
            myviewHolder.isStartText.setText("今日未开工");
            myviewHolder.isStartLayout.setBackgroundColor(Color.parseColor("#CECECE"));
        }
        // State 0 shows placeholder text; any other state shows the worker's name and phone.
        if (bean.getState() == 0) {
            myviewHolder.workerName.setText("暂未进场");
            myviewHolder.workerPhone.setText("暂无");
        } else {
            myviewHolder.workerName.setText(bean.getWorkerName());
            myviewHolder.workerPhone.setText(bean.getWorkerPhone());
        }
        // Listeners are set on every bind because holders are reused, and each lambda captures
        // this row's bean. The phone listener is attached even in state 0 and still uses the
        // bean's workerId.
        myviewHolder.workerPhone.setOnClickListener(v -> callWorker(bean, v));
        //施工进度
        myviewHolder.nodeProgress.setText(bean.getCompletedNodeNumber() + "/" + bean.getTotalNodeNumber());
        myviewHolder.labelName.setText(bean.getButtonTitle());
        //条目
        myviewHolder.layout.setOnClickListener(v -> openConstructionInfo(bean, v));


    }

    /**
     * Passes the worker id with the argument 2 to the shared request helper, the same call the
     * calendar screen makes for the owner.
     */
    private void callWorker(final WokerFlowBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        AppCommonUtils.requestData((Activity) context, bean.getWorkerId(), 2);
    }


    /**
     * 打开施工进度界面
     */
    private void openConstructionInfo(final WokerFlowBean bean, View view) {
        // Ignored while ClickUtil reports clicks as not allowed.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The house id and name come from setData, and the flow id from the tapped row.
        ConstructionInfoActivity.start((Activity) context, house.getHouseId(), house.getHouseName(), bean.getHouseFlowId());
    }

    @Override
    public int getItemCount() {
        return flows.size();
    }



    /**
     * isStart is the coloured container and isStart2 the text inside it, so the two are bound
     * separately.
     */
    private static class WorkerFlowViewHolder extends RecyclerView.ViewHolder {

        private RKAnimationButton workerTypeButton;
        private RKAnimationLinearLayout isStartLayout;
        private TextView isStartText;
        private TextView workerName;
        private TextView workerPhone;
        private TextView nodeProgress;
        private TextView labelName;
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        WorkerFlowViewHolder(View itemView) {
            super(itemView);

            workerTypeButton = (RKAnimationButton) itemView.findViewById(R.id.workerTypeName);
            isStartLayout = (RKAnimationLinearLayout) itemView.findViewById(R.id.isStart);
            isStartText = (TextView) itemView.findViewById(R.id.isStart2);
            workerName = (TextView) itemView.findViewById(R.id.workerName);
            workerPhone = (TextView) itemView.findViewById(R.id.workerPhone);
            nodeProgress = (TextView) itemView.findViewById(R.id.item_node);
            labelName = (TextView) itemView.findViewById(R.id.item_labelName);
            layout = (AutoLinearLayout) itemView.findViewById(R.id.layout);
        }
    }


}
