/*
 * Lists technology items with an icon and a name. A tap opens a web page for that item, passing
 * the item's technologyId through WebUrls.openPageWithParams. setData replaces the whole list and
 * redraws it. Each bind writes the name and icon and sets a fresh click listener.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltatro.library.R;
import com.soltatro.library.bean.TechnologiesBean;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechnologyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private List<TechnologiesBean> technologies;
    private Context context;

    public TechnologyAdapter(@NonNull Context context) {
        this.context = context;
        this.technologies = new ArrayList<>();
    }

    /**
     * The caller's list is kept as is, and the adapter shows whatever it holds at the next bind.
     */
    public void setData(@NonNull List<TechnologiesBean> technologies) {
        this.technologies = technologies;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goodsdetails, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TechnologiesBean bean = technologies.get(position);
        viewHolder.name.setText(bean.getTechnologyName());
        // The mipmap resource is handed to the loader together with the bean's icon URL.
        ImageLoader.loadImage(context, bean.getIcoImageUrl(), viewHolder.image, R.mipmap.wuxianshitupian);
        // The listener is replaced on every bind, so a recycled row always opens the item it
        // currently shows.
        viewHolder.layout.setOnClickListener(mView -> onTechnologyClick(bean, mView));
    }

    /**
     * 工艺点击事件
     */
    private void onTechnologyClick(TechnologiesBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The route fragment and this parameter map are passed together to openPageWithParams.
        // technologyId is the only value that identifies the item.
        Map<String, Object> params = new HashMap<>();
        params.put("technologyId", bean.getTechnologyId());
        WebUrls.openPageWithParams(context, "#/processDetails?title=工艺详情", params);
    }

    @Override
    public int getItemCount() {
        return technologies.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private RKAnimationImageView image;
        /**
         * Only plain setText is used on it here, so no tags are drawn in this list.
         */
        private TagTextView name;
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        ViewHolder(View view) {
            super(view);
            image = (RKAnimationImageView) view.findViewById(R.id.image);
            name = (TagTextView) view.findViewById(R.id.name);
            layout = (AutoLinearLayout) view.findViewById(R.id.layout);
        }
    }
}
