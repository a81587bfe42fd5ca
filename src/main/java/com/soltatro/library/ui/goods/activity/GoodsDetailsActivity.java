/*
 * Loads one goods item by goodsSn, shows its picture, prices, specs, store and status, and then
 * the bottom buttons that fit the page type. Loading is two requests in order: first the goods
 * info, and only on success its spec info, which is handed to one GoodsDialog. Every selection or
 * purchase action opens that dialog with a sub type. Picking another spec in the dialog swaps
 * goodsSn and reloads with load type 3, which reopens the dialog with the last sub type used.
 */
package com.soltatro.library.ui.goods.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.ActivityGroupBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.ShareUtils;
import com.soltatro.library.net.api.endpoint.ApiRequests;
import com.soltatro.library.ui.goods.dialog.GoodsActivityDialog;
import com.soltatro.library.ui.goods.dialog.GoodsDialog;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.google.gson.Gson;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * 商品详情
 * <p>
 * type 1 and 2 pick the goods for the caller (opened for result 1090; 1 without an amount, 2 with
 * the amount), type 3 buys it (add to cart, buy, group buy), type 4 only shows it and its specs.
 */
public class GoodsDetailsActivity extends BaseThreadActivity {

    /**
     * The shorter overloads pass amount 0 and an empty labelCode to the full start.
     */
    public static void start(Activity activity, String goodsSn, int type, String source) {
        start(activity, goodsSn, type, 0, source, "");
    }

    public static void start(Activity activity, String goodsSn, int type, double amount, String source) {
        start(activity, goodsSn, type, amount, source, "");
    }

    /**
     * @param amount    preset quantity of the goods dialog (0 keeps its default)
     * @param source    where the page was opened from
     * @param labelCode 商品标签编码, sent with the goods requests when not empty
     */
    public static void start(Activity activity, String goodsSn, int type, double amount, String source, String labelCode) {
        Intent intent = new Intent(activity, GoodsDetailsActivity.class);
        intent.putExtra("goodsSn", goodsSn);
        intent.putExtra("type", type);
        intent.putExtra("amount", amount);
        intent.putExtra("source", source);
        intent.putExtra("labelCode", labelCode);
        // Only the picking types are started for a result, with code 1090, so only they deliver to
        // the caller's onActivityResult.
        if (type == 1 || type == 2) {
            activity.startActivityForResult(intent, 1090);
        } else {
            activity.startActivity(intent);
        }
    }

    private String goodsSn;
    private int type;
    private String labelCode;

    private RKAnimationButton redButton;
    private ImageView goodsImage;
    private TextView nameText;
    private TextView priceText;
    private TextView oldPriceText;
    private AutoLinearLayout djPriceLayout;
    private TextView djPriceText;
    private TextView specsText;
    private TextView storeNameText;
    private TextView statusText;
    private AutoLinearLayout groupLayout;
    private TextView groupText;
    private AutoLinearLayout butLayout;
    private TextView firstButton;
    private TextView secondButton;

