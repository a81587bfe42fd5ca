/*
 * Shows one maintenance liability record, fetched by the id passed in the launching intent, and
 * lets the user appeal it or, for a non-zero record type, remove it. start packs the id and type
 * into the intent, onCreate reads them back, and initView wires the two list adapters,
 * pull-to-refresh and the load helper before the first loadData call. loadData picks one of two
 * HouseApi endpoints by type and hands the result to showRecord, which fills the views and
 * attaches the appeal handler that matches the record's state. dimensionRecord is the state shared
 * between showRecord and the click handlers, so the appeal handler runs only after a load has
 * succeeded.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.bonus.activity.MyBonusAddAppealActivity;
import com.app.djartisan.ui.bonus.activity.MyBonusAppealActivity;
import com.app.djartisan.ui.supervisor.adapter.ProductAdapter;
import com.app.djartisan.ui.supervisor.adapter.ReimbursementAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.DimensionRecordBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.LoadingDialogs;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity field and readyGo used below are not declared here and are inherited from
 * BaseThreadActivity.
 */
public class DimensionRecordInFoActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.str)
    TextView mStr;
    @BindView(R.id.maintenanceTotalPrice)
    TextView mMaintenanceTotalPrice;
    @BindView(R.id.totalPrice)
    TextView mTotalPrice;
    @BindView(R.id.totalPriceLayout)
    AutoLinearLayout mTotalPriceLayout;
    @BindView(R.id.proportion)
    TextView mProportion;
    /**
     * Its label and click handler are set in showRecord each time a record is shown, not through
     * the OnClick binding.
     */
    @BindView(R.id.complain)
    RKAnimationButton mComplain;
    @BindView(R.id.proportionLayout)
    AutoLinearLayout mProportionLayout;
    @BindView(R.id.product)
    AutoRecyclerView mProduct;
    @BindView(R.id.transportationCost)
    TextView mTransportationCost;
    @BindView(R.id.stevedorageCost)
    TextView mStevedorageCost;
    @BindView(R.id.setReimbursementInFo)
    AutoRecyclerView mSetReimbursementInFo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Shown only when recordType is non-zero; clicking it asks the server to remove the record.
     */
    @BindView(R.id.but)
    RKAnimationButton mBut;
    @BindView(R.id.ok_layout)
    AutoFrameLayout mOkLayout;

    private ProductAdapter productAdapter;
    private ReimbursementAdapter reimbursementAdapter;
    /**
     * Holds the last record received; it stays null until a load succeeds and is read by the
     * appeal handler at click time.
     */
    private DimensionRecordBean dimensionRecord;

    private LoadFailedHelper loadHelper;
    private String dataId;
    /**
     * Read from the "type" extra and defaults to 0 when the extra is absent; 0 selects
     * getDimensionRecord, and any other value selects getDimensionTask and shows mBut.
     */
    private int recordType;//为0时隐藏底部按钮


    /**
     * The extra keys here must match the ones onCreate reads back.
     */
    public static void start(Activity activity, String dataId, int recordType) {
        Intent intent = new Intent(activity, DimensionRecordInFoActivity.class);
        intent.putExtra("dataId", dataId);
        intent.putExtra("type", recordType);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimensionrecordinfo);
        dataId = getIntent().getStringExtra("dataId");
        recordType = getIntent().getIntExtra("type", 0);
        // Runs after setContentView and both extra reads because it uses the views and ends by
        // starting the first load with dataId.
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("维保责任划分");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        // Created before any loadData call because loadData and its callbacks use it; a retry
        // repeats a full load that shows the loading view.
        loadHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };

        productAdapter = new ProductAdapter(activity, 1);
        // Nested scrolling is off so both lists move with the enclosing page, and change
        // animations are zeroed so rebinding items after a refresh shows no cross-fade.
        mProduct.setNestedScrollingEnabled(false);
        mProduct.setLayoutManager(new LinearLayoutManager(activity));
        mProduct.getItemAnimator().setChangeDuration(0);
        mProduct.setAdapter(productAdapter);

        reimbursementAdapter = new ReimbursementAdapter(activity);
        mSetReimbursementInFo.setNestedScrollingEnabled(false);
        mSetReimbursementInFo.setLayoutManager(new LinearLayoutManager(activity));
        mSetReimbursementInFo.getItemAnimator().setChangeDuration(0);
        mSetReimbursementInFo.setAdapter(reimbursementAdapter);

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // Of the listener's callbacks, the one taking only the layout reloads quietly with type 2,
        // the one with height arguments swaps the header to the loading image, and the one with a
        // success flag restores loading1 whatever the outcome.
        mRefreshLayout.a(new com.scwang.smartrefresh.layout.f.g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }

            @Override
            public void a(g header, int height, int maxHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(g header, boolean dragging, float percent, int offset, int height, int maxHeight) {

            }

            @Override
            public void a(g header, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        loadData(1);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads quietly when the activity returns from being stopped, for example from the
        // appeal screens started here, so a changed appeal state shows without the loading view.
        loadData(2);
    }

    /**
     * type 1 is a full load that shows the loading view and always reports errors; type 2 is a
     * quiet refresh that keeps the current content unless errorId is 1004. For example, a pull
     * refresh failing with errorId 500 leaves the previous record on screen, while one failing
     * with 1004 replaces it with the error view.
     */
    private void loadData(int type) {
        if (type == 1) {
            loadHelper.showLoading();
        }
        BaseApiCallback callback = new BaseApiCallback<DimensionRecordBean>() {

            @Override
            public void onSuccess(RequestBean<DimensionRecordBean> bean) {

                mRefreshLayout.g();
                // showContent comes before showRecord, which can still switch to the error view if
                // the result object is null.
                loadHelper.showContent();
                dimensionRecord = bean.getResultObj();
                showRecord();
            }

            @Override
            public void onError(@NonNull String message, int errorId) {
                mRefreshLayout.g();
                if (type == 1 || (type == 2 && errorId == 1004)) {
                    loadHelper.showError(message, errorId);
                }
            }
        };
        if (recordType == 0) {
            HouseApi.getDimensionRecord(dataId, callback);
        } else {
            HouseApi.getDimensionTask(dataId, callback);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showRecord() {
        // A success with no result object counts as no data and shows the error view.
        if (dimensionRecord == null) {
            loadHelper.showError("暂无数据", 1004);
            return;
        }
        if (recordType == 0) {
            mBut.setVisibility(View.GONE);
        } else {
            mBut.setVisibility(View.VISIBLE);
        }

        // getStr is parsed as HTML, so markup in it formats the text.
        mStr.setText(TextFormatter.parseHtml(dimensionRecord.getStr()));
        // Only this price passes "-" as the first argument to formatPrice; the other three prices
        // use the single-argument form.
        mMaintenanceTotalPrice.setText(TextFormatter.formatPrice("-",dimensionRecord.getMaintenanceTotalPrice()));
        // maintenanceType 2 hides the total price and proportion rows and leaves mComplain's label
        // and handler as any earlier record set them.
        if (dimensionRecord.getMaintenanceType() == 2) {
            mTotalPriceLayout.setVisibility(View.GONE);
            mProportionLayout.setVisibility(View.GONE);
        } else {
            mTotalPriceLayout.setVisibility(View.VISIBLE);
            mProportionLayout.setVisibility(View.VISIBLE);
            mTotalPrice.setText(TextFormatter.formatPrice(dimensionRecord.getTotalPrice()));
            mProportion.setText(AppCommonUtils.formatNumber(dimensionRecord.getProportion()) + "%");
            // When isComplain is 1, getType 0 labels the button for a new appeal, 1 for an appeal
            // in progress, and any other value for a finished one; onComplainClick branches on the
            // same getType.
            if (dimensionRecord.getIsComplain() == 1) {//可申诉
                mComplain.setText(dimensionRecord.getType() == 0 ? "申诉" : dimensionRecord.getType() == 1 ? "申诉中" : "已完结");
                // Handlers are reassigned on every showRecord, so after a refresh the button
                // follows the latest isComplain value.
                mComplain.setOnClickListener(this::onComplainClick);
            } else {//已过申诉期
                mComplain.setText("申诉");
                mComplain.setOnClickListener(this::onExpiredComplainClick);
            }
        }
        mTransportationCost.setText(TextFormatter.formatPrice(dimensionRecord.getTransportationCost()));
        mStevedorageCost.setText(TextFormatter.formatPrice(dimensionRecord.getStevedorageCost()));
        productAdapter.setProducts(dimensionRecord.getProductList());
        reimbursementAdapter.setReimbursementList(dimensionRecord.getReimbursementInFo());
    }

    /**
     * 申诉
     */
    private void onComplainClick(View view) {
        // Clicks are dropped whenever ClickUtil.isClickAllowed returns false.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // getType 0 opens the screen for filing a new appeal with code 10, getMrrpId and two empty
        // strings; any other type opens the existing appeal by getComplainId.
        if (dimensionRecord.getType() == 0) {
            MyBonusAddAppealActivity.start(this.activity, 10, dimensionRecord.getMrrpId(), "", "");
        } else {
            MyBonusAppealActivity.start(this.activity, dimensionRecord.getComplainId()   );
        }
    }

    /**
     * 已过申诉期
     */
    private void onExpiredComplainClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        ToastUtil.show(activity,"抱歉，您的申诉期已过");
    }

    /**
     * Only back, menu01 and but are routed here; mComplain gets its handlers in showRecord.
     */
    @OnClick({R.id.back, R.id.menu01, R.id.but})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // Opens whatever news activity class the app instance reports.
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            case R.id.but:
                // The loading dialog stays up until removeRecord answers and is dismissed on both
                // outcomes.
                LoadingDialogs.showLoading(activity, R.string.submit);
                HouseApi.removeRecord(dataId, new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> bean) {
                        LoadingDialogs.dismissLoading();
                        // Success closes this screen instead of reloading, since the record has
                        // been removed.
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String message, int errorId) {
                        LoadingDialogs.dismissLoading();
                        // Failure keeps the screen open and only shows the server's message.
                        ToastUtil.show(activity,message);
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the badge is current after returning from any screen,
        // including the news screen opened from menu01.
        BadgeUtil.updateBadgeView(mRedimg);
    }

}
