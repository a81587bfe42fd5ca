/*
 * Runs a goods-request screen where the user picks products into a cart and then submits it. The
 * cart is the application-wide goodsProducts map, keyed by goods serial number. houseWorkerType
 * comes from the launching intent and picks the mode: 99 shows the restock variant, and other
 * values show the request variant. Every EventBus code this screen sends or handles is a base plus
 * that type, so only screens using the same type exchange these events. Outside mode 99 the cart
 * is restored from UiCache or the server on start, saved to UiCache on pause and cleared on
 * destroy. Submitting first calls countProductJson, may ask the user to confirm, then submits and
 * opens the confirmation screen.
 */
package com.app.djartisan.ui.goods.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.cache.UiCache;
import com.app.djartisan.ui.goods.adapter.RequireGoodsAdapter;
import com.app.djartisan.ui.goods.fragment.RequireGoodsMeunListFragment;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DragUtil;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.Gson;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequireGoodsActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.menuText)
    TextView mMenuText;
    @BindView(R.id.redimg)
    RKAnimationButton mRedimg;
    @BindView(R.id.search)
    public ClearWriteEditText mSearch;
    @BindView(R.id.more)
    ImageView mMore;

    @BindView(R.id.selected_data_list)
    AutoRecyclerView mSelectedDataList;
    @BindView(R.id.selected_layout)
    AutoLinearLayout mSelectedLayout;
    @BindView(R.id.gouwucheBgImage)
    ImageView mGouwucheBgImage;
    @BindView(R.id.gouwucheRed)
    RKAnimationButton mGouwucheRed;
    @BindView(R.id.gouwuche)
    AutoFrameLayout mGouwuche;
    @BindView(R.id.yiDong)
    ImageView mYiDong;


    /**
     * Puts the three extras that onCreate reads back. The "more" button calls this with
     * houseWorkerType 99 to open the restock variant of this same screen.
     */
    public static void start(Activity activity, String houseId, String maintenanceRecordId, int houseWorkerType) {
        Intent intent = new Intent(activity, RequireGoodsActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("maintenanceRecordId", maintenanceRecordId);
        intent.putExtra("houseWorkerType", houseWorkerType);
        activity.startActivity(intent);
    }

    /**
     * Menu list fragment in R.id.container. It is reused from the fragment manager when one
     * already exists there.
     */
    private Fragment listFragment;
    private String houseId;
    private String maintenanceRecordId;
    private RequireGoodsAdapter goodsAdapter;
    /**
     * 99-补货，其他-要货
     */
    private int houseWorkerType;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_requiregoods);
        houseId = getIntent().getStringExtra("houseId");
        maintenanceRecordId = getIntent().getStringExtra("maintenanceRecordId");
        // A missing extra defaults to 0, which is the only mode that shows the "more" button.
        houseWorkerType = getIntent().getIntExtra("houseWorkerType", 0);
        initViews();
    }

    private void initViews() {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager already holds the fragment, so it is shown rather
        // than adding a second copy into the container.
        listFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (listFragment == null) {
            listFragment = RequireGoodsMeunListFragment.newInstance(houseId, maintenanceRecordId, houseWorkerType);
            mFragmentTransaction.add(R.id.container, listFragment);
        } else {
            mFragmentTransaction.show(listFragment);
        }
        mFragmentTransaction.commit();
        mBack.setImageResource(R.mipmap.artisan_03);
        if (houseWorkerType == 99)
            mTitle.setText("补货");
        else mTitle.setText("要货");
        mTitle.setVisibility(View.VISIBLE);
        mMenuText.setText("要货记录");
        // Draws the badge from whatever the shared map holds before any cache or network restore
        // below.
        refreshCartBadge();
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        // Mode 99 shows the message icon; every other mode shows the request-record text link
        // instead.
        if (houseWorkerType == 99)
            mMenu01.setVisibility(View.VISIBLE);
        else mMenuText.setVisibility(View.VISIBLE);


        goodsAdapter = new RequireGoodsAdapter(activity, 1, houseWorkerType);
        mSelectedDataList.setLayoutManager(new LinearLayoutManager(activity));
        // Zero change duration turns off the cross-fade when a row is rebound in place.
        mSelectedDataList.getItemAnimator().setChangeDuration(0L);
        mSelectedDataList.setAdapter(goodsAdapter);
        // Only mode 0 shows the "more" button, which is also handed to DragUtil for long-press
        // dragging.
        if (houseWorkerType == 0) {
            mMore.setVisibility(View.VISIBLE);
            DragUtil.enableLongPressDrag(mMore);
        } else mMore.setVisibility(View.GONE);

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounces the search. Each edit removes the pending message and schedules it
                // again 1000 ms later, so the search event posts once, one second after typing
                // stops. For example, three letters typed within half a second give a single post.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        // Restores only outside mode 99, and only when the shared map is null or empty, so a cart
        // already in memory wins over the saved copy.
        if (houseWorkerType != 99) {
            if (CrashApplication.getInstance().goodsProducts == null || CrashApplication.getInstance().goodsProducts.size() <= 0) {
                // The key is "require" plus houseId, the same key onPause and clearSelected write,
                // so each house keeps its own saved cart.
                List<GoodsProductBean> goodsProductList = UiCache.getInstance().getGoodsProductList("require" + houseId);
                if (goodsProductList != null && goodsProductList.size() > 0) {
                    CrashApplication.getInstance().goodsProducts = new HashMap<>();
                    for (GoodsProductBean goodsProductBean : goodsProductList) {
                        CrashApplication.getInstance().goodsProducts.put(goodsProductBean.getGoodsSn(), goodsProductBean);
                    }
                    // This code is the one onMessage treats as a badge refresh, so the restored
                    // item count appears.
                    EventBus.getDefault().post(AppCommonUtils.createMessage(houseWorkerType + 25220000));
                }
                // Falls back to the server only when the cache gave nothing.
                if (CrashApplication.getInstance().goodsProducts == null || CrashApplication.getInstance().goodsProducts.size() <= 0) {
                    // A null or empty result leaves the map as it was, and onError does nothing,
                    // so a failed load leaves the cart empty.
                    MendOrderApi.loadGoodsProducts(houseId, new BaseApiCallback<List<GoodsProductBean>>() {
                        @Override
                        public void onSuccess(RequestBean<List<GoodsProductBean>> requestBean) {
                            List<GoodsProductBean> result = requestBean.getResultObj();
                            if (result != null && result.size() > 0) {
                                // Because the map is keyed by getGoodsSn, beans with the same
                                // serial collapse to the last one in the list.
                                CrashApplication.getInstance().goodsProducts = new HashMap<>();
                                for (GoodsProductBean goodsProductBean : result) {
                                    CrashApplication.getInstance().goodsProducts.put(goodsProductBean.getGoodsSn(), goodsProductBean);
                                }
                                EventBus.getDefault().post(AppCommonUtils.createMessage(houseWorkerType + 25220000));
                            }
                        }

                        @Override
                        public void onError(@NonNull String message, int resultCode) {

                        }
                    });
                }
            }
        }
    }

    // 事件码 = 基数 + 工种类型
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Ignores msg.what; the only sender is the text watcher, which posts the search code for
        // this mode.
        @Override
        public void handleMessage(Message msg) {
            EventBus.getDefault().post(AppCommonUtils.createMessage(houseWorkerType + 25230000));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only non-99 modes clear the shared map, so closing a restock screen opened on top leaves
        // the request cart in place.
        if (houseWorkerType != 99)
            CrashApplication.getInstance().goodsProducts.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (houseWorkerType == 99) {
            // Refreshes the message-icon badge on every resume, only in mode 99 where that icon is
            // visible.
            BadgeUtil.updateBadgeView(mRedimg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the whole map on each pause, so initViews can restore it on a later visit to the
        // same house.
        if (houseWorkerType != 99) {
            List<GoodsProductBean> goodsProductList = new ArrayList<>();
            for (Map.Entry<String, GoodsProductBean> entry : CrashApplication.getInstance().goodsProducts.entrySet()) {
                goodsProductList.add(entry.getValue());
            }
            UiCache.getInstance().saveGoodsProductList("require" + houseId, goodsProductList);
        }
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    @OnClick({R.id.back, R.id.menu01, R.id.menuText, R.id.more, R.id.gouwuche, R.id.delete, R.id.but,R.id.selected_layout})
    public void onViewClicked(View view) {
        // Returns early when ClickUtil refuses the click, on top of the debouncing listener in the
        // binding.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            case R.id.menuText:
                RecordActivity.start(activity, houseId, 5);
                break;
            case R.id.more:
                // Opens another instance of this activity in mode 99 with the same house and
                // record.
                RequireGoodsActivity.start(activity, houseId, maintenanceRecordId, 99);
                break;
            case R.id.gouwuche:
                // Opens the selected-items panel only when the cart has items and the panel is
                // hidden; every other click on the cart closes it. In mode 0 the "more" button is
                // hidden while the panel is open.
                if (CrashApplication.getInstance().goodsProducts.size() > 0 && mSelectedLayout.getVisibility() == View.GONE) {
                    if (houseWorkerType == 0)
                        mMore.setVisibility(View.GONE);
                    mSelectedLayout.setVisibility(View.VISIBLE);
                    goodsAdapter.reloadFromCache();
                } else {
                    hideSelectedLayout();
                }
                break;
            case R.id.selected_layout:
                hideSelectedLayout();
                break;
            case R.id.delete:
                // clearSelected runs only when the user confirms the dialog.
                DialogHelper.showTwoButtonMessage(activity, "是否全部清除已选择的商品？", "", getString(R.string.cancel), null, getString(R.string.confirm), this::clearSelected);
                break;
            case R.id.but://确定
                List<Map<String, Object>> productList = new ArrayList<>();
                boolean isOverCount = false;
                for (Map.Entry<String, GoodsProductBean> entry : CrashApplication.getInstance().goodsProducts.entrySet()) {
                    GoodsProductBean goodsProductBean = entry.getValue();
                    // isOverCount turns true once any item wants more than remains. For example,
                    // surQuantity 3 and wantQuantity 5 makes the warning dialog appear before
                    // submitting.
                    if (goodsProductBean.getSurQuantity() < goodsProductBean.getWantQuantity() && !isOverCount)
                        isOverCount = true;
                    Map<String, Object> productJson = new HashMap<>();
                    // Each item becomes a goodsSn/shopCount map, which Gson later turns into the
                    // JSON array sent to the server.
                    productJson.put("goodsSn", goodsProductBean.getGoodsSn());
                    productJson.put("shopCount", goodsProductBean.getWantQuantity());
                    productList.add(productJson);
                }
                // With an empty cart the user gets a toast and no request is made.
                if (productList.size() <= 0) {
                    ToastUtil.show(activity, "请选择您所需要的商品");
                    return;
                }
                if (isOverCount)
                    DialogHelper.showTwoButtonMessage(activity, "您当前要货数已超过剩余数\n将产生补货单\n请及时联系业主支付", "", getString(R.string.cancel), null, "继续", confirmView -> submitAfterWarning(productList, confirmView));
                else submitRequire(productList);
                break;
        }
    }

    /**
     * Empties both the saved list and the in-memory map, then posts the badge-refresh code.
     * refreshCartBadge then shows the empty icon and closes the panel if it is open.
     */
    private void clearSelected(View confirmView) {
        UiCache.getInstance().saveGoodsProductList("require" + houseId, new ArrayList<>());
        CrashApplication.getInstance().goodsProducts.clear();
        EventBus.getDefault().post(AppCommonUtils.createMessage(houseWorkerType + 25220000));
    }

    /**
     * Lets the warning dialog's continue button start the same submit as the no-warning path.
     */
    private void submitAfterWarning(List<Map<String, Object>> productList, View confirmView) {
        submitRequire(productList);
    }

    private void hideSelectedLayout() {
        if (houseWorkerType == 0)
            mMore.setVisibility(View.VISIBLE);
        mSelectedLayout.setVisibility(View.GONE);
        // Hides the soft keyboard using the decor view's window token. peekDecorView can return
        // null before a decor view exists, and any exception here is swallowed.
        try {
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    private void submitRequire(List<Map<String, Object>> productList) {
        LoadingDialogs.showLoading(activity, R.string.submit);
        // The submit has two steps. A count result of 0 shows the server's message and waits for
        // the user to continue; any other value submits straight away. Each path that ends the
        // flow dismisses the loading dialog.
        MendOrderApi.countProductJson(houseId, new Gson().toJson(productList), new BaseApiCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Integer> requestBean) {
                if (requestBean.getResultObj() == 0) {
                    LoadingDialogs.dismissLoading();
                    // Loading is dismissed while the dialog waits; continueSubmit shows it again
                    // before the second request.
                    DialogHelper.showTwoButtonMessage(activity, requestBean.getResultMsg(), "", getString(R.string.cancel), null, "继续", this::continueSubmit);
                } else {
                    submitProducts(productList);
                }
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }

            private void continueSubmit(View view) {
                LoadingDialogs.showLoading(activity, R.string.submit);
                submitProducts(productList);
            }

            // Sends the same JSON again. On success it opens the confirmation screen with this
            // screen's house, record and mode.
            private void submitProducts(List<Map<String, Object>> productList) {
                MendOrderApi.submitProductJson(houseId, new Gson().toJson(productList), new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                        LoadingDialogs.dismissLoading();
                        RequireGoodsConfirmActivity.start(activity, houseId, maintenanceRecordId, houseWorkerType);
                    }

                    @Override
                    public void onError(@NonNull String message, int code) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, message);
                    }
                });
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When returning from another screen, redraws the badge from the map and posts this mode's
        // 25240000-based code.
        refreshCartBadge();
        EventBus.getDefault().post(AppCommonUtils.createMessage(houseWorkerType + 25240000));
    }

    @SuppressLint("SetTextI18n")
    private void refreshCartBadge() {
        // With zero items the empty-cart icon is shown, the count is hidden and the open panel is
        // closed. Otherwise the count is shown as text; for example, 3 entries show "3".
        int count = CrashApplication.getInstance().goodsProducts.size();
        if (count == 0) {
            mGouwucheBgImage.setImageResource(R.mipmap.yaohuo_icon_gouwuche02);
            mGouwucheRed.setVisibility(View.GONE);
            if (mSelectedLayout.getVisibility() == View.VISIBLE)
                hideSelectedLayout();
        } else {
            mGouwucheBgImage.setImageResource(R.mipmap.yaohuo_icon_gouwuche);
            mGouwucheRed.setVisibility(View.VISIBLE);
            mGouwucheRed.setText(count + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message event) {
        // Codes carry this screen's type, so an event posted by a screen of another mode does not
        // match here.
        if (event.what == houseWorkerType + 25220000) {
            refreshCartBadge();
        } else if (event.what == houseWorkerType + 25210000) {//抛物线动画
            // event.obj must be the tapped item's View. Its screen position is where the flying
            // image starts.
            View itemView = (View) event.obj;
            int[] from = new int[2];
            int[] to = new int[2];
            itemView.getLocationOnScreen(from);
            mGouwuche.getLocationOnScreen(to);
            Path mPath = new Path();
            mPath.moveTo(from[0], from[1]);
            //购物车坐标
            mPath.quadTo(to[0], from[1], to[0] + 50, to[1] + 100);

            //抛物线
            mYiDong.setVisibility(View.VISIBLE);
            // Animates mYiDong along the path. The lambda at the end of the chain calls
            // hideFlyImage.
            ViewAnimator.animate(mYiDong)
                    .path(mPath)
                    .d(250.0F, 0.0F)
                    .l(-360.0F)
                    .e()
                    .a(500L)
                    .a((com.github.florent37.viewanimator.b_2.b_3) () -> hideFlyImage())
                    .b();

        }
    }

    private void hideFlyImage() {
        mYiDong.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open selection panel, and leaves the screen only when it is already
        // hidden.
        if (mSelectedLayout.getVisibility() == View.VISIBLE)
            hideSelectedLayout();
        else super.onBackPressed();
    }
}
