/*
 * Lists craftsmen as contact rows, each with a phone number, a name carrying a colored worker-type
 * tag, and a call button. setItems replaces the whole list. Binding builds at most one tag per row
 * from the worker type name and its color string. The call button hands the worker id to
 * AppCommonUtils.requestData, with the context cast to Activity.
 */
package com.app.djartisan.ui.craftsman.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.CraftsmenBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.animation.RKAnimationImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述       通讯录的适配器
 */
public class CraftsmanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CraftsmenBean> items;

    public CraftsmanAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(@NonNull List<CraftsmenBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_maillist, viewGroup, false);
        return new CraftsmanViewHolder(view);
    }

    @SuppressLint({
            "SetTextI18n", "DefaultLocale"
    })
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CraftsmanViewHolder holder = (CraftsmanViewHolder) viewHolder;
        CraftsmenBean bean = items.get(position);
        holder.phoneView.setText(bean.getWorkerPhone());

        // The tag list is passed on even when empty, so a row whose tag cannot be built still
        // shows the name, just without a tag.
        List<TagTextView.TagItem> tagList = new ArrayList<>();
        try {
            // Color.parseColor throws on a null or malformed color string, for example one without
            // a leading #. The catch below then drops the tag for that row. The tag's text color
            // is always white.
            TagTextView.TagItem tagItem01 = new TagTextView.TagItem(bean.getWorkerTypeName(), Color.parseColor(bean.getWorkerTypeColor()), Color.parseColor("#FFFFFF"));
            tagList.add(tagItem01);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.nameView.setTagText(bean.getWorkerName(), tagList);

        // Rebound on each bind so a recycled row calls the worker it currently shows.
        holder.callButton.setOnClickListener(view -> onCallClick(bean, view));
    }

    private void onCallClick(CraftsmenBean bean, View view) {
        if (ClickUtil.isClickAllowed()) {
            // Runs only when ClickUtil.isClickAllowed() returns true. The constructor's context
            // must be an Activity, or this cast throws.
            AppCommonUtils.requestData((Activity) context, bean.getWorkerId(), 2);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 列表显示的ViewHolder
    private static class CraftsmanViewHolder extends RecyclerView.ViewHolder {
        private TextView phoneView;
        private TagTextView nameView;
        private RKAnimationImageView callButton;

        @SuppressLint("CutPasteId")
        CraftsmanViewHolder(View view) {
            super(view);
            phoneView = view.findViewById(R.id.phone);
            nameView = view.findViewById(R.id.name);
            callButton = view.findViewById(R.id.dian_hua);
        }
    }

}
