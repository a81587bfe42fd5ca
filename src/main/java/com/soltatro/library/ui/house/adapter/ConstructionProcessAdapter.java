/*
 * Draws a vertical timeline of process steps, with a name and a formatted date per row. The first
 * row is highlighted and its upper connector hidden. The last row's lower connector is hidden, so
 * a single-row list shows neither. Each bind sets both the highlighted and the plain branch, so
 * recycled rows carry no stale styling.
 */
package com.soltatro.library.ui.house.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.AcceptanceTrendListBean;
import com.soltatro.library.util.DateUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：施工流程的adapter
 */
public class ConstructionProcessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AcceptanceTrendListBean> items;

    public ConstructionProcessAdapter(@NonNull Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setData(@NonNull List<AcceptanceTrendListBean> items) {
        // Keeps the caller's list reference; later changes to that list show only after another
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProcessHolder(LayoutInflater.from(context).inflate(R.layout.item_constructionprocess, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProcessHolder viewHolder = (ProcessHolder) holder;
        AcceptanceTrendListBean item = items.get(position);
        viewHolder.nameView.setText(item.getName());
        // The raw date value from the item is turned into text by DateUtil.formatTimestamp.
        viewHolder.dateView.setText(DateUtil.formatTimestamp(item.getDate()));
        // Only position 0 gets the highlighted dot and an INVISIBLE top line. INVISIBLE keeps the
        // line's space, so the dots stay aligned with the other rows.
        if(position==0){
            viewHolder.topLine.setVisibility(View.INVISIBLE);
            viewHolder.stateButton.setBackgroundColor(Color.parseColor("#F57341"));
            viewHolder.stateButton.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#FFEAE2"));
        }else {
            viewHolder.topLine.setVisibility(View.VISIBLE);
            viewHolder.stateButton.setBackgroundColor(Color.parseColor("#E5E5E5"));
            viewHolder.stateButton.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#E5E5E5"));
        }
        // Hides the connector below the final row. With one item, this and the branch above both
        // apply.
        if(position==items.size()-1){
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 描述：工序
     */
    private static class ProcessHolder extends RecyclerView.ViewHolder {
        private View topLine;
        private RKAnimationButton stateButton;
        private View bottomLine;
        private TextView nameView;
        private TextView dateView;

        @SuppressLint("CutPasteId")
        ProcessHolder(View view) {
            super(view);
            topLine = view.findViewById(R.id.state_top);
            stateButton=view.findViewById(R.id.state);
            bottomLine=view.findViewById(R.id.state_bot);

            nameView = view.findViewById(R.id.name);
            dateView = view.findViewById(R.id.createDate);
        }
    }
}
