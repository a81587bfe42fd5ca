/*
 * Builds and drives a bottom-sheet dialog in which the user picks a quantity and spec values for
 * one goods item and then acts on it: returning it to the caller, adding it to the cart, buying
 * it, or placing an activity order. The constructor inflates the layout and caches its views.
 * `show` records the dialog type and sub type, then `bindGoods` fills price, image and spec
 * buttons and calls `updateButtons`, which wires the bottom buttons to click handlers. That choice
 * depends on dialog type, sub type, activity type and goods status. The handlers share `goods`,
 * `specsGoods`, the selected spec id in `addedGoodsSns` and the quantity in `amountView`, and they
 * read these when building request JSON. Subclasses supply `isFromCart`, `onOrderSubmitted` and
 * `onDialogClosed`.
 */
package com.soltatro.library.ui.goods.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.ActivityGroupBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.GoodsSkuSpecsValueRelaBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoint.ApiRequests;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.AmountView;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.base.RKAppManager;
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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情弹窗
 */

public abstract class GoodsDialog {
    private Activity activity;
    private RKDialog dialog;
    private TextView priceText;
    private TextView valueNameText;
    private AutoLinearLayout addLayout;
    private AutoLinearLayout amountLayout;
    private AutoLinearLayout djPriceLayout;
    private TextView djPriceText;
    private RKAnimationImageView goodsImage;
    private TextView buyLimitText;//购买限制
    private RKAnimationButton activityTagButton;
    private TextView oldPriceText;//原价
    private ImageView activityTypeImage;
    private TextView surplusNumberText;//剩余数量

    /**
     * Id of the currently selected spec value whose type is not 0, or "" when none is selected.
     * `onSpecClick` toggles it, `bindGoods` compares it to highlight a button, and it is sent with
     * cart requests, order JSON and the confirm result.
     */
    private String addedGoodsSns = "";

    private TextView firstButton;
    private TextView secondButton;
    private AmountView amountView;
    private ActivityGroupBean activityGroup;
    /**
     * -1 means `show` has not been called yet. `updateButtons` does nothing while either of these
     * two fields is still -1.
     */
    private int dialogType = -1;
    private int subType = -1;
    /**
     * Source of the spec rows drawn by `bindGoods`. It may belong to a different goods item than
     * `goods`.
     */
    private GoodsProductBean specsGoods;
    /**
     * Goods item most recently passed to `bindGoods`. Click handlers without a bean parameter read
     * this field.
     */
    private GoodsProductBean goods;

    /**
     * `onGroupOrderClick` does nothing after its login check while this is null.
     */
    public void setActivityGroup(ActivityGroupBean activityGroup) {
        this.activityGroup = activityGroup;
    }

    /**
     * Decides which message dialog `submitOrder` shows when the cart check returns result 1 or 2.
     */
    protected abstract boolean isFromCart();

    /**
     * @param goodsProductBean  商品详情信息
     * @param dialogType  弹框类型/按钮状态
     * @param subType  按钮事件类型
     */
    public void show(GoodsProductBean goodsProductBean, int dialogType, int subType) {
        // The types must be stored before `bindGoods`, because `bindGoods` and `updateButtons`
        // read them to choose prices and buttons.
        this.dialogType = dialogType;
        this.subType = subType;
        bindGoods(goodsProductBean);
        dialog.show();
    }


