/*
 * Shows craftsman categories as groups: each row is a title over a nested four-column grid of
 * entries, driven by a CraftsmanCategoryAdapter. A tap in a grid travels up through three
 * overrides. The inner adapter's onCraftsmanSelected calls the holder's onItemSelected. That
 * holder's anonymous override, made in onCreateViewHolder, then calls this adapter's abstract
 * onItemSelected, which a subclass must implement. Each holder owns its own inner adapter, and
 * only that adapter's data is swapped on bind.
 */
package com.app.djartisan.ui.craftsman.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.ConstructionHomeBean;
import com.soltatro.library.ui.house.adapter.CraftsmanCategoryAdapter;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述       工匠分类的适配器
 */
public abstract class CraftsmenGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ConstructionHomeBean.BigListBean> items;

    public CraftsmenGroupAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(@NonNull List<ConstructionHomeBean.BigListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_craftsmen02, viewGroup, false);
        // The anonymous subclass links each holder back to the outer adapter, so a selection
        // inside any row reaches the single onItemSelected hook.
        return new GroupViewHolder(view) {
            @Override
            public void onItemSelected(ConstructionHomeBean.BigListBean.ListMapBean bean) {
                CraftsmenGroupAdapter.this.onItemSelected(bean);
            }
        };
    }

    @SuppressLint({
            "SetTextI18n", "DefaultLocale"
    })
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        ConstructionHomeBean.BigListBean bean = items.get(position);
        holder.nameView.setText(bean.getName());
        // An empty list is set when the group has no entries, so a recycled row does not keep the
        // grid of the group it showed before.
        if (bean.getListMap() != null && bean.getListMap().size() > 0) {
            holder.listAdapter.setData(bean.getListMap());
        } else {
            holder.listAdapter.setData(new ArrayList<>());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Item被选中的回调
    public abstract void onItemSelected(ConstructionHomeBean.BigListBean.ListMapBean bean);

    // 列表显示的ViewHolder
    private static abstract class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private CraftsmanCategoryAdapter listAdapter;

        @SuppressLint("CutPasteId")
        GroupViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);

            AutoRecyclerView recyclerView = view.findViewById(R.id.data_listview);
            // Created once per holder and reused for every group that holder later shows.
            listAdapter = new CraftsmanCategoryAdapter(view.getContext()) {
                @Override
                public void onCraftsmanSelected(ConstructionHomeBean.BigListBean.ListMapBean bean) {
                    GroupViewHolder.this.onItemSelected(bean);
                }
            };
            //设置recyclerView滚动到底部也能滚动
            recyclerView.setNestedScrollingEnabled(false);

            // Four entries per grid row; for example, seven entries fill two rows, the second
            // holding three.
            GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 4);
            recyclerView.setLayoutManager(layoutManager);

            // A zero change duration stops the grid from animating item changes when a holder is
            // rebound with another group.
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.setAdapter(listAdapter);
        }

        public abstract void onItemSelected(ConstructionHomeBean.BigListBean.ListMapBean bean);

    }

}
