/*
 * Lists return or repair work orders as cards. Each card has a storefront header, a status, the
 * application time, and either a nested list of material products or a summary of the repaired
 * products. returnType and mode are fixed at construction: returnType picks which activity a tap
 * opens and with which flag. Mode 1 shows the button area and cuts each order's material list to
 * its first entry. The first page goes through setWorkOrders and later pages through
 * appendWorkOrders. Each row holder owns its own RefundMaterialAdapter, which gets the card's
 * click listener, so taps on materials act like taps on the card.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.bean.ReturnWorkOrderBean;
import com.soltatro.library.ui.goods.activity.ReturnRefundDetailsActivity;
import com.soltatro.library.ui.goods.activity.ReturnRefundOrderActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.TextFormatter;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修单适配器
 */
public class RefundWorkOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    //报修单列表
    private List<ReturnWorkOrderBean> workOrders;

    private int mode;

    private int returnType;

    public RefundWorkOrderAdapter(@NonNull Context context, int returnType, int mode) {
        this.returnType = returnType;
        this.context = context;
        this.mode = mode;
        this.workOrders = new ArrayList<>();
    }

    /**
     * Stores the given list object itself, so later appends add into that same list.
     */
    public void setWorkOrders(@NonNull List<ReturnWorkOrderBean> workOrders) {
        this.workOrders = workOrders;
        notifyDataSetChanged();
    }

    /**
     * A null batch becomes empty and inserts nothing. With 10 rows and 5 appended, rows 10 to 14
     * are reported as inserted and row 9 is rebound.
     */
    public void appendWorkOrders(@NonNull List<ReturnWorkOrderBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        this.workOrders.addAll(data);
        this.notifyItemRangeInserted(workOrders.size() - data.size(), data.size());
        // The old last row is bound again, as its bottom line depends on being last.
        notifyItemChanged(workOrders.size() - data.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_returnrefund03, parent, false);
        return new WorkOrderViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WorkOrderViewHolder viewHolder = (WorkOrderViewHolder) holder;
        ReturnWorkOrderBean bean = workOrders.get(position);
        ImageLoader.loadImage(context, bean.getStorefrontIcon(), viewHolder.icon, R.mipmap.icon_md);
        viewHolder.storefrontName.setText(bean.getStorefrontName());
        viewHolder.stateName.setText(bean.getStateName());
        viewHolder.applyDate.setText("申请时间:" + DateUtil.formatTimestamp(bean.getApplyDate()));
        // Routing: returnType 0 with order type 6 opens ReturnRefundOrderActivity with flag 1,
        // returnType 0 with any other type opens ReturnRefundDetailsActivity with flag 0, and any
        // other returnType opens the details screen with flag 1. Taps refused by ClickUtil are
        // ignored, and the context must be an Activity.
        View.OnClickListener click = view -> {
            if (!(ClickUtil.isClickAllowed())) {
                return;
            }
            if (returnType == 0) {
                if (bean.getType() == 6) {
                    ReturnRefundOrderActivity.start((Activity) context,bean.getRepairMendOrderId(),1);
                } else {
                    ReturnRefundDetailsActivity.start((Activity) context, bean.getRepairMendOrderId(), 0);
                }
            } else {
                ReturnRefundDetailsActivity.start((Activity) context, bean.getRepairMendOrderId(), 1);
            }
        };
        viewHolder.layout.setOnClickListener(click);
        // The button area is visible only in mode 1 and is hidden for every other mode.
        if (mode == 1) {
            viewHolder.buttonView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.buttonView.setVisibility(View.GONE);
        }
        // Only the row at the last position shows the bottom line, which is why appendWorkOrders
        // also rebinds the former last row.
        if (position == workOrders.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }

        //物料订单
        if (bean.getOrderMaterialList() != null && bean.getOrderMaterialList().size() > 0) {
            // When the order has materials, the nested list is shown in place of the summary
            // block.
            viewHolder.materialContainer.setVisibility(View.GONE);
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            //mode 为 1 时只显示第一个物料
            if (mode == 1) {
                // The bean's own list is replaced by a one-element list, so the shortened list
                // stays on the bean for later binds of this order.
                List<ProductBean> productBeanList = new ArrayList<>();
                productBeanList.add(bean.getOrderMaterialList().get(0));
                bean.setOrderMaterialList(productBeanList);
            }
            // The card's click listener is passed down, so tapping a material row opens the same
            // screen as tapping the card.
            viewHolder.adapter.setData(bean.getOrderMaterialList(), click);
        } else {
            // Without materials, a summary is shown with the total amount, the product count and
            // up to two images.
            viewHolder.materialContainer.setVisibility(View.VISIBLE);
            viewHolder.recyclerView.setVisibility(View.GONE);
            viewHolder.totalAmount.setText(TextFormatter.formatPrice(bean.getTotalAmount()));
            // The count appears only above 1: a count of 3 shows "共3件", and a count of 1 hides the
            // view.
            if (bean.getRepairProductCount() > 1) {
                viewHolder.productCount.setVisibility(View.VISIBLE);
                viewHolder.productCount.setText("共" + bean.getRepairProductCount() + "件");
            } else {
                viewHolder.productCount.setVisibility(View.GONE);
            }
            // The name is cleared and both images are hidden before choosing what to show, because
            // the holder may still carry another order's content.
            viewHolder.productName.setText("");
            viewHolder.image1.setVisibility(View.GONE);
            viewHolder.image2.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getRepairProductImageArr())) {
                // The image field is comma-separated. Two or more entries show the first two
                // images without a name, and exactly one shows that image with the product name.
                // For example, "a,b,c" shows a and b, and an empty field leaves both images
                // hidden.
                String[] strings = bean.getRepairProductImageArr().split(",");
                if (strings.length >= 2) {
                    viewHolder.image1.setVisibility(View.VISIBLE);
                    viewHolder.image2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(strings[0], viewHolder.image1), viewHolder.image1, R.mipmap.wuxianshitupian);
                    ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(strings[1], viewHolder.image2), viewHolder.image2, R.mipmap.wuxianshitupian);
                } else if (strings.length >= 1) {
                    viewHolder.image1.setVisibility(View.VISIBLE);
                    viewHolder.productName.setText(bean.getRepairProductName());
                    ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(strings[0], viewHolder.image1), viewHolder.image1, R.mipmap.wuxianshitupian);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return workOrders.size();
    }

    /**
     * ViewHolder
     */
    private static class WorkOrderViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView storefrontName;
        private TextView stateName;
        private TextView applyDate;
        private RKAnimationImageView image1;
        private RKAnimationImageView image2;
        private TextView productName;
        private TextView totalAmount;
        private TextView productCount;
        private RKAnimationLinearLayout layout;
        private View bottomLine;
        //物料列表
        private AutoRecyclerView recyclerView;
        private AutoLinearLayout materialContainer;
        private RefundMaterialAdapter adapter;
        private View buttonView;

        @SuppressLint("CutPasteId")
        WorkOrderViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_icon);
            storefrontName = view.findViewById(R.id.storefrontName);
            stateName = view.findViewById(R.id.stateName);
            applyDate = view.findViewById(R.id.applyDate);

            image1 = view.findViewById(R.id.repairProductImageArr);
            image2 = view.findViewById(R.id.repairProductImageArr2);
            productName = view.findViewById(R.id.repairProductName);
            totalAmount = view.findViewById(R.id.actualTotalAmount);
            productCount = view.findViewById(R.id.repairProductCount);
            layout = view.findViewById(R.id.layout);
            bottomLine = view.findViewById(R.id.bottom_line);
            //物料订单
            recyclerView = view.findViewById(R.id.autoRecyclerView);
            materialContainer = view.findViewById(R.id.view01);
            // Each holder builds its material adapter once, and later binds only call setData on
            // it.
            adapter = new RefundMaterialAdapter(view.getContext());
            //设置禁止滑动
            recyclerView.setNestedScrollingEnabled(false);
            // A vertical linear layout stacks the materials one under another inside the card.
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
            recyclerView.setLayoutManager(layoutManager);
            // A zero change duration keeps notifyDataSetChanged refreshes of the nested list from
            // cross-fading its rows.
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.setAdapter(adapter);

            buttonView = view.findViewById(R.id.but);
        }

    }
}