    /**
     * A nonzero `number` presets the quantity. Zero leaves the amount view at its own default.
     */
    protected GoodsDialog(Activity activity, double number) {
        this.activity = activity;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_goodsdetails, null);
        buyLimitText = (TextView) dialogView.findViewById(R.id.buyLimitNumber);
        djPriceText = (TextView) dialogView.findViewById(R.id.djPrice);
        djPriceLayout = (AutoLinearLayout)
                dialogView.findViewById(R.id.djPriceLayout);
        activityTagButton = (RKAnimationButton) dialogView.findViewById(R.id.activity_tag);
        activityTypeImage = (ImageView) dialogView.findViewById(R.id.activity_type2);
        oldPriceText = (TextView) dialogView.findViewById(R.id.activity_old_price);
        surplusNumberText = (TextView) dialogView.findViewById(R.id.goodsSurplusNumber);
        goodsImage = (RKAnimationImageView) dialogView.findViewById(R.id.imageUrl);
        priceText = (TextView) dialogView.findViewById(R.id.price);
        valueNameText = (TextView) dialogView.findViewById(R.id.valueNameArr);
        addLayout = (AutoLinearLayout) dialogView.findViewById(R.id.addLayout);
        amountView = (AmountView) dialogView.findViewById(R.id.amount_view);
        if (number != 0) {
            amountView.setText(number);
        }
        amountLayout = (AutoLinearLayout) dialogView.findViewById(R.id.amount);
        firstButton = (TextView) dialogView.findViewById(R.id.but01);
        secondButton = (TextView) dialogView.findViewById(R.id.but02);
        // Builds the dialog once with this single inflated view, so every later bind updates these
        // same views in place.
        dialog = new RKDialog.Builder(activity).addProfile(new RKDialogProfile(0xada677).
                setStrokeWidth(0).setRoundCornerTopLeft(30).setRoundCornerTopRight(30)).setBottomDisplay(true).
                setAllowPopAoftKey(true).setCustomView(dialogView).build();
    }

    public GoodsProductBean getGoods() {
        return goods;
    }

    /**
     * 根据弹框类型、按钮事件类型和商品状态设置底部按钮
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void updateButtons(final GoodsProductBean goods) {
        // Lets `bindGoods`, for example when called through `setSpecsGoods` before `show`, fill
        // content without touching the buttons.
        if (dialogType == -1 || subType == -1) {
            return;
        }
        // Resets every button, the quantity row and the limit text to a baseline on each call.
        // Binds reuse the same views, so without this reset a GONE state or listener from an
        // earlier bind would carry over.
        buyLimitText.setVisibility(View.GONE);
        firstButton.setBackgroundResource(R.mipmap.y_o_o_bg);
        secondButton.setBackgroundResource(R.mipmap.y_o_bg);
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        amountLayout.setVisibility(View.VISIBLE);
        amountView.setNumber(false);
        // Types 1 and 2 show a single button. Type 1 hides the quantity row; type 2 shows it, and
        // `onConfirmClick` then copies the quantity into the goods.
        if (dialogType == 1 || dialogType == 2) {
            firstButton.setVisibility(View.GONE);
            amountLayout.setVisibility(dialogType == 1 ? View.GONE : View.VISIBLE);
            if (subType == 1) {
                secondButton.setText("");
                secondButton.setOnClickListener(this::onCloseClick);
            } else {
                secondButton.setText("");
                secondButton.setOnClickListener(this::onConfirmClick);
            }
        } else if (dialogType == 3) {
            // Activity type 1 with sub type 1 shows two buttons: buy-now at the sell price and
            // `onBuyClick` at the activity price. The limit text shown here is informational only
            // and does not cap the amount.
            if (goods.getActivityType() == 1) {
                switch (subType) {
                    case 1: {
                        firstButton.setBackgroundColor(Color.parseColor(""));
                        firstButton.setText("" + AppCommonUtils.formatPrice(goods.getSellPrice()));
                        firstButton.setOnClickListener(this::onBuyNowClick);
                        secondButton.setText("" + AppCommonUtils.formatPrice(goods.getActivityPrice()));
                        secondButton.setBackgroundColor(Color.parseColor(""));
                        secondButton.setOnClickListener(v -> onBuyClick(goods, v));
                        if (goods.getBuyLimitNumber() > 0) {
                            buyLimitText.setVisibility(View.VISIBLE);
                            buyLimitText.setText("此商品每人限购" + goods.getBuyShowLimitNumber() + goods.getUnitName());
                        }
                    }
                    break;
                    // Group-order path: the single button needs `activityGroup` set, and
                    // `applyPurchaseLimit` caps the quantity and resets it.
                    case 8: {
                        firstButton.setVisibility(View.GONE);
                        secondButton.setText("");
                        secondButton.setOnClickListener(v -> onGroupOrderClick(goods, v));

                        applyPurchaseLimit(goods);
                    }
                    break;
                    case 5: {
                        firstButton.setVisibility(View.GONE);
                        secondButton.setText("");
                        secondButton.setOnClickListener(v -> onBuyClick(goods, v));

                        applyPurchaseLimit(goods);
                    }
                    break;
                    default: {
                        firstButton.setVisibility(View.GONE);
                        secondButton.setText("");
                        secondButton.setOnClickListener(this::onBuyNowClick);
                    }
                    break;
                }
            } else if (goods.getActivityType() == 2) {
                {
                    firstButton.setVisibility(View.GONE);
                    secondButton.setText("");
                    secondButton.setBackgroundColor(Color.parseColor(""));
                    secondButton.setOnClickListener(v -> onSeckillClick(goods, v));

                    applyPurchaseLimit(goods);
                }

            } else {
                // For any other activity type, a goods item with both label code and label type
                // non-empty goes to `onGroupBuyClick`. Otherwise sub type 1 shows add-to-cart plus
                // buy-now, sub type 2 shows add-to-cart only, and any other sub type shows buy-now
                // only.
                switch (subType) {
                    case 1: {
                        if (!TextUtils.isEmpty(goods.getGoodsLabelCode()) && !TextUtils.isEmpty(goods.getGoodsLabelType())) {
                            firstButton.setVisibility(View.GONE);
                            secondButton.setText("");
                            secondButton.setOnClickListener(v -> onGroupBuyClick(goods, v));
                        } else {
                            firstButton.setVisibility(View.VISIBLE);
                            firstButton.setText("");
                            firstButton.setOnClickListener(this::onAddCartClick);

                            secondButton.setText("");
                            secondButton.setOnClickListener(this::onBuyNowClick);
                        }
                    }
                    break;
                    case 2: {
                        if (TextUtils.isEmpty(goods.getGoodsLabelCode()) || TextUtils.isEmpty(goods.getGoodsLabelType())) {
                            firstButton.setVisibility(View.GONE);
                            secondButton.setText("");
                            secondButton.setOnClickListener(this::onAddCartClick);
                        } else {
                            firstButton.setVisibility(View.GONE);
                            secondButton.setText("");
                            secondButton.setOnClickListener(v -> onGroupBuyClick(goods, v));
                        }
                    }
                    break;
                    default: {
                        if (TextUtils.isEmpty(goods.getGoodsLabelCode()) || TextUtils.isEmpty(goods.getGoodsLabelType())) {
                            firstButton.setVisibility(View.GONE);
                            secondButton.setText("");
                            secondButton.setOnClickListener(this::onBuyNowClick);
                        } else {
                            firstButton.setVisibility(View.GONE);
                            secondButton.setText("");
                            secondButton.setOnClickListener(v -> onGroupBuyClick(goods, v));
                        }
                    }
                    break;

                }
            }
        } else if (dialogType == 4) {
            amountLayout.setVisibility(View.GONE);
            firstButton.setVisibility(View.GONE);
            secondButton.setText("");
            secondButton.setOnClickListener(this::onDismissClick);
        } else {
            amountLayout.setVisibility(View.GONE);
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
        }
        // A status outside 1, 4, 5 and 6 overrides every choice above. For example, status 2 with
        // dialog type 3 ends with a single button that only dismisses the dialog.
        if (goods.getGoodsStatus() != 1 && goods.getGoodsStatus() != 4 && goods.getGoodsStatus() != 5 && goods.getGoodsStatus() != 6) {
            amountLayout.setVisibility(View.GONE);
            firstButton.setVisibility(View.GONE);
            secondButton.setText("");
            secondButton.setOnClickListener(this::onCancelClick);
        }

        // Labeled goods never show the quantity row, because `onGroupBuyClick` sends no amount.
        if (!TextUtils.isEmpty(goods.getGoodsLabelCode()) && !TextUtils.isEmpty(goods.getGoodsLabelType())) {
            amountLayout.setVisibility(View.GONE);
        }

        // These checks run last so they win over everything above. Status 4 or 5, status 6 and
        // `aloneBuyMark` 2 each leave one inert first button with a notice and hide the second
        // button. Status is checked before `aloneBuyMark`.
        if (goods.getGoodsStatus() == 4 || goods.getGoodsStatus() == 5) {
            firstButton.setBackgroundColor(Color.parseColor(""));
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.GONE);
            firstButton.setOnClickListener(null);
            firstButton.setText("该商品已下架");
        } else if (goods.getGoodsStatus() == 6) {
            firstButton.setBackgroundColor(Color.parseColor(""));
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.GONE);
            firstButton.setOnClickListener(null);
            firstButton.setText("");
        } else if (goods.getAloneBuyMark() == 2) {
            firstButton.setBackgroundColor(Color.parseColor(""));
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.GONE);
            firstButton.setOnClickListener(null);
            firstButton.setText("抱歉，该商品不可单独购买");
        }


    }

    /**
     * 关闭弹窗
     */
    private void onCloseClick(View view) {
        // Every handler begins with this same `ClickUtil` check and does nothing when the check
        // refuses the click.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        dismissDialog();
    }

    /**
     * 把选中的商品返回给上一页
     */
    private void onConfirmClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Dismisses before finishing the activity. The result intent carries the goods as JSON,
        // type 2 and the selected spec id.
        dismissDialog();
        Intent intent = new Intent();
        if (dialogType == 2) {
            // Only type 2 shows the quantity row, so only type 2 copies the chosen amount into the
            // goods.
            goods.setShopCount(amountView.getAmount());
        }
        intent.putExtra("data", new Gson().toJson(goods));
        intent.putExtra("type", 2);
        intent.putExtra("addedGoodsSns", addedGoodsSns);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 加入购物车
     */
    private void onAddCartClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // With no cached user, opens the main page instead of sending any request.
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage(activity);
        } else {
            // Type 0 marks add-to-cart in `submitOrder` and `submitPurchase`; type 1 marks
            // buy-now.
            submitOrder(goods.getGoodsSn(), 0);
        }
    }

    /**
     * 立即购买
     */
    private void onBuyNowClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage(activity);
        } else {
            submitOrder(goods.getGoodsSn(), 1);
        }
    }

    /**
     * 带商品标签的商品
     */
    private void onGroupBuyClick(GoodsProductBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage(activity);
        } else {
            // Passes label type, label code and goods sn. The chosen quantity is not sent.
            SoltatroApp.getInstance().showWorkerFeatureTipWithArgs(activity, bean.getGoodsLabelType(), bean.getGoodsLabelCode(), bean.getGoodsSn());
        }
    }

    /**
     * 校验限购和库存后按活动商品下单
     */
    private void onBuyClick(GoodsProductBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage(activity);
        } else {
            // A limit of -1 rejects every amount. A limit above 0 rejects amounts above it, and a
            // positive surplus rejects amounts above the stock. For example, limit 2 with amount 3
            // shows the limit toast. A limit or surplus of 0 skips its check.
            if (bean.getBuyLimitNumber() == -1 ){
                ToastUtil.show(activity,"数量超出每人限购数量");
                return;
            }
            if (bean.getBuyLimitNumber() > 0
                    & amountView.getAmount() > bean.getBuyLimitNumber()){
                ToastUtil.show(activity,"数量超出每人限购数量");
                return;
            }
            if (bean.getGoodsSurplusNumber() > 0 && amountView.getAmount() > bean.getGoodsSurplusNumber()){
                ToastUtil.show(activity,"库存不足，请下次提升手速哦");
                return;
            }

            // Activity orders from this path use order source 6 with an empty group id.
            SoltatroApp.getInstance().showFeatureTipTwoArgs(activity, buildSingleGoodsJson(bean.getGoodsSn()),
                    buildActivityOrderJson(bean.getGoodsSn(), bean.getActivityGoodsId(), "", 6));
        }
    }


    private void onGroupOrderClick(GoodsProductBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage(activity);
        } else {
            // Same checks as `onBuyClick`, but the group id comes from `activityGroup`.
            if (activityGroup != null) {
                if (bean.getBuyLimitNumber() == -1 ){
                    ToastUtil.show(activity,"数量超出每人限购数量");
                    return;
                }
                if (bean.getBuyLimitNumber() > 0
                        & amountView.getAmount() > bean.getBuyLimitNumber()){
                    ToastUtil.show(activity,"数量超出每人限购数量");
                    return;
                }
                if (bean.getGoodsSurplusNumber() > 0 && amountView.getAmount() > bean.getGoodsSurplusNumber()){
                    ToastUtil.show(activity,"库存不足，请下次提升手速哦");
                    return;
                }
                SoltatroApp.getInstance().showFeatureTipTwoArgs(activity, buildSingleGoodsJson(bean.getGoodsSn()),
                        buildActivityOrderJson(bean.getGoodsSn(), bean.getActivityGoodsId(), activityGroup.getActivityGroupId(), 6));
            }
        }
    }


    /**
     * No limit or stock checks are made here. The quantity is bounded only by the caps that
     * `applyPurchaseLimit` set, and the order source is 7.
     */
    private void onSeckillClick(GoodsProductBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage(activity);
        } else {
            SoltatroApp.getInstance().showFeatureTipTwoArgs(activity, buildSingleGoodsJson(bean.getGoodsSn())
                    , buildActivityOrderJson(bean.getGoodsSn(), bean.getActivityGoodsId(), "", 7));
        }
    }


    /**
     * 取消
     */
    private void onDismissClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        dismissDialog();
    }

    private void onCancelClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        dismissDialog();
    }

    /**
     * 按剩余库存和每人限购数量限制可购买数量
     */
    @SuppressLint("SetTextI18n")
    private void applyPurchaseLimit(GoodsProductBean mGoods) {
        // The cap only ever decreases through `Math.min`, so steps apply in order: stock first,
        // then a limit of -1 forces the cap to 0 and the amount to 0, then a positive limit.
        // Example: the cap starts at 10000, surplus 5 and limit 3 give min(10000,5)=5 and then
        // min(5,3)=3, with the amount reset to 1.
        if (mGoods.getGoodsSurplusNumber()>0){
            amountView.setGoodsStorage(Math.min(amountView.getGoodsStorage(),
                    mGoods.getGoodsSurplusNumber()));
        }
        if (mGoods.getBuyLimitNumber()==-1){
            amountView.setGoodsStorage(Math.min(amountView.getGoodsStorage(),
                    0));
            // Any limit other than -1 resets the amount to 1, so every rebind through this method
            // discards the quantity the user entered.
            amountView.setNumber(true);
            amountView.setText(0);
        }else {
            amountView.setNumber(false);
            amountView.setText(1);
        }
        if (mGoods.getBuyLimitNumber()>0){
            amountView.setGoodsStorage(Math.min(amountView.getGoodsStorage(),
                    mGoods.getBuyLimitNumber()));
        }
        // The notice also appears for -1, because that value means nothing more can be bought.
        if (mGoods.getBuyLimitNumber()>0||mGoods.getBuyLimitNumber()==-1){
            buyLimitText.setVisibility(View.VISIBLE);
            buyLimitText.setText("此商品每人限购"+mGoods.getBuyShowLimitNumber()+mGoods.getUnitName());
        }



    }



    /**
     * Shows the loading dialog, then asks the server to check the cart. Every result branch
     * dismisses the loading dialog itself, except the default branch, which leaves it to
     * `submitPurchase`.
     */
    private void submitOrder(String goodsSn, int type) {
        LoadingDialogs.showLoading(activity, R.string.submit);
        ApiRequests.checkShopCart(goodsSn, new BaseApiCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Integer> answer) {
                // Results 1 and 2 show a message that leads out of the flow; 3 and 4 ask for
                // confirmation before `submitPurchase`; 5 only dismisses; any other value proceeds
                // directly. In case 3 the proceed action is the second button, and in case 4 it is
                // the first.
                switch (answer.getResultObj()) {
                    case 1:
                    case 2:
                        LoadingDialogs.dismissLoading();
                        if (isFromCart()) {
                            DialogHelper.showMessageWithListener(activity, answer.getResultMsg(),
                                    "", "", v->dismissAndExit(v));
                        } else {
                            DialogHelper.showTwoButtonMessage(activity, answer.getResultMsg(),
                                    "", "", v->showFavoriteHint(goodsSn,v),
                                    "", v->dismissAndExitAlt(v));
                        }
                        break;
                    case 3:
                        LoadingDialogs.dismissLoading();
                        DialogHelper.showTwoButtonMessage(activity,
                                (type == 0 ? "" : "是否确定购买？"), answer.getResultMsg(), "",
                                v->dismissAndExitThird(v),
                                (type == 0 ? "" : ""), v->retryPurchase(goodsSn,type,v));
                        break;
                    case 4:
                        LoadingDialogs.dismissLoading();
                        DialogHelper.showTwoButtonMessage(activity,
                                (type == 0 ? "" : "是否确定购买？"), answer.getResultMsg(),
                                (type == 0 ? "" : ""), v->retryPurchaseAlt(goodsSn,type,v),
                                "", v->dismissAndExitFourth(v));
                        break;
                    case 5:
                        LoadingDialogs.dismissLoading();
                        DialogHelper.showMessageWithListener(activity, answer.getResultMsg(),
                                "", "", v->dismissOnly(v));
                        break;
                    default:
                        submitPurchase(goodsSn, type);
                }
            }

            // Dismisses, calls `finishAllActivity` with the login activity class, and posts the
            // message built from 660038. The later `dismissAndExit` variants do exactly the same.
            private void dismissAndExit(View v){
                dismissDialog();
                RKAppManager.getAppManager().finishAllActivity(SoltatroApp.getInstance().
                        getLoginActivityClass());
                EventBus.getDefault().post(AppCommonUtils.createMessage(660038));
            }

            // Shows the favorites hint, fires `cancelCollect` and, on success only, posts the
            // message built from 660049, ignoring errors. It calls `onDialogClosed` and dismisses
            // right away, without waiting for the request.
            private void showFavoriteHint(String goodsSn,View v){
                ToastUtil.show(activity, "请到\"我的收藏\"查看");
                com.soltatro.library.net.api.f.ApiRequests.cancelCollect(goodsSn,  1,new BaseApiCallback<Object>(){
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> answer) {
                        EventBus.getDefault().post(AppCommonUtils.createMessage(660049));
                    }

                    @Override
                    public void onError(@NonNull String msg, int code) {}
                });

                onDialogClosed();
                dismissDialog();
            }

            private void dismissAndExitAlt(View v){
                dismissDialog();
                RKAppManager.getAppManager().finishAllActivity(SoltatroApp.getInstance().
                        getLoginActivityClass());
                EventBus.getDefault().post(AppCommonUtils.createMessage(660038));
            }

            private void dismissAndExitThird(View v){
                dismissDialog();
                RKAppManager.getAppManager().finishAllActivity(SoltatroApp.getInstance().
                        getLoginActivityClass());
                EventBus.getDefault().post(AppCommonUtils.createMessage(660038));
            }

            // Loading was dismissed when this prompt appeared, so it is shown again before
            // `submitPurchase`, which dismisses it.
            private void retryPurchase(String goodsSn,int type,View v){
                LoadingDialogs.showLoading(activity, R.string.submit);
                submitPurchase(goodsSn,type);
            }

            private void retryPurchaseAlt(String goodsSn,int type,View v){
                LoadingDialogs.showLoading(activity, R.string.submit);
                submitPurchase(goodsSn,type);
            }

            private void dismissAndExitFourth(View v){
                dismissDialog();
                RKAppManager.getAppManager().finishAllActivity(SoltatroApp.getInstance().
                        getLoginActivityClass());
                EventBus.getDefault().post(AppCommonUtils.createMessage(660038));
            }

            private void dismissOnly(View v){
                dismissDialog();
            }

            // A failed cart check only removes the loading dialog and shows the server message.
            @Override
            public void onError(@NonNull String msg, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }

        });
    }

    /**
     * Type 0 adds the current quantity and selected spec to the cart. On success it reports the
     * goods with state type 4 and dismisses. Any other type passes the single-goods JSON with an
     * empty second argument to `showFeatureTipTwoArgs`.
     */
    private void submitPurchase(String goodsSn, int type) {
        if (type == 0) {
            ApiRequests.addToCart(goodsSn, amountView.getAmount(), addedGoodsSns,
                    new BaseApiCallback<Object>() {
                @Override
                public void onSuccess(@NonNull RequestBean<Object> answer) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, "");
                    onOrderSubmitted(goodsSn,4);
                    dismissDialog();
                }

                @Override
                public void onError(@NonNull String msg, int code) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, msg);
                }
            });
        } else {
            SoltatroApp.getInstance().showFeatureTipTwoArgs(activity, buildSingleGoodsJson(goodsSn), "");
            LoadingDialogs.dismissLoading();
        }
    }

    /**
     * Produces a JSON array with one object holding goods sn, current quantity and selected spec
     * id. Keys come from a `HashMap`, so their order is not fixed.
     */
    private String buildSingleGoodsJson(String goodsSn) {
        List<Object> product = new ArrayList<>();
        Map<String, Object> item = new HashMap<>();
        item.put("goodsSn", goodsSn);
        item.put("shopCount", amountView.getAmount());
        item.put("addedGoodsSns", addedGoodsSns);
        product.add(item);
        return new Gson().toJson(product);
    }

    /**
     * Unlike `buildSingleGoodsJson`, this produces a single JSON object rather than an array, and
     * it carries the activity ids, order source and quantity.
     */
    private String buildActivityOrderJson(String goodsSn, String activityGoodsId, String activityGroupId, int orderSource) {
        Map<String, Object> item = new HashMap<>();
        item.put("goodsSn", goodsSn);
        item.put("activityGoodsId", activityGoodsId);
        item.put("activityGroupId", activityGroupId);
        item.put("orderSource", orderSource);
        item.put("shopCount", amountView.getAmount());
        return new Gson().toJson(item);
    }

    public void setSpecsGoods(GoodsProductBean specsGoods) {
        this.specsGoods = specsGoods;
        // Rebuilds the view only when the new specs belong to the goods already bound. Otherwise
        // they are stored and used on the next `bindGoods`.
        if (goods != null && specsGoods != null && specsGoods.getGoodsSn().equals(goods.getGoodsSn())) {
            bindGoods(goods);
        }
    }


    @SuppressLint("SetTextI18n")
    public void bindGoods(GoodsProductBean mGoods) {
        this.goods = mGoods;
        // Resets the cap to 10000 on every bind. `applyPurchaseLimit` only lowers the cap, so
        // without this reset, limits from an earlier goods or bind would accumulate.
        amountView.setGoodsStorage(10000);
        // Unit type 2 lets the amount view accept decimal quantities.
        amountView.setNumberDecimal(mGoods.getUnitType()==2);//判断：按重量出售
        amountView.setOnAmountChangeListener(new AmountView.AmountChangeListener() {
            @Override
            public void onAmountChange(View view, double amount) {
            }

            @Override
            public void onMaxReached(double amount) {//购买件数达到上限
                // The first matching case wins, with `getPurchaseLimit` checked first. For
                // example, with no purchase limit, a buy limit of -1 and an amount of 0, the
                // per-person limit toast is shown.
                if (mGoods.getPurchaseLimit()!=-1&&amount==mGoods.getPurchaseLimit()){
                    ToastUtil.show(activity, "");
                }else if (mGoods.getBuyLimitNumber()==-1&&amount==0) {
                    ToastUtil.show(activity, "数量超出每人限购数量");
                } else if (mGoods.getBuyLimitNumber()>0
                        &amount==mGoods.getBuyLimitNumber()) {
                    ToastUtil.show(activity, "数量超出每人限购数量");
                } else if(mGoods.getGoodsSurplusNumber()>0
                        &&amount==mGoods.getGoodsSurplusNumber()){
                    ToastUtil.show(activity, "库存不足，请下次提升手速哦");
                }
            }
        });

        // Replaces the 10000 default before `updateButtons`, so `applyPurchaseLimit` takes its
        // minimum against this purchase limit.
        if (mGoods.getPurchaseLimit()!=-1){
            amountView.setGoodsStorage(mGoods.getPurchaseLimit());
        }



        updateButtons(mGoods);
        ImageLoader.loadImage(activity, mGoods.getGoodsIcoImageUrl(), goodsImage, R.mipmap.wuxianshitupian);
        priceText.setText(TextFormatter.formatPrice(mGoods.getSellPrice(),true));
        // Optional price views are hidden on every bind and re-shown below only when they apply.
        djPriceLayout.setVisibility(View.GONE);
        activityTagButton.setVisibility(View.GONE);
        activityTypeImage.setVisibility(View.GONE);
        oldPriceText.setVisibility(View.GONE);
        surplusNumberText.setVisibility(View.GONE);


        // Activity prices appear only in dialog type 3 and never for sub type 6. The member price
        // row needs both `getGradeNumber` and `getDjPrice` above 0.
        if (dialogType == 3) {
            if (subType != 6
                    && mGoods.getActivityType() == 1
            ) {
                priceText.setText(TextFormatter.formatPrice(mGoods.getActivityPrice(), true));
                // Activity type 1 shows the group number in the tag and the sell price as the old
                // price.
                activityTagButton.setText(mGoods.getGroupNumber()+"");
                activityTagButton.setVisibility(View.VISIBLE);
                oldPriceText.setVisibility(View.VISIBLE);
                oldPriceText.setText(""+AppCommonUtils.formatPrice(mGoods.getSellPrice()));
            } else if (subType != 6
                    && mGoods.getActivityType() == 2) {
                priceText.setText(TextFormatter.formatPrice(mGoods.getActivityPrice(), true));
                activityTypeImage.setVisibility(View.VISIBLE);
                oldPriceText.setVisibility(View.VISIBLE);
                oldPriceText.setText(""+AppCommonUtils.formatPrice(mGoods.getSellPrice()));
            } else {
                priceText.setText(TextFormatter.formatPrice(mGoods.getSellPrice(), true));
                if (mGoods.getGradeNumber()>0 && mGoods.getDjPrice() > 0) {
                    djPriceLayout.setVisibility(View.VISIBLE);
                    djPriceText.setText(TextFormatter.formatPrice(mGoods.getDjPrice()));
                }
            }


        }




        if (TextUtils.isEmpty(mGoods.getValueNameArr())) {
            valueNameText.setVisibility(View.GONE);
        } else {
            valueNameText.setVisibility(View.VISIBLE);
            valueNameText.setText("" + mGoods.getValueNameArr());
        }

        // Spec rows are rebuilt from scratch on every bind, so toggling a spec does not stack
        // duplicate rows.
        addLayout.removeAllViews();
        final int space = AutoUtils.getPercentWidthSizeBigger(16);
        final int h = AutoUtils.getPercentWidthSizeBigger(58);
        if (specsGoods != null && specsGoods.getSpecsGoodsInfoList() != null) {
            for (final GoodsSkuSpecsValueRelaBean bean : specsGoods.getSpecsGoodsInfoList()) {
                // Specs with a null or empty value list get no row at all.
                if (bean.getValueDTOList() == null || bean.getValueDTOList().size() <= 0) {
                    continue;
                }
                View itemView = LayoutInflater.from(activity).inflate(R.layout.item_goods_dialog, null);
                final TextView title = (TextView) itemView.findViewById(R.id.title);
                final RKFlowLayout names = (RKFlowLayout) itemView.findViewById(R.id.names);
                names.removeAllViews();

                title.setText(bean.getSpecsName());

                for (final GoodsSkuSpecsValueRelaBean valueBean : bean.getValueDTOList()) {
                    View nameView = LayoutInflater.from(activity).inflate(R.layout.item_search_tag, null);
                    AutoViewGroup.LayoutParams layoutParams = new AutoViewGroup.LayoutParams(AutoLinearLayout.LayoutParams.WRAP_CONTENT, h);
                    layoutParams.setMargins(0, 0, space, space);
                    nameView.setLayoutParams(layoutParams);
                    RKAnimationButton mSearchBut = (RKAnimationButton) nameView.findViewById(R.id.but);

                    // Width grows with the name length: a 3-character name gets 3 × scaled(24) +
                    // scaled(88), and the height is the scaled 58 in `h`.
                    mSearchBut.setLayoutParams(new AutoRelativeLayout.LayoutParams(AutoUtils.getPercentWidthSize(24) * valueBean.getSpecsValueName().length() + AutoUtils.getPercentWidthSize(88), h));
                    mSearchBut.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(24));
                    mSearchBut.setText(valueBean.getSpecsValueName());
                    RKViewAnimationBase rvb = mSearchBut.getRKViewAnimationBase();
                    rvb.setStrokeWidth(1);
                    rvb.setRroundCorner(8);
                    // Type 0 values are styled by state: state 0 is clickable, while state 1 and
                    // any other state get distinct styles and are marked not clickable. Values of
                    // any other type are always clickable and are highlighted when their id equals
                    // `addedGoodsSns`.
                    if (valueBean.getType() == 0) {
                        if (valueBean.getState() == 0) {
                            rvb.setStrokeColor(Color.parseColor(""));
                            mSearchBut.setBackgroundColor(Color.parseColor(""));
                            mSearchBut.setTextColor(Color.parseColor(""));
                            rvb.setOnClickable(true);
                        } else if (valueBean.getState() == 1) {
                            rvb.setStrokeColor(Color.parseColor(""));
                            mSearchBut.setBackgroundColor(Color.parseColor(""));
                            mSearchBut.setTextColor(Color.parseColor(""));
                            rvb.setOnClickable(false);
                        } else {
                            rvb.setStrokeColor(Color.parseColor(""));
                            mSearchBut.setBackgroundColor(Color.parseColor(""));
                            mSearchBut.setTextColor(Color.parseColor(""));
                            rvb.setOnClickable(false);
                        }
                    } else {
                        rvb.setOnClickable(true);
                        if (addedGoodsSns.equals(valueBean.getSpecsValueId())) {
                            rvb.setStrokeColor(Color.parseColor(""));
                            mSearchBut.setBackgroundColor(Color.parseColor(""));
                            mSearchBut.setTextColor(Color.parseColor(""));
                        } else {
                            rvb.setStrokeColor(Color.parseColor(""));
                            mSearchBut.setBackgroundColor(Color.parseColor(""));
                            mSearchBut.setTextColor(Color.parseColor(""));
                        }
                    }
                    // The listener is attached to every value button, whatever its clickable flag.
                    mSearchBut.setOnClickListener(v -> GoodsDialog.this.onSpecClick(valueBean, mGoods, v));
                    names.addView(nameView);
                }
                addLayout.addView(itemView);
            }
        }
    }

    private void onSpecClick(GoodsSkuSpecsValueRelaBean valueBean, GoodsProductBean goods, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // A type 0 value clears the local selection and hands its id to `onOrderSubmitted` with
        // state type 3 instead of rebinding here.
        if (valueBean.getType() == 0) {
            addedGoodsSns = "";
            onOrderSubmitted(valueBean.getSpecsValueId(),3);
        } else {
            // For other types, clicking the selected value clears the selection, and clicking
            // another value selects it. The rebind then redraws the highlights, and on paths that
            // use `applyPurchaseLimit` it also resets the quantity.
            if (addedGoodsSns.equals(valueBean.getSpecsValueId())) {
                addedGoodsSns = "";
            } else {
                addedGoodsSns = valueBean.getSpecsValueId();
            }
            bindGoods(goods);
        }

    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Called with state type 4 after a successful add-to-cart and with state type 3 after a type 0
     * spec click.
     */
    public abstract void onOrderSubmitted(String goodsSn, int stateType);

    /**
     * Called only from the favorites-hint path in `submitOrder`, just before the dialog is
     * dismissed.
     */
    protected abstract void onDialogClosed();
}
