/*
 * Renders the product rows of one actuarial group inside a RecyclerView. setData supplies the
 * rows, the parent adapter and the group bean. Each bind first hides every optional view, then
 * shows views according to the row's purchase source (2 or any other value) and the adapter's mode
 * (1 adds a selection icon and edit entry; 2 and 3 can show a price for bought label rows). Clicks
 * are throttled by ClickUtil and then open the goods detail screen or go to abstract hooks that
 * subclasses implement. In mode 1, a select click flips the row's mark, recomputes the group's
 * all-selected flag and refreshes the parent adapter, so setData must have supplied the parent
 * adapter and group bean before such a click.
 */
package com.soltatro.library.ui.house.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.GoodsActuarialBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.GoodsSkuSpecsValueRelaBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @item 精算商品列表项Adapter
 */
public abstract class ActuaryGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display mode fixed at construction; onBindViewHolder tests the values 1, 2 and 3, and any
     * other value falls into the else branches.
     */
    private int mode;
    private Context context;
    /**
     * Group that owns the rows; only onSelectClick reads it, and it stays null until setData runs.
     */
    private GoodsActuarialBean actuarial;
    /**
     * Adapter of the enclosing list; onSelectClick refreshes it instead of this adapter, so the
     * group header is rebound as well.
     */
    private GoodsActuarialAdapter adapter;
    private List<GoodsProductBean> goodsList;

    /**
     * 构造方法, 绑定显示模式
     */
    ActuaryGoodsAdapter(@NonNull Context context, int mode) {
        this.context = context;
        this.mode = mode;
        goodsList = new ArrayList<>();
    }

    /**
     * @item 设置显示数据
     */
    public void setData(@NonNull List<GoodsProductBean> list, GoodsActuarialAdapter adapter,
                        GoodsActuarialBean actuarial) {
        // A null list becomes an empty list, so getItemCount and onBindViewHolder never
        // dereference null here.
        goodsList = list == null ? new ArrayList<>() : list;
        this.adapter = adapter;
        this.actuarial = actuarial;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_seeactuarytow02, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        final GoodsProductBean bean = goodsList.get(position);
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(bean.getGoodsIcoImageUrl(), viewHolder.goodsIcon), viewHolder.goodsIcon, R.mipmap.wuxianshitupian);
        // Empty text when the remark is null; otherwise the suggested quantity carries a fixed
        // prefix.
        viewHolder.actuaryQuantity.setText(bean.getActuaryRemake() == null ? "": "建议数量：" + bean.getActuaryRemake());
        // The alternate quantity view gets the same text so it matches whichever of the two views
        // is shown.
        viewHolder.actuaryQuantityAlt.setText(viewHolder.actuaryQuantity.getText());
        // A label is shown when a source-2 row has a label name, or when another row has both a
        // label group code and a label name. In that case the plain quantity view hides and the
        // label layout, which holds the alternate quantity, appears.
        if((bean.getPurchaseSource() == 2 && !TextUtils.isEmpty(bean.getLabelName())) ||
                (bean.getPurchaseSource() != 2 && (!TextUtils.isEmpty(bean.getLabelGroupCode()) &&
                        !TextUtils.isEmpty(bean.getLabelName())))){
            viewHolder.actuaryQuantity.setVisibility(View.GONE);
            viewHolder.actuaryQuantityLayout.setVisibility(View.VISIBLE);
            viewHolder.labelName.setText(bean.getLabelName());
        }else {
            if(TextUtils.isEmpty(viewHolder.actuaryQuantity.getText().toString().trim())){
                viewHolder.actuaryQuantity.setVisibility(View.GONE);
            }else {
                viewHolder.actuaryQuantity.setVisibility(View.VISIBLE);
            }
            viewHolder.actuaryQuantityLayout.setVisibility(View.GONE);
        }
        // Holders are recycled, so every optional view and listener is reset here first; without
        // this, a price, remark or button from the previous row would stay visible on this one.
        viewHolder.valueNameLayout.setVisibility(View.GONE);
        viewHolder.sellPrice.setVisibility(View.GONE);
        viewHolder.djPriceImage.setVisibility(View.GONE);
        viewHolder.goodsStatusRemake.setVisibility(View.GONE);
        viewHolder.editLayout.setVisibility(View.GONE);
        viewHolder.steveFeeRemake.setVisibility(View.GONE);
        viewHolder.purchaseSourceTv.setVisibility(View.GONE);
        viewHolder.purchaseSourceButton.setVisibility(View.GONE);
        viewHolder.checkIcon.setVisibility(View.GONE);
        viewHolder.itemLayout.setOnClickListener(null);
        // Stays null for source-2 rows, so the detail-click targets bound at the end lose any
        // listener from a recycled row.
        View.OnClickListener onClickListener = null;
        if(bean.getPurchaseSource() == 2){
            viewHolder.goodsName.setText(bean.getLabelName());
            // A source-2 row shows its sell price in modes 2 and 3 only once buyQuantity is above
            // zero. In mode 1 it gets a buy button instead, and otherwise only the source text.
            if((mode == 2 || mode == 3) && (bean.getBuyQuantity() > 0)){
                viewHolder.sellPrice.setVisibility(View.VISIBLE);
                viewHolder.sellPrice.setText(TextFormatter.formatPrice(bean.getSellPrice(),false));
            }else if(mode == 1){
                viewHolder.purchaseSourceTv.setVisibility(View.VISIBLE);
                viewHolder.purchaseSourceButton.setVisibility(View.VISIBLE);
                viewHolder.purchaseSourceButton.setOnClickListener(view -> onBuyButtonClick(bean, view));
            }else {
                viewHolder.purchaseSourceTv.setVisibility(View.VISIBLE);
            }
        }else {
            if(!TextUtils.isEmpty(bean.getSteveFeeRemake())){
                viewHolder.steveFeeRemake.setVisibility(View.VISIBLE);
                viewHolder.steveFeeRemake.setText(bean.getSteveFeeRemake());
            }
            // Written after the fee remark, so when both are non-empty the change remark is the
            // text that remains.
            if(!TextUtils.isEmpty(bean.getChangeRemark())){
                viewHolder.steveFeeRemake.setVisibility(View.VISIBLE);
                viewHolder.steveFeeRemake.setText(bean.getChangeRemark());
            }

            viewHolder.goodsName.setText(bean.getGoodsName());
            // A flag of 1 draws the name with a single recommendation tag in the two colours;
            // other values show the plain name.
            if (bean.getIsRecommendLabel() == 1) {
                List<String> stringList = new ArrayList<>();
                int colorTextForeground = Color.parseColor("#FAECD8");
                int colorTextForeground2 = Color.parseColor("#E6A23C");
                stringList.add("推荐");
                viewHolder.goodsName.setTagText(bean.getGoodsName(), stringList,
                        colorTextForeground, colorTextForeground2, 4);
            } else {
                viewHolder.goodsName.setText(bean.getGoodsName());
            }
            viewHolder.valueNameLayout.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the non-empty spec value names, each followed by a tab; the loop assumes the
            // spec list is not null.
            for (GoodsSkuSpecsValueRelaBean rela : bean.getGoodsSkuSpecsValueRelaDTOList()) {
                if (TextUtils.isEmpty(rela.getSpecsValueName())) {
                    continue;
                }
                stringBuilder.append(rela.getSpecsValueName()).append("\t");
            }
            if (stringBuilder.length() > 0) {
                // Long text is cut at 15 characters. A 20-character builder keeps characters 0 to
                // 14 and gets "..." appended, giving 18 characters; shorter text only loses its
                // trailing tab to trim().
                if (stringBuilder.length() > 15) {
                    stringBuilder.replace(15, stringBuilder.length(), "...");
                }
                viewHolder.valueNameButton.setVisibility(View.VISIBLE);
                viewHolder.valueNameButton.setText(stringBuilder.toString().trim());
            }else{
                viewHolder.valueNameButton.setVisibility(View.GONE);
            }
            viewHolder.shopCount.setText(bean.getConverRemake() == null ? "" : "x" + bean.getConverRemake());
            onClickListener = view -> onDetailClick(bean, view);
            // A status remark replaces the price, so the price and badge stay hidden when the
            // remark is non-empty.
            if(!TextUtils.isEmpty(bean.getGoodsStatusRemake())){
                viewHolder.goodsStatusRemake.setVisibility(View.VISIBLE);
                viewHolder.goodsStatusRemake.setText(bean.getGoodsStatusRemake());
            }else {
                viewHolder.sellPrice.setVisibility(View.VISIBLE);
                // Price type 2 shows djPrice with one badge, type 3 shows activityPrice with
                // another badge, and any other type shows sellPrice with no badge.
                if (bean.getPriceType() == 2) {
                    viewHolder.djPriceImage.setVisibility(View.VISIBLE);
                    viewHolder.djPriceImage.setImageResource(R.mipmap.img_butie);
                    viewHolder.sellPrice.setText(TextFormatter.formatPrice(bean.getDjPrice(),false));
                } else if (bean.getPriceType() == 3) {
                    viewHolder.djPriceImage.setVisibility(View.VISIBLE);
                    viewHolder.djPriceImage.setImageResource(R.mipmap.img_butie02);
                    viewHolder.sellPrice.setText(TextFormatter.formatPrice(bean.getActivityPrice(),false));
                } else {
                    viewHolder.sellPrice.setText(TextFormatter.formatPrice(bean.getSellPrice(),false));
                }
            }
        }
        // Built fresh on each bind so the margins match the current mode: 8 on every side in mode
        // 1, and 24 left and right in the others.
        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 模式1: 显示选中图标和编辑入口
        if (mode == 1) {
            layoutParams.topMargin = AutoUtils.getPercentHeightSize(8);
            layoutParams.rightMargin = AutoUtils.getPercentHeightSize(8);
            layoutParams.leftMargin = AutoUtils.getPercentHeightSize(8);
            layoutParams.bottomMargin = AutoUtils.getPercentHeightSize(8);
            // The left padding is applied only in mode 1, where the check icon is visible, and
            // reset to zero otherwise.
            viewHolder.actuaryQuantity.setPadding(AutoUtils.getPercentHeightSize(64), 0, 0, 0);
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            // Editing is offered only for rows whose source is not 2 and whose goodsProperties is
            // not 3.
            if (bean.getPurchaseSource() != 2 && bean.getGoodsProperties() != 3) {
                viewHolder.editLayout.setVisibility(View.VISIBLE);
                viewHolder.editLayout.setOnClickListener(view -> onEditClick(bean, view));
            }
            // Marks 1 (selected) and 2 (unselected) can be toggled. Mark 3 shows the not-buyable
            // icon, and any other mark shows the selected icon; both of these only raise a toast
            // when the row is tapped.
            if (bean.getShowMark() == 1 || bean.getShowMark() == 2) {
                viewHolder.checkIcon.setImageResource(bean.getShowMark() == 1 ? R.mipmap.xuanzhong : R.mipmap.icon_weixuan);
                viewHolder.itemLayout.setOnClickListener(view -> onSelectClick(bean, view));
            } else {
                viewHolder.checkIcon.setImageResource(bean.getShowMark() == 3 ? R.mipmap.icon_weixuan02 : R.mipmap.xuanzhong);
                viewHolder.itemLayout.setOnClickListener(view -> onMarkTipClick(bean, view));
            }
        }else {
            layoutParams.topMargin = AutoUtils.getPercentHeightSize(8);
            layoutParams.rightMargin = AutoUtils.getPercentHeightSize(24);
            layoutParams.leftMargin = AutoUtils.getPercentHeightSize(24);
            layoutParams.bottomMargin = AutoUtils.getPercentHeightSize(8);
            viewHolder.actuaryQuantity.setPadding(0, 0, 0, 0);
        }
        viewHolder.contentLayout.setLayoutParams(layoutParams);
        // The same listener, or null, goes to all six detail targets, so a recycled holder never
        // keeps a stale detail click.
        viewHolder.goodsIcon.setOnClickListener(onClickListener);
        viewHolder.goodsName.setOnClickListener(onClickListener);
        viewHolder.valueNameLayout.setOnClickListener(onClickListener);
        viewHolder.sellPrice.setOnClickListener(onClickListener);
        viewHolder.djPriceImage.setOnClickListener(onClickListener);
        viewHolder.steveFeeRemake.setOnClickListener(onClickListener);
    }

    /**
     * @param item 选中项
     */
    protected abstract void onItemEdit(GoodsProductBean item);

    /**
     * @item 商品列表项holder
     */
    private static class GoodsViewHolder extends RecyclerView.ViewHolder {
        private AutoLinearLayout contentLayout;
        private ImageView checkIcon;
        private TagTextView actuaryQuantityAlt, actuaryQuantity;
        private AutoLinearLayout actuaryQuantityLayout;
        private TextView labelName;
        private RKAnimationImageView goodsIcon;
        private TagTextView goodsName,goodsStatusRemake, steveFeeRemake, purchaseSourceTv;
        private RKAnimationButton valueNameButton, purchaseSourceButton;
        private TextView shopCount;
        private AutoLinearLayout valueNameLayout;

        private TextView sellPrice;
        private ImageView djPriceImage;

        private AutoLinearLayout editLayout, itemLayout;

        @SuppressLint("CutPasteId")
        GoodsViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.item_selected);
            actuaryQuantity = itemView.findViewById(R.id.actuaryQuantity);
            labelName = itemView.findViewById(R.id.labelName);
            actuaryQuantityAlt = itemView.findViewById(R.id.actuaryQuantity02);
            actuaryQuantityLayout = itemView.findViewById(R.id.actuaryQuantityLayout);

            goodsIcon =itemView.findViewById(R.id.goodsIcoImageUrl);
            goodsName =itemView.findViewById(R.id.goodsName);
            valueNameButton =itemView.findViewById(R.id.valueNameArr);
            shopCount =itemView.findViewById(R.id.shopCount);
            valueNameLayout =itemView.findViewById(R.id.valueNameArrLayout);

            sellPrice =itemView.findViewById(R.id.sellPrice);
            djPriceImage =itemView.findViewById(R.id.djPriceImage);
            goodsStatusRemake =itemView.findViewById(R.id.goodsStatusRemake);

            editLayout =itemView.findViewById(R.id.item_edit);
            steveFeeRemake =itemView.findViewById(R.id.steveFeeRemake);
            purchaseSourceTv =itemView.findViewById(R.id.purchaseSourceTv);
            purchaseSourceButton =itemView.findViewById(R.id.purchaseSourceBut);
            itemLayout =itemView.findViewById(R.id.layout);
            contentLayout =itemView.findViewById(R.id.layout02);
        }
    }

    private void onBuyButtonClick(GoodsProductBean bean, View view){
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        onBuyClick(bean);
    }
    private void onDetailClick(GoodsProductBean bean, View view){
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        // Casts the context to Activity, so the adapter must be built with an Activity context for
        // detail clicks to work.
        GoodsDetailsActivity.start((Activity) context, bean.getGoodsSn(), 3,"");
    }
    private void onEditClick(GoodsProductBean bean, View view){
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        onItemEdit(bean);
    }
    private void onSelectClick(GoodsProductBean bean, View view){
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        // Reports only this row's id with the toggled state (1 becomes 2, anything else becomes
        // 1), then flips the bean locally to match.
        List<String> ids = new ArrayList<>();
        ids.add(bean.getActuaryItemId());
        updateActuaryState(ids, bean.getShowMark() == 1 ? 2 : 1);
        bean.setShowMark(bean.getShowMark() == 1 ? 2 : 1);

        // The group counts as all selected unless some row has mark 2. For marks [1, 3, 1] the
        // group flag becomes 1; for marks [1, 2] it becomes 2.
        boolean allSelect = true;
        for (GoodsProductBean goodsProductBean : actuarial.getGoodsDTO()) {
            if (goodsProductBean.getShowMark() == 2) {
                allSelect = false;
                break;
            }
        }
        actuarial.setShowMarkAll(allSelect ? 1 : 2);
        // Refreshing the parent adapter redraws the group header with its new flag and rebinds
        // this row list.
        adapter.notifyDataSetChanged();
    }
    private void onMarkTipClick(GoodsProductBean bean, View view){
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        // Only rows outside marks 1 and 2 reach this method; mark 3 gets the not-buyable message
        // and every other mark gets the must-buy message.
        ToastUtil.show(context,  bean.getShowMark() == 3 ? "此项不可购买" : "此项为必买项，不可取消");
    }
    @Override
    public int getItemCount() {
        return goodsList.size();
    }
    //购买按钮点击
    protected abstract void onBuyClick(GoodsProductBean bean);
    //actuaryItemId列表, 选中状态
    protected abstract void updateActuaryState(List<String> watchId, int state);
}
