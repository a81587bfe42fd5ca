/*
 * Renders maintenance record entries, each with the worker's record info and a nested product
 * list. The record info covers avatar, time, labelled name, remark, optional title and a flow of
 * thumbnails, and the product list is bound through a GoodsDataAdapter owned by each holder. Rows
 * whose bean has no record info reset every info view to blank so recycled holders show no stale
 * data. Tapping the phone icon passes the worker id to AppCommonUtils.requestData, and tapping a
 * thumbnail opens ImagesActivity over all of the row's image URLs at that index. Both taps pass
 * ClickUtil's check and cast the context to Activity.
 */
package com.app.djartisan.ui.grabSheet.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.bean.MaintenaceRecoreInfoBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 维修记录
 */
public class MaintenanceRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty; setOrders swaps in the caller's list reference.
     */
    private List<HouseOrderBean.GoodsDataBean> orders;
    private Context context;

    public MaintenanceRecordAdapter(@NonNull Context context) {
        this.context = context;
        orders = new ArrayList<>();
    }

    /**
     * Replaces the list and rebinds every row, including each row's nested product list.
     */
    public void setOrders(@NonNull List<HouseOrderBean.GoodsDataBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grabmaintenacerecore, parent, false);
        return new MaintenanceRecordHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MaintenanceRecordHolder holder = (MaintenanceRecordHolder) viewHolder;

        HouseOrderBean.GoodsDataBean bean = orders.get(position);
        // A null record info goes to the else branch, which clears each view this branch sets.
        if (bean.getMaintenaceRecoreInfo() != null) {
            MaintenaceRecoreInfoBean info = bean.getMaintenaceRecoreInfo();
            ImageLoader.loadImage(context,
                    AppCommonUtils.buildResizedUrl(info.getHeadImage(), holder.headIcon),
                    holder.headIcon, R.mipmap.mine_icon_weidengl);
            holder.time.setText(DateUtil.formatTimestamp(info.getCreateDate()));

            // The tag colour comes from info.getColor(). If Color.parseColor throws on a missing
            // or malformed value, the catch leaves the list empty and the name is shown without a
            // tag.
            List<TagTextView.TagItem> list = new ArrayList<>();
            try {
                list.add(new TagTextView.TagItem(info.getLabelName(),
                        Color.parseColor(info.getColor()), Color.parseColor("#FFFFFF")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The label name is used both as the visible text and as the tag label.
            holder.name.setTagText(info.getLabelName(), list);

            // Rebound per row so the listener captures this row's info and worker id.
            holder.phone.setOnClickListener(view -> onWorkerClick(info, view));
            holder.remark.setText(info.getRemark());
            // The title row is shown only for a non-empty title name, and visibility is set both
            // ways for recycled holders.
            if (!TextUtils.isEmpty(info.getTitleName())) {
                holder.titleRemark.setVisibility(View.VISIBLE);
                holder.titleRemark.setText(info.getTitleName());
            } else {
                holder.titleRemark.setVisibility(View.GONE);
            }
            // Old thumbnails are removed first; otherwise a recycled holder would keep adding
            // images on top of an earlier row's.
            holder.images.removeAllViews();
            if (TextUtils.isEmpty(info.getImageUrl())) {
                holder.images.setVisibility(View.GONE);
            } else {
                holder.images.setVisibility(View.VISIBLE);
                // A single params object, a square of 214 scaled by
                // AutoUtils.getPercentWidthSizeBigger, is shared by all thumbnails in this row.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214), AutoUtils.getPercentWidthSizeBigger(214));
                // URLs are comma-separated: "a.jpg,b.jpg" yields two thumbnails at indexes 0 and
                // 1. String.split drops trailing empty pieces, so a trailing comma adds no
                // thumbnail.
                String[] split = info.getImageUrl().split(",");
                for (int i = 0; i < split.length; i++) {
                    // Inflated without a parent, so the layout root's params are not applied; the
                    // explicit params set next give each thumbnail its size.
                    @SuppressLint("InflateParams") final View view = LayoutInflater.from(context).inflate(R.layout.item_business_license_image, null);
                    view.setLayoutParams(params);
                    ImageView image = view.findViewById(R.id.iv_image);
                    ImageView iv_delete = view.findViewById(R.id.iv_delete);
                    // The shared image layout carries a delete icon, which is hidden because these
                    // thumbnails are read-only.
                    iv_delete.setVisibility(View.GONE);
                    ImageLoader.loadImage(context,
                            AppCommonUtils.buildResizedUrl(split[i], image),
                            image, R.mipmap.wuxianshitupian);
                    // The lambda needs an effectively final copy of the loop index to open the
                    // viewer at this image.
                    int finalI = i;
                    image.setOnClickListener(view1 -> onImageClick(split, view, finalI, view1));
                    holder.images.addView(view);
                }
            }
        } else {
            // Resets each view the info branch sets, and detaches the phone listener so no stale
            // worker id is requested.
            holder.headIcon.setImageResource(R.mipmap.mine_icon_weidengl);
            holder.time.setText("");
            holder.name.setTagText("", new ArrayList<>());
            holder.phone.setOnClickListener(null);
            holder.remark.setText("");
            holder.titleRemark.setVisibility(View.GONE);
            holder.images.removeAllViews();
            holder.images.setVisibility(View.GONE);
        }

        // A null product list becomes an empty one so the nested adapter clears the previous
        // record's products.
        if (bean.getMaintenanceRecordProductList() != null) {
            holder.productAdapter.setGoodsData(bean.getMaintenanceRecordProductList());
        } else {
            holder.productAdapter.setGoodsData(new ArrayList<>());
        }
    }

    private void onWorkerClick(MaintenaceRecoreInfoBean info, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Forwards the worker id with the fixed argument 2; the cast needs an Activity context.
        AppCommonUtils.requestData((Activity) context, info.getWorkerId(), 2);
    }

    private void onImageClick(String[] split, @SuppressLint("InflateParams") View view, int position, View view1) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The viewer gets every URL of the row in split order, the tapped thumbnail's view and its
        // index.
        ImagesActivity.startWithUrls((Activity) context, Arrays.asList(split), view, position);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * The nested product adapter is created once per holder and reused across binds.
     */
    private static class MaintenanceRecordHolder extends RecyclerView.ViewHolder {
        private RKAnimationImageView headIcon;
        private TagTextView name;
        private TextView time;
        private ImageView phone;
        private TextView remark;
        private TextView titleRemark;
        private RKFlowLayout images;
        private GoodsDataAdapter productAdapter;

        @SuppressLint("CutPasteId")
        MaintenanceRecordHolder(View view) {
            super(view);
            headIcon = view.findViewById(R.id.head_icon_iv);
            name = view.findViewById(R.id.item_name);
            time = view.findViewById(R.id.item_valueNameArr);
            phone = view.findViewById(R.id.mobile);
            remark = view.findViewById(R.id.remark);
            images = view.findViewById(R.id.imageUrl);
            AutoRecyclerView recyclerView = view.findViewById(R.id.maintenanceRecordProductList);
            titleRemark = view.findViewById(R.id.remark2);

            // Side 1 is non-zero, so the nested rows right-align their prices.
            productAdapter = new GoodsDataAdapter(view.getContext(), 1);
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // Change animations run with zero duration, so inner list updates appear without a
            // crossfade.
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.setAdapter(productAdapter);
        }
    }
}
