/*
 * Shows check entries as rows with a name, thumbnails drawn from each entry's list of image URLs
 * and an optional link. It uses the same row layout as the comma-separated variant, but with both
 * state buttons hidden. setCheckTechnologies replaces the list and rebinds everything, and each
 * bind clears and rebuilds the thumbnail row. Taps pass through the ClickUtil throttle before
 * opening the image viewer on the tapped index or a web page; the image path casts the context to
 * Activity.
 */
package com.app.djartisan.ui.craftsman.adapter;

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
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;

import com.app.djartisan.R;
import com.soltatro.library.bean.CheckTechnologyBean;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckTechnologyImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<CheckTechnologyBean> checkTechnologies;

    public CheckTechnologyImagesAdapter(@NonNull Context context) {
        this.context = context;
        checkTechnologies = new ArrayList<>();
    }

    public void setCheckTechnologies(@NonNull List<CheckTechnologyBean> checkTechnologies) {
        // A null list becomes an empty one; otherwise the caller's list is held directly rather
        // than copied.
        this.checkTechnologies = null == checkTechnologies ? new ArrayList<>() : checkTechnologies;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectionnode02, parent, false);
        return new CheckTechnologyImagesViewHolder(view);
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CheckTechnologyImagesViewHolder viewHolder = (CheckTechnologyImagesViewHolder) holder;
        final CheckTechnologyBean technologyBean = checkTechnologies.get(position);


        viewHolder.nameTag.setText(technologyBean.getImageTypeName());
        // Cleared on every bind because holders are recycled; otherwise old thumbnails would
        // remain next to the new ones.
        viewHolder.imageContainer.removeAllViews();
        // A null list and an empty list both hide the thumbnail row.
        if (technologyBean.getImageUrls() != null && technologyBean.getImageUrls().size() > 0) {
            viewHolder.imageContainer.setVisibility(View.VISIBLE);
            MarginLayoutParams lp = new MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(180), AutoUtils.getPercentWidthSizeBigger(180));
            for (int i = 0; i < technologyBean.getImageUrls().size(); i++) {
                // Inflated without a parent, so the shared 180-unit square params are applied by
                // hand.
                @SuppressLint("InflateParams")
                View imageLayout = LayoutInflater.from(context).inflate(R.layout.item_business_license_image, null);
                imageLayout.setLayoutParams(lp);

                ImageView imageIv = (ImageView) imageLayout.findViewById(R.id.iv_image);
                ImageView deleteIv = (ImageView) imageLayout.findViewById(R.id.iv_delete);
                deleteIv.setVisibility(View.GONE);

                // URLs are loaded as given, without the resizing step the string-based adapter
                // applies.
                ImageLoader.loadImage(context,technologyBean.getImageUrls().get(i),imageIv,R.mipmap.wuxianshitupian);
                int finalI = i;
                // Passing the bean rather than one URL lets the viewer receive the full list and
                // start at index finalI; for example, tapping the third thumbnail opens the viewer
                // at index 2.
                imageIv.setOnClickListener(view -> onImageClick(technologyBean,imageLayout, finalI, view));

                viewHolder.imageContainer.addView(imageLayout);
            }
        } else {
            viewHolder.imageContainer.setVisibility(View.GONE);
        }

        // Clearing the listener when there is no link stops a recycled row from keeping the last
        // entry's link.
        if (TextUtils.isEmpty(technologyBean.getUrl())) {
            viewHolder.nameTag.setTextColor(Color.parseColor("#666666"));
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.nameTag.setOnClickListener(null);
        } else {
            viewHolder.nameTag.setTextColor(Color.parseColor("#F57341"));
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.nameTag.setOnClickListener(view -> onUrlClick(technologyBean, view));
        }

        // This adapter does not use the layout's two state buttons and always hides them.
        viewHolder.button01.setVisibility(View.GONE);
        viewHolder.button02.setVisibility(View.GONE);
    }



    /**
     * The tap is dropped when ClickUtil rejects it; the context must be an Activity or the cast
     * throws.
     */
    private void onImageClick(CheckTechnologyBean checkTechnology,@SuppressLint("InflateParams") View view, int position, View v) {

        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        ImagesActivity.start((Activity) context,checkTechnology.getImageUrls(), view, position);

    }

    /**
     * Opens the entry's URL through WebUrls after the same tap throttle.
     */
    private void onUrlClick(CheckTechnologyBean checkTechnology, View view) {

        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        WebUrls.startWebActivity(context,checkTechnology.getUrl());
    }


    @Override
    public int getItemCount() {
        return checkTechnologies.size();
    }

    /**
     * Caches the row's views on creation; the button fields are kept only so they can be hidden.
     */
    private static class CheckTechnologyImagesViewHolder extends RecyclerView.ViewHolder {

        private TagTextView nameTag;
        private RKFlowLayout imageContainer;
        private ImageView imageView;
        private RKAnimationButton button01;
        private RKAnimationButton button02;

        @SuppressLint("CutPasteId")
        CheckTechnologyImagesViewHolder(View itemView) {
            super(itemView);
            nameTag = (TagTextView) itemView.findViewById(R.id.name);
            imageContainer = (RKFlowLayout) itemView.findViewById(R.id.flow);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            button01 = (RKAnimationButton) itemView.findViewById(R.id.but01);
            button02 = (RKAnimationButton) itemView.findViewById(R.id.but02);
        }
    }
}
