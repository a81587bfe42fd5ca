/*
 * Lists craft entries, each with a name, an optional link and an optional comma-separated list of
 * images. setData replaces the whole list and redraws it. Each bind colours the name and makes it
 * clickable only when a link exists, and rebuilds the image thumbnails inside a flow layout.
 * Clicks pass ClickUtil's throttle and then open the web page or an image viewer positioned at the
 * tapped image.
 */
package com.soltatro.library.ui.house.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.TechnologyBean;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @item 工艺库列表项Adapter
 */
public class TechnologyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TechnologyBean> technologies;
    private Context context;

    public TechnologyAdapter(@NonNull Context context) {
        this.context = context;
        technologies = new ArrayList<>();
    }

    public void setData(@NonNull List<TechnologyBean> technologies) {
        // The list is kept as given with no null check, so passing null would make getItemCount
        // throw.
        this.technologies = technologies;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_technologies, parent, false);
        return new TechnologyViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TechnologyViewHolder viewHolder = (TechnologyViewHolder) holder;
        TechnologyBean info = technologies.get(position);
        viewHolder.nameText.setText(info.getName());
        // An empty link gives a grey name, a hidden indicator and no listener; clearing the
        // listener matters because holders are recycled.
        if (TextUtils.isEmpty(info.getUrl())) {
            viewHolder.nameText.setTextColor(Color.parseColor("#333333"));
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.nameText.setOnClickListener(null);
        }else {
            viewHolder.nameText.setTextColor(Color.parseColor("#F57341"));
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.nameText.setOnClickListener(view3 -> onLinkClick(info, view3));
        }
        // Old thumbnails are removed first, or images from earlier rows would pile up in a reused
        // holder.
        viewHolder.imageFlowLayout.removeAllViews();
        if (TextUtils.isEmpty(info.getImageUrl())) {
            viewHolder.imageFlowLayout.setVisibility(View.GONE);
        } else {
            viewHolder.imageFlowLayout.setVisibility(View.VISIBLE);
            // One square params object, scaled from 214, is shared by every thumbnail of this row.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214), AutoUtils.getPercentWidthSizeBigger(214));
            // Java's split drops trailing empty strings, so "a,b," yields two thumbnails, while
            // "a,,b" yields an empty middle URL.
            String[] imageUrl = info.getImageUrl().split(",");
            for (int index = 0; index < imageUrl.length; index++) {
                // Inflated without a parent, so the layout params are set explicitly on the next
                // line.
                @SuppressLint("InflateParams") View itemView = LayoutInflater.from(context).inflate(R.layout.item_business_license_image, null);
                itemView.setLayoutParams(layoutParams);
                ImageView imageView = itemView.findViewById(R.id.iv_image);
                // The shared image item layout has a delete control, which is hidden here because
                // this list is display-only.
                itemView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
                ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(imageUrl[index], imageView), imageView, R.mipmap.wuxianshitupian);
                // Copied into a local because the lambda can only capture an effectively final
                // value.
                int finalIndex = index;
                imageView.setOnClickListener(view -> onImageClick(imageUrl, itemView, finalIndex, view));
                viewHolder.imageFlowLayout.addView(itemView);
            }
        }
    }

    private void onImageClick(String[] urls, @SuppressLint("InflateParams") View view, int position, View view3){
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        // Passes every URL of the row plus the tapped thumbnail and its index, so the viewer opens
        // at that image and can page through the rest.
        ImagesActivity.launch((Activity)context, Arrays.asList(urls), view, position);
    }
    private void onLinkClick(TechnologyBean bean, View view){
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        // Only reachable when the URL is non-empty, since the name listener is set just in that
        // case.
        WebUrls.startWebActivity(context, bean.getUrl());
    }
    @Override
    public int getItemCount() {
        return technologies.size();
    }

    /**
     * @item 工艺库列表项holder
     */
    private static class TechnologyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView imageView;
        private RKFlowLayout imageFlowLayout;

        @SuppressLint("CutPasteId")
        TechnologyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
            imageFlowLayout = itemView.findViewById(R.id.imageUrl);
        }
    }
}
