/*
 * Shows consultation entries as item_usermenu rows, each with a name and an image loaded through
 * ImageLoader. A row tap becomes a call to the abstract onConsultationSelected, which a subclass
 * must implement. setItems replaces the whole list and triggers a full refresh.
 */
package com.soltatro.library.ui.news.adapter;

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
import com.soltatro.library.bean.ConsultatioBean;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.util.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

//咨询列表适配器
public abstract class ConsultationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ConsultatioBean> items;

    public ConsultationAdapter(@NonNull Context context) {
        this.context = context;

        items = new ArrayList<>();
    }

    /**
     * Stores the given list directly, so later changes to that list appear only after another
     * notify call on the adapter.
     */
    public void setItems(@NonNull List<ConsultatioBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_usermenu, parent, false);
        return new ConsultationViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ConsultationViewHolder holder = (ConsultationViewHolder) holder1;
        ConsultatioBean bean = items.get(position);

        holder.nameText.setText(bean.getConsultatioName());
        ImageLoader.loadImage(context, bean.getConsultatioImage(), holder.image);

        // A new listener is set on every bind, so a recycled row always reports the bean at its
        // current position.
        holder.itemLayout.setOnClickListener(view -> onItemClick(bean, view));
    }

    private void onItemClick(ConsultatioBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Reached only when ClickUtil.isClickAllowed accepts the click.
        onConsultationSelected(bean);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract void onConsultationSelected(ConsultatioBean bean);

    private static class ConsultationViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView nameText;
        private AutoLinearLayout itemLayout;

        @SuppressLint("CutPasteId")
        ConsultationViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            nameText = (TextView) itemView.findViewById(R.id.name);
            itemLayout = (AutoLinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
