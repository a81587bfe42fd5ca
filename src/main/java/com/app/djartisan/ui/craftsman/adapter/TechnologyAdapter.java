/*
 * Lists the process nodes of one product for acceptance, each with a name, an optional link, a row
 * of photos and two result buttons. Instances are created by TechnologyRecordAdapter's holders.
 * Each receives that outer adapter in setItems, and the outer adapter keeps every node's chosen
 * result in one map keyed by node id. Binding reads the stored choice to color and lock the
 * buttons. A button tap writes a new CheckTechnologyBean into the map, and the outer adapter's
 * refresh rebinds its rows, which pass their node lists back here and redraw the buttons. setItems
 * must run before any item is bound, because binding reads recordAdapter.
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
import android.widget.ImageView;

import com.app.djartisan.R;
import com.soltatro.library.bean.CheckTechnologyBean;
import com.soltatro.library.bean.TechnologyBean;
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

/**
 * 描述       工艺节点验收单的适配器
 */
public class TechnologyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TechnologyBean> items;
    /**
     * The outer adapter shared by every nested node list. It owns the selections; this adapter
     * only reads and writes through it.
     */
    private TechnologyRecordAdapter recordAdapter;

    /**
     * Package-private, so only code in this package, such as TechnologyRecordAdapter, can create
     * one.
     */
    TechnologyAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(@NonNull List<TechnologyBean> items, TechnologyRecordAdapter recordAdapter) {
        this.recordAdapter = recordAdapter;
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectionnode02, viewGroup, false);
        return new TechnologyViewHolder(view);
    }

    @SuppressLint({
            "SetTextI18n"
    })
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TechnologyViewHolder holder = (TechnologyViewHolder) viewHolder;
        TechnologyBean bean = items.get(position);
        // 工艺名称
        holder.nameView.setText(bean.getName());

        // 图片
        holder.flowLayout.removeAllViews();
        // The flow layout is cleared just above so a recycled row does not stack new thumbnails on
        // old ones. With no image string it is hidden.
        if (TextUtils.isEmpty(bean.getImage())) {
            holder.flowLayout.setVisibility(View.GONE);
        } else {
            holder.flowLayout.setVisibility(View.VISIBLE);
            // Each thumbnail is a square of 214 design units, scaled by
            // AutoUtils.getPercentWidthSizeBigger. One params object is shared by all thumbnails
            // in the row.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214),
                    AutoUtils.getPercentWidthSizeBigger(214));
            // Image paths are comma separated. For example, "a.jpg,b.jpg" gives two thumbnails,
            // and tapping the second opens the viewer at index 1.
            final String[] images = bean.getImage().split(",");
            for (int j = 0; j < images.length; j++) {
                // Inflated without a parent, so its layout params are set by hand on the next
                // line.
                final View view = LayoutInflater.from(context).inflate(R.layout.item_business_license_image, null);
                view.setLayoutParams(layoutParams);

                ImageView iv_image = view.findViewById(R.id.iv_image);
                ImageView iv_delete = view.findViewById(R.id.iv_delete);
                // The inflated image layout includes a delete icon, which is hidden here because
                // these photos are only viewed.
                iv_delete.setVisibility(View.GONE);

                ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(images[j], iv_image), iv_image, R.mipmap.wuxianshitupian); //加载图片

                // Copied into a final local so the lambda captures this thumbnail's index; the
                // loop variable itself cannot be captured.
                final int index = j;
                iv_image.setOnClickListener(v -> onImageClick(images, view, index, v)); // 点击事件
                holder.flowLayout.addView(view);
            }
        }

        // Nodes with a link show their name in orange with the link icon, and a tap opens the URL.
        // Other nodes are grey and have any old listener removed, since the holder may have shown
        // a linked node before.
        if (TextUtils.isEmpty(bean.getUrl())) {
            // 链接地址
            holder.nameView.setTextColor(Color.parseColor("#666666"));
            holder.imageView.setVisibility(View.GONE);
            holder.nameView.setOnClickListener(null);
        } else {
            // 链接地址
            holder.nameView.setTextColor(Color.parseColor("#F57341"));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.nameView.setOnClickListener(view -> onLinkClick(bean, view));
        }

        //    imageState    验收结果 1 通过  2 不通过
        CheckTechnologyBean checkBean = recordAdapter.getSelection(bean.getId());
        // With no stored choice, both buttons are white and clickable. Once a result is stored,
        // the button that recorded it is drawn dark and made unclickable, so only the other result
        // can still be picked. State 1 is recorded by failButton and state 2 by passButton,
        // through the handlers below.
        if (checkBean == null) {
            holder.passButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.passButton.setTextColor(Color.parseColor("#333333"));
            holder.failButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.failButton.setTextColor(Color.parseColor("#333333"));

            holder.passButton.getRKViewAnimationBase().setOnClickable(true);
            holder.failButton.getRKViewAnimationBase().setOnClickable(true);
        } else if (checkBean.getImageState() == 1) {
            holder.passButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.passButton.setTextColor(Color.parseColor("#333333"));
            holder.failButton.setBackgroundColor(Color.parseColor("#3B444D"));
            holder.failButton.setTextColor(Color.parseColor("#FFFFFF"));

            holder.passButton.getRKViewAnimationBase().setOnClickable(true);
            holder.failButton.getRKViewAnimationBase().setOnClickable(false);
        } else {
            holder.passButton.setBackgroundColor(Color.parseColor("#3B444D"));
            holder.passButton.setTextColor(Color.parseColor("#FFFFFF"));
            holder.failButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.failButton.setTextColor(Color.parseColor("#333333"));

            holder.passButton.getRKViewAnimationBase().setOnClickable(false);
            holder.failButton.getRKViewAnimationBase().setOnClickable(true);
        }

        // 验收结果
        holder.passButton.setOnClickListener(v -> onRejectClick(bean, v));
        holder.failButton.setOnClickListener(v -> onApproveClick(bean, v));
    }

    private void onImageClick(String[] images, View view, int i, View v) {
        if (ClickUtil.isClickAllowed()) {
            // Passes the whole image list, the tapped thumbnail view and the tapped index to
            // ImagesActivity, with the context cast to Activity.
            ImagesActivity.start((Activity) context, Arrays.asList(images), view, i);
        }
    }

    // 点击了超链接
    private void onLinkClick(TechnologyBean bean, View view) {
        if (ClickUtil.isClickAllowed()) {
            // Opens the node's URL through WebUrls only when ClickUtil.isClickAllowed() returns
            // true.
            WebUrls.startWebActivity(context, bean.getUrl());
        }
    }

    // 点击了不通过
    private void onRejectClick(TechnologyBean bean, View view) {
        // Builds a fresh result with state 2 for this node, image type 3, and the node's
        // comma-separated image string.
        if (ClickUtil.isClickAllowed()) {
            // 记录用户的一个选择
            CheckTechnologyBean checkBean = new CheckTechnologyBean();
            checkBean.setImageState(2);
            checkBean.setImageTypeId(bean.getId());
            checkBean.setImageTypeName(bean.getName());
            checkBean.setImageType(3);
            checkBean.setImage(bean.getImage());
            // putSelection keys the result by node id, replacing any earlier result for the same
            // node, and refreshes the outer list, which is what redraws these buttons in their new
            // colors.
            recordAdapter.putSelection(bean.getId(), checkBean);
        }
    }

    // 点击了通过
    private void onApproveClick(TechnologyBean bean, View view) {
        // Same as the handler above, but records state 1.
        if (ClickUtil.isClickAllowed()) {
            // 记录用户的一个选择
            CheckTechnologyBean checkBean = new CheckTechnologyBean();
            checkBean.setImageState(1);
            checkBean.setImageTypeId(bean.getId());
            checkBean.setImageTypeName(bean.getName());
            checkBean.setImageType(3);
            checkBean.setImage(bean.getImage());
            recordAdapter.putSelection(bean.getId(), checkBean);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 列表显示的ViewHolder
    private static class TechnologyViewHolder extends RecyclerView.ViewHolder {
        private TagTextView nameView;
        private RKFlowLayout flowLayout;
        private ImageView imageView;

        private RKAnimationButton passButton;
        private RKAnimationButton failButton;

        @SuppressLint("CutPasteId")
        TechnologyViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            flowLayout = view.findViewById(R.id.flow);
            imageView = view.findViewById(R.id.image);
            passButton = view.findViewById(R.id.but01);
            failButton = view.findViewById(R.id.but02);
        }

    }

}
