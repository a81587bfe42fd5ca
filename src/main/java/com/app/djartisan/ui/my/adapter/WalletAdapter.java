/*
 * Shows wallet entries as RecyclerView rows, each from one WorkerDetailBean. setWorkerDetails
 * swaps in the caller's list and redraws; onCreateViewHolder inflates item_housewallet and the
 * holder looks up its six views once. onBindViewHolder turns the entry's state into a label, two
 * colours and a sign prefix, then fills the amount, date and name, adding the star rating to the
 * name for some states.
 */
package com.app.djartisan.ui.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.WorkerDetailBean;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.TextFormatter;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount is 0 before any data; setWorkerDetails stores the caller's list
     * itself rather than a copy, so later edits to it show only after another notify.
     */
    private List<WorkerDetailBean> workerDetails;

    public WalletAdapter(@NonNull Context context) {
        this.context = context;
        this.workerDetails = new ArrayList<>();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, since no per-item change is tracked.
     */
    public void setWorkerDetails(@NonNull List<WorkerDetailBean> workerDetails) {
        this.workerDetails = workerDetails;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the parent for layout params but not attached, as RecyclerView attaches
        // rows itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_housewallet, viewGroup, false);
        return new HouseWalletViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder returns only HouseWalletViewHolder, whatever
        // the view type.
        HouseWalletViewHolder holder = (HouseWalletViewHolder) viewHolder;
        WorkerDetailBean wallet = workerDetails.get(i);
        // These defaults hold for every state except 9 and 11: color1 fills stateView and
        // nameView, color2 colours the amount, and the amount gets a "+ " prefix.
        String color1 = "#3AA4FF";
        String color2 = "#7ED321";
        String money = "+ ";

        // Any state not listed, such as 0, 6, 7 or 12, falls to default and shows "每日完工".
        switch (wallet.getState()) {
            case 1:
                holder.stateText.setText("阶段完工");
                break;
            case 2:
                holder.stateText.setText("整体完工");
                break;
            case 3:
                holder.stateText.setText("巡查");
                break;
            case 4:
                holder.stateText.setText("验收");
                break;
            case 5:
                holder.stateText.setText("竣工");
                break;
            case 8:
                holder.stateText.setText("补人工");
                break;
            case 9:
                holder.stateText.setText("退人工");
                // States 9 and 11 switch both colours and prefix the amount with "- ".
                color1 = "#FA8C1A";
                color2 = "#FF1A1A";
                money = "- ";
                break;
            case 10:
                holder.stateText.setText("奖励");
                break;
            case 11:
                holder.stateText.setText("罚款");
                color1 = "#FA8C1A";
                color2 = "#FF1A1A";
                money = "- ";
                break;
            case 13:
                holder.stateText.setText("提前结束");
                break;
            case 14:
                holder.stateText.setText("验房");
                break;
            case 15:
                holder.stateText.setText("设计");
                break;
            case 16:
                holder.stateText.setText("精算");
                break;
            case 17:
                holder.stateText.setText("周计划");
                break;
            default:
                holder.stateText.setText("每日完工");
                break;
        }

        // Both coloured views get color1, set afresh on every bind, so a recycled row never keeps
        // the colours of an earlier state.
        holder.stateView.setBackgroundColor(Color.parseColor(color1));
        holder.nameView.setBackgroundColor(Color.parseColor(color1));

        holder.haveMoney.setTextColor(Color.parseColor(color2));
        // The sign shown comes only from the state, passed in as the prefix, not from the sign of
        // the amount.
        holder.haveMoney.setText(TextFormatter.formatPrice(money, wallet.getMoney(), false));
        holder.createDate.setText(DateUtil.formatTimestamp(wallet.getCreateDate()));

        String name = wallet.getName();
        // Only states 1, 2 and 5 append the rating; for example, a star of 4 gives the name
        // followed by "(评分:4分)".
        if (wallet.getState() == 1 || wallet.getState() == 2 || wallet.getState() == 5) {
            name += "(评分:" + wallet.getStar() + "分)";
        }

        // The name is set on every bind, so a row reused for a state other than 1, 2 or 5 loses
        // any earlier rating suffix.
        holder.name.setText(name);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return workerDetails.size();
    }

    /**
     * Static, so it holds no reference to the adapter; each field is found once when the row is
     * inflated and reused on every bind.
     */
    private static class HouseWalletViewHolder extends RecyclerView.ViewHolder {
        private View stateView;
        private TextView stateText;
        private RKAnimationLinearLayout nameView;
        private TextView name;
        private TextView createDate;
        private TextView haveMoney;

        @SuppressLint("CutPasteId")
        HouseWalletViewHolder(View itemView) {
            super(itemView);
            stateView = itemView.findViewById(R.id.stateView);
            stateText = itemView.findViewById(R.id.state);
            nameView = itemView.findViewById(R.id.nameView);
            name = itemView.findViewById(R.id.name);
            createDate = itemView.findViewById(R.id.createDate);
            haveMoney = itemView.findViewById(R.id.haveMoney);
        }
    }

}
