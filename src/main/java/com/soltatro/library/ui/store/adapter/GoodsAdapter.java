/*
 * Lists goods products in a RecyclerView, binding the image, name, selling price and an optional
 * second price, and opens goods details on tap. Images are sized to a column width, and the
 * measured height is cached on each GoodsProductBean. Only the first bind of an item measures the
 * bitmap; later binds load the image directly at the stored height.
 */
package com.soltatro.library.ui.store.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltatro.library.R;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.utils.RKWindowUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public GoodsAdapter(@NonNull Context context) {
        this.context = context;
        goods = new ArrayList<>();
    }

    private List<GoodsProductBean> goods;

    /**
     * Keeps the caller's list itself rather than a copy, so addGoods later appends into that same
     * list.
     */
    public void setGoods(@NonNull List<GoodsProductBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * A null argument counts as empty. The insert range starts at the old size: 10 items plus 5
     * new ones gives notifyItemRangeInserted(10, 5).
     */
    public void addGoods(@NonNull List<GoodsProductBean> goods) {
        if (goods == null) {
            goods = new ArrayList<>();
        }
        this.goods.addAll(goods);
        notifyItemRangeInserted(this.goods.size() - goods.size(), goods.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false);
        return new GoodsAdapter.GoodsHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoodsAdapter.GoodsHolder goodsHolder = (GoodsAdapter.GoodsHolder) holder;
        final GoodsProductBean goodsDTO = goods.get(position);
        // Records which bean this holder shows, so a late image callback can tell whether the
        // holder was rebound in the meantime.
        goodsHolder.boundGoods = goodsDTO;
        String imageUrl = AppCommonUtils.buildResizedUrl(goodsDTO.getGoodsIcoImageUrl(),goodsHolder.imageView);
        // Height 0 means not yet measured: the view gets a square placeholder whose side is half
        // of the screen width minus a scaled margin while the bitmap loads.
        if(goodsDTO.getHeight()==0) {
            /**
             * 计算出高和宽比例
             */
            final int imageWidth=(int)((RKWindowUtil.getScreenWidth(context)-AutoUtils.getPercentWidthSize(72))/2.0);
            goodsHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageWidth));
            goodsHolder.imageView.setImageResource(R.mipmap.wuxianshitupian);
            if(!TextUtils.isEmpty(imageUrl)) {
                Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                // Height follows the bitmap's aspect ratio: with imageWidth 500, a
                                // 400 by 600 bitmap gives 500 * 600 / 400 = 750. It is stored on
                                // the bean even if the holder has moved on; a result of 0 leaves
                                // the item unmeasured, so the next bind measures it again.
                                double width = resource.getWidth();
                                double height = resource.getHeight();
                                int goodsHeight = (int)( imageWidth*height / width);
                                goodsDTO.setHeight(goodsHeight);
                                // A recycled holder that now shows another bean must not take this
                                // bitmap or height.
                                if (goodsHolder.boundGoods != goodsDTO) {
                                    return;
                                }
                                goodsHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, goodsHeight));
                                goodsHolder.imageView.setImageBitmap(resource);

                            }
                        });
            }
        }else{
            goodsHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, goodsDTO.getHeight()));
            ImageLoader.loadImage(context,imageUrl,goodsHolder.imageView,R.mipmap.wuxianshitupian);
        }
        goodsHolder.priceText.setText(TextFormatter.formatPrice(goodsDTO.getSellPrice(), goodsDTO.getUnitName()));
        // The second price shows only when it is positive and differs from the selling price;
        // otherwise its row is hidden, which also clears state left behind by a recycled holder.
        if(goodsDTO.getDjPrice()>0&&goodsDTO.getDjPrice() !=goodsDTO.getSellPrice()){
            goodsHolder.djPriceLayout.setVisibility(View.VISIBLE);
            goodsHolder.djPriceText.setText(TextFormatter.formatPrice(goodsDTO.getDjPrice()));
        }else{
            goodsHolder.djPriceLayout.setVisibility(View.GONE);
        }

        goodsHolder.nameText.setText(goodsDTO.getGoodsSkuName());
        goodsHolder.itemLayout.setOnClickListener(v -> onItemClick(goodsDTO, v));

    }

    private void onItemClick(GoodsProductBean goodsDTO, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The context is cast to Activity here, so this adapter needs an Activity context for taps
        // to work.
        GoodsDetailsActivity.start((Activity) context, goodsDTO.getGoodsSn(), 3,"");
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    private static class GoodsHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TagTextView nameText;
        private TextView priceText,djPriceText;
        private RKAnimationLinearLayout itemLayout;
        private AutoLinearLayout djPriceLayout;
        private GoodsProductBean boundGoods;

        @SuppressLint("CutPasteId")
        GoodsHolder(View itemView) {
            super(itemView);
            imageView =itemView.findViewById(R.id.image);
            nameText =itemView.findViewById(R.id.name);
            priceText=itemView.findViewById(R.id.price);
            itemLayout= itemView.findViewById(R.id.layout);
            djPriceText=itemView.findViewById(R.id.djPrice);
            djPriceLayout= itemView.findViewById(R.id.djPriceLayout);
        }
    }
}
