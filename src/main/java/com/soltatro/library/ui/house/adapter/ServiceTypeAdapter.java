/*
 * Shows service types, each with a name and a cover image. A row tap first runs the subclass's
 * onItemClick hook and then asks the app to show the tip for that type. Data arrives through
 * setServiceTypes, which replaces the list, or addServiceTypes, which appends to it.
 */
package com.soltatro.library.ui.house.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.ServiceTypeBean;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能: 服务类型
 */
public abstract class ServiceTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty. setServiceTypes keeps the caller's list itself, and addServiceTypes then
     * extends that same list.
     */
    private List<ServiceTypeBean> serviceTypes;

    public ServiceTypeAdapter(@NonNull Context context) {
        this.context = context;
        this.serviceTypes = new ArrayList<>();
    }

    public void setServiceTypes(@NonNull List<ServiceTypeBean> serviceTypes) {
        this.serviceTypes = serviceTypes;
        notifyDataSetChanged();
    }

    public void addServiceTypes(@NonNull List<ServiceTypeBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        serviceTypes.addAll(list);
        // New rows start at the old size: 6 existing plus 3 new notifies positions 6 to 8.
        this.notifyItemRangeInserted(serviceTypes.size() - list.size(), list.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment02, parent, false);
        return new ServiceTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServiceTypeViewHolder typeViewHolder = (ServiceTypeViewHolder) holder;
        ServiceTypeBean serviceType = serviceTypes.get(position);
        typeViewHolder.nameView.setText(serviceType.getName());
        // The cover URL is loaded as given, without the buildResizedUrl step the other adapters
        // use.
        ImageLoader.loadImage(context, serviceType.getCoverImageUrl(), typeViewHolder.coverView);
        typeViewHolder.itemLayout.setOnClickListener((view) -> handleItemClick(serviceType, view));
    }

    private void handleItemClick(ServiceTypeBean serviceType, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The subclass hook runs before the tip, once the throttle check passes. The Context must
        // be an Activity for the cast.
        onItemClick();
        SoltatroApp.getInstance().showServiceTypeTip((Activity) context, serviceType);
    }

    @Override
    public int getItemCount() {
        return serviceTypes.size();
    }

    /**
     * Called once for each allowed row tap, before showServiceTypeTip, and is given no information
     * about which type was tapped.
     */
    protected abstract void onItemClick();

    /**
     * Caches the item_fragment02 views. The whole row, with id layout, receives the tap.
     */
    private static class ServiceTypeViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView nameView;
        private View itemLayout;

        @SuppressLint("CutPasteId")
        ServiceTypeViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.desc);
            itemLayout = itemView.findViewById(R.id.layout);
        }

    }

}
