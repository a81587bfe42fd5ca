/*
 * Shows a read-only list of badges, each row with an image and a name. setBadges swaps in the
 * whole backing list and redraws everything. onCreateViewHolder inflates item_badgelist, and
 * BadgeViewHolder looks up its two views once, so onBindViewHolder only fills them for each
 * position. The given list is kept as is, so changes made to it later show only after another
 * setBadges or notify call.
 */
package com.soltatro.library.ui.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.BadgeBean;
import com.ralneno.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 工匠主页的勋章列表（只展示）
 */
public class BadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BadgeBean> badges;

    public BadgeAdapter(@NonNull Context context) {
        this.context = context;
        this.badges = new ArrayList<>();
    }

    /**
     * A null list (a worker without badges) empties the grid.
     */
    public void setBadges(List<BadgeBean> badges) {
        // Mapping null to an empty list keeps getItemCount and onBindViewHolder from ever reading
        // a null list.
        this.badges = badges == null ? new ArrayList<>() : badges;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_badgelist, viewGroup, false);
        return new BadgeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from onCreateViewHolder, which only builds BadgeViewHolder, so this
        // cast holds.
        BadgeViewHolder holder = (BadgeViewHolder) viewHolder;
        BadgeBean bean = badges.get(i);
        ImageLoader.loadImage(context, bean.getHead(), holder.image, R.mipmap.wuxianshitupian);
        holder.name.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    /**
     * Holds the image and name views found once at inflation, so binding a recycled row needs no
     * further lookups.
     */
    private static class BadgeViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;

        BadgeViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
        }
    }
}
