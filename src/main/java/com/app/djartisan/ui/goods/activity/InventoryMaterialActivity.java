/*
 * Lists a house's products page by page with a debounced search box, and tracks a selection shown
 * as a cart badge and a collapsible panel. start() launches it for a result with the house, a JSON
 * selection and fromType. With fromType 0 the confirm button opens ReturnRefundApplyActivity;
 * otherwise it returns the selection as JSON. loadPage is the only fetch path: type 1 is the first
 * load or a retry behind the loading page, type 2 reloads page 1 for search, and type 3 asks for
 * the next page. Results go into ProductCartAdapter, whose selection SelectedProductAdapter
 * shares.
 */
package com.app.djartisan.ui.goods.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.goods.adapter.ProductCartAdapter;
import com.app.djartisan.ui.goods.adapter.SelectedProductAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.ProductBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.goods.activity.ReturnRefundApplyActivity;
import com.soltatro.library.ui.goods.activity.ReturnRefundListActivity;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.github.florent37.viewanimator.e_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * @描述: 盘点物料
 */
public class InventoryMaterialActivity extends BaseThreadActivity {


    /**
     * The caller must match request code 2016 in onActivityResult. selectData is a JSON list of
     * ProductBean that initView parses back into the adapter's selection.
     */
    public static void start(Activity activity, String houseId, String houseName, String selectData, int fromType) {
        Intent intent = new Intent(activity, InventoryMaterialActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        intent.putExtra("data", selectData);
        intent.putExtra("fromType", fromType);
        activity.startActivityForResult(intent, 2016);

    }

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.menuText)
    TextView mMenuText;
    @BindView(R.id.redimg)
    View mRedimg;

    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;

