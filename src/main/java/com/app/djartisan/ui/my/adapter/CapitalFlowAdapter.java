/*
 * Shows a wallet transaction history in one list with one layout. Header rows (type 0) mark date
 * sections and the other rows are single entries. Each change of the list rebuilds a lookup from
 * every position to its section header, then calls the subclass hook onFlowsChanged before
 * redrawing. Subclasses supply the filter popup, the filter label text and the action for a tap on
 * a section date. A tap on an entry opens its detail screen by workerDetailId.
 */
package com.app.djartisan.ui.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.WalletDetailBean;
import com.soltatro.library.ui.user.activity.PutForwardDetailsActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CapitalFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<WalletDetailBean> flows;
    /**
     * Holds two kinds of key. The Integer position maps to the header bean of that position's
     * section, and the String "position" + index maps to that header's index.
     */
    private Map<Object, Object> sections;

    private int mode;  // 0: section headers show expense and income totals

    protected CapitalFlowAdapter(@NonNull Context context, int mode) {
        this.context = context;
        this.flows = new ArrayList<>();
        this.sections = new HashMap<>();
        this.mode = mode;
    }

    /**
     * Keeps the caller's list, so addFlows later appends to that same list.
     */
    public void setFlows(@NonNull List<WalletDetailBean> flows) {
        this.flows = flows;
        rebuildSections();
        notifyDataSetChanged();
    }

    public void addFlows(@NonNull List<WalletDetailBean> flows) {
        this.flows.addAll(flows);
        rebuildSections();
        notifyDataSetChanged();
    }

    /**
     * Returns the date of the section containing the last row, read through sections; an empty
     * list yields "". The index is autoboxed to an Integer key, matching the keys that
     * rebuildSections stores.
     */
    public String getLastTime() {
        if (flows.size() > 0) {
            return ((WalletDetailBean) sections.get(flows.size() - 1)).getTime();
        } else {
            return "";
        }
    }

    /**
     * Walks the rows in order, remembering the latest header. Example: types [0,1,1,0,1] map keys
     * 0 to 2 to row 0 and keys 3 to 4 to row 3. "position0" through "position2" hold 0, and
     * "position3" and "position4" hold 3. Rows before any header map to null and position 0.
     */
    private void rebuildSections() {
        sections.clear();
        WalletDetailBean temp = null;
        int tempPosition = 0;

        for (int i = 0; i < flows.size(); i++) {
            if (isSectionHeader(i)) {
                temp = flows.get(i);
                tempPosition = i;
            }
            sections.put(i, temp);
            sections.put("position" + i, tempPosition);
        }
        // Runs before notifyDataSetChanged in both setFlows and addFlows, so the subclass sees the
        // new sections before the rows redraw.
        onFlowsChanged();
    }

    public Map<Object, Object> getSections(){
        return sections;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_capitalflow, viewGroup, false);
        return new CapitalFlowViewHolder(itemView);
    }

    public List<WalletDetailBean> getFlows() {
        return flows;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Each branch sets both layouts, because a recycled holder may last have shown the other
        // kind of row.
        CapitalFlowViewHolder holder = (CapitalFlowViewHolder) viewHolder;
        final WalletDetailBean data = flows.get(i);
        if (isSectionHeader(i)) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            // Only the first row carries the filter control. bindFilterText refreshes its label on
            // every bind of that row.
            if (i == 0) {
                holder.allLayout.setVisibility(View.VISIBLE);
                holder.allLayout.setOnClickListener((View v) -> {
                    onFilterClick(holder, v);
                });
                bindFilterText(holder.filterText);
            } else {
                holder.allLayout.setVisibility(View.GONE);
            }
            holder.dateText.setText(data.getTime());
            if (mode == 0) {
                holder.totalText.setVisibility(View.VISIBLE);
                // Example: outgoing 10 and incoming 25 show the expense total, then the income
                // total, each through formatPrice and separated by two tabs.
                holder.totalText.setText("支出¥" + AppCommonUtils.formatPrice(data.getOutMoneyTotal()) + "\t\t收入¥" + AppCommonUtils.formatPrice(data.getInMoneyTotal()));
            } else {
                holder.totalText.setVisibility(View.GONE);
            }
            holder.dateText.setOnClickListener((View v) -> {
                onDateClick(v);
            });
            // Gives the header a listener that does nothing, so taps on its background have no
            // effect.
            holder.headerLayout.setOnClickListener(CapitalFlowAdapter::ignoreClick);
        } else {
            holder.headerLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(context, data.getImage(), holder.image, R.mipmap.wallet_icon_zhifu);
            holder.name.setText(data.getName());
            // Negative amounts keep their own sign and show in dark grey. Zero and positive
            // amounts get a "+" prefix in red, so 0 shows "+" before the formatted zero.
            if (data.getMoney() < 0) {
                holder.money.setText(AppCommonUtils.formatNumber(data.getMoney()));
                holder.money.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.money.setText("+" + AppCommonUtils.formatNumber(data.getMoney()));
                holder.money.setTextColor(Color.parseColor("#CF3030"));
            }
            holder.time.setText(DateUtil.formatTimestamp(data.getCreateDate()));
            holder.contentLayout.setOnClickListener((View v) -> {
                openDetail(data, v);
            });
        }
    }

    public abstract void showFilterPopup(View view, TextView filterText);

    public abstract void bindFilterText(TextView filterText);

    /**
     * The popup is anchored to the header layout, not the tapped view. It also receives the label
     * so the subclass can update it.
     */
    private void onFilterClick(CapitalFlowViewHolder holder, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        showFilterPopup(holder.headerLayout, holder.filterText);
    }

    private void onDateClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        onRefresh();
    }

    private static void ignoreClick(View v) {

    }

    /**
     * Tapped entries open the detail screen keyed only by workerDetailId; repeat taps are dropped
     * by ClickUtil.
     */
    private void openDetail(WalletDetailBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        Intent intent;
        intent = new Intent(context, PutForwardDetailsActivity.class);
        intent.putExtra("workerDetailId", bean.getWorkerDetailId());

        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return flows.size();
    }

    /**
     * Type 0 marks a header; any other type is an entry row.
     */
    private boolean isSectionHeader(int position) {
        return flows.get(position).getType() == 0;
    }

    private static class CapitalFlowViewHolder extends RecyclerView.ViewHolder {
        private TextView filterText;
        private TextView dateText;
        private TextView totalText;
        private RKAnimationLinearLayout allLayout;
        private AutoLinearLayout headerLayout;
        private ImageView image;
        private TextView name;
        private TextView time;
        private TextView money;
        private AutoLinearLayout contentLayout;

        @SuppressLint("CutPasteId")
        CapitalFlowViewHolder(View itemView) {
            super(itemView);
            filterText = itemView.findViewById(R.id.shaiXuan);
            dateText = itemView.findViewById(R.id.tiem);
            totalText = itemView.findViewById(R.id.outMoneyTotal);
            allLayout = itemView.findViewById(R.id.allLayout);
            headerLayout = itemView.findViewById(R.id.layout1);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            money = itemView.findViewById(R.id.money);
            contentLayout = itemView.findViewById(R.id.layout2);
        }
    }

    public abstract void onFlowsChanged();

    public abstract void onRefresh();

}
