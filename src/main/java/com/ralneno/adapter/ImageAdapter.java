/*
 * Fills the album grid with square tiles that show each picture's thumbnail and a tick mirroring
 * the shared ImageSelection map. Tapping the tick adds or removes the picture in that map, capped
 * at ImageSelection.maxSelectCount, and redraws only that tick. Tapping the tile opens
 * ImagesActivity in choose mode on the whole list, and its completion message carries the what
 * given to the constructor.
 */
package com.ralneno.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralneno.ImageSelection;
import com.ralneno.R;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册网格：点图片看大图（可在大图里勾选），点右上角勾选或取消
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SPAN_COUNT = 4;

    private Activity activity;
    private int what;
    private List<ImageAttr> images = new ArrayList<>();

    /**
     * @param what 选择完成时发出的 Message.what
     */
    public ImageAdapter(@NonNull Activity activity, int what) {
        this.activity = activity;
        this.what = what;
    }

    public void setData(@NonNull List<ImageAttr> images) {
        // Stores the given list as is; the grid shows later changes to it only after another
        // notify call.
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * 选中的图片有变化
     */
    public void onSelectionChanged() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.itme_picture, parent, false);
        // square tiles, four to a row
        int side = activity.getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        ImageAttr image = images.get(position);
        String url = TextUtils.isEmpty(image.thumbnailUrl) ? image.url : image.thumbnailUrl;
        ImageLoader.loadImage(activity, url, holder.imageView);
        // The tick is read from the shared map on each bind, so picks made in the full-screen
        // viewer show once the rows are bound again.
        showChoice(holder.chooseView, ImageSelection.selectedImages.containsKey(image.url));
        // The position is captured at bind time, and openPreview passes it as the page to start
        // on.
        holder.button.setOnClickListener(v -> openPreview(position));
        holder.chooseView.setOnClickListener(v -> toggle(image, holder.chooseView));
    }

    private void openPreview(int position) {
        // Mode 1 is ImagesActivity.MODE_CHOOSE; start copies the list, so the viewer never changes
        // this adapter's list.
        ImagesActivity.startWithChoose(activity, images, position, 1, what);
    }

    private void toggle(ImageAttr image, ImageView chooseView) {
        if (ImageSelection.selectedImages.containsKey(image.url)) {
            ImageSelection.selectedImages.remove(image.url);
        } else {
            // Same rule as the viewer: the cap only blocks adding, and a full map leaves the tick
            // unchanged after the toast.
            if (ImageSelection.selectedImages.size() >= ImageSelection.maxSelectCount) {
                ToastUtil.show(activity, R.string.only_choose_num);
                return;
            }
            ImageSelection.selectedImages.put(image.url, image);
        }
        showChoice(chooseView, ImageSelection.selectedImages.containsKey(image.url));
        // Does nothing in this class; a subclass can override it to react to the change.
        onSelectionChanged();
    }

    private void showChoice(ImageView chooseView, boolean selected) {
        // same icons as the watermark grid: rk_choose_normal tinted for a chosen picture
        if (selected) {
            chooseView.setImageResource(R.mipmap.rk_choose_normal);
            chooseView.setColorFilter(ContextCompat.getColor(activity, R.color.colorAccent));
        } else {
            chooseView.setImageResource(R.mipmap.rk_choose_checked);
            chooseView.setColorFilter(null);
        }
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    private static class ImageViewHolder extends RecyclerView.ViewHolder {
        private View button;
        private ImageView imageView;
        private ImageView chooseView;

        ImageViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.but);
            imageView = view.findViewById(R.id.image_view);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            chooseView = view.findViewById(R.id.item_choose);
        }
    }
}
