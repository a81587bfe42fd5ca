/*
 * Binds a two-image module: the first two content entries fill image1 and image2, each half the
 * screen wide. If an entry has no stored height, the view shows a square placeholder while Glide
 * fetches the bitmap. The height is then worked out from the bitmap's aspect ratio and written
 * back into the entry, so later binds take the known-height path. Each pending Glide target is
 * kept per view and cleared at the next bind, so a download started for an earlier module on this
 * recycled holder is cancelled before new loads begin.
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

public class DoubleImageViewHolder extends RecyclerView.ViewHolder implements ModuleBinder {

    private Activity activity;

    DoubleImageViewHolder(View itemView) {
        super(itemView);
        activity = (Activity) itemView.getContext();
        image1 = itemView.findViewById(R.id.image1);
        image2 = itemView.findViewById(R.id.image2);
    }

    private ImageView image1, image2;

    /**
     * Pending bitmap requests for image1 and image2. Each stays null when its entry already had a
     * height or its URL was empty.
     */
    private SimpleTarget<Bitmap> target1, target2;

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(MerchantDetailsBean.ModuleDTOListBean module) {
        List<MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean> contents = module.getModuleContentDTOList();
        // Earlier targets are cleared before new loads, so a late bitmap from the previous module
        // cannot resize or fill these views.
        Glide.with(activity).clear(target1);
        Glide.with(activity).clear(target2);
        target1 = null;
        target2 = null;
        // At least two entries are needed, and any beyond the second are ignored. Fewer entries
        // clear both views and return.
        if (contents == null || contents.size() <= 1) {
            image1.setImageDrawable(null);
            image2.setImageDrawable(null);
            image1.setOnClickListener(null);
            image2.setOnClickListener(null);
            return;
        }
        loadImage(image1, contents.get(0));
        loadImage(image2, contents.get(1));

        // The lambdas capture this bind's list, so each click reads the entries that were shown.
        image1.setOnClickListener(v -> onImage1Click(contents, v));
        image2.setOnClickListener(v -> onImage2Click(contents, v));
    }

    private void onImage1Click(List<MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean> contents, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        if (contents.get(0).getTargetType() == 1 && !TextUtils.isEmpty(contents.get(0).getTargetId())) {
            GoodsDetailsActivity.start(activity, contents.get(0).getTargetId(), 3, "");
        } else {
            ImagesActivity.start(activity, image1, contents.get(0).getStoreModuleContentImageUrl());
        }
    }

    private void onImage2Click(List<MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean> contents, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        if (contents.get(1).getTargetType() == 1 && !TextUtils.isEmpty(contents.get(1).getTargetId())) {
            GoodsDetailsActivity.start(activity, contents.get(1).getTargetId(), 3, "");
        } else {
            ImagesActivity.start(activity, image2, contents.get(1).getStoreModuleContentImageUrl());
        }
    }

    private void loadImage(ImageView imageView, MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean contentDTOListBean) {
        // Half the screen width, truncated; for example, 1080 gives 540 and 1081 gives 540.
        int screenWidth = (int) (RKWindowUtil.getScreenWidth(activity) * 1.0 / 2);
        // A height of 0 means this entry's image has not been measured yet.
        if (contentDTOListBean.getHeight() == 0) {
            // Until the bitmap arrives, the view fills the width and is half a screen width tall.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth));
            imageView.setImageResource(R.mipmap.wuxianshitupian);
            if (!TextUtils.isEmpty(contentDTOListBean.getStoreModuleContentImageUrl())) {
                SimpleTarget<Bitmap> target = Glide.with(activity).asBitmap()
                        .load(contentDTOListBean.getStoreModuleContentImageUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                // Height follows the bitmap's aspect ratio; for example, width 540
                                // and an 800x600 bitmap give 540*600/800 = 405.
                                int screenHeight = (int) (screenWidth * (double) resource.getHeight() / resource.getWidth());
                                // Storing the height in the entry sends the next bind of this
                                // entry to the branch below.
                                contentDTOListBean.setHeight(screenHeight);
                                imageView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));
                                imageView.setImageBitmap(resource);
                            }
                        });
                // The target is stored in the field that matches the view, so the next bind clears
                // the right request.
                if (imageView == image1) {
                    target1 = target;
                } else {
                    target2 = target;
                }
            }
        } else {
            // With a known height the size is set at once; the width is always half the screen.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, contentDTOListBean.getHeight()));
            ImageLoader.loadImage(activity, contentDTOListBean.getStoreModuleContentImageUrl(), imageView, R.mipmap.wuxianshitupian);
        }
    }

}
