/*
 * Lists SupHouseBean.FlowDatasBean entries, each row showing an image, a worker type, a member
 * name, a completion text and a nested list of key-value pairs. Each view holder builds its own
 * inner RecyclerView and MapListAdapter once, when the row layout is inflated. onBindViewHolder
 * then only swaps that inner adapter's list, so a recycled row redraws its pairs for the new item.
 * The owner supplies data through setFlowDatas, which rebinds every row.
 */
package com.app.djartisan.ui.supervisor.adapter;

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

import com.app.djartisan.R;
import com.soltatro.library.bean.SupHouseBean;
import com.ralneno.util.ImageLoader;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SupHouseBean.FlowDatasBean> flowDatas;

    public FlowDataAdapter(@NonNull Context context) {
        this.context = context;
        flowDatas = new ArrayList<>();
    }

    public void setFlowDatas(@NonNull List<SupHouseBean.FlowDatasBean> flowDatas) {
        // A null argument becomes an empty list, so getItemCount and get(position) never run on
        // null.
        this.flowDatas = flowDatas == null ? new ArrayList<>() : flowDatas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suphouse01, parent, false);
        return new FlowDataViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FlowDataViewHolder viewHolder = (FlowDataViewHolder) holder;
        SupHouseBean.FlowDatasBean flowData = flowDatas.get(position);

        ImageLoader.loadImage(context, flowData.getImage(), viewHolder.imageView);
        viewHolder.workerTypeNameView.setText(flowData.getWorkerTypeName());
        viewHolder.memberNameView.setText(flowData.getMemberName());
        viewHolder.completionView.setText(flowData.getCompletion());

        // setMapList runs the inner adapter's own full rebind, replacing the pairs this recycled
        // holder showed for its previous item.
        viewHolder.mapListAdapter.setMapList(flowData.getMapList());
    }

    @Override
    public int getItemCount() {
        return flowDatas.size();
    }

    private static class FlowDataViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView workerTypeNameView;
        private TextView memberNameView;
        private TextView completionView;
        /**
         * One inner adapter per holder, reused for every item this holder is bound to.
         */
        private MapListAdapter mapListAdapter;

        @SuppressLint("CutPasteId")
        FlowDataViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            workerTypeNameView = itemView.findViewById(R.id.workerTypeName);
            memberNameView = itemView.findViewById(R.id.memberName);
            completionView = itemView.findViewById(R.id.completion);

            AutoRecyclerView mapList = itemView.findViewById(R.id.mapList);
            mapListAdapter = new MapListAdapter(itemView.getContext());
            // With nested scrolling off, the inner list does not take scroll gestures on its own
            // and the outer list scrolls as a whole.
            mapList.setNestedScrollingEnabled(false);
            mapList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // A zero change duration makes any item-change animation on the inner list finish at
            // once when its data is replaced.
            mapList.getItemAnimator().setChangeDuration(0L);
            mapList.setAdapter(mapListAdapter);

        }
    }

}
