/*
 * Shows store sub-categories as rows of names; tapping one opens the goods query screen for that
 * category, with the store id given at construction. StoreClassifyAdapter uses it as the inner
 * grid adapter, one instance per parent row holder.
 */
package com.soltatro.library.ui.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.CategoryBean;
import com.soltatro.library.ui.goods.activity.QueryGoodsActivity;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String storeId="";

    public StoreCategoryAdapter(@NonNull Context context,String storeId) {
        this.context = context;
        this.storeId=storeId;
        categories = new ArrayList<>();
    }

    private List<CategoryBean> categories;

    public void setCategories(@NonNull List<CategoryBean> categories) {
        // Null becomes an empty list, so getItemCount and binding always have a list to read.
        this.categories = categories == null ? new ArrayList<CategoryBean>() : categories;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_storeclassify02, parent, false);
        return new StoreCategoryAdapter.CategoryHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StoreCategoryAdapter.CategoryHolder categoryHolder = (StoreCategoryAdapter.CategoryHolder) holder;
        final CategoryBean categoryBean = categories.get(position);
        categoryHolder.nameText.setText(categoryBean.getCategoryName());
        // The listener captures this position's bean, so each rebind replaces the target left by
        // the row's previous item.
        categoryHolder.itemLayout.setOnClickListener(view -> onItemClick(categoryBean, view));
    }

    private void onItemClick(CategoryBean categoryBean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Starts the query with the category id, an empty string, and the store id handed over by
        // the parent adapter.
        QueryGoodsActivity.startByKeyword(context,categoryBean.getCategoryId(),"",storeId);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    private static class CategoryHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private RKAnimationLinearLayout itemLayout;

        @SuppressLint("CutPasteId")
        CategoryHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_name);
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }
}
