/*
 * Lists material items for a construction record, each with an image, a name, a total price,
 * optional node progress and a spec line. setData stores both the items and the
 * ConstructionHomeBean they belong to; binding never reads that bean, it is only passed on when a
 * row is tapped. On a tap, Gson serializes both the parent bean and the tapped item to JSON and
 * hands them to DataListDetailsActivity, with the context cast to Activity.
 */
package com.app.djartisan.ui.craftsman.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.ui.craftsman.activity.DataListDetailsActivity;
import com.soltatro.library.bean.ConstructionHomeBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.TagTextView;
import com.google.gson.Gson;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:    材料列表适配器
 */
public class DataListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ConstructionHomeBean.DataListBean> items;
    /**
     * The parent record shared by every row; it is read only in the detail click.
     */
    private ConstructionHomeBean constructionHome;

    public DataListAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setData(@NonNull List<ConstructionHomeBean.DataListBean> items, ConstructionHomeBean constructionHome) {
        this.constructionHome = constructionHome;
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_craftsmen04, viewGroup, false);
        return new DataViewHolder(view);
    }

    @SuppressLint({
            "SetTextI18n", "DefaultLocale"
    })
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DataViewHolder holder = (DataViewHolder) viewHolder;
        ConstructionHomeBean.DataListBean bean = items.get(position);

        // The URL is resized for the target view through AppCommonUtils, and
        // R.mipmap.wuxianshitupian is passed to ImageLoader as the default image.
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(bean.getImageUrl(), holder.imageView), holder.imageView, R.mipmap.wuxianshitupian);

        holder.nameView.setText(bean.getProductName());

        holder.priceView.setText(TextFormatter.formatPrice(bean.getTotalPrice()));

        // Rows without nodes hide both progress views. Both branches set visibility because a
        // holder is reused across items that may or may not have nodes.
        if (bean.getTotalNodeNumber() > 0) {
            holder.nodeView.setVisibility(View.VISIBLE);
            holder.labelView.setVisibility(View.VISIBLE);

            // Progress reads completed over total; for example, 2 and 5 give "2/5".
            holder.nodeView.setText(bean.getCompletedNodeNumber() + "/" + bean.getTotalNodeNumber());

            // A label name from the bean wins. Without one, the label comes from progress: 0 of 5
            // gives 未开始, 5 of 5 gives 已完成, and 2 of 5 gives 进行中.
            if (TextUtils.isEmpty(bean.getLabelName())) {
                if (bean.getCompletedNodeNumber() == 0) {
                    holder.labelView.setText("未开始");
                } else if (bean.getCompletedNodeNumber() == bean.getTotalNodeNumber()) {
                    holder.labelView.setText("已完成");
                } else {
                    holder.labelView.setText("进行中");
                }
            } else {
                holder.labelView.setText(bean.getLabelName());
            }
        } else {
            holder.nodeView.setVisibility(View.GONE);
            holder.labelView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getValueNameArr())) {
            holder.specView.setText("规格:" + bean.getValueNameArr());
        } else {
            // A tab is written rather than leaving the view untouched, so a recycled row never
            // keeps the spec of a previous item.
            holder.specView.setText("\t");
        }

        // Rebound each time so the tap carries the item the row now shows.
        holder.layout.setOnClickListener(view -> onDetailClick(bean, view));
    }

    // 点击了详情
    private void onDetailClick(ConstructionHomeBean.DataListBean bean, View view) {
        // Opens the detail screen only when ClickUtil.isClickAllowed() returns true.
        if (ClickUtil.isClickAllowed()) {
            // Both beans are sent as JSON strings made at tap time, and the context must be an
            // Activity for the cast.
            DataListDetailsActivity.start((Activity) context, new Gson().toJson(constructionHome), new Gson().toJson(bean));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 列表显示的viewHolder
    private static class DataViewHolder extends RecyclerView.ViewHolder {
        private RKAnimationImageView imageView;
        private TextView specView;
        private TagTextView nameView;
        private TextView priceView;
        private TextView nodeView;
        private TextView labelView;
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        DataViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_image);
            nameView = view.findViewById(R.id.item_name);
            specView = view.findViewById(R.id.item_valueNameArr);
            priceView = view.findViewById(R.id.item_price);
            nodeView = view.findViewById(R.id.item_node);
            labelView = view.findViewById(R.id.item_labelName);

            layout = view.findViewById(R.id.layout);
        }
    }


}
