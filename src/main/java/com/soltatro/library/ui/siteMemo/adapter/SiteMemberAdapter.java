/*
 * Lists site members with avatar, worker type and name, and a selected or unselected mark. A tap
 * on a row toggles that member in the selected list and rebinds every row. setMembers swaps in a
 * new list and rebuilds the selection from new entries whose memberId matches an old selection, so
 * the selection always points at objects from the current list. getSelected returns that live
 * list, not a copy.
 */
package com.soltatro.library.ui.siteMemo.adapter;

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
import com.soltatro.library.bean.SiteMemoBean;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SiteMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SiteMemoBean> members;
    private List<SiteMemoBean> selected;

    public SiteMemberAdapter(@NonNull Context context, List<SiteMemoBean> selected) {
        this.context = context;
        members = new ArrayList<>();
        // The caller's list is used directly, so toggles change it until setMembers swaps in a new
        // list.
        this.selected = selected;
    }

    public void setMembers(@NonNull List<SiteMemoBean> members) {
        this.members = members;

        // Carry the previous selection over to the matching entries of the new list
        List<SiteMemoBean> tempSelected = new ArrayList<>();
        // Each member is compared against every selected entry, e.g. old selected ids {3, 7} and
        // new ids 1, 3, 5 give a selection holding only the new id-3 bean; a duplicated id in the
        // old selection adds that member twice.
        for (SiteMemoBean member : members) {
            for (SiteMemoBean selection : selected) {
                if (member.getMemberId().equals(selection.getMemberId())) {
                    tempSelected.add(member);
                }
            }
        }

        // From here on the caller's original selection list no longer receives toggles.
        selected = tempSelected;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sitememomember, parent, false);
        return new MemberHolder(view);
    }

    public List<SiteMemoBean> getSelected() {
        return selected;
    }

    @SuppressLint("")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MemberHolder h = (MemberHolder) holder;
        final SiteMemoBean bean = members.get(position);

        ImageLoader.loadImage(context, bean.getMemberImage(), h.imageView, R.mipmap.mine_icon_weidengl);
        h.nameView.setText(bean.getWorkerTypeName() + "\t" + bean.getMemberName());

        // Membership uses contains, so SiteMemoBean equality decides which mark shows.
        if (selected.contains(bean)) {
            h.selectionView.setImageResource(R.mipmap.xuanzhong);
        } else {
            h.selectionView.setImageResource(R.mipmap.icon_weixuan);
        }
        // The listener is set again on every bind because holders are recycled across positions.
        h.layoutView.setOnClickListener(view -> toggleSelection(bean, view));
    }

    private void toggleSelection(SiteMemoBean bean, View v) {
        // Clicks refused by ClickUtil leave the selection unchanged.
        if (!ClickUtil.isClickAllowed()) return;
        if (selected.contains(bean)) {
            selected.remove(bean);
        } else {
            selected.add(bean);
        }
        // A full rebind refreshes the mark on the toggled row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    private static class MemberHolder extends RecyclerView.ViewHolder {

        private RKAnimationImageView imageView;
        private ImageView selectionView;
        private TextView nameView;
        private AutoLinearLayout layoutView;

        @SuppressLint("CutPasteId")
        MemberHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            selectionView = itemView.findViewById(R.id.selection);
            imageView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.name);
            layoutView = itemView.findViewById(R.id.layout);
        }
    }
}
