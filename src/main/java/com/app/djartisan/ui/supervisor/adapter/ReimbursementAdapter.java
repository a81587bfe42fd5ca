/*
 * Lists the reimbursement entries of a dimension record, each row showing the reimbursed amount,
 * an optional remark and thumbnails built from a comma-separated image string. The thumbnails are
 * inflated and added to a flow layout by hand on each bind rather than through a nested adapter.
 * Tapping one opens ImagesActivity on all images of that entry, starting at the tapped one. Data
 * arrives through setReimbursementList, which rebinds every row.
 */
package com.app.djartisan.ui.supervisor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.DimensionRecordBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReimbursementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DimensionRecordBean.ReimbursementInFoBean> reimbursementList;

    public ReimbursementAdapter(@NonNull Context context) {
        this.context = context;
        reimbursementList = new ArrayList<>();
    }

    public void setReimbursementList(@NonNull List<DimensionRecordBean.ReimbursementInFoBean> reimbursementList) {
        this.reimbursementList = reimbursementList == null ? new ArrayList<>() : reimbursementList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suphouse06, parent, false);
        return new ReimbursementViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReimbursementViewHolder viewHolder = (ReimbursementViewHolder) holder;
        DimensionRecordBean.ReimbursementInFoBean reimbursement = reimbursementList.get(position);
        // AppCommonUtils.formatPrice gives the amount text, which sits between a fixed leading
        // label and a trailing unit.
        viewHolder.payPriceView.setText("报销商品费用:" + AppCommonUtils.formatPrice(reimbursement.getReimbursementAmount()) + "元");

        if (TextUtils.isEmpty(reimbursement.getReimbursementRemark())) {
            viewHolder.descriptionView.setVisibility(View.GONE);
        } else {
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
            viewHolder.descriptionView.setText("备注:" + reimbursement.getReimbursementRemark());
        }

        // Clearing first is required because the holder is recycled; otherwise thumbnails from an
        // earlier entry would stay and new ones would be appended after them.
        viewHolder.imageContainer.removeAllViews();
        if (TextUtils.isEmpty(reimbursement.getReimbursementImage())) {
            viewHolder.imageContainer.setVisibility(View.GONE);
        } else {
            viewHolder.imageContainer.setVisibility(View.VISIBLE);
            // Each thumbnail is a square of side AutoUtils.getPercentWidthSizeBigger(214), and
            // this single params object is set on all thumbnails of the row.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214), AutoUtils.getPercentWidthSizeBigger(214));

            // String.split drops trailing empty strings, so "a.jpg,b.jpg," yields two thumbnails,
            // while a leading comma yields an empty first entry that is still loaded.
            String[] image = reimbursement.getReimbursementImage().split(",");
            for (int i = 0; i < image.length; i++) {
                // With a null parent, the layout's root params are not applied, so the params set
                // on the next line decide the size.
                View view = LayoutInflater.from(context).inflate(R.layout.item_business_license_image, null);
                view.setLayoutParams(params);
                ImageView imageView = view.findViewById(R.id.iv_image);

                ImageView delete_iv = view.findViewById(R.id.iv_delete);
                delete_iv.setVisibility(View.GONE);

                ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(image[i], imageView), imageView, R.mipmap.wuxianshitupian);
                // finalI copies the loop index because a lambda can only capture effectively final
                // values; for "a.jpg,b.jpg" a tap on the second thumbnail passes index 1.
                final int finalI = i;
                imageView.setOnClickListener((view1) -> {
                    previewImages(image, view, finalI, view1);
                });
                viewHolder.imageContainer.addView(view);
            }
        }
    }

    private void previewImages(String[] image, @SuppressLint("InflateParams") View view, int index, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // The whole array is passed along with the tapped index; the context must be an Activity
        // for the cast.
        ImagesActivity.start((Activity) context, Arrays.asList(image), view, index);
    }

    @Override
    public int getItemCount() {
        return reimbursementList.size();
    }

    private static class ReimbursementViewHolder extends RecyclerView.ViewHolder {

        private TextView payPriceView;
        private TextView descriptionView;
        private RKFlowLayout imageContainer;

        @SuppressLint("CutPasteId")
        ReimbursementViewHolder(View itemView) {
            super(itemView);
            payPriceView = itemView.findViewById(R.id.payPrice);
            descriptionView = itemView.findViewById(R.id.description);
            imageContainer = itemView.findViewById(R.id.imageUrl);
        }
    }

}
