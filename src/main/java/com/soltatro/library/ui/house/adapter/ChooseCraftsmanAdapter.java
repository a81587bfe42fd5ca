/*
 * Lists plain name strings. When selectedType is 0, each row shows a check icon and tapping a row
 * toggles that name in a selection list. For any other selectedType, the icon is hidden and no row
 * listener is set. getSelectedNames joins the current selection with "@". Selection is kept by
 * name, so rows with equal names share one state, and setData does not clear it.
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
import com.soltatro.library.util.ClickUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：选择工匠的adapter
 */
public class ChooseCraftsmanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> items;
    /**
     * Names are matched with equals; the list is not reset when setData replaces the items.
     */
    private List<String> selectedItems;
    /**
     * 0 turns on checkable rows; any other value shows names only.
     */
    private int selectedType;

    public ChooseCraftsmanAdapter(@NonNull Context context) {
        this.context = context;
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
    }

    public void setData(@NonNull List<String> items,int selectedType) {
        // The list reference is kept as given, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        this.selectedType=selectedType;
        notifyDataSetChanged();
    }

    /**
     * Joins in tap order; for example, selections "A" then "B" give "A@B". An empty selection
     * gives "".
     */
    public String getSelectedNames(){
        if(selectedItems.size()>0){
            StringBuilder sb=new StringBuilder();
            for(String category:selectedItems){
                sb.append(category);
                sb.append("@");
            }
            if(sb.length()>0){
                sb.setLength(sb.length()-1);//去掉最后一个"@"符号
            }
            return sb.toString();
        }
        return "";
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CraftsmanHolder(LayoutInflater.from(context).inflate(R.layout.item_changecraftsman, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CraftsmanHolder viewHolder = (CraftsmanHolder) holder;
        String name=items.get(position);
        viewHolder.nameView.setText(name);
        // Each branch sets the icon's visibility, so a recycled row does not keep the state of the
        // previous mode.
        if(selectedType==0) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
            if (selectedItems.contains(name)) {
                viewHolder.checkView.setImageResource(R.mipmap.xuanzhong);
            } else {
                viewHolder.checkView.setImageResource(R.mipmap.icon_weixuan);
            }
            viewHolder.layout.setOnClickListener(v -> onItemClicked(name, v));
        }else {
            viewHolder.checkView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the name if it is absent and removes it if it is present, then redraws every row so all
     * the check icons match.
     */
    private void onItemClicked(String items,View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if(selectedItems.contains(items)){
            selectedItems.remove(items);
        }else {
            selectedItems.add(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class CraftsmanHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView checkView;
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        CraftsmanHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            checkView = view.findViewById(R.id.choose);
            layout=view.findViewById(R.id.layout);
        }
    }
}
