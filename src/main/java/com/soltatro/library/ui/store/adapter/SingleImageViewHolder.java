/*
 * Binds a single-image module across the full screen width, using the first content entry. An
 * entry with no stored height gets a square placeholder while Glide fetches the bitmap; the height
 * is then derived from the aspect ratio and saved into the entry. Glide requests are not cancelled
 * here. Instead, the last bound module is kept in a field, and the callback skips the view update
 * when the holder has since been rebound. A click opens goods details when the target type is 1
 * and the target id is non-empty; otherwise it opens the image viewer.
 */
package com.soltatro.library.ui.store.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltatro.library.R;
import com.soltatro.library.bean.MerchantDetailsBean;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.utils.RKWindowUtil;

import java.util.List;

public class SingleImageViewHolder extends RecyclerView.ViewHolder implements ModuleBinder {

    private Activity activity;

    SingleImageViewHolder(View itemView) {
        super(itemView);
        activity = (Activity) itemView.getContext();
        image = itemView.findViewById(R.id.image);
    }

    private ImageView image;

    /**
     * Module from the most recent bind; the async callback compares it with the module it was
     * started for.
     */
    private MerchantDetailsBean.ModuleDTOListBean boundModule;

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(MerchantDetailsBean.ModuleDTOListBean module) {
        boundModule = module;
        List<MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean> contents = module.getModuleContentDTOList();
        // Null or empty contents clear the view and its listener and return.
        if (contents == null || contents.size() <= 0) {
            image.setImageDrawable(null);
            image.setOnClickListener(null);
            return;
        }
        // Full screen width, used both for the placeholder and for the final width.
        int screenWidth = RKWindowUtil.getScreenWidth(activity);
        if (contents.get(0).getHeight() == 0) {
            // Placeholder size is a square as wide as the screen.
            image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth));
            image.setImageResource(R.mipmap.wuxianshitupian);
            if (!TextUtils.isEmpty(contents.get(0).getStoreModuleContentImageUrl())) {
                Glide.with(activity).asBitmap()
                        .load(contents.get(0).getStoreModuleContentImageUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                // For example, width 1080 and a 750x1334 bitmap give 1080*1334/750
                                // = 1920.96, truncated to 1920.
                                int screenHeight = (int) (screenWidth * (double) resource.getHeight() / resource.getWidth());
                                // The height is saved before the staleness check, so even a late
                                // bitmap fills in the entry for later binds.
                                contents.get(0).setHeight(screenHeight);
                                // If the holder now shows another module, the bitmap must not
                                // touch this view.
                                if (boundModule != module) {
                                    return;
                                }
                                image.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));
                                image.setImageBitmap(resource);
                            }
                        });
            }
        } else {
            image.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, contents.get(0).getHeight()));
            ImageLoader.loadImage(activity, contents.get(0).getStoreModuleContentImageUrl(), image, R.mipmap.wuxianshitupian);
        }
        // The click listener is set only when at least one entry exists; the empty case cleared it
        // above.
        image.setOnClickListener(v -> onImageClick(contents, v));
    }

    private void onImageClick(List<MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean> contents, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        if (contents.get(0).getTargetType() == 1 && !TextUtils.isEmpty(contents.get(0).getTargetId())) {
            GoodsDetailsActivity.start(activity, contents.get(0).getTargetId(), 3, "");
        } else {
            ImagesActivity.start(activity, image, contents.get(0).getStoreModuleContentImageUrl());
        }
    }

}
