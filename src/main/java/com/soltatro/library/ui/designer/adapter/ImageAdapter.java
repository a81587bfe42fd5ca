/*
 * Shows a room's pictures as thumbnails with optional captions, and on a tap opens ImagesActivity
 * over the full list, starting at the tapped index. setImages swaps the backing list and rebinds
 * everything. onBindViewHolder loads a resized URL into each thumbnail, while the viewer gets the
 * original URLs.
 */
package com.soltatro.library.ui.designer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.QuantityRoomImages;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity, because onImageClick casts it to start the viewer.
     */
    private Context context;

    private List<QuantityRoomImages> images;

    public ImageAdapter(@NonNull Context context) {
        this.context = context;
        this.images = new ArrayList<>();
    }

    /**
     * Stores the passed list itself, not a copy, and redraws every row.
     */
    public void setImages(@NonNull List<QuantityRoomImages> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_designlist02, parent, false);
        return new ImageViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        QuantityRoomImages image = images.get(position);
        // isEmpty covers both null and "", and both branches set visibility because a recycled
        // holder may still carry the last row's state.
        if (TextUtils.isEmpty(image.getName())) {
            viewHolder.nameView.setVisibility(View.GONE);
        } else {
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(image.getName());
        }
        String originalUrl = image.getImageUrl();
        // The thumbnail gets a URL derived from the original and the ImageView, while onImageClick
        // hands the viewer the unmodified getImageUrl.
        String modifiedUrl = AppCommonUtils.buildResizedUrl(originalUrl, viewHolder.imageView);
        ImageLoader.loadImage(context, modifiedUrl, viewHolder.imageView);
        // position is captured at bind time and becomes the viewer's starting index.
        viewHolder.container.setOnClickListener(view -> onImageClick(viewHolder, position, view));
    }

    private void onImageClick(ImageViewHolder viewHolder, int position, View view) {
        if (!ClickUtil.isClickAllowed()) return;
        List<ImageAttr> params = new ArrayList<>();
        for (QuantityRoomImages image : images) {
            ImageAttr param = new ImageAttr();
            param.url = image.getImageUrl();
            param.name = image.getName();
            // Every entry takes the size and window position of the tapped thumbnail, not of its
            // own cell.
            param.width = viewHolder.imageView.getWidth();
            param.height = viewHolder.imageView.getHeight();
            int[] location = new int[2];
            // getLocationInWindow writes x then y into the two-slot array.
            viewHolder.imageView.getLocationInWindow(location);
            param.left = location[0];
            param.top = location[1];
            params.add(param);
        }
        ImagesActivity.showImages((Activity) context, params, position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Holds the thumbnail, the caption and the clickable container of one item_designlist02 row.
     */
    private static class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private AutoLinearLayout container;

        @SuppressLint("CutPasteId")
        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.name);
            container = itemView.findViewById(R.id.layout);
        }
    }

}
