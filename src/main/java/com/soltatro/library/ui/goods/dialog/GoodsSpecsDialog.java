/*
 * Shows a bottom-sheet purchase dialog with a product's image, price, chosen spec names and one
 * group of tappable spec-value buttons per spec. The constructor builds the views and the dialog,
 * starts loadGoods and shows the dialog. loadGoods chains a goods request and a spec request, and
 * only when both succeed does bindGoods rebuild the spec area from the pair of results. Taps on
 * spec values either reload the data under a new serial or toggle the shared selectedValueId and
 * rebind. Confirm passes the serial, amount and selection to the subclass through onConfirm.
 */
package com.soltatro.library.ui.goods.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.GoodsSkuSpecsValueRelaBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoint.ApiRequests;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.AmountView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.base.RKViewAnimationBase;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.AutoViewGroup;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 购买弹框
 */
public abstract class GoodsSpecsDialog {

    /**
     * Used to inflate layouts, show toasts, load the image and start other screens.
     */
    private Activity activity;
    private RKAnimationImageView imageView;
    private TextView priceView;
    private TextView selectedSpecsView;
    private AutoLinearLayout specsLayout;
    private AmountView amountView;
    private AutoLinearLayout amountLayout;
    private TextView confirmButton;
    private TextView detailButton;
    private RKDialog dialog;
    /**
     * Id of the one spec value picked among non-zero-type values; "" means none is picked.
     * Starting at "" lets equals() run without a null check.
     */
    private String selectedValueId = "";

