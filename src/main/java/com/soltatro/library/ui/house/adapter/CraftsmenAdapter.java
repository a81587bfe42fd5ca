/*
 * Shows craftsmen rows, each with an avatar, name, phone and formatted modification date, from a
 * list that setCraftsmen replaces and addCraftsmen extends. Tapping the phone text, once the
 * shared click throttle allows it, passes the worker id to AppCommonUtils.requestData along with
 * the host Activity. The Context given to the constructor must be an Activity, since the click
 * path casts it to one.
 */
package com.soltatro.library.ui.house.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.CraftsmenBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能: 历史工匠
 */
public class CraftsmenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 before any data arrives. setCraftsmen keeps the caller's
     * list itself, so a later addCraftsmen appends into that same list object.
     */
    private List<CraftsmenBean> craftsmen;

    public CraftsmenAdapter(@NonNull Context context) {
        this.context = context;
        this.craftsmen = new ArrayList<>();
    }

    public void setCraftsmen(@NonNull List<CraftsmenBean> craftsmen) {
        this.craftsmen = craftsmen;
        notifyDataSetChanged();
    }

    public void addCraftsmen(@NonNull List<CraftsmenBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        craftsmen.addAll(list);
        // The inserted range starts at the old size: with 10 rows and 5 new ones, the call is
        // notifyItemRangeInserted(10, 5). An empty list gives a count of 0.
        this.notifyItemRangeInserted(craftsmen.size() - list.size(), list.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_historicalcraftsman, parent, false);
        return new CraftsmenViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CraftsmenViewHolder craftsmenViewHolder = (CraftsmenViewHolder) holder;
        CraftsmenBean craftsmenBean = craftsmen.get(position);
        // The head URL is resized to fit the avatar view before loading, with the mipmap
        // mine_icon_weidengl as the placeholder.
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(craftsmenBean.getHead(), craftsmenViewHolder.headView), craftsmenViewHolder.headView, R.mipmap.mine_icon_weidengl);
        craftsmenViewHolder.nameView.setText(craftsmenBean.getWorkName());
        craftsmenViewHolder.phoneView.setText(craftsmenBean.getPhone());
        craftsmenViewHolder.dateView.setText(DateUtil.formatTimestamp(craftsmenBean.getModifyDate()));
        // Only the phone text is clickable. The lambda captures this row's bean, so a recycled
        // holder gets a fresh listener on every bind.
        craftsmenViewHolder.phoneView.setOnClickListener((view) -> handleItemClick(craftsmenBean, view));
    }

    private void handleItemClick(CraftsmenBean craftsmenBean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The throttle check above returns early when a tap is refused. The cast throws
        // ClassCastException if the adapter was built with a non-Activity Context.
        AppCommonUtils.requestData((Activity) context, craftsmenBean.getWorkerId(), 2);
    }

    @Override
    public int getItemCount() {
        return craftsmen.size();
    }

    private static class CraftsmenViewHolder extends RecyclerView.ViewHolder {

        private RKAnimationImageView headView;
        private TextView nameView;
        private TextView dateView;
        private TextView phoneView;

        @SuppressLint("CutPasteId")
        CraftsmenViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.workerHead);
            nameView = itemView.findViewById(R.id.workerName);
            dateView = itemView.findViewById(R.id.createDate);
            phoneView = itemView.findViewById(R.id.workerMobile);
        }

    }

}
