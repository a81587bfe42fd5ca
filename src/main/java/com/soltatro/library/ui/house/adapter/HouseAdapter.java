/*
 * Lists houses with a name, built area, price, colored status badge and resized cover image, from
 * a list the caller sets or extends. A row tap, once the click throttle allows it, opens the house
 * home page when mode is 0, which the one-argument constructor leaves as the default. Any other
 * mode opens the price detail page instead.
 */
package com.soltatro.library.ui.house.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.HouseBean;
import com.soltatro.library.ui.house.activity.HouseHomeActivity;
import com.soltatro.library.ui.house.activity.RefercePriceDetailActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能: 工地列表
 */
public class HouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HouseBean> houses;

    /**
     * Stays 0 unless the two-argument constructor sets it. Only handleItemClick reads it.
     */
    private int mode = 0;

    public HouseAdapter(@NonNull Context context) {
        this.context = context;
        this.houses = new ArrayList<>();
    }

    public HouseAdapter(@NonNull Context context, int mode) {
        this(context);
        this.mode = mode;
    }

    public void setHouses(@NonNull List<HouseBean> houses) {
        // Keeps the caller's list itself, so a later addHouses appends into that same object.
        this.houses = houses;
        notifyDataSetChanged();
    }

    public void addHouses(@NonNull List<HouseBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        houses.addAll(list);
        // The insert position is the old size: 8 houses plus 2 new ones notifies positions 8 and
        // 9.
        this.notifyItemRangeInserted(houses.size() - list.size(), list.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_xianchang, parent, false);
        return new HouseViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HouseViewHolder houseViewHolder = (HouseViewHolder) holder;
        HouseBean houseBean = houses.get(position);
        houseViewHolder.nameView.setText(houseBean.getNoNumberHouseName());
        houseViewHolder.buildSquareView.setText(houseBean.getBuildSquare() + "㎡");
        // A money value of 0 shows empty text rather than a formatted zero. Any other value goes
        // through TextFormatter.formatPrice.
        houseViewHolder.priceView.setText(houseBean.getMoney() == 0 ? "" : TextFormatter.formatPrice(houseBean.getMoney()));
        // Visit states 1, 2 and 3 map to the in-renovation, dormant and completed badges. Every
        // other value, including 0, shows the stopped badge in #FFAE3A.
        switch (houseBean.getVisitState()) {
            case 1:
                houseViewHolder.statusView.setBackgroundColor(Color.parseColor("#F57341"));
                houseViewHolder.statusView.setText("装修中");
                break;
            case 2:
                houseViewHolder.statusView.setBackgroundColor(Color.parseColor("#999999"));
                houseViewHolder.statusView.setText("已休眠");
                break;
            case 3:
                houseViewHolder.statusView.setBackgroundColor(Color.parseColor("#3AA4FF"));
                houseViewHolder.statusView.setText("已完工");
                break;
            default:
                houseViewHolder.statusView.setBackgroundColor(Color.parseColor("#FFAE3A"));
                houseViewHolder.statusView.setText("已停工");
                break;
        }
        // No placeholder resource is passed here, unlike the avatar loads in the other adapters.
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(houseBean.getImage(), houseViewHolder.imageView), houseViewHolder.imageView);
        houseViewHolder.itemLayout.setOnClickListener((view) -> handleItemClick(houseBean, view));
    }

    private void handleItemClick(HouseBean houseBean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // RefercePriceDetailActivity receives the house id with a fixed 0 as its third argument.
        if (mode == 0) {
            HouseHomeActivity.start((Activity) context, houseBean.getHouseId());
        } else {
            RefercePriceDetailActivity.start((Activity) context, houseBean.getHouseId(), 0);
        }
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    /**
     * Holds the item_home_xianchang views. statusView is the RKAnimationButton with id desc, and
     * it serves as the status badge.
     */
    private static class HouseViewHolder extends RecyclerView.ViewHolder {

        private View itemLayout;
        private TextView nameView;
        private ImageView imageView;
        private TextView priceView;
        private RKAnimationButton statusView;
        private TextView buildSquareView;

        @SuppressLint("CutPasteId")
        HouseViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layout);
            nameView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
            priceView = itemView.findViewById(R.id.price);
            statusView = itemView.findViewById(R.id.desc);
            buildSquareView = itemView.findViewById(R.id.buildSquare);
        }

    }

}
