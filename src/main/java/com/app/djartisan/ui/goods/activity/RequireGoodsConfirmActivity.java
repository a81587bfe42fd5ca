/*
 * Shows a confirmation list of goods for one house and submits the chosen freight options to the
 * server. start passes the house id through the Intent, and onCreate reads only houseId before
 * initView sets up the list, the refresh listener and the loading/failure helper and starts the
 * first load. loadData's page argument decides two things: whether the loading view is shown first
 * and whether a failure replaces the content with the error view. Value 1 is used for the first
 * load and for retry, and 2 for refresh. A successful submit finishes RequireGoodsActivity and
 * this screen, then clears the cached goods for the house half a second later.
 */
package com.app.djartisan.ui.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.cache.UiCache;
import com.app.djartisan.ui.goods.adapter.FreightOptionAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.GoodsActuarialBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/*需求清单确认单页面*/
public class RequireGoodsConfirmActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    RKAnimationButton mRedimg;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;

    /**
     * Switches among the loading, failed and content layouts; its onRetry override reruns the
     * first-page load.
     */
    private LoadFailedHelper loadState;

    private FreightOptionAdapter goodsAdapter;

    /**
     * Read once in onCreate and used as the key for both API calls and, prefixed with "require",
     * for the cached goods list.
     */
    private String houseId;

    /**
     * houseWorkerType goes in as an int extra and the two ids as strings; this activity reads back
     * only houseId.
     */
    public static void start(Activity activity, String houseId, String maintenanceRecordId, int houseWorkerType) {
        Intent intent = new Intent(activity, RequireGoodsConfirmActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("maintenanceRecordId", maintenanceRecordId);
        intent.putExtra("houseWorkerType",houseWorkerType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_requiregoodsconfirm);
        // Must be set before initView, because initView ends by calling loadData, which sends
        // houseId to the API.
        houseId = getIntent().getStringExtra("houseId");
        initView();
    }

    private void initView() {

        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        goodsAdapter = new FreightOptionAdapter(activity);

        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With a change duration of 0, rows rebound after setActuarials appear immediately instead
        // of cross-fading.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(goodsAdapter);

        // loading1 is the resting image; the header callback below swaps in loading, and the
        // callback with a success flag restores loading1.
        mGifImageView.setImageResource(R.mipmap.loading1);

        mRefreshLayout.b(false);
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull com.scwang.smartrefresh.layout.a.j refreshLayout) {

            }

            @Override
            public void b(@NonNull com.scwang.smartrefresh.layout.a.j refreshLayout) {
                // The refresh path uses page 2, so the current content stays on screen and only an
                // error code of 1004 replaces it.
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int lastExtent, int headerExtent) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });

        loadState = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                // Retry uses page 1, so the loading layout is shown again before the request.
                loadData(1);
            }
        };
        loadData(1);
    }

    private void loadData(int page) {

        // Only the first load or a retry shows the loading layout; a refresh leaves the existing
        // list visible.
        if (page == 1) {

            loadState.showLoading();
        }

        MendOrderApi.loadGoodsActuarials(houseId, new BaseApiCallback<List<GoodsActuarialBean>>() {
            @Override
            public void onSuccess(RequestBean<List<GoodsActuarialBean>> bean) {
                loadState.showContent();
                mRefreshLayout.g();

                // The adapter receives the whole result list and replaces its rows; there is no
                // paging or appending here.
                goodsAdapter.setActuarials(bean.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int code) {

                mRefreshLayout.g();

                // && binds tighter than ||, so this reads page == 1 || (page == 2 && code ==
                // 1004). For example, a refresh that fails with code 500 keeps the old list and
                // shows nothing, while code 1004 shows the error layout.
                if (page == 1 || page == 2 && code == 1004) {
                    loadState.showError(msg, code);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.but, R.id.menu01})
    public void onViewClicked(View view) {

        // Returns early when ClickUtil refuses the click, so a rapid second tap triggers nothing.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {

            case R.id.back:

                onBackPressed();

                break;
            case R.id.menu01: //消息
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            case R.id.but:                 //操作

                // Only the confirm button has a listener, which leads to submitGoods; cancel
                // passes null, so it just closes the dialog.
                DialogHelper.showTwoButtonMessage(activity, "", "", activity.getString(R.string.cancel), null,  "",
                        v -> onConfirmClick(v));

                break;
        }
    }

    private void onConfirmClick(View v) {
        submitGoods();
    }


    //提交清单
    private void submitGoods() {

        // The dialog stays up until one of the two callbacks dismisses it.
        LoadingDialogs.showLoading(activity, R.string.submit);

        // The request body is the adapter's default freight options serialized by Gson into a JSON
        // string, sent together with houseId.
        MendOrderApi.submitFreightOptions(houseId,new Gson().toJson(goodsAdapter.getDefaultFreightOptions()), new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(RequestBean<Object> bean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "");
                // The list screen is closed through the app manager before this screen finishes,
                // so the user does not land back on it.
                RKAppManager.getAppManager().finishActivity(RequireGoodsActivity.class);
                finish();

                // The cache is cleared 500 ms after finish is requested, not inline with it.
                new Handler().postDelayed(this::clearGoodsCache, 500);
            }

            //订单确认后清除本地缓存
            private void clearGoodsCache(){
                // This writes an empty list under "require" plus houseId, for example key
                // "require42" for house "42". It also empties the in-memory goodsProducts, so both
                // copies agree.
                UiCache.getInstance().saveGoodsProductList("require" + houseId, new ArrayList<>());
                CrashApplication.initUikit().goodsProducts.clear();
            }


            @Override
            public void onError(@NonNull final String msg, int code) {
                LoadingDialogs.dismissLoading();
                // The server's message is shown in a one-button dialog, and the screen stays open
                // so the user can submit again.
                DialogHelper.showMessage(activity, getString(R.string.prompt_message), msg, getString(R.string.confirm));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, so returning from the news screen opened by
        // menu01 updates it.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
