/*
 * Shows room images as item_designchart cells with picture and name; tapping a cell opens
 * ImagesActivity over all images, starting at the tapped position. setImages replaces the list,
 * mapping null to an empty list, and redraws. For the viewer, each ImageAttr carries one image's
 * URL together with the size and window position read from the tapped holder's ImageView at click
 * time.
 */
package com.app.djartisan.ui.grabSheet.adapter;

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
import com.soltatro.library.bean.QuantityRoomImages;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RoomImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<QuantityRoomImages> images;
    private Context context;

    public RoomImageAdapter(@NonNull Context context) {
        this.context = context;
        images = new ArrayList<>();
    }

    public void setImages(@NonNull List<QuantityRoomImages> images) {
        // Null is mapped to an empty list so getItemCount and onBindViewHolder never dereference
        // null.
        this.images = images==null?new ArrayList<>():images;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_designchart, parent, false);
        return new RoomImageHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RoomImageHolder holder = (RoomImageHolder) viewHolder;
        QuantityRoomImages image = images.get(position);
        ImageLoader.loadImage(context,
                AppCommonUtils.buildResizedUrl(image.getImageUrl(), holder.image),
                holder.image, R.mipmap.wuxianshitupian);
        holder.name.setText(image.getName());
        // The bind-time position is captured and becomes the viewer's starting index.
        holder.layout.setOnClickListener(view -> onImageClick(holder, position, view));
    }

    private void onImageClick(RoomImageHolder holder, int position, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // One ImageAttr per image in list order, so index positions line up with the adapter's
        // positions.
        List<ImageAttr> list = new ArrayList<>();
        for (QuantityRoomImages image : images) {

            ImageAttr attr = new ImageAttr();
            attr.url = image.getImageUrl();
            attr.width = holder.image.getWidth();
            attr.height = holder.image.getHeight();
            // getLocationInWindow fills the two-element array with x then y in window coordinates,
            // which become left and top.
            int[] locations = new int[2];
            holder.image.getLocationInWindow(locations);
            attr.left = locations[0];
            attr.top = locations[1];
            list.add(attr);
        }
        ImagesActivity.startWithAttrs((Activity) context, list, position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    private static class RoomImageHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView image;
        private AutoLinearLayout layout;

        @SuppressLint("CutPasteId")
        RoomImageHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            image = view.findViewById(R.id.image);
            layout = view.findViewById(R.id.layout);
        }
    }
}
