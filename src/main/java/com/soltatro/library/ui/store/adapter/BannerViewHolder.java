/*
 * Binds a banner module: the module's content list becomes the banner's pages, and each page shows
 * its item's image through ImageLoader with a placeholder. The same list is kept in a field so a
 * click can look up the item by position. A click opens goods details when the item's target type
 * is 1 and its target id is non-empty; otherwise it opens the image viewer on the item's URL.
 */
package com.soltatro.library.ui.store.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.soltatro.library.R;
import com.soltatro.library.bean.MerchantDetailsBean;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;

import java.util.List;

public class BannerViewHolder extends RecyclerView.ViewHolder implements ModuleBinder {

    private Activity activity;

    BannerViewHolder(View itemView) {
        super(itemView);
        // The cast needs the item view to be inflated with an Activity context; any other context
        // throws ClassCastException.
        activity = (Activity) itemView.getContext();
        banner = itemView.findViewById(R.id.banner);
    }

    /**
     * Replaced on every bind, so clicks always index the latest bound list.
     */
    private List<MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean> contents;
    private ConvenientBanner banner;

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(MerchantDetailsBean.ModuleDTOListBean module) {
        this.contents = module.getModuleContentDTOList();
        startBanner();
    }

    private void startBanner() {
        banner.a(5000L);
        banner.a(BannerViewHolder::createBannerHolder, contents)
                .a(contents.size() > 1)
                .a(new int[]{R.drawable.banner_p, R.drawable.banner_n})
                .a(ConvenientBanner.b_2.CENTER_HORIZONTAL)
                .a(this::onBannerClick)
                .setManualPageable(true);
    }

    /**
     * The factory returns a new loader for each call, which matters because each loader keeps its
     * own ImageView in a field.
     */
    private static Object createBannerHolder() {
        return new BannerImageLoader();
    }

    /**
     * The view-creating method builds a full-size FIT_XY ImageView and keeps it; the data method
     * loads the item's URL into that same view. The data method therefore relies on the view
     * having been created on this instance first.
     */
    private static class BannerImageLoader implements com.bigkoo.convenientbanner.b.b_2<MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean> {
        private ImageView imageView;

        @Override
        public View a(Context context) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void a(Context context, int position, MerchantDetailsBean.ModuleDTOListBean.ModuleContentDTOListBean data) {
            ImageLoader.loadImage(context, data.getStoreModuleContentImageUrl(), imageView, R.mipmap.home_banner);
        }
    }

    private void onBannerClick(int position) {
        if (!ClickUtil.isClickAllowed()) return;
        // Goods details needs both target type 1 and a non-empty target id; anything else falls
        // through to the image viewer.
        if (contents.get(position).getTargetType() == 1 && !TextUtils.isEmpty(contents.get(position).getTargetId())) {
            GoodsDetailsActivity.start(activity, contents.get(position).getTargetId(), 3, "");
        } else {
            ImagesActivity.start(activity, banner, contents.get(position).getStoreModuleContentImageUrl());
        }
    }

}
