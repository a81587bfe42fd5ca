/*
 * Lists supervised houses with paged loading. setHouses installs a first page, and addHouses
 * appends further pages, reporting only the inserted range. Each row shows the house name,
 * personnel and address, then either a price or a construction period, depending on the house
 * type. Tapping a row, throttled by ClickUtil, opens SupHouseActivity with the house id and
 * maintenance record id. The context must be an Activity for that cast.
 */
package com.app.djartisan.ui.supervisor.adapter;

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
import com.app.djartisan.ui.supervisor.activity.SupHouseActivity;
import com.soltatro.library.bean.SupHouseBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SupHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SupHouseBean> houses;

    public SupHouseAdapter(@NonNull Context context) {
        this.context = context;
        this.houses = new ArrayList<>();
    }

    public void setHouses(@NonNull List<SupHouseBean> houses) {
        // The list is stored as given, not copied. addHouses appends into this same list, so it
        // must accept addAll and is shared with the caller.
        this.houses = houses;
        notifyDataSetChanged();
    }

    public void addHouses(@NonNull List<SupHouseBean> houses) {
        // A null page counts as empty, so zero inserted items are reported.
        if (houses==null) {
            houses = new ArrayList<>();
        }
        // The size before appending is the first new position. With 20 houses and a page of 10,
        // positions 20 to 29 are reported as inserted.
        int oldSize = this.houses.size();
        this.houses.addAll(houses);
        notifyItemRangeInserted(oldSize, houses.size());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suphouselist, viewGroup, false);
        return new SupHouseViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SupHouseViewHolder holder = (SupHouseViewHolder) viewHolder;
        SupHouseBean item = houses.get(position);
        holder.houseNameView.setText(item.getHouseName());
        holder.personnelView.setText(item.getPersonnel());
        holder.addressView.setText(item.getAddress());

        // Type 1 shows the price block and one personnel title. Every other type shows the
        // construction period and the other title. Both layouts are set on each bind because
        // holders are recycled across types.
        if (item.getType()==1){
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.periodLayout.setVisibility(View.GONE);
            holder.personnelTitleView.setText("参与人员");
            holder.priceView.setText(TextFormatter.formatPrice(item.getPrice()));
        }else {
            holder.priceLayout.setVisibility(View.GONE);
            holder.periodLayout.setVisibility(View.VISIBLE);
            holder.personnelTitleView.setText("今日施工");
            holder.periodView.setText(item.getConstructionPeriod());
        }

        // The lambda captures this row's house, so rebinding replaces the target of the tap.
        holder.itemLayout.setOnClickListener(v -> openHouse(item, v));
    }

    /**
     * Drops taps that ClickUtil refuses. Otherwise it opens the house screen with both ids taken
     * from the item.
     */
    private void openHouse(SupHouseBean item, View v) {
        if (!ClickUtil.isClickAllowed()){
            return;
        }
        SupHouseActivity.start((Activity) context,item.getHouseId(),item.getMaintenanceRecordId());
    }

    @Override
    public int getItemCount() {
        return this.houses.size();
    }


    /**
     * Caches the row's views once per holder. priceView is the text inside priceLayout, and
     * periodView is the text inside periodLayout, so onBindViewHolder can toggle each whole block
     * at once.
     */
    private static class SupHouseViewHolder extends RecyclerView.ViewHolder {
        private TextView houseNameView;
        private TextView priceView;
        private AutoLinearLayout priceLayout;
        private TextView personnelTitleView;
        private TextView personnelView;
        private TextView addressView;
        private TextView periodView;
        private AutoLinearLayout periodLayout;
        private RKAnimationLinearLayout itemLayout;

        @SuppressLint("CutPasteId")
        SupHouseViewHolder(View itemView) {
            super(itemView);
            houseNameView = itemView.findViewById(R.id.houseName);
            priceView = itemView.findViewById(R.id.priceTv);
            priceLayout = itemView.findViewById(R.id.price);
            personnelTitleView = itemView.findViewById(R.id.personnelTv1);
            personnelView = itemView.findViewById(R.id.personnelTv2);
            addressView = itemView.findViewById(R.id.address);
            periodView = itemView.findViewById(R.id.constructionPeriodTv);
            periodLayout = itemView.findViewById(R.id.constructionPeriod);
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }
}