    @BindView(R.id.search)
    ClearWriteEditText mSearch;
    @BindView(R.id.data_list)
    AutoRecyclerView mDataList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.gouwuche)
    AutoFrameLayout mGouwuche;
    @BindView(R.id.allPrice)
    TextView mAllPrice;
    @BindView(R.id.gouwucheBgImage)
    ImageView mGouwucheBgImage;
    @BindView(R.id.yiDong)
    ImageView mYiDong;
    @BindView(R.id.gouwucheRed)
    RKAnimationButton mGouwucheRed;
    @BindView(R.id.but)
    RKAnimationButton mBut;

    @BindView(R.id.selected_layout)
    AutoLinearLayout mSelectedLayout;
    @BindView(R.id.selected_data_list)
    AutoRecyclerView mSelectedDataList;
    @BindView(R.id.hint)
    TextView mHint;

    private String houseId, houseName;
    private int fromType;
    private LoadFailedHelper pageLoader;
    /**
     * The last page loaded into the list. It changes only in loadPage and its callbacks, and type
     * 3 builds the next request from it.
     */
    private int pageNo = 1;
    private ProductCartAdapter adapter;
    private SelectedProductAdapter selectedAdapter;

    /**
     * Any message triggers a type 2 load. The search watcher posts what=1 with a delay, and
     * onDestroy clears the queue so no load runs after the activity is gone.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadPage(2);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventorymaterial);
        houseId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
        // fromType defaults to 0 when the extra is absent, which selects the return flow.
        fromType = getIntent().getIntExtra("fromType", 0);
        initView();

    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenuText.setText("退货记录");
        // fromType 0 shows the text link that opens the return records list, along with the hint.
        // Every other value shows the message icon instead and hides the hint.
        if (fromType == 0) {
            mTitle.setText("发起退货");
            mBut.setText("下一步");
            mMenuText.setVisibility(View.VISIBLE);
            mHint.setVisibility(View.VISIBLE);
            // The leading "@" is only a placeholder. The span set below covers index 0 to 1 and
            // draws the hint icon in its place, followed by a tab.
            SpannableString mSpan = new SpannableString("@\t剩余材料尽量一次性退货，否则有可能产生多次退货运费。");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_hint3);
            // The icon is a square of 26 AutoUtils height units per side, so it scales with the
            // screen height.
            drawable.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
            mSpan.setSpan(new CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHint.setText(mSpan);

        } else {
            mTitle.setText("选择人工商品");
            mBut.setText("确定");
            mMenu01.setVisibility(View.VISIBLE);
            mHint.setVisibility(View.GONE);
        }
        // Badge and total start hidden; onSelectionCountChanged shows them once something is
        // selected.
        mGouwucheRed.setVisibility(View.GONE);
        mAllPrice.setVisibility(View.GONE);

        adapter = new ProductCartAdapter(activity, fromType) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSelectionCountChanged(int count) {
                // With nothing selected, the cart goes back to its empty image and the selected
                // panel is closed, since it would be empty.
                if (count == 0) {
                    mGouwucheBgImage.setImageResource(R.mipmap.yaohuo_icon_gouwuche02);
                    mGouwucheRed.setVisibility(View.GONE);
                    mAllPrice.setVisibility(View.GONE);
                    if (mSelectedLayout.getVisibility() == View.VISIBLE) mSelectedLayout.setVisibility(View.GONE);
                } else {
                    mGouwucheBgImage.setImageResource(R.mipmap.yaohuo_icon_gouwuche);
                    mGouwucheRed.setVisibility(View.VISIBLE);
                    mGouwucheRed.setText(count + "");
                    // In the return flow (fromType 0) no total price is shown, so the method stops
                    // after the badge.
                    if (fromType == 0) return;
                    double allPrice = getTotalPrice();
                    // A total of zero or less is hidden rather than shown as a zero price.
                    if (allPrice <= 0)
                        mAllPrice.setVisibility(View.GONE);
                    else {
                        mAllPrice.setVisibility(View.VISIBLE);
                        mAllPrice.setText(TextFormatter.formatPrice(allPrice));
                    }
                }
            }

            @Override
            protected void onCartChanged(View v) {
                // Builds a curved path from the tapped view to the cart icon. The control point
                // (cart x, item y) bends it sideways first, and it ends 50 px right of and 100 px
                // below the cart's top-left corner. For example, an item at (100, 800) and a cart
                // at (40, 1600) give a path from (100, 800), with control point (40, 800), to (90,
                // 1700).
                int[] startLocation = new int[2];
                int[] endLoc = new int[2];
                v.getLocationOnScreen(startLocation);
                mGouwuche.getLocationOnScreen(endLoc);
                Path path = new Path();
                path.moveTo(startLocation[0], startLocation[1]);
                path.quadTo(endLoc[0], startLocation[1], endLoc[0] + 50, endLoc[1] + 100);
                // mYiDong stays visible only for the flight. hideFlyView, which is handed to the
                // chain below as a callback, hides it again.
                mYiDong.setVisibility(View.VISIBLE);
                e_2.a(mYiDong).a(path).d(250.0F, 0.0F).l(-360.0F).e().a(500L)
                        .a((com.github.florent37.viewanimator.b_2.b_3) this::hideFlyView).b();
            }

            private void hideFlyView() {
                mYiDong.setVisibility(View.GONE);
            }
        };
        mDataList.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration makes an item redraw at once when it updates, for example when
        // its count changes, without a cross-fade.
        mDataList.getItemAnimator().setChangeDuration(0);
        mDataList.setAdapter(adapter);

        // Built on adapter, so both lists work on one selection rather than on two copies.
        selectedAdapter = new SelectedProductAdapter(activity, adapter);
        mSelectedDataList.setLayoutManager(new LinearLayoutManager(activity));
        mSelectedDataList.getItemAnimator().setChangeDuration(0);
        mSelectedDataList.setAdapter(selectedAdapter);


        // loading1 is the starting image. The refresh listener below swaps between loading
        // (callback with two int arguments) and loading1 (callback with a boolean).
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshHandle) {
                // Fetches the next page (type 3).
                loadPage(3);
            }

            @Override
            public void b(@NonNull j refreshHandle) {
                // Reloads from page 1 with the current search text (type 2).
                loadPage(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, int i, int i2) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, boolean b) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Drops any pending search before queueing a new one, so each edit restarts the
                // 1000 ms wait and the search runs only after a full second with no edits. For
                // example, three keystrokes 300 ms apart give one search, 1000 ms after the last
                // one.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        // A retry from the failure page repeats the full first load (type 1), which resets pageNo
        // to 1.
        pageLoader = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadPage(1);
            }
        };
        // Restores the caller's earlier selection before the first fetch. If the "data" extra is
        // missing, Gson returns null here.
        List<ProductBean> selectedProducts = new Gson().fromJson(getIntent().getStringExtra("data"),
                new TypeToken<List<ProductBean>>() {
                }.getType());
        adapter.setSelectedProducts(selectedProducts);
        loadPage(1);
    }

    private void loadPage(int type) {
        // Only type 1 switches to the loading page; types 2 and 3 keep the current list on screen
        // while they fetch.
        if (type == 1)
            pageLoader.showLoading();
        // a search refresh (type 2) requests page 1 but only resets pageNo once it succeeds
        int page = pageNo;
        switch (type) {
            case 1:
                // A first load or retry always starts over at page 1, whatever was paged before.
                pageNo = 1;
                page = pageNo;
                break;
            case 2:
                page = 1;
                break;
            case 3:
                // pageNo advances before the request. onError steps it back, so a failed page
                // can be requested again.
                pageNo++;
                page = pageNo;
                break;
        }

        // The callback captures type, so success and failure handling both depend on which kind of
        // load sent this request.
        BaseApiCallback<PageBean<ProductBean>> onListener = new BaseApiCallback<PageBean<ProductBean>>() {

            @Override
            public void onSuccess(RequestBean<PageBean<ProductBean>> responseData) {

                pageLoader.showContent();
                mRefreshLayout.g();
                if (type == 2) {
                    pageNo = 1;
                }
                // Type 3 appends the new page to what is shown; types 1 and 2 replace the whole
                // list with page 1.
                if (type == 3) {
                    adapter.addProducts(responseData.getResultObj().getList());
                } else {
                    adapter.setProducts(responseData.getResultObj().getList());
                }

                // Passes whether more pages remain after pageNo. With pageNo 2 of 5 pages it
                // passes true; with pageNo 5 of 5 it passes false.
                mRefreshLayout.b(pageNo >= responseData.getResultObj().getPages() ? false : true);

            }

            @Override
            public void onError(@NonNull String msg, int code) {


                mRefreshLayout.g();
                // The failure page replaces the list on a first load. For a type 2 load it does so
                // only when the code is 1004; any other type 2 failure keeps the current list.
                if (type == 1 || (type == 2 && code == 1004)) {
                    pageLoader.showError(msg, code);
                } else if (type == 3) {
                    ToastUtil.show(activity, msg);
                    // Undoes the increment made before the request, e.g. from 3 back to 2, so the
                    // same page is asked for next time. Code 1004 passes false to the layout, and
                    // any other code passes true.
                    pageNo--;
                    mRefreshLayout.b(code == 1004 ? false : true);
                }
            }
        };
        // fromType 1 uses the mend-order product search. Every other value, including 0, uses the
        // house product page with two empty string arguments. Both send the trimmed search text
        // and the chosen page.
        if (fromType == 1)
            MendOrderApi.loadProductSearchPage(mSearch.getText().toString().trim(), houseId, page, onListener);
        else
            HouseApi.getProductPage(page, houseId, mSearch.getText().toString().trim(), "",
                    "", onListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The red dot is refreshed only outside fromType 0, where the message icon is shown.
        if (fromType != 0)
            BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.selected_layout, R.id.but, R.id.menu01,
            R.id.delete, R.id.gouwuche, R.id.menuText})
    public void onViewClicked(View view) {
        // Clicks closer together than ClickUtil allows are dropped, so a double tap cannot open
        // two screens or return the result twice.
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
                ReturnRefundListActivity.start(activity, houseId, 1);
                break;
            case R.id.selected_layout:
                mSelectedLayout.setVisibility(View.GONE);
                break;
            case R.id.but:
                // Confirming with nothing selected only shows a toast and stays on the screen.
                if (adapter.getSelectedMap().size() <= 0) {
                    ToastUtil.show(activity, "选择商品");
                    return;
                }
                // The return flow passes the selection as JSON to the return application screen
                // and stays open. Other flows return the selection under "data", the same key
                // start() uses, with RESULT_OK, and close.
                if (fromType == 0) {
                    ReturnRefundApplyActivity.start(activity, houseId, houseName, 0,
                            new Gson().toJson(adapter.getSelectedProducts()));
                } else {
                    Intent returnData = new Intent();
                    Bundle b = new Bundle();
                    b.putString("data", new Gson().toJson(adapter.getSelectedProducts()));
                    returnData.putExtras(b);
                    setResult(RESULT_OK, returnData);
                    finish();
                }
                break;
            case R.id.delete:
                // Clearing asks for confirmation first. Only the confirm button runs
                // clearSelected; cancel has no action.
                DialogHelper.showTwoButtonMessage(activity, "是否全部清除已选择的商品？",
                        "", getString(R.string.cancel), null, getString(R.string.confirm), this::clearSelected);
                break;
            case R.id.gouwuche:
                // Toggles the selected panel. It opens only when something is selected and it is
                // hidden, and selectedAdapter is refreshed then so the panel shows the current
                // selection. Any other tap closes it.
                if (adapter.getSelectedMap().size() > 0 && mSelectedLayout.getVisibility() == View.GONE) {
                    mSelectedLayout.setVisibility(View.VISIBLE);
                    selectedAdapter.refresh();
                } else {
                    mSelectedLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Replaces the selection with an empty list rather than null.
     */
    private void clearSelected(View v) {
        adapter.setSelectedProducts(new ArrayList<>());
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open selected panel; only a second press leaves the screen.
        if (mSelectedLayout.getVisibility() == View.VISIBLE)
            mSelectedLayout.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending debounced search so loadPage cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
