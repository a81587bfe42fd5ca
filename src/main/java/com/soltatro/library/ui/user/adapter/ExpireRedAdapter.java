/*
 * Binds MyExpireRedBean entries to rows in two modes. In mode 1 the user can pick at most one
 * unused entry, held in selectedBean. In any other mode unused rows show an action button that
 * closes activities and posts an EventBus message. setData replaces the list and addData appends
 * to it. onBindViewHolder styles each row from its status, sourceType and type. Taps go through
 * toggleSelected, which calls the overridable onSelectionChanged hook and then redraws every row.
 */
package com.soltatro.library.ui.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.MyExpireRedBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ExpireRedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Mode 1 shows selection icons on unused rows; every other value shows the action button
     * instead.
     */
    private int mode;
    private List<MyExpireRedBean> beans;

    /**
     * Entries are matched to this by getId equality, so an equal-id bean from a reloaded list
     * still shows as selected.
     */
    private MyExpireRedBean selectedBean;

    public ExpireRedAdapter(@NonNull Context context, int mode) {
        this.context = context;
        this.mode = mode;
        this.beans = new ArrayList<>();
    }

    public MyExpireRedBean getSelectedBean() {
        return selectedBean;
    }

    public void setSelectedBean(MyExpireRedBean selectedBean) {
        this.selectedBean = selectedBean;
        // Redraws every row, since any row's selection icon may change.
        this.notifyDataSetChanged();
    }

    public void setData(@NonNull List<MyExpireRedBean> beans) {
        // Keeps the given list itself, not a copy, so later addData calls append to the caller's
        // list.
        this.beans = beans == null ? new ArrayList<>() : beans;
        notifyDataSetChanged();
    }

    public void addData(@NonNull List<MyExpireRedBean> beans) {
        if (beans == null) {
            beans = new ArrayList<>();
        }
        this.beans.addAll(beans);
        // The inserted range starts at the old size, e.g. 10 existing plus 5 new notifies
        // positions 10 to 14.
        notifyItemRangeInserted(this.beans.size() - beans.size(), beans.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_myexpirered, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MyExpireRedBean bean = beans.get(position);

        // Type 1 shows the moneyTwo label; any other type shows moneyOne.
        if (bean.getType() == 1) {
            viewHolder.moneyOne.setVisibility(View.GONE);
            viewHolder.moneyTwo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moneyOne.setVisibility(View.VISIBLE);
            viewHolder.moneyTwo.setVisibility(View.GONE);
        }
        viewHolder.moneyValue.setText(AppCommonUtils.formatNumber(bean.getMoney()));
        viewHolder.remarkView.setText(bean.getSatisfyMoneyRemark());
        // Rows are recycled, so the old listener is cleared; only unused rows in mode 1 attach one
        // again below.
        viewHolder.itemLayout.setOnClickListener(null);
        int whiteColor = Color.parseColor("#FFFFFF");
        // Stays 0 only until one of the branches sets it; it then tints the tag drawn on the name.
        int themeColor = 0;

        // Any nonzero status greys the row and hides both the action button and the selection
        // icon; status 1 and the other statuses get different overlay images.
        if (bean.getStatus() != 0) {
            viewHolder.selectedIcon.setVisibility(View.GONE);
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.receivedIcon.setVisibility(View.VISIBLE);
            viewHolder.receivedIcon.setImageResource(bean.getStatus() == 1 ? R.mipmap.img_bg_coupon4 : R.mipmap.img_bg_coupon5);
            viewHolder.moneyLayout.setBackgroundResource(R.mipmap.img_bg_coupon3);
            viewHolder.nameView.setTextColor(Color.parseColor("#999999"));
            viewHolder.dateView.setTextColor(Color.parseColor("#999999"));
            themeColor = Color.parseColor("#E0E0E0");
        } else {
            viewHolder.receivedIcon.setVisibility(View.GONE);
            viewHolder.nameView.setTextColor(Color.parseColor("#333333"));
            viewHolder.dateView.setTextColor(Color.parseColor("#666666"));
            // sourceType 1 gets the red theme and background; any other value gets blue.
            if (bean.getSourceType() == 1) {
                themeColor = Color.parseColor("#FF5852");
                viewHolder.moneyLayout.setBackgroundResource(R.mipmap.img_bg_coupon2);
            } else {
                themeColor = Color.parseColor("#3E7CD7");
                viewHolder.moneyLayout.setBackgroundResource(R.mipmap.img_bg_coupon1);
            }
            viewHolder.actionButton.setTextColor(themeColor);
            viewHolder.actionButton.getRKViewAnimationBase().setStrokeColor(themeColor);
            if (mode == 1) {
                viewHolder.actionButton.setVisibility(View.GONE);
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                // The checked icon appears only when selectedBean has the same id as this row.
                viewHolder.selectedIcon.setImageResource(selectedBean == null || !selectedBean.getId().equals(bean.getId())
                        ? R.mipmap.icon_weixuan : R.mipmap.icon_xuan);
                viewHolder.itemLayout.setOnClickListener(v -> onItemClick(bean, v));
            } else {
                viewHolder.selectedIcon.setVisibility(View.GONE);
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                // Static reference: the button's behaviour does not depend on the row's bean.
                viewHolder.actionButton.setOnClickListener(ExpireRedAdapter::onFooterClick);
            }
        }

        List<String> prefixes = new ArrayList<>();
        // The tag text comes from sourceType, with the same 1-versus-other split as the colours.
        prefixes.add(bean.getSourceType() == 1 ? "平台商品券" : "店铺商品券");
        viewHolder.nameView.setTagText(bean.getName(), prefixes, themeColor, whiteColor, 16);

        // Produces "city · start - end", with both dates formatted by DateUtil.
        viewHolder.dateView.setText(String.format("%s · %s - %s", bean.getCityName(),
                DateUtil.formatDate(bean.getStartDate()), DateUtil.formatDate(bean.getEndDate())));
    }

    private void onItemClick(MyExpireRedBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        toggleSelected(bean);
    }

    private static void onFooterClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Calls finishAllActivity with the login activity class, then posts a message built from
        // 660037 on the default EventBus.
        RKAppManager.getAppManager().finishAllActivity(SoltatroApp.getInstance().getLoginActivityClass());
        EventBus.getDefault().post(AppCommonUtils.createMessage(660037));
    }

    /**
     * 选择/取消选择
     */
    private void toggleSelected(MyExpireRedBean bean) {
        // Tapping a different entry selects it; tapping the selected one again clears the
        // selection to null.
        if (selectedBean == null || !selectedBean.getId().equals(bean.getId())) {
            selectedBean = bean;
        } else {
            selectedBean = null;
        }
        onSelectionChanged();
        notifyDataSetChanged();
    }

    /**
     * Empty hook for subclasses; it runs after selectedBean changes and before the rows are
     * redrawn, so getSelectedBean already returns the new value.
     */
    public void onSelectionChanged() {
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView moneyOne;
        private TextView moneyValue;
        private TextView moneyTwo;
        private TextView remarkView;
        private TagTextView nameView;
        private TextView dateView;
        private RKAnimationButton actionButton;
        private ImageView selectedIcon;
        private ImageView receivedIcon;
        private AutoFrameLayout itemLayout;
        private View moneyLayout;

        /**
         * Looks up each child view once per holder, so binding does not search the row layout
         * again.
         */
        @SuppressLint("CutPasteId")
        ViewHolder(View itemView) {
            super(itemView);
            moneyOne = itemView.findViewById(R.id.money1);
            moneyValue = itemView.findViewById(R.id.money);
            moneyTwo = itemView.findViewById(R.id.money2);
            remarkView = itemView.findViewById(R.id.satisfyMoneyRemark);
            nameView = itemView.findViewById(R.id.name);
            dateView = itemView.findViewById(R.id.startDate);
            actionButton = itemView.findViewById(R.id.but);
            selectedIcon = itemView.findViewById(R.id.selected);
            receivedIcon = itemView.findViewById(R.id.haveReceive);
            itemLayout = itemView.findViewById(R.id.layout);
            moneyLayout = itemView.findViewById(R.id.moneyLayout);
        }
    }
}
