/*
 * Lists badges in a RecyclerView, each row showing an icon and a name. Tapping a row opens the
 * badge screen for that badge's code. The whole list is replaced through setBadges, which redraws
 * every row.
 */
package com.app.djartisan.ui.my.adapter;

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

import com.app.djartisan.R;
import com.app.djartisan.ui.my.activity.BadgeActivity;
import com.soltatro.library.bean.BadgeBean;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.util.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setBadges is called.
     */
    private List<BadgeBean> badges;

    public BadgeAdapter(@NonNull Context context) {
        this.context = context;
        this.badges = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so later edits to that list appear only after another notify
     * call.
     */
    public void setBadges(@NonNull List<BadgeBean> badges) {
        this.badges = badges;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_badgelist, viewGroup, false);
        return new BadgeViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        BadgeViewHolder holder = (BadgeViewHolder) viewHolder;
        // The position must be within the current list.
        final BadgeBean bean = badges.get(i);

        ImageLoader.loadImage(context, bean.getHead(), holder.image, R.mipmap.wuxianshitupian);
        holder.name.setText(bean.getName());

        // The listener is set on every bind because holders are recycled; capturing bean ties each
        // tap to the badge currently shown in that row.
        holder.layout.setOnClickListener((View v) -> {
            openBadge(bean, v);
        });
    }

    /**
     * Precondition: context must be an Activity, since it is cast before the screen starts. The
     * ClickUtil check drops repeated taps.
     */
    private void openBadge(BadgeBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        BadgeActivity.start((Activity) context, bean.getCode());
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    private static class BadgeViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        BadgeViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            layout = itemView.findViewById(R.id.layout);
        }
    }

}
