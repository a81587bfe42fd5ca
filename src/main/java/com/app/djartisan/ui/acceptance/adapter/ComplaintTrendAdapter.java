/*
 * Shows acceptance trend entries. Each row has a title, a date, a nested list of worker records
 * drawn by WorkerRecordAdapter, and a complaint bar when memberCheck is 2. The bar's text and
 * target depend on isComplain. A value of -1 lists the complainable worker types, and a tap opens
 * ComplaintAddActivity with those workers serialized to JSON. Any other value shows an in-progress
 * label, and a tap opens ComplaintActivity for the existing complaint id. Each row holder owns one
 * nested adapter, created once and refilled on every bind.
 */
package com.app.djartisan.ui.acceptance.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.ui.acceptance.activity.ComplaintActivity;
import com.app.djartisan.ui.acceptance.activity.ComplaintAddActivity;
import com.soltatro.library.bean.AcceptanceTrendBean;
import com.soltatro.library.bean.AcceptanceTrendListBean;
import com.soltatro.library.util.ClickUtil;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ComplaintTrendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AcceptanceTrendBean> trends;

    public ComplaintTrendAdapter(@NonNull Context context) {
        this.context = context;
        this.trends = new ArrayList<>();
    }

    public void setData(@NonNull List<AcceptanceTrendBean> trends) {
        // Keeps the caller's list by reference and rebinds all rows.
        this.trends = trends;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return trends.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_constructionrecord01, parent, false);
        return new TrendViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrendViewHolder viewHolder = (TrendViewHolder) holder;
        AcceptanceTrendBean trend = trends.get(position);
        viewHolder.title.setText(trend.getApplyTypeName());
        viewHolder.date.setText(trend.getDate());
        // WorkerRecordAdapter.setData turns a null list into an empty one, so a trend without
        // records shows an empty nested list.
        viewHolder.workerAdapter.setData(trend.getList());
        // Only memberCheck 2 shows the complaint bar; any other value hides it.
        if (trend.getMemberCheck() == 2) {
            viewHolder.complainLayout.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            if (trend.getIsComplain() == -1) {
                builder.append("投诉");
                if (trend.getComplainWorkerlist() != null) {
                    // Example: workers of types A and B give the prefix followed by A/B/, and the
                    // trailing slash is then trimmed to leave A/B. A null worker list leaves just
                    // the prefix.
                    for (AcceptanceTrendListBean worker : trend.getComplainWorkerlist()) {
                        builder.append(worker.getWorkerTypeName()).append("/");
                    }
                    // Removes only the slash appended after the last worker; when the list is
                    // empty, nothing after the prefix is touched.
                    if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '/') {
                        builder.setLength(builder.length() - 1);
                    }
                }
            } else {
                builder.append("投诉中");
            }
            viewHolder.complainText.setText(builder.toString());
            // The listener captures this position's trend and replaces any listener left on a
            // recycled holder.
            viewHolder.complainLayout.setOnClickListener(view -> onComplainClick(trend, view));
        } else {
            viewHolder.complainLayout.setVisibility(View.GONE);
        }
    }

    private void onComplainClick(AcceptanceTrendBean trend, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // This is the same isComplain test that chose the label, so the text shown and the screen
        // opened agree.
        if (trend.getIsComplain() == -1) {
            ComplaintAddActivity.start((Activity) context, trend.getComplainType(),
                    trend.getHouseFlowApplyId(), trend.getHouseId(), new Gson().toJson(trend.getComplainWorkerlist()));
        } else {
            ComplaintActivity.start((Activity) context, trend.getComplainId());
        }
    }

    private static class TrendViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView date;
        private TextView complainText;
        private AutoLinearLayout complainLayout;
        private WorkerRecordAdapter workerAdapter;

        @SuppressLint("CutPasteId")
        TrendViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.messageTitle);
            date = itemView.findViewById(R.id.messageDate);
            AutoRecyclerView recordList = itemView.findViewById(R.id.data_listview);
            complainText = itemView.findViewById(R.id.complainTv);
            complainLayout = itemView.findViewById(R.id.complain);
            // One nested adapter per holder, reused across binds through setData.
            workerAdapter = new WorkerRecordAdapter(itemView.getContext());
            // Nested scrolling is disabled so the inner list leaves scrolling to the outer list.
            recordList.setNestedScrollingEnabled(false);
            recordList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recordList.getItemAnimator().setChangeDuration(0);
            recordList.setAdapter(workerAdapter);
        }
    }

}
