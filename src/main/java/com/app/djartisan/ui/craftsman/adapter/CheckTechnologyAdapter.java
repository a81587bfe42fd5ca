/*
 * Shows a list of check entries as rows, each with a name, a wrapped row of thumbnails taken from
 * a comma-separated image string, an optional link and a pair of buttons coloured by the entry's
 * image state. Callers hand over the list through setCheckTechnologies, which triggers a full
 * rebind. onBindViewHolder rebuilds each row's thumbnails from scratch because holders are
 * recycled. Taps on a thumbnail or a linked name pass through the ClickUtil throttle, then open
 * the image viewer at the tapped index or open a web screen. Image taps cast the context to
 * Activity, so it must be one.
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
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckTechnologyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used for inflation, image loading and starting screens; onImageClick casts it to Activity.
     */
    private Context context;
    private List<CheckTechnologyBean> checkTechnologies;


    public CheckTechnologyAdapter(@NonNull Context context) {
        this.context = context;
        checkTechnologies = new ArrayList<>();
    }

    public void setCheckTechnologies(@NonNull List<CheckTechnologyBean> checkTechnologies) {
        // A null list becomes an empty one so getItemCount and get stay valid; a non-null list is
        // kept by reference, not copied.
        this.checkTechnologies = null == checkTechnologies ? new ArrayList<>() : checkTechnologies;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectionnode02, parent, false);
        return new CheckTechnologyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CheckTechnologyViewHolder viewHolder = (CheckTechnologyViewHolder) holder;
        final CheckTechnologyBean technologyBean = checkTechnologies.get(position);


        viewHolder.nameTag.setText(technologyBean.getImageTypeName());
        // Holders are reused, so the previous entry's thumbnails are removed before new ones are
        // added; without this they would pile up in the row.
        viewHolder.imageContainer.removeAllViews();
        if (TextUtils.isEmpty(technologyBean.getImage())) {
            viewHolder.imageContainer.setVisibility(View.GONE);
        } else {
            viewHolder.imageContainer.setVisibility(View.VISIBLE);
            // One square size, 180 units scaled by AutoUtils, is shared by every thumbnail in this
            // row.
            MarginLayoutParams lp = new MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(180), AutoUtils.getPercentWidthSizeBigger(180));
            // For example "a.jpg,b.jpg" yields two thumbnails with indexes 0 and 1; String.split
            // drops trailing empty pieces, so "a.jpg," yields only one.
            String[] images = technologyBean.getImage().split(",");
            for (int i = 0; i < images.length; i++) {
                // Inflated without a parent, which is why the layout params are set explicitly
                // right after.
                @SuppressLint("InflateParams")
                View imageLayout = LayoutInflater.from(context).inflate(R.layout.item_business_license_image, null);
                imageLayout.setLayoutParams(lp);

                ImageView imageIv = (ImageView) imageLayout.findViewById(R.id.iv_image);
                ImageView deleteIv = (ImageView) imageLayout.findViewById(R.id.iv_delete);
                // The layout's delete icon is hidden because thumbnails in this list are
                // read-only.
                deleteIv.setVisibility(View.GONE);

                // The URL is passed through buildResizedUrl together with the target view before
                // loading; the mipmap is the placeholder.
                ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(images[i], imageIv),imageIv,R.mipmap.wuxianshitupian);
                // The lambda below needs an effectively final copy of the loop index.
                int finalI = i;
                // The viewer gets the whole image array plus the tapped index, so it opens on the
                // tapped picture; imageLayout is passed along as the source view.
                imageIv.setOnClickListener(view -> onImageClick(images,imageLayout, finalI, view));

                viewHolder.imageContainer.addView(imageLayout);
            }
        }

        // With no link the name is grey, the indicator is hidden and the listener is cleared so a
        // recycled row cannot open the previous entry's link; with a link the name is orange,
        // shows the indicator and opens the page.
        if (TextUtils.isEmpty(technologyBean.getUrl())) {
            viewHolder.nameTag.setTextColor(Color.parseColor("#666666"));
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.nameTag.setOnClickListener(null);
        } else {
            viewHolder.nameTag.setTextColor(Color.parseColor("#F57341"));
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.nameTag.setOnClickListener(view -> onUrlClick(technologyBean, view));
        }

        // The buttons only display the state, so their own click handling is switched off.
        viewHolder.button01.getRKViewAnimationBase().setOnClickable( false);
        viewHolder.button02.getRKViewAnimationBase().setOnClickable( false);
        // Image state 1 darkens the second button; any other value, 0 included, darkens the first.
        if (technologyBean.getImageState() == 1) {
            viewHolder.button01.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.button01.setTextColor(Color.parseColor("#333333"));
            viewHolder.button02.setBackgroundColor(Color.parseColor("#3B444D"));
            viewHolder.button02.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            viewHolder.button01.setBackgroundColor(Color.parseColor("#3B444D"));
            viewHolder.button01.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.button02.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.button02.setTextColor(Color.parseColor("#333333"));
        }
    }



    /**
     * Taps that ClickUtil rejects are ignored; otherwise ImagesActivity opens with the images as a
     * list. A context that is not an Activity makes the cast throw ClassCastException.
     */
    private void onImageClick(String[] images,@SuppressLint("InflateParams") View view,  int position, View v) {

        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        ImagesActivity.start((Activity) context,Arrays.asList(images), view, position);

    }

    /**
     * Throttled like image taps, then opens the entry's URL in the web screen through WebUrls.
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
     * Looks up the row's views once per holder so every bind reuses them.
     */
    private static class CheckTechnologyViewHolder extends RecyclerView.ViewHolder {

        private TagTextView nameTag;
        private RKFlowLayout imageContainer;
        private ImageView imageView;
        private RKAnimationButton button01;
        private RKAnimationButton button02;

        @SuppressLint("CutPasteId")
        CheckTechnologyViewHolder(View itemView) {
            super(itemView);
            nameTag = (TagTextView) itemView.findViewById(R.id.name);
            imageContainer = (RKFlowLayout) itemView.findViewById(R.id.flow);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            button01 = (RKAnimationButton) itemView.findViewById(R.id.but01);
            button02 = (RKAnimationButton) itemView.findViewById(R.id.but02);
        }
    }
}
