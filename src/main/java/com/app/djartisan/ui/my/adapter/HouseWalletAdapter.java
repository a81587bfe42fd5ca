/*
 * Lists the houses the worker has taken on, with status, order date, owner nickname, area and
 * amount held. Tapping a row opens that house's wallet screen. setHouses replaces the list and
 * redraws everything. addHouses extends it and announces only the inserted range, which suits
 * paged loading.
 */
package com.app.djartisan.ui.my.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.ui.my.activity.HouseWalletActivity;
import com.soltatro.library.bean.HouseBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HouseWalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HouseBean> houses;

    public HouseWalletAdapter(@NonNull Context context) {
        this.context = context;
        this.houses = new ArrayList<>();
    }

    /**
     * Keeps the caller's list, so addHouses afterwards appends to that list.
     */
    public void setHouses(@NonNull List<HouseBean> houses) {
        this.houses = houses;
        notifyDataSetChanged();
    }

    public void addHouses(@NonNull List<HouseBean> houses) {
        // A null argument is treated as empty, so nothing is inserted and the range count is 0.
        if (houses == null)
            houses = new ArrayList<>();
        this.houses.addAll(houses);
        // The start index is the new size minus the added count: 10 rows plus 5 gives size 15 and
        // an inserted range from 10 to 14.
        notifyItemRangeInserted(this.houses.size() - houses.size(), houses.size());
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_houseworkerlist, parent, false);
        return new HouseViewHolder(convertView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HouseViewHolder houseViewHolder = (HouseViewHolder) holder;
        HouseBean houseBean = houses.get(position);
        houseViewHolder.houseName.setText(houseBean.getHouseName());
        // Statuses 1 to 5 each get their own label. Any other value, including 0, shows the
        // awaiting-start-confirmation label.
        switch (houseBean.getVisitState()) {
            case 1:
                houseViewHolder.visitState.setText("装修中");
                break;
            case 2:
                houseViewHolder.visitState.setText("休眠中");
                break;
            case 3:
                houseViewHolder.visitState.setText("已完工");
                break;
            case 4:
                houseViewHolder.visitState.setText("提前结束装修");
                break;
            case 5:
                houseViewHolder.visitState.setText("提前结束装修申请中");
                break;
            default:
                houseViewHolder.visitState.setText("待确认开工");
                break;
        }
        houseViewHolder.createDate.setText("接单时间:" + DateUtil.formatDate(houseBean.getCreateDate()));
        houseViewHolder.nickName.setText(houseBean.getNickName());
        // Area and amount are shown as they are with unit suffixes, so 90 gives "90㎡".
        houseViewHolder.buildSquare.setText(houseBean.getSquare() + "㎡");
        houseViewHolder.haveMoney.setText(houseBean.getHaveMoney() + "元");
        houseViewHolder.actionLayout.setOnClickListener(view -> openWallet(houseBean, view));
    }

    /**
     * The ClickUtil check drops rapid repeat taps. Context must be an Activity for the cast, and
     * the wallet screen gets the house id and name.
     */
    private void openWallet(HouseBean houseBean, View view) {
        if (!ClickUtil.isClickAllowed())
            return;

        HouseWalletActivity.start((Activity) context
                , houseBean.getHouseId()
                , houseBean.getHouseName());
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    private static class HouseViewHolder extends RecyclerView.ViewHolder {
        private TagTextView houseName;
        private TextView visitState;//访问状态
        private TextView createDate;//接单时间
        private TextView nickName;
        private TextView buildSquare;//面积
        private TextView haveMoney;
        private AutoLinearLayout actionLayout;

        @SuppressLint("CutPasteId")
        HouseViewHolder(View itemView) {
            super(itemView);
            houseName = itemView.findViewById(R.id.houseName);
            visitState = itemView.findViewById(R.id.visitState);
            createDate = itemView.findViewById(R.id.createDate);
            nickName = itemView.findViewById(R.id.nickName);
            buildSquare = itemView.findViewById(R.id.buildSquare);
            haveMoney = itemView.findViewById(R.id.haveMoney);
            // The tap target is the view with id but.
            actionLayout = itemView.findViewById(R.id.but);
        }
    }
}
