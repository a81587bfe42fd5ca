/*
 * Grid adapter that shows each image with a delete badge, or a single add tile when the list is
 * empty. Subclasses supply two methods: onAddImage runs when the add tile is tapped, and
 * onImagesCountChanged receives the new size at construction, on setImages and after each delete.
 * The list passed to setImages is held directly and changed in place by deletions, and getImages
 * returns that same list. Tapping an image opens it through ImagesActivity.
 */
package com.app.djartisan.ui.designer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.djartisan.R;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Must be an Activity, because onImageClicked casts it before opening the image viewer.
     */
    private Context context;
    private List<ImageAttr> images;

    protected ImageGridAdapter(@NonNull Context context) {
        this.context = context;
        images = new ArrayList<>();
        onImagesCountChanged(images.size());
    }
    
    /**
     * The caller's list is stored as is, so later deletions here also change the caller's list.
     */
    public void setImages(@NonNull List<ImageAttr> images) {
        this.images = images;
        onImagesCountChanged(images.size());
        notifyDataSetChanged();
    }

    public List<ImageAttr> getImages() {
        return images;
    }

    public abstract void onAddImage();

    public abstract void onImagesCountChanged(int count);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_uploaddesign, parent, false);
        return new ImageViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        // The shared item layout has an edit area that this adapter never uses, so it is hidden on
        // every bind.
        viewHolder.addEditLayout.setVisibility(View.GONE);

        // Positions inside the list show an image. The only other position is 0 when the list is
        // empty, and it becomes the add tile.
        if (position < images.size()) {
            final ImageAttr image = images.get(position);
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(context, image.url, viewHolder.imageView, R.mipmap.wuxianshitupian);
            // Listeners are reset on every bind because a recycled holder would otherwise act on
            // the image it showed before.
            viewHolder.imageView.setOnClickListener(v -> onImageClicked(viewHolder, image, v));
            viewHolder.deleteView.setOnClickListener(v -> onDeleteClicked(image, v));
        } else {
            viewHolder.deleteView.setVisibility(View.GONE);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.imageView.setImageResource(R.mipmap.icon_shangchuan);
            viewHolder.imageView.setOnClickListener(v -> onAddClicked(v));
        }
    }
    
    private void onImageClicked(ImageViewHolder viewHolder, ImageAttr image, View view) {
        // When ClickUtil refuses a tap that comes too soon, the tap is ignored.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        ImagesActivity.showImage((Activity) context, viewHolder.imageView, image.url);
    }
    
    private void onDeleteClicked(ImageAttr image, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Removes the first element equal to image, reports the new count, then redraws every row
        // so later images shift down one position.
        images.remove(image);
        onImagesCountChanged(images.size());
        notifyDataSetChanged();
    }
    
    private void onAddClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onAddImage();
    }

    @Override
    public int getItemCount() {
        // Example: 0 images gives 1 row, which is the add tile. 3 images give 3 rows, all images,
        // with no add tile.
        if (images.size() >= 1) {
            return images.size();
        } else {
            return 1;
        }
    }

    /**
     * Holds the three views of item_uploaddesign that this adapter uses.
     */
    private static class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView deleteView;
        
        private AutoLinearLayout addEditLayout;

        @SuppressLint("CutPasteId")
        ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            deleteView = view.findViewById(R.id.iv_delete);
            addEditLayout = view.findViewById(R.id.addEt);
        }
    }
}
