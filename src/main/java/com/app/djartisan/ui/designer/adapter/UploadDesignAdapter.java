/*
 * Adapter for a reorderable list of images to upload. Each row has an index label, a delete button
 * and a name view held by its UploadDesignViewBean, and an add tile follows while there are fewer
 * than 100 items. setImages rebuilds the items from ImageAttr entries, reusing the bean for any
 * URL already present, and getImageAttrs converts the items back. moveItem reorders and animates,
 * then a Handler on the constructing thread redraws all rows 1500 ms after the last move so labels
 * match the new order. Subclasses provide onAddImage for the add tile.
 */
package com.app.djartisan.ui.designer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.UploadDesignViewBean;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class UploadDesignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Message 1 is the only one sent, and handling it redraws every row.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            // 拖动结束后刷新整个列表
            notifyDataSetChanged();
        }
    };
    private Context context;
    /**
     * Order here is both the display order and the order getImageAttrs returns.
     */
    private List<UploadDesignViewBean> items;

    protected UploadDesignAdapter(@NonNull Context context) {
        this.context = context;
        items = new ArrayList<>();
    }
    
    /**
     * The new list follows the order of images, so items whose URL is not in images are dropped.
     */
    public void setImages(@NonNull List<ImageAttr> images) {
        List<UploadDesignViewBean> items = new ArrayList<>();
        for (ImageAttr image : images) {
            UploadDesignViewBean item = findItem(image);
            if (item == null) {
                item = new UploadDesignViewBean(this.context);
                item.setUrl(image.url);
                
                // Example: "/sdcard/a/kitchen.jpg" gives "kitchen". Each extension is removed
                // wherever it appears in the name, not only at the end.
                String fileName = new File(image.url).getName()
                        .replace(".jpg","").replace(".JPG","").replace(".png","")
                        .replace(".PNG","").replace(".gif","").replace(".GIF","");
                // Only new beans get this default name. Reused beans keep whatever text they
                // already have.
                item.getEditText().setText(fileName);
            }
            items.add(item);
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public List<ImageAttr> getImageAttrs() {
        List<ImageAttr> images = new ArrayList<>();
        for (UploadDesignViewBean item : items) {
            ImageAttr image = new ImageAttr();
            image.url = item.getUrl();
            images.add(image);
        }
        return images;
    }

    /**
     * Linear search that returns the first bean whose URL equals image.url, or null.
     */
    private UploadDesignViewBean findItem(ImageAttr image) {

        for (UploadDesignViewBean item : items) {
            if (item.getUrl().equals(image.url)) {
                return item;
            }
        }
        return null;
    }
    
    /**
     * Returns the live list the adapter renders, not a copy.
     */
    public List<UploadDesignViewBean> getItems() {
        return items;
    }
    
    public void moveItem(int fromPosition, int toPosition) {
        // Out-of-range positions are ignored, including the add tile's position, which equals
        // items.size().
        if (fromPosition < 0 || fromPosition >= items.size()) {
            return;
        }
        if (toPosition < 0 || toPosition >= items.size()) {
            return;
        }

        // Adjacent swaps walk the item to its target. Example: [A,B,C,D] moved from 0 to 2 becomes
        // B,A,C,D, then B,C,A,D, so A lands at 2 and B and C move up one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i+1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // Only animates the move. Bound rows keep their old index labels and captured positions
        // until the delayed refresh.
        notifyItemMoved(fromPosition, toPosition);

        // 移动完成1500毫秒后，才刷新整个列表
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1500);
    }
    
    public abstract void onAddImage();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_uploaddesign, parent, false);
        return new UploadViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        UploadViewHolder viewHolder = (UploadViewHolder) holder;
        
        // Positions past the last item can only be the add tile.
        if (position < items.size()) {
            viewHolder.addEditLayout.setVisibility(View.VISIBLE);
            final UploadDesignViewBean item = items.get(position);
            // A recycled holder may still contain another item's name view, so it is cleared
            // before this item's view is added.
            viewHolder.addEditLayout.removeAllViews();
            viewHolder.addEditLayout.addView(item.addEditText());
            
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            viewHolder.indexView.setVisibility(View.VISIBLE);
            // The label is one-based: position 0 shows "1".
            viewHolder.indexView.setText((position + 1) + "");
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(context, item.getUrl(), viewHolder.imageView, R.mipmap.wuxianshitupian);
            // position is captured at bind time and stays accurate only until the next rebind.
            viewHolder.imageView.setOnClickListener(v -> onImageClicked(viewHolder, position, v));
            viewHolder.deleteView.setOnClickListener(v -> onDeleteClicked(item, v));
            viewHolder.imageView.setOnLongClickListener(v -> onImageLongClick(v));
        } else {
            viewHolder.addEditLayout.setVisibility(View.GONE);
            viewHolder.deleteView.setVisibility(View.GONE);
            viewHolder.indexView.setVisibility(View.GONE);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.imageView.setImageResource(R.mipmap.icon_shangchuan);
            viewHolder.imageView.setOnClickListener(v -> onAddClicked(v));
            viewHolder.imageView.setOnLongClickListener(v -> onAddLongClick(v));
        }
    }
    
    private void onImageClicked(UploadViewHolder viewHolder, int position, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The clicked holder's size and window location go into every entry. position picks which
        // image the viewer opens at.
        List<ImageAttr> images = new ArrayList<>();
        for (UploadDesignViewBean image : items) {
            ImageAttr imageAttr = new ImageAttr();
            imageAttr.url = image.getUrl();
            imageAttr.width = viewHolder.imageView.getWidth();
            imageAttr.height = viewHolder.imageView.getHeight();
            
            int[] location = new int[2];
            viewHolder.imageView.getLocationInWindow(location);
            imageAttr.left = location[0];
            imageAttr.top = location[1];
            
            images.add(imageAttr);
        }
        ImagesActivity.showImages((Activity) context, images, position);
    }

    private void onDeleteClicked(UploadDesignViewBean item, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The full refresh renumbers the labels of the remaining items.
        items.remove(item);
        notifyDataSetChanged();
    }

    private boolean onImageLongClick(View view) {

        // Vibrates for 150 ms as feedback. Returning false leaves the long press unconsumed for
        // any other handler.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(150);
        return false;
    }
    
    private void onAddClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onAddImage();
    }

    @Override
    public int getItemCount() {
        // Example: 99 items give 100 rows with the add tile last. 100 items give 100 rows with no
        // add tile.
        if (items.size() < 100) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }
    
    /**
     * A long press on the add tile does nothing and is not consumed.
     */
    private static boolean onAddLongClick(View view) {
        return false;
    }

    /**
     * Holds views from item_uploaddesign, the same layout ImageGridAdapter inflates.
     */
    private static class UploadViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView indexView;
        private ImageView deleteView;
        
        private AutoLinearLayout addEditLayout;

        @SuppressLint("CutPasteId")
        UploadViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            indexView = view.findViewById(R.id.text);
            deleteView = view.findViewById(R.id.iv_delete);
            
            addEditLayout = view.findViewById(R.id.addEt);

        }
    }
}
