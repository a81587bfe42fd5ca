/*
 * Lists delivery options. In mode 1 the list acts like a radio group: each row shows a selected or
 * unselected icon, and a tap makes that option the current choice. In any other mode it is a
 * read-only list with the icons hidden and no click handling. setData installs both the list and
 * the initial choice, and getSelectedOption lets the caller read the final choice after the user
 * has interacted.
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
import com.soltatro.library.bean.FreightOptionBean;
import com.soltatro.library.util.ClickUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FreightOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FreightOptionBean> options;
    /**
     * Rows are matched against this by getInfo text, not by identity. Any option whose info equals
     * this one's shows as selected. In mode 1, binding calls getInfo on it, so setData must supply
     * a non-null selection there.
     */
    private FreightOptionBean selectedOption;
    private int mode;

    public FreightOptionAdapter(@NonNull Context context, int mode) {
        this.mode = mode;
        this.context = context;
        this.options = new ArrayList<>();
    }

    public FreightOptionBean getSelectedOption() {
        return selectedOption;
    }

    public void setData(@NonNull List<FreightOptionBean> options, FreightOptionBean selectedOption) {
        this.options = options;
        this.selectedOption = selectedOption;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_freightoption, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FreightOptionBean bean = options.get(position);
        viewHolder.name.setText(bean.getInfo());
        // Mode is fixed at construction, so in other modes no row ever receives a click listener
        // and the selection can change only through setData.
        if(mode == 1){
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            // Only the icon resource changes between selected and unselected, so a recycled row
            // always gets the icon that matches its current bean.
            if(selectedOption.getInfo().equals(bean.getInfo())){
                viewHolder.selectedIcon.setImageResource(R.mipmap.icon_xuan);
            }else {
                viewHolder.selectedIcon.setImageResource(R.mipmap.icon_weixuan);
            }
            viewHolder.layout.setOnClickListener(mView -> onOptionClick(bean, mView));
        }else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 选择配送方式
     */
    private void onOptionClick(FreightOptionBean option, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Tapping the already selected option still reassigns it and redraws. A full refresh is
        // needed because the old and new selected rows both change icons.
        selectedOption = option;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView selectedIcon;
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            selectedIcon = (ImageView) view.findViewById(R.id.selected);
            layout = (AutoLinearLayout) view.findViewById(R.id.layout);
        }
    }
}
