/*
 * RecyclerView adapter that lists store modules, each drawn by a view holder chosen from the
 * module's storeModuleType. Type 2 gets the banner holder, type 3 the single-image holder, and
 * every other value the double-image holder. Binding goes through ModuleBinder, which all three
 * holders implement.
 */
package com.soltatro.library.ui.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltatro.library.R;
import com.soltatro.library.bean.MerchantDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class StoreModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MerchantDetailsBean.ModuleDTOListBean> modules;
    private Context context;

    public StoreModuleAdapter(@NonNull Context context) {
        this.context = context;
        modules = new ArrayList<>();
    }

    /**
     * A null list is replaced with an empty one. The list is stored as given and the whole view is
     * redrawn.
     */
    public void setModules(@NonNull List<MerchantDetailsBean.ModuleDTOListBean> modules) {
        if (modules == null) modules = new ArrayList<>();
        this.modules = modules;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_merchants_home1, parent, false);
            return new BannerViewHolder(view);
        }
        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_merchants_home2, parent, false);
            return new SingleImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_merchants_home3, parent, false);
            return new DoubleImageViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The module's type is returned unchanged as the view type, so the same value selects the
        // holder above.
        return modules.get(position).getStoreModuleType();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ModuleBinder) holder).bind(modules.get(position));
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

}
