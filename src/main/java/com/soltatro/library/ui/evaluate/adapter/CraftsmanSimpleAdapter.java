/*
 * Shows craftsmen as rows with only an avatar and a name. It uses the same divider rules as
 * CraftsmanAdapter: a top line on the first row and a bottom line on the last. It has no click
 * handling. setCraftsmen replaces the list and accepts null, while addCraftsmen appends, reports
 * the inserted range and rebinds the previous last row.
 */
package com.soltatro.library.ui.evaluate.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.CraftsmanInfoBean;
import com.soltatro.library.util.AppCommonUtils;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;

import java.util.ArrayList;
import java.util.List;

public class CraftsmanSimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Never null, because the constructor and setCraftsmen supply an empty list; setCraftsmen
     * stores the caller's list itself.
     */
    private List<CraftsmanInfoBean> craftsmen;

    public CraftsmanSimpleAdapter(@NonNull Context context) {
        this.context = context;
        this.craftsmen = new ArrayList<>();
    }

    public void setCraftsmen(@NonNull List<CraftsmanInfoBean> craftsmen) {
        this.craftsmen = craftsmen == null ? new ArrayList<>() : craftsmen;
        notifyDataSetChanged();
    }

    public void addCraftsmen(@NonNull List<CraftsmanInfoBean> craftsmen) {
        if (craftsmen == null) {
            craftsmen = new ArrayList<>();
        }
        this.craftsmen.addAll(craftsmen);
        // Insertion starts at the old size; for example, with 3 rows and 2 added, rows 3 and 4 are
        // reported as inserted and row 2 is rebound next.
        notifyItemRangeInserted(this.craftsmen.size() - craftsmen.size(), craftsmen.size());
        // The old last row is bound again, as its bottom line depends on being last.
        notifyItemChanged(this.craftsmen.size() - craftsmen.size() - 1);
    }

    //==============================基本控件显示======================================

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleCraftsmanHolder(LayoutInflater.from(context).inflate(R.layout.item_craftsmaninfo02, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SimpleCraftsmanHolder craftsmanHolder = (SimpleCraftsmanHolder) holder;
        CraftsmanInfoBean craftsmanInfoBean = craftsmen.get(position);
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(craftsmanInfoBean.getHeadUrl(), craftsmanHolder.image), craftsmanHolder.image, R.mipmap.mine_icon_weidengl);
        craftsmanHolder.name.setText(craftsmanInfoBean.getNickName());

        // Both branches set the top line's visibility, because a recycled holder may carry the
        // first row's visible line.
        if (position == 0) {
            craftsmanHolder.topLine.setVisibility(View.VISIBLE);
        } else {
            craftsmanHolder.topLine.setVisibility(View.GONE);
        }
        // The last-row test uses the current size, which is why addCraftsmen rebinds the row that
        // used to be last.
        if (position == craftsmen.size() - 1) {
            craftsmanHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            craftsmanHolder.bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return craftsmen.size();
    }

    /**
     * Caches the four views of item_craftsmaninfo02; there is no click target in this layout
     * binding.
     */
    private static class SimpleCraftsmanHolder extends RecyclerView.ViewHolder {
        private View topLine; //顶部线
        private RKAnimationImageView image;//工匠照片
        private TextView name; // 名字
        private View bottomLine;

        @SuppressLint("CutPasteId")
        SimpleCraftsmanHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.top_line);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }
}
