/*
 * Fills the inner grid of a category row with child categories, each shown as a name and a resized
 * image, and opens QueryGoodsActivity when one is tapped. CategoryAdapter creates one instance per
 * row holder and feeds it through setData on every outer bind. The click listener is rebuilt on
 * every bind, so it always captures the category currently at that position.
 */
package com.soltatro.library.ui.goods.adapter;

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
import com.soltatro.library.bean.CategoryBean;
import com.soltatro.library.ui.goods.activity.QueryGoodsActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CategorySubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CategoryBean> categories;

    CategorySubAdapter(@NonNull Context context) {
        this.context = context;
        categories = new ArrayList<>();
    }

    public void setData(@NonNull List<CategoryBean> categories) {
        // A null list becomes empty. CategoryAdapter passes getNextList straight in, so this
        // guards getItemCount against categories that have no children.
        this.categories = categories == null ? new ArrayList<>() : categories;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guide_seed02, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        CategoryBean category = categories.get(position);
        viewHolder.nameView.setText(category.getName());
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(category.getImage(), viewHolder.imageView), viewHolder.imageView, R.mipmap.wuxianshitupian);
        // The listener goes on the row's layout view and is replaced on each bind, so a recycled
        // holder never opens the category it showed before.
        viewHolder.layoutView.setOnClickListener(viewItem -> onItemClick(category, viewItem));
    }

    private void onItemClick(CategoryBean category, View view) {
        // ClickUtil decides whether this tap is let through; when it refuses, nothing opens.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Type 0 opens the query screen with the category id as the first argument. Every other
        // type passes the category name as the second argument instead.
        if (category.getType() == 0) {
            QueryGoodsActivity.startByKeyword(context, category.getId(), "", "");
        } else {
            QueryGoodsActivity.startByKeyword(context, "", category.getName(), "");
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    private static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private View layoutView;
        private TextView nameView;
        private ImageView imageView;

        @SuppressLint("CutPasteId")
        CategoryViewHolder(View itemView) {
            super(itemView);
            layoutView = itemView.findViewById(R.id.layout);
            nameView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
