/*
 * Lists the warranty services of a house as cards. setSafeOrders replaces the backing list and
 * notifies the view, and onBindViewHolder fills each card with its name, validity period, main
 * image and worker-type icon. A tap on the card opens QualityAssuranceActivity with the order's
 * id, and a tap on its explanation area opens the warranty-card web page. The constructor's
 * context is used for inflating, image loading and, cast to Activity, for starting the detail
 * page.
 */
package com.soltatro.library.ui.warranty.adapter;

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

import com.soltatro.library.R;
import com.soltatro.library.bean.HouseHomeBean;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.ui.warranty.activity.QualityAssuranceActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：质保服务适配器
 */
public class SafeOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to Activity when a card is tapped, so it must be an Activity for the detail page to
     * open.
     */
    private Context context;
    /**
     * Empty until setSafeOrders, so getItemCount returns 0 before the first load.
     */
    private List<HouseHomeBean.SafeOrderBean> safeOrders;

    public SafeOrderAdapter(@NonNull Context context) {
        this.context = context;
        this.safeOrders = new ArrayList<>();
    }

    public void setSafeOrders(@NonNull List<HouseHomeBean.SafeOrderBean> safeOrders) {
        // Kept without a copy. All rows rebind from the new list.
        this.safeOrders = safeOrders;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fitmentsafeorder, parent, false);
        return new SafeOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SafeOrderViewHolder holder = (SafeOrderViewHolder) viewHolder;
        final HouseHomeBean.SafeOrderBean bean = safeOrders.get(position);
        // The name falls back to the warranty card name when it is null or empty. Example: a null
        // name with the card name "A" shows "A".
        holder.nameView.setText(TextUtils.isEmpty(bean.getName()) ? bean.getWarrantyCardName() : bean.getName());
        holder.forceTimeView.setText(String.format("有效期：%s-%s",
                DateUtil.formatDateSlash(bean.getForceTime()), DateUtil.formatDateSlash(bean.getExpirationDate())));
        // The image URL is preferred, and images is used only when imageUrl is null or empty.
        ImageLoader.loadImage(context, !TextUtils.isEmpty(bean.getImageUrl()) ? bean.getImageUrl() : bean.getImages(), holder.imageView);
        ImageLoader.loadImage(context, bean.getWorkerTypeIcon(), holder.workerTypeIcon);
        // Each bind sets fresh listeners, so a recycled holder opens the order of its current
        // position.
        holder.detailLayout.setOnClickListener(view -> openQualityAssurance(bean, view));
        holder.explainLayout.setOnClickListener(this::showWarrantyCardDescription);
    }

    /**
     * 打开质保详情页
     */
    private void openQualityAssurance(HouseHomeBean.SafeOrderBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The bean id becomes the "id" extra that QualityAssuranceActivity reads in onCreate.
        QualityAssuranceActivity.start((Activity) context, bean.getId());
    }

    /**
     * 显示质保卡说明页
     */
    private void showWarrantyCardDescription(View view) {
        // The tap is dropped when ClickUtil.isClickAllowed() reports false.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Same route as the warranty-card handler in QualityAssuranceActivity.
        WebUrls.openPage(context, "#/warrantyCard?title=质保卡说明");
    }

    @Override
    public int getItemCount() {
        return safeOrders.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    private static class SafeOrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView workerTypeIcon;
        private TextView nameView;
        private TextView forceTimeView;
        private AutoLinearLayout explainLayout;
        private RKAnimationFrameLayout detailLayout;

        @SuppressLint("CutPasteId")
        SafeOrderViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.images);
            workerTypeIcon = view.findViewById(R.id.workerTypeIcon);
            nameView = view.findViewById(R.id.name);
            forceTimeView = view.findViewById(R.id.forceTime);
            // The explanation area and the card body are separate views, so the two listeners set
            // in onBindViewHolder do not overlap.
            explainLayout = view.findViewById(R.id.layout2);
            detailLayout = view.findViewById(R.id.layout);
        }
    }
}
