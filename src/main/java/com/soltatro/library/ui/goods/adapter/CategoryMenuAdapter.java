/*
 * Shows a list of categories with exactly one row highlighted, tracking the choice by category id
 * rather than by position. setData replaces the list, selects its first category and reports it
 * through the abstract onCategorySelected before redrawing. A tap on a different row updates
 * selectedId, reports it the same way and redraws every row. Subclasses supply onCategorySelected
 * to react to each change, for example by loading that category's goods.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.CategoryBean;
import com.soltatro.library.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CategoryBean> categories;
    /**
     * Never null after construction. onBindViewHolder and onCategoryClick call equals on it, so a
     * row is highlighted only when its bean id matches this value exactly.
     */
    private String selectedId;

    public CategoryMenuAdapter(@NonNull Context context) {
        this.context = context;
        this.categories = new ArrayList<>();
        this.selectedId = "";
    }

    /**
     * Each call resets the selection to the first category and fires onCategorySelected, even when
     * that id was already selected. On an empty list the previous selectedId is kept and no
     * callback fires.
     */
    public void setData(@NonNull List<CategoryBean> categories) {
        this.categories = categories;
        if(categories != null && categories.size() > 0){
            selectedId = categories.get(0).getId();
            onCategorySelected(selectedId);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_meun_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CategoryBean bean = categories.get(position);
        viewHolder.title.setText(bean.getName());
        // The selected row gets darker text, a tinted background and a visible indicator line.
        // Every other row is reset explicitly because recycled holders may still carry the
        // highlight from an earlier row.
        if(selectedId.equals(bean.getId())){
            viewHolder.title.setTextColor(Color.parseColor("#333333"));
            viewHolder.layout.setBackgroundColor(Color.parseColor("#F9F9F9"));
            viewHolder.line.setVisibility(View.VISIBLE);
        }else{
            viewHolder.title.setTextColor(Color.parseColor("#666666"));
            viewHolder.layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.line.setVisibility(View.GONE);
        }
        // The divider shows only under the last row. For a list of 4 items, only position 3 gets
        // it.
        if(position == categories.size() -1){
            viewHolder.divider.setVisibility(View.VISIBLE);
        }else {
            viewHolder.divider.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so a recycled row always reports the bean it
        // currently shows.
        viewHolder.layout.setOnClickListener(mView -> onCategoryClick(bean, mView));
    }

    /**
     * 目录点击监听
     */
    private void onCategoryClick(CategoryBean category, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Tapping the category that is already selected returns here, so onCategorySelected never
        // fires twice in a row for the same id.
        if(selectedId.equals(category.getId())){
            return;//如果目录不变，跳过
        }
        selectedId = category.getId();
        onCategorySelected(selectedId);
        // A full refresh is used because two rows change their look: the old highlighted row and
        // the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    public abstract void onCategorySelected(String categoryId);

    /**
     * layout carries both the background colour and the click listener. line marks the selected
     * row, and divider is the view shown only on the last row.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private View line,divider;
        private View layout;

        @SuppressLint("CutPasteId")
        ViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout);
            title = (TextView) view.findViewById(R.id.title);
            line = view.findViewById(R.id.line);
            divider = view.findViewById(R.id.view);
        }
    }
}
