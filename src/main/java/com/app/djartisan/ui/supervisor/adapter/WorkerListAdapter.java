/*
 * Lists workers, each row showing a label with a per-worker background color and the worker's
 * name. onBindViewHolder colors the label from the worker's color string, and a tap on the row
 * hands the worker id to AppCommonUtils.requestData together with the hosting Activity. Data comes
 * in through setWorkerList, which swaps the list and rebinds every row.
 */
package com.app.djartisan.ui.supervisor.adapter;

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
import com.soltatro.library.bean.SupHouseBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WorkerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SupHouseBean.WorkerListBean> workerList;

    public WorkerListAdapter(@NonNull Context context) {
        this.context = context;
        workerList = new ArrayList<>();
    }

    public void setWorkerList(@NonNull List<SupHouseBean.WorkerListBean> workerList) {
        // A null argument becomes an empty list, so the adapter shows zero rows instead of failing
        // in getItemCount.
        this.workerList = workerList == null ? new ArrayList<>() : workerList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suphouse04, parent, false);
        return new WorkerViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WorkerViewHolder viewHolder = (WorkerViewHolder) holder;
        SupHouseBean.WorkerListBean worker = workerList.get(position);
        viewHolder.labelButton.setText(worker.getLabelName());
        viewHolder.workerNameView.setText(worker.getWorkerName());
        // Color.parseColor accepts forms like "#F57341" and throws on unknown or null input. The
        // catch absorbs that, and the label is cleared to a transparent background.
        try {
            viewHolder.labelButton.setBackgroundColor(Color.parseColor(worker.getColor()));
        } catch (Exception e) {
            viewHolder.labelButton.setBackgroundColor(Color.TRANSPARENT);
            e.printStackTrace();
        }

        // Set on each bind so a recycled row acts on the worker it now shows, not the one it was
        // first bound to.
        viewHolder.layout.setOnClickListener((view) -> {
            openWorkerDetail(worker, view);
        });
    }

    private void openWorkerDetail(SupHouseBean.WorkerListBean worker, View view) {
        // When ClickUtil.isClickAllowed() returns false the tap is ignored and no request is made.
        if (!ClickUtil.isClickAllowed()) return;

        // The cast requires the adapter's context to be an Activity; the worker id and the fixed
        // value 2 are passed through unchanged.
        AppCommonUtils.requestData((Activity) context, worker.getWorkerId(), 2);

    }

    @Override
    public int getItemCount() {
        return workerList.size();
    }

    /**
     * Caches the label, name and clickable layout of one inflated row, so binding only sets values
     * on them.
     */
    private static class WorkerViewHolder extends RecyclerView.ViewHolder {

        private RKAnimationButton labelButton;
        private TextView workerNameView;
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        WorkerViewHolder(View itemView) {
            super(itemView);
            labelButton = itemView.findViewById(R.id.labelName);
            workerNameView = itemView.findViewById(R.id.workerName);
            layout = itemView.findViewById(R.id.layout);
        }
    }

}
