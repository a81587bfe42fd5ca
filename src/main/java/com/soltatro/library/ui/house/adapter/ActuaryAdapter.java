/*
 * Renders a list of ActuaryInfoBean rows as item_seeactuary cards and passes row taps to a
 * subclass through onItemClick. setItems swaps in the caller's list and redraws everything.
 * onBindViewHolder then fills the holder's cached views in one of two layouts. A row with a colour
 * and an id other than "999" gets a priced layout with a subtotal, a colour bar and a ratio. Any
 * other row gets a fixed note with no money. Each bind also rebuilds the row's nested label views
 * from getActuaryInfoLabes.
 */
package com.soltatro.library.ui.house.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.ActuaryInfoBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class ActuaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for every inflation in this adapter, for both the row layout and each label view.
     */
    private Context context;

    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private List<ActuaryInfoBean> items;

    protected ActuaryAdapter(@NonNull Context context) {
        this.context = context;
        items = new ArrayList<>();
    }


    /**
     * Keeps the caller's list object itself rather than a copy, so later edits to that list only
     * show after another notify call.
     */
    public void setItems(@NonNull List<ActuaryInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_seeactuary, parent, false);
        return new ActuaryViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ActuaryViewHolder viewHolder = (ActuaryViewHolder) holder;
        // Captured as final so the click lambda below reports the bean bound at this moment, not
        // whatever the recycled holder shows later.
        final ActuaryInfoBean item = items.get(position);
        viewHolder.typeName.setText(item.getWorkerTypeName());
        // An empty or null pay-state name hides the label; otherwise it is shown wrapped in
        // full-width brackets.
        if (TextUtils.isEmpty(item.getPayStateName())) {
            viewHolder.payState.setVisibility(View.GONE);
        } else {
            viewHolder.payState.setVisibility(View.VISIBLE);
            viewHolder.payState.setText("（" + item.getPayStateName() + "）");
        }
        // A row counts as priced only when it has a colour and its id is not "999". Otherwise the
        // fixed note replaces the subtotal, the money is blanked, and the colour bar and ratio are
        // hidden.
        if (TextUtils.isEmpty(item.getWorkerTypeColor())||"999".equals(item.getWorkerTypeId())) {
            viewHolder.subtotal.setText("主材价格浮动较大，仅供参考");
            viewHolder.totalMoney.setText("");
            viewHolder.colorView.setVisibility(View.GONE);
            viewHolder.ratioLayout.setVisibility(View.GONE);
        } else {
            viewHolder.subtotal.setText("小计");
            viewHolder.totalMoney.setText(AppCommonUtils.formatPrice(item.getTotalMoney()));
            viewHolder.colorView.setVisibility(View.VISIBLE);
            viewHolder.ratioLayout.setVisibility(View.VISIBLE);
            // A colour string that Color.parseColor rejects is only logged, so the bar keeps
            // whatever background the recycled view last had.
            try {
                viewHolder.colorView.setBackgroundColor(Color.parseColor(item.getWorkerTypeColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The ratio is shown as given with a percent sign, e.g. 35 becomes "35%".
            viewHolder.ratio.setText(item.getRatio() + "%");
        }
    
        // Holders are recycled, so without this clear the labels from earlier binds would pile up
        // under the new ones.
        viewHolder.labelsLayout.removeAllViews();
        if(item.getActuaryInfoLabes()!=null && item.getActuaryInfoLabes().size()>0) {
    
            for (ActuaryInfoBean actuaryInfoBean : item.getActuaryInfoLabes()
            ) {
    
                // Inflated with no parent, so the layout params are set by hand to span the row
                // width.
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_seeactuary02, null);
                AutoLinearLayout.LayoutParams lp1 = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.MATCH_PARENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lp1);
                TextView name = itemView.findViewById(R.id.categoryLabelName);
                TextView totalMoney = itemView.findViewById(R.id.totalMoney);
                name.setText(actuaryInfoBean.getCategoryLabelName());
                // Uses the same priced-row test as above. Priced rows show each label's formatted
                // total, and other rows show the label's goods-count text.
                if (!TextUtils.isEmpty(item.getWorkerTypeColor())&&!"999".equals(item.getWorkerTypeId())) {
                    totalMoney.setText(AppCommonUtils.formatNumber(actuaryInfoBean.getTotalMoney()));
                } else {
                    totalMoney.setText(actuaryInfoBean.getGoodsCountText());
                }
                viewHolder.labelsLayout.addView(itemView);
    
            }
    
        }
        // The listener is reset on every bind, so it always refers to the current item.
        viewHolder.itemLayout.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) {
                return;
            }
            onItemClick(item);
        });
    }

    /**
     * Called on a row tap only after ClickUtil.isClickAllowed has let it through.
     */
    protected abstract void onItemClick(ActuaryInfoBean item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class ActuaryViewHolder extends RecyclerView.ViewHolder {
        private RKAnimationLinearLayout colorView;
        private TextView typeName;
        private TextView payState;
        private TextView totalMoney, subtotal;
        private TextView ratio;
        private AutoLinearLayout ratioLayout, itemLayout,labelsLayout;

        @SuppressLint("CutPasteId")
        ActuaryViewHolder(View itemView) {
            super(itemView);
            colorView = (RKAnimationLinearLayout) itemView.findViewById(R.id.workerTypeColor);
            typeName = (TextView) itemView.findViewById(R.id.workerTypeName);
            payState = (TextView) itemView.findViewById(R.id.payStateName);
            totalMoney = (TextView) itemView.findViewById(R.id.totalMoney);
            // Filled with either the word for subtotal or the note text, depending on the row
            // type.
            subtotal = (TextView) itemView.findViewById(R.id.totalMoney02);
            ratio = (TextView) itemView.findViewById(R.id.ratio);
            ratioLayout = (AutoLinearLayout) itemView.findViewById(R.id.ratioLayout);
            labelsLayout=itemView.findViewById(R.id.actuaryInfoLabes);
            itemLayout = (AutoLinearLayout) itemView.findViewById(R.id.layout);
        }
    }

}
