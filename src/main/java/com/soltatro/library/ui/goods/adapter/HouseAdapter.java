/*
 * Shows recommended houses from HouseBean items, each row with an image, a name and a status
 * button colored by visit state, and opens HouseHomeActivity for a tapped house. setHouseList
 * swaps in the data and redraws every row. onBindViewHolder fills a HouseViewHolder per position
 * and installs a click listener that passes a ClickUtil check before starting the activity.
 */
package com.soltatro.library.ui.goods.adapter;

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

import com.soltatro.library.R;
import com.soltatro.library.bean.HouseBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.ui.house.activity.HouseHomeActivity;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<HouseBean> houseList;

    /**
     * This Context is also cast to Activity when a row is tapped, so it must be an Activity or the
     * tap throws ClassCastException.
     */
    public HouseAdapter(@NonNull Context context) {
        this.context = context;
        houseList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes to that list show up in
     * the next layout.
     */
    public void setHouseList(@NonNull List<HouseBean> houseList) {
        this.houseList = houseList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_house, parent, false);

        return new HouseViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hold, int position) {
        HouseViewHolder holder = (HouseViewHolder) hold;
        HouseBean house = houseList.get(position);
        // Unlike the goods adapter, no fallback image resource is passed here.
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(house.getImage(), holder.image), holder.image);
        // 名称
        holder.nameTag.setText(
                house.getNoNumberHouseName()
        );
        // Only states 1 and 3 have their own label and color. Every other value, including unknown
        // ones, falls to the default and shows 已停工 in #FFAE3A.
        switch (house.getVisitState()) {
            case 1:
                holder.statusButton.setBackgroundColor(Color.parseColor("#F57341"));
                holder.statusButton.setText("装修中");
                break;
            case 3:
                holder.statusButton.setBackgroundColor(Color.parseColor("#3AA4FF"));
                holder.statusButton.setText("已完工");
                break;
            default:
                holder.statusButton.setBackgroundColor(Color.parseColor("#FFAE3A"));
                holder.statusButton.setText("已停工");
                break;
        }
        // 房屋点击
        holder.container.setOnClickListener(view -> onHouseClick(house, view));
    }

    private void onHouseClick(HouseBean house, View view) {
        // A tap is ignored whenever ClickUtil.isClickAllowed returns false.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        HouseHomeActivity.start((Activity) context, house.getHouseId());
    }

    @Override
    public int getItemCount() {
        return houseList.size();
    }

    /**
     * Holds the item_recommend_house views, looked up once per inflated row.
     */
    private static class HouseViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        private TagTextView nameTag;

        private RKAnimationButton statusButton;

        private AutoLinearLayout container;


        @SuppressLint("CutPasteId")
        HouseViewHolder(View convertView) {
            super(convertView);
            image = convertView.findViewById(R.id.image);
            nameTag = convertView.findViewById(R.id.name);
            statusButton = convertView.findViewById(R.id.tag);
            container = convertView.findViewById(R.id.layout);
        }
    }

}
