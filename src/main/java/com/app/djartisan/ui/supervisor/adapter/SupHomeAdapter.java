/*
 * Shows supervisor home tiles, one per SupHomeBean, each with an image, a name and a count.
 * setItems swaps in a whole new list and redraws it. A tap on a tile, throttled by ClickUtil,
 * opens SupHouseListActivity with the tile's sort number and 0, which needs the context to be an
 * Activity.
 */
package com.app.djartisan.ui.supervisor.adapter;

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
import com.app.djartisan.ui.supervisor.activity.SupHouseListActivity;
import com.soltatro.library.bean.SupHomeBean;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SupHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SupHomeBean> items;

    public SupHomeAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(@NonNull List<SupHomeBean> items) {
        // The list is stored as given, not copied, so the adapter reads the caller's list from
        // then on.
        this.items = items;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_supervisor, viewGroup, false);
        return new SupHomeViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SupHomeViewHolder holder = (SupHomeViewHolder) viewHolder;
        SupHomeBean item = items.get(position);
        // This load passes no placeholder resource, unlike the other adapters here.
        ImageLoader.loadImage(context, item.getImage(), holder.imageView);
        holder.nameView.setText(item.getName());
        // Appending "" turns the count into text. That selects setText(CharSequence) instead of
        // the int overload, which would treat the number as a string resource id.
        holder.numView.setText(item.getNum() + "");
        // The lambda captures this tile's item, so a recycled holder always opens the tile it
        // currently shows.
        holder.itemLayout.setOnClickListener(v -> openList(item, v));

    }

    /**
     * Drops taps that ClickUtil refuses. Otherwise it opens the house list for this tile's sort
     * number, with 0 as the second argument.
     */
    private void openList(SupHomeBean item, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        SupHouseListActivity.start((Activity) context, item.getSortNum(), 0);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    private static class SupHomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView numView;
        private RKAnimationLinearLayout itemLayout;

        @SuppressLint("CutPasteId")
        SupHomeViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.name);
            numView = itemView.findViewById(R.id.num);
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }
}
