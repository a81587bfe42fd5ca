/*
 * Shows a list of SupHouseBean.MapListBean entries as two-text rows, a key name and its value
 * name. FlowDataAdapter creates one per row and feeds it through setMapList each time that row is
 * bound, so the list here is replaced often and rebinds in full each time.
 */
package com.app.djartisan.ui.supervisor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.SupHouseBean;

import java.util.ArrayList;
import java.util.List;

public class MapListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SupHouseBean.MapListBean> mapList;

    public MapListAdapter(@NonNull Context context) {
        this.context = context;
        mapList = new ArrayList<>();
    }

    public void setMapList(@NonNull List<SupHouseBean.MapListBean> mapList) {
        // Null becomes an empty list, which matters because FlowDataAdapter passes getMapList()
        // straight through; the inner list then shows zero rows.
        this.mapList = mapList == null ? new ArrayList<>() : mapList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suphouse02, parent, false);
        return new MapListViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MapListViewHolder viewHolder = (MapListViewHolder) holder;
        // Rows are bound only by position and get no click handling, so they are display-only.
        SupHouseBean.MapListBean map = mapList.get(position);

        viewHolder.keyNameView.setText(map.getKeyName());
        viewHolder.valueNameView.setText(map.getValueName());
    }

    @Override
    public int getItemCount() {
        return mapList.size();
    }

    private static class MapListViewHolder extends RecyclerView.ViewHolder {

        private TextView keyNameView;
        private TextView valueNameView;

        @SuppressLint("CutPasteId")
        MapListViewHolder(View itemView) {
            super(itemView);
            keyNameView = itemView.findViewById(R.id.keyName);
            valueNameView = itemView.findViewById(R.id.valueName);
        }
    }

}
