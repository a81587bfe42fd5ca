/*
 * Renders a two-level category list: each outer row shows a category title above a nested
 * three-column grid of that category's children. The grid is driven by a CategorySubAdapter that
 * the row's view holder creates once and keeps. setData replaces the outer list and rebinds every
 * row, and each bind hands the category's next list to that row's sub-adapter, so a recycled row
 * simply swaps in new children.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.CategoryBean;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CategoryBean> categories;

    public CategoryAdapter(@NonNull Context context) {
        this.context = context;
        categories = new ArrayList<>();
    }

    public void setData(@NonNull List<CategoryBean> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guide_seed, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        CategoryBean category = categories.get(position);
        viewHolder.titleView.setText(category.getName());
        // The holder's sub-adapter is reused across binds, so this call replaces whatever children
        // the recycled row showed before; CategorySubAdapter.setData turns a null child list into
        // an empty one.
        viewHolder.subAdapter.setData(category.getNextList());
        // Only the last row shows the divider, and every other row sets it to GONE so it takes no
        // space. With 5 categories, only position 4 shows it. Both branches are needed because
        // recycled holders keep their old visibility.
        if (position == categories.size() - 1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    private static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        /**
         * Built in the constructor together with its grid and never replaced, so each outer row
         * holds one nested adapter for as long as the holder lives.
         */
        private CategorySubAdapter subAdapter;
        private View divider;

        @SuppressLint("CutPasteId")
        CategoryViewHolder(View itemView) {
            super(itemView);
            AutoRecyclerView recyclerView = itemView.findViewById(R.id.addlyout);
            titleView = itemView.findViewById(R.id.title);
            subAdapter = new CategorySubAdapter(itemView.getContext());
            // Nested scrolling is turned off so the inner grid does not scroll on its own inside
            // the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            // A zero change duration makes the inner grid redraw without the change animation each
            // time notifyDataSetChanged runs on a rebind.
            recyclerView.getItemAnimator().setChangeDuration(0L);
            recyclerView.setAdapter(subAdapter);
            divider = itemView.findViewById(R.id.view);
        }
    }
}
