/*
 * Shows categories as rows with an icon, a name and a count badge. A tap, after the ClickUtil
 * throttle, passes the row's item to the abstract onCraftsmanSelected. Subclasses decide what a
 * selection does. setData replaces the list and redraws it.
 */
package com.soltatro.library.ui.house.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.ConstructionHomeBean.BigListBean.ListMapBean;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：选择工匠的adapter
 */
public abstract class CraftsmanCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ListMapBean> items;

    public CraftsmanCategoryAdapter(@NonNull Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setData(@NonNull List<ListMapBean> items) {
        // The given list is used directly, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_craftsmen03, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryHolder viewHolder = (CategoryHolder) holder;
        final ListMapBean item = items.get(position);
        viewHolder.nameView.setText(item.getName());
        ImageLoader.loadImage(context,item.getImage(), viewHolder.iconView);
        // The red-dot view is hidden on every bind and not shown anywhere in this adapter.
        viewHolder.redDotView.setVisibility(View.GONE);
        // Counts of 0 or below hide the badge. Counts from 1 to 99 show the number, and larger
        // counts are capped as text, so 7 shows "7" and 150 shows "99+".
        if(item.getNumber()>0){
            viewHolder.stateButton.setVisibility(View.VISIBLE);
            if(item.getNumber()>99){
                viewHolder.stateButton.setText("99+");
            }else {
                viewHolder.stateButton.setText(""+item.getNumber());
            }
        }else {
            viewHolder.stateButton.setVisibility(View.GONE);
        }
        // The listener keeps the item bound at this position, so a recycled row reports its
        // current item.
        viewHolder.layout.setOnClickListener(v -> onItemClicked(item,v));
    }

    /**
     * Taps inside the ClickUtil window are dropped before the subclass is called.
     */
    private void onItemClicked(ListMapBean item,View v){
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onCraftsmanSelected(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called once for each accepted tap with the tapped row's item.
     */
    public abstract void onCraftsmanSelected(ListMapBean item);

    private static class CategoryHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView redDotView;
        private RKAnimationButton stateButton;
        private TextView nameView;
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        CategoryHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.image);
            redDotView = view.findViewById(R.id.stateRed);
            stateButton=view.findViewById(R.id.state);
            nameView = view.findViewById(R.id.name);
            layout=view.findViewById(R.id.layout);
        }
    }
}