    private LoadFailedHelper loadHelper;
    private GoodsDialog goodsDialog;
    private GoodsProductBean goods;
    /**
     * The sub type of the last dialog opened, -1 before any. A reload after a spec change reopens
     * the dialog with it.
     */
    private int dialogSubType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetails);
        goodsSn = getIntent().getStringExtra("goodsSn");
        // A missing type defaults to 4, the view-only mode that shows no bottom buttons.
        type = getIntent().getIntExtra("type", 4);
        labelCode = getIntent().getStringExtra("labelCode");
        // The preset amount only reaches the dialog's constructor, so later reloads keep the same
        // preset.
        initViews(getIntent().getDoubleExtra("amount", 0));
        loadData(1);
    }

    private void initViews(double amount) {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView menu = findViewById(R.id.menu01);
        ImageView share = findViewById(R.id.menu02);
        redButton = findViewById(R.id.redimg);
        AutoLinearLayout loadingLayout = findViewById(R.id.loading_layout);
        AutoLinearLayout loadFailedLayout = findViewById(R.id.loadfailed_layout);
        AutoLinearLayout okLayout = findViewById(R.id.ok_layout);
        goodsImage = findViewById(R.id.imageUrl);
        nameText = findViewById(R.id.goodsName);
        priceText = findViewById(R.id.price);
        oldPriceText = findViewById(R.id.activity_old_price);
        djPriceLayout = findViewById(R.id.djPriceLayout);
        djPriceText = findViewById(R.id.djPrice);
        specsText = findViewById(R.id.valueNameArr);
        storeNameText = findViewById(R.id.storeName);
        statusText = findViewById(R.id.goodsStatusRemake);
        groupLayout = findViewById(R.id.groupLayout);
        groupText = findViewById(R.id.groupText);
        butLayout = findViewById(R.id.but_layout);
        firstButton = findViewById(R.id.but01);
        secondButton = findViewById(R.id.but02);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("商品详情");
        title.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu.setVisibility(View.VISIBLE);
        back.setOnClickListener(this::onBackClick);
        menu.setOnClickListener(this::onMenuClick);
        share.setOnClickListener(this::onShareClick);
        specsText.setOnClickListener(this::onSpecsClick);
        groupLayout.setOnClickListener(this::onGroupClick);
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The dialog is built once and reused for every opening on this page.
        goodsDialog = new GoodsDialog(activity, amount) {
            @Override
            protected boolean isFromCart() {
                return false;
            }

            @Override
            public void onOrderSubmitted(String sn, int stateType) {
                // 3: another spec value (another goodsSn) was picked; the page shows that goods
                // and opens the dialog again.
                if (stateType == 3) {
                    // Dismissed before the reload, so it can be shown again for the new goods once
                    // both requests are done.
                    dismissDialog();
                    goodsSn = sn;
                    loadData(3);
                }
            }

            @Override
            protected void onDialogClosed() {
                finish();
            }
        };

        // Retry repeats the first load, with its loading view.
        loadHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
    }

    /**
     * @param loadType 1 first load with the loading view, 3 reload after a spec change that opens
     *                 the goods dialog again
     */
    private void loadData(int loadType) {
        // Only the first load shows the loading view. Load types 2 and 3 keep the current content
        // on screen and report errors as a toast.
        if (loadType == 1) {
            loadHelper.showLoading();
        }
        ApiRequests.fetchGoodsInfo(goodsSn, labelCode, new BaseApiCallback<GoodsProductBean>() {
            @Override
            public void onSuccess(RequestBean<GoodsProductBean> goodsBean) {
                loadHelper.showContent();
                goods = goodsBean.getResultObj();
                bindGoods();
                // Specs are requested only after the goods arrive, so showGoodsDialog always has
                // goods. A type 3 reload reopens the dialog whether this request succeeds or
                // fails.
                loadSpecs(loadType == 3);
            }

            @Override
            public void onError(@NonNull String message, int code) {
                if (loadType == 1) {
                    loadHelper.showError(message, code);
                } else {
                    ToastUtil.show(activity, message);
                }
            }
        });
    }

    private void loadSpecs(boolean showDialog) {
        ApiRequests.fetchGoodsSpecInfo(goodsSn, labelCode, new BaseApiCallback<GoodsProductBean>() {
            @Override
            public void onSuccess(RequestBean<GoodsProductBean> specsBean) {
                goodsDialog.setSpecsGoods(specsBean.getResultObj());
                if (showDialog) {
                    showGoodsDialog(dialogSubType);
                }
            }

            @Override
            public void onError(@NonNull String message, int code) {
                // On failure the dialog still reopens, only without a new setSpecsGoods call.
                if (showDialog) {
                    showGoodsDialog(dialogSubType);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindGoods() {
        ImageLoader.loadImage(activity, goods.getGoodsIcoImageUrl(), goodsImage, R.mipmap.wuxianshitupian);
        nameText.setText(goods.getGoodsName());
        // Both extra price views are hidden first, so a reload does not keep rows left over from
        // the previous goods.
        oldPriceText.setVisibility(View.GONE);
        djPriceLayout.setVisibility(View.GONE);
        // Activity goods (1 group buy, 2 seckill) show the activity price over the crossed-out
        // sell price, but only where they can be bought (type 3).
        if (type == 3 && (goods.getActivityType() == 1 || goods.getActivityType() == 2)) {
            priceText.setText(TextFormatter.formatPrice(goods.getActivityPrice(), goods.getUnitName()));
            oldPriceText.setVisibility(View.VISIBLE);
            oldPriceText.setText(TextFormatter.formatPrice(goods.getSellPrice()));
        } else {
            priceText.setText(TextFormatter.formatPrice(goods.getSellPrice(), goods.getUnitName()));
            // The extra price row appears only when djPrice is positive and differs from the sell
            // price. For example, sell 12.5 with djPrice 10 shows both, while equal prices show
            // one.
            if (goods.getDjPrice() > 0 && goods.getDjPrice() != goods.getSellPrice()) {
                djPriceLayout.setVisibility(View.VISIBLE);
                djPriceText.setText(TextFormatter.formatPrice(goods.getDjPrice()));
            }
        }
        // Missing spec text still shows the label, with nothing after it.
        specsText.setText("规格:" + (TextUtils.isEmpty(goods.getValueNameArr()) ? "" : goods.getValueNameArr()));
        storeNameText.setText(goods.getStoreName());
        storeNameText.setVisibility(TextUtils.isEmpty(goods.getStoreName()) ? View.GONE : View.VISIBLE);
        statusText.setText(goods.getGoodsStatusRemake());
        statusText.setVisibility(TextUtils.isEmpty(goods.getGoodsStatusRemake()) ? View.GONE : View.VISIBLE);
        // The group row is shown only for group-buy goods on the buying page (type 3), though its
        // text is set in every case.
        groupLayout.setVisibility(type == 3 && goods.getActivityType() == 1 ? View.VISIBLE : View.GONE);
        groupText.setText(goods.getGroupNumber() + "人拼单，去参与");
        bindButtons();
    }

    private void bindButtons() {
        // Everything is made visible again first, since a previous goods may have hidden a button.
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        butLayout.setVisibility(View.VISIBLE);
        // Types 1 and 2 get a single button with sub type 2; each sub type set in this method goes
        // to the dialog as it stands.
        if (type == 1 || type == 2) {
            firstButton.setVisibility(View.GONE);
            secondButton.setText("选择此商品");
            secondButton.setOnClickListener(v -> onButtonClick(2, v));
        } else if (type == 3) {
            // For type 3 the activity decides the pair: group buy gives sub types 1 and 5, seckill
            // gives only 3, and plain goods give 2 and 3.
            if (goods.getActivityType() == 1) {
                firstButton.setText("单独购买");
                firstButton.setOnClickListener(v -> onButtonClick(1, v));
                secondButton.setText("发起拼单");
                secondButton.setOnClickListener(v -> onButtonClick(5, v));
            } else if (goods.getActivityType() == 2) {
                firstButton.setVisibility(View.GONE);
                secondButton.setText("立即抢购");
                secondButton.setOnClickListener(v -> onButtonClick(3, v));
            } else {
                firstButton.setText("加入购物车");
                firstButton.setOnClickListener(v -> onButtonClick(2, v));
                secondButton.setText("立即购买");
                secondButton.setOnClickListener(v -> onButtonClick(3, v));
            }
        } else {
            // Type 4, and any other type, has no bottom buttons.
            butLayout.setVisibility(View.GONE);
        }
    }

    private void onButtonClick(int subType, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        showGoodsDialog(subType);
    }

    /**
     * Opens the goods dialog with this page's type as its type (4 shows specs only) and the button
     * chosen as its sub type.
     */
    private void showGoodsDialog(int subType) {
        // Before the goods have loaded there is nothing to show, and dialogSubType keeps its old
        // value.
        if (goods == null) {
            return;
        }
        // Remembered so that loadData(3) can reopen the same action after a spec change.
        dialogSubType = subType;
        goodsDialog.show(goods, type, subType);
    }

    private void onSpecsClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Types 1 and 2 open the specs with a close button, type 3 with add to cart and buy.
        showGoodsDialog(1);
    }

    /**
     * Lists the open groups of this goods; joining one opens the dialog for a group order.
     */
    private void onGroupClick(View v) {
        if (!ClickUtil.isClickAllowed() || goods == null) {
            return;
        }
        // Uses the service2 ApiRequests, with an empty first argument and this page's goodsSn.
        com.soltatro.library.net.api.service2.ApiRequests.listActivityGroups("", goodsSn,
                new BaseApiCallback<List<ActivityGroupBean>>() {
                    @Override
                    public void onSuccess(RequestBean<List<ActivityGroupBean>> groups) {
                        new GoodsActivityDialog(activity, groups.getResultObj(), goods) {
                            @Override
                            protected void onDismissRequested() {
                                // Closing the group list reloads the goods without the loading
                                // view and without reopening the goods dialog.
                                loadData(2);
                            }

                            @Override
                            protected void onActivitySelected(ActivityGroupBean bean, GoodsProductBean productBean) {
                                // The chosen group is set on the dialog before it opens with sub
                                // type 8.
                                goodsDialog.setActivityGroup(bean);
                                showGoodsDialog(8);
                            }
                        }.show();
                    }

                    @Override
                    public void onError(@NonNull String message, int code) {
                        ToastUtil.show(activity, message);
                    }
                });
    }

    private void onShareClick(View v) {
        if (!ClickUtil.isClickAllowed() || goods == null) {
            return;
        }
        // Shares the sn, name and sell price, together with the whole goods serialised to JSON by
        // Gson.
        ShareUtils.shareGoods(activity, goods.getGoodsSn(), goods.getGoodsName(), goods.getSellPrice(), new Gson().toJson(goods));
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMenuClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The message page's class is supplied by the application, so the app decides which screen
        // opens.
        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the badge picks up any change made while the page was
        // hidden.
        BadgeUtil.updateBadgeView(redButton);
    }
}
