/*
 * Shows the user's addresses in a RecyclerView and leaves to a subclass what a tap does. Each row
 * shows the name, the mobile number, an address line joined from up to three parts, and a badge
 * for the default address. A tap on the row goes to onAddressSelected and a tap on the edit
 * control goes to onAddressEdit, and ClickUtil gates both. setAddresses replaces the list, while
 * addAddresses appends to the current list.
 */
package com.soltatro.library.ui.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.MemberAddressBean;
import com.soltatro.library.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址列表。点击整行交给 onAddressSelected，点击编辑交给 onAddressEdit。
 */
public abstract class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts as an empty list, so the count is 0 and addAddresses can append before setAddresses
     * is ever called.
     */
    private List<MemberAddressBean> addresses;

    protected AddressAdapter(@NonNull Context context) {
        this.context = context;
        this.addresses = new ArrayList<>();
    }

    public void setAddresses(@NonNull List<MemberAddressBean> addresses) {
        // Keeps the caller's list object, so a later addAddresses appends into that same list and
        // the caller sees it grow.
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public void addAddresses(@NonNull List<MemberAddressBean> addresses) {
        // Appends and then redraws every row, not only the added ones.
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_address, viewGroup, false);
        return new AddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AddressViewHolder holder = (AddressViewHolder) viewHolder;
        final MemberAddressBean bean = addresses.get(i);
        holder.name.setText(bean.getName());
        holder.mobile.setText(bean.getMobile());
        // City, place and door number joined in that order; empty parts are left out.
        StringBuilder builder = new StringBuilder();
        // The parts are joined with no separator. For example, a city name "X", an empty address
        // and a building "Y" give "XY".
        if (!TextUtils.isEmpty(bean.getCityName())) builder.append(bean.getCityName());
        if (!TextUtils.isEmpty(bean.getAddress())) builder.append(bean.getAddress());
        if (!TextUtils.isEmpty(bean.getBuilding())) builder.append(bean.getBuilding());
        holder.address.setText(builder.toString());
        // The badge shows only when defaultType is 1, and it is hidden again on recycled rows
        // otherwise.
        holder.defaultType.setVisibility(bean.getDefaultType() == 1 ? View.VISIBLE : View.GONE);
        // Both listeners are rebound on every bind so that a recycled holder reports the bean it
        // now shows.
        holder.layout.setOnClickListener(v -> onRowClick(bean, v));
        holder.edit.setOnClickListener(v -> onEditClick(bean, v));
    }

    private void onRowClick(MemberAddressBean bean, View v) {
        // A tap that ClickUtil rejects is dropped, so a quick double tap reaches the subclass only
        // once.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onAddressSelected(bean);
    }

    private void onEditClick(MemberAddressBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onAddressEdit(bean);
    }

    /**
     * The subclass decides what editing does, and it receives the bean of the tapped row.
     */
    protected abstract void onAddressEdit(MemberAddressBean bean);

    /**
     * The subclass decides what choosing a row does, and it receives that row's bean.
     */
    protected abstract void onAddressSelected(MemberAddressBean bean);

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    private static class AddressViewHolder extends RecyclerView.ViewHolder {
        private View layout;
        private TextView name;
        private TextView mobile;
        private TextView address;
        private TextView defaultType;
        private View edit;

        AddressViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.name);
            mobile = itemView.findViewById(R.id.mobile);
            address = itemView.findViewById(R.id.address);
            defaultType = itemView.findViewById(R.id.defaultType);
            edit = itemView.findViewById(R.id.edit);
        }
    }
}