    /**
     * The dialog is shown at once with empty views; they are filled later, when both requests in
     * loadGoods succeed.
     */
    @SuppressLint("HandlerLeak")
    protected GoodsSpecsDialog(Activity activity, String goodsSn, double amount) {

        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_goodsdetails, null);
        imageView = view.findViewById(R.id.imageUrl);
        priceView = view.findViewById(R.id.price);
        selectedSpecsView = view.findViewById(R.id.valueNameArr);
        specsLayout = view.findViewById(R.id.addLayout);
        amountView = view.findViewById(R.id.amount_view);
        // An amount of 0 leaves the AmountView's own starting value in place.
        if (amount != 0) {
            amountView.setText(amount);
        }
        amountLayout = view.findViewById(R.id.amount);
        confirmButton = view.findViewById(R.id.but01);
        detailButton = view.findViewById(R.id.but02);
        // The amount row stays hidden; bindGoods hides it again on every rebuild.
        amountLayout.setVisibility(View.GONE);
        dialog = new RKDialog.Builder(activity).addProfile(
                new RKDialogProfile(0xADA677).setStrokeWidth(0).setRoundCornerTopLeft(30).setRoundCornerTopRight(30)
        ).setBottomDisplay(true).setAllowPopAoftKey(true).setCustomView(view).build();
        loadGoods(goodsSn);
        dialog.show();

    }

    /**
     * The spec request is sent only after the goods request succeeds. If either fails, its message
     * is shown as a toast and the views keep what they already show. The same serial is used for
     * both requests, and taps on type-0 values pass a spec value id here.
     */
    private void loadGoods(String specsSn) {

        ApiRequests.fetchGoodsInfo(specsSn, "", new BaseApiCallback<GoodsProductBean>() {
            @Override
            public void onSuccess(RequestBean<GoodsProductBean> goodsBean) {
                ApiRequests.fetchGoodsSpecInfo(specsSn, "", new BaseApiCallback<GoodsProductBean>() {
                    @Override
                    public void onSuccess(RequestBean<GoodsProductBean> specsBean) {
                        // Both results are handed over together. The click listeners set in
                        // bindGoods keep them, so toggling a selection rebinds without a new
                        // request.
                        bindGoods(goodsBean.getResultObj(), specsBean.getResultObj());
                    }

                    @Override
                    public void onError(@NonNull String message, int status) {
                        ToastUtil.show(activity, message);
                    }
                });
            }

            @Override
            public void onError(@NonNull String message, int status) {
                ToastUtil.show(activity, message);
            }
        });
    }

    /**
     * Rebuilds every view from the given goods and spec data. It runs after each load and after
     * each toggle, so it must be able to run repeatedly on the same views.
     */
    @SuppressLint("SetTextI18n")
    private void bindGoods(GoodsProductBean goods, GoodsProductBean specs) {
        amountLayout.setVisibility(View.GONE);
        // A unitType of 2 lets the amount view accept decimal amounts.
        amountView.setNumberDecimal(goods.getUnitType() == 2);
        ImageLoader.loadImage(activity, goods.getGoodsIcoImageUrl(), imageView,R.mipmap.wuxianshitupian);
        priceView.setText(TextFormatter.formatPrice(goods.getSellPrice()));
        // With no value names, the "已选:" line is hidden rather than shown with nothing after the
        // prefix.
        if (TextUtils.isEmpty(goods.getValueNameArr())) {
            selectedSpecsView.setVisibility(View.GONE);
        } else {
            selectedSpecsView.setVisibility(View.VISIBLE);
            selectedSpecsView.setText("已选:" + goods.getValueNameArr());
        }

        // Clears the groups from the previous bind. Without this, each toggle would append a
        // second copy of every group.
        specsLayout.removeAllViews();
        // Design sizes are scaled to the screen width through AutoUtils. The same margin and
        // height are used for every button.
        int marginDP = AutoUtils.getPercentWidthSizeBigger(16);
        int heightDP = AutoUtils.getPercentWidthSizeBigger(58);
        if (specs.getSpecsGoodsInfoList() != null) {
            for (GoodsSkuSpecsValueRelaBean sgb : specs.getSpecsGoodsInfoList()) {
                // A spec with a null or empty value list gets no group at all, not even its title.
                if (sgb.getValueDTOList() != null && sgb.getValueDTOList().size() > 0) {
                    View specsGroupView = LayoutInflater.from(activity).inflate(R.layout.item_goods_dialog, null);
                    TextView title = specsGroupView.findViewById(R.id.title);
                    RKFlowLayout names = specsGroupView.findViewById(R.id.names);
                    names.removeAllViews();
                    title.setText(sgb.getSpecsName());
                    for (GoodsSkuSpecsValueRelaBean specsValue : sgb.getValueDTOList()) {
                        View specsValueView = LayoutInflater.from(activity).inflate(R.layout.item_search_tag, null);
                        AutoViewGroup.LayoutParams lp = new AutoViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightDP);
                        lp.setMargins(0, 0, marginDP, marginDP);
                        specsValueView.setLayoutParams(lp);
                        RKAnimationButton name = specsValueView.findViewById(R.id.but);
                        // The button width grows with the name length: 24 units per character plus
                        // 88. For example, a 3-character name gets 24*3+88 = 160 design units,
                        // with each part scaled separately.
                        name.setLayoutParams(new AutoRelativeLayout.LayoutParams(AutoUtils.getPercentWidthSize(24) * specsValue.getSpecsValueName().length() + AutoUtils.getPercentWidthSize(88), heightDP));
                        name.setTextSize(TypedValue.COMPLEX_UNIT_PX,AutoUtils.getPercentWidthSize(24));
                        name.setText(specsValue.getSpecsValueName());

                        RKViewAnimationBase rkViewAnimationBase = name.getRKViewAnimationBase();
                        rkViewAnimationBase.setStrokeWidth(1);
                        rkViewAnimationBase.setRroundCorner(8);
                        // For type 0, the state picks the style. State 0 is plain and clickable,
                        // state 1 is highlighted and not clickable, and any other state is greyed
                        // out and not clickable.
                        if (specsValue.getType() == 0) {
                            if (specsValue.getState() == 0) {
                                rkViewAnimationBase.setStrokeColor(Color.parseColor("#F0F0F0"));
                                name.setBackgroundColor(Color.parseColor("#F0F0F0"));
                                name.setTextColor(Color.parseColor("#555555"));
                                rkViewAnimationBase.setOnClickable(true);
                            } else if (specsValue.getState() == 1) {
                                rkViewAnimationBase.setStrokeColor(Color.parseColor("#F0643C"));
                                name.setBackgroundColor(Color.parseColor("#F8F2F0"));
                                name.setTextColor(Color.parseColor("#F0643C"));
                                rkViewAnimationBase.setOnClickable(false);
                            } else {
                                rkViewAnimationBase.setStrokeColor(Color.parseColor("#F0F0F0"));
                                name.setBackgroundColor(Color.parseColor("#F0F0F0"));
                                name.setTextColor(Color.parseColor("#C8C8C8"));
                                rkViewAnimationBase.setOnClickable(false);
                            }

                        } else {
                            rkViewAnimationBase.setOnClickable(true);
                            if (selectedValueId.equals(specsValue.getSpecsValueId())) {
                                rkViewAnimationBase.setStrokeColor(Color.parseColor("#F0643C"));
                                name.setBackgroundColor(Color.parseColor("#F8F2F0"));
                                name.setTextColor(Color.parseColor("#F0643C"));
                            } else {
                                rkViewAnimationBase.setStrokeColor(Color.parseColor("#F0F0F0"));
                                name.setBackgroundColor(Color.parseColor("#F0F0F0"));
                                name.setTextColor(Color.parseColor("#555555"));
                            }
                        }
                        // The listener keeps this bind's goods and specs, so a toggle redraws from
                        // the same data.
                        name.setOnClickListener(v -> onSpecsClick(specsValue, goods, specs, v));
                        names.addView(specsValueView);
                    }
                    specsLayout.addView(specsGroupView);
                }
            }
        }

        // Both buttons are re-wired on every bind, so they act on the goods from the latest load.
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(v -> onConfirmClick(goods, v));
        detailButton.setText("查看详情");
        detailButton.setOnClickListener(v -> onDetailClick(goods, v));
    }

    /**
     * A second tap within the ClickUtil window is ignored. Type-0 values reload the dialog with
     * the value's id. Other values toggle the selection locally.
     */
    private void onSpecsClick(GoodsSkuSpecsValueRelaBean names, GoodsProductBean goods, GoodsProductBean specs, View v) {

        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        if (names.getType() == 0) {
            loadGoods(names.getSpecsValueId());
        } else {
            // Tapping the selected value clears it, and tapping another replaces it. One field
            // covers all groups, so at most one such value is selected across the whole dialog.
            if (selectedValueId.equals(names.getSpecsValueId())) {
                selectedValueId = "";
            } else {
                selectedValueId = names.getSpecsValueId();
            }
            bindGoods(goods, specs);
        }

    }

    /**
     * With no cached user, the main page is opened and the dialog stays open. Otherwise, the
     * subclass gets the order and the dialog closes.
     */
    private void onConfirmClick(GoodsProductBean goods, View v) {

        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        if (AppCacheStore.getInstance().getUserBean() == null) {
            BaseApplication.getInstance().openMainPage(activity);
        } else {

            // selectedValueId is passed as specsPriceId and is "" when nothing is picked. The
            // amount is read from the view at tap time.
            onConfirm(goods.getGoodsSn(), amountView.getAmount(), selectedValueId);
            dismiss();
        }
    }

    private void onDetailClick(GoodsProductBean goods, View v) {

        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // Opens the goods details screen for the loaded serial; the dialog is not dismissed.
        GoodsDetailsActivity.start(activity, goods.getGoodsSn(), 4, "");
    }

    /**
     * Subclasses receive the goods serial, the chosen quantity and the selected spec value id (""
     * if none).
     */
    protected abstract void onConfirm(String goodsSn, double goodsNumber, String specsPriceId);

    public void dismiss() {
        dialog.dismiss();
    }
}
