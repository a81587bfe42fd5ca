/*
 * Shows one house's maintenance record. It reads houseId and maintenanceRecordId from the
 * launching Intent, fetches a SupHouseBean through HouseApi.getHouseByRecord, and spreads its
 * parts over five list adapters, an address row, the title and a button bar. loadData takes a
 * mode: 1 drives the full-screen loading and error views through LoadFailedHelper, while 2 reloads
 * quietly and is used by the refresh listener and onRestart. showHouseData hides each section
 * whose data is missing, so a later load with less data hides sections that were shown before.
 * Clicks go through onViewClicked, where every target except back and menu01 needs houseBean
 * loaded and otherwise starts a fresh load.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.craftsman.button.ButtonActions;
import com.app.djartisan.ui.supervisor.adapter.ExpensesAdapter;
import com.app.djartisan.ui.supervisor.adapter.FlowDataAdapter;
import com.app.djartisan.ui.supervisor.adapter.OrderProgressAdapter;
import com.app.djartisan.ui.supervisor.adapter.ProductAdapter;
import com.app.djartisan.ui.supervisor.adapter.WorkerListAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SupHouseBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.location.ui.activity.MapActivity;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class SupHouseActivity extends BaseThreadActivity {
    /**
     * Read once from the Intent in onCreate and never reassigned; it is passed to the API call and
     * to every navigation target.
     */
    private String houseId;
    /**
     * Copied from the bean on each successful load that has a result object. It stays null until
     * then, and it keeps its old value when a later success returns no object.
     */
    private String houseName;
    /**
     * Given to OrderProgressAdapter when the adapter is built, so the adapter holds the value read
     * in onCreate.
     */
    private String maintenanceRecordId;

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
    @BindView(R.id.address)
    AutoLinearLayout mAddress;
    @BindView(R.id.addressTv)
    TextView mAddressTv;
    @BindView(R.id.flowDatas)
    AutoRecyclerView mFlowDatas;
    @BindView(R.id.orderProgress)
    AutoRecyclerView mOrderProgress;
    @BindView(R.id.orderProgressList)
    AutoLinearLayout mOrderProgressList;
    @BindView(R.id.worker)
    AutoRecyclerView mWorker;
    @BindView(R.id.workerList)
    AutoLinearLayout mWorkerList;
    @BindView(R.id.product)
    AutoRecyclerView mProduct;
    @BindView(R.id.productList)
    AutoLinearLayout mProductList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.but_layout)
    RKAnimationLinearLayout mButLayout;
    @BindView(R.id.ok_layout)
    AutoFrameLayout mOkLayout;

    private LoadFailedHelper loadingController;
    private FlowDataAdapter flowDataAdapter;
    private ProductAdapter productAdapter;
    private ExpensesAdapter claimExpensesAdapter;
    @BindView(R.id.claimExpensesProductList)
    AutoRecyclerView mClaimExpensesProductList;
    private WorkerListAdapter workerAdapter;
    private SupHouseBean houseBean;
    private OrderProgressAdapter orderProgressAdapter;

    /**
     * Puts both ids into the Intent under the same keys that onCreate reads back; either value may
     * be null.
     */
    public static void start(Activity activity, String houseId, String maintenanceRecordId) {
        Intent intent = new Intent(activity, SupHouseActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("maintenanceRecordId", maintenanceRecordId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suphouse);
        // Both extras must be read before initView, because initView passes maintenanceRecordId to
        // OrderProgressAdapter and finishes with loadData(1), which sends both ids.
        houseId = getIntent().getStringExtra("houseId");
        maintenanceRecordId = getIntent().getStringExtra("maintenanceRecordId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // Retry from the failed view uses mode 1, so the loading view covers the screen again
        // while the request runs.
        loadingController = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        flowDataAdapter = new FlowDataAdapter(activity);
        // Each list turns off nested scrolling, gets a vertical LinearLayoutManager and a zero
        // change-animation duration, so rebinding items does not cross-fade. The same setup
        // repeats for the four lists below.
        mFlowDatas.setNestedScrollingEnabled(false);
        mFlowDatas.setLayoutManager(new LinearLayoutManager(activity));
        mFlowDatas.getItemAnimator().setChangeDuration(0);
        mFlowDatas.setAdapter(flowDataAdapter);

        orderProgressAdapter = new OrderProgressAdapter(activity,maintenanceRecordId);
        mOrderProgress.setNestedScrollingEnabled(false);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mOrderProgress.setLayoutManager(layoutManager);
        mOrderProgress.getItemAnimator().setChangeDuration(0);
        mOrderProgress.setAdapter(orderProgressAdapter);

        workerAdapter = new WorkerListAdapter(activity);
        mWorker.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
        mWorker.setLayoutManager(layoutManager2);
        mWorker.getItemAnimator().setChangeDuration(0);
        mWorker.setAdapter(workerAdapter);

        productAdapter = new ProductAdapter(activity, 0);
        mProduct.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(activity);
        mProduct.setLayoutManager(layoutManager3);
        mProduct.getItemAnimator().setChangeDuration(0);
        mProduct.setAdapter(productAdapter);

        claimExpensesAdapter = new ExpensesAdapter(activity);
        mClaimExpensesProductList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(activity);
        mClaimExpensesProductList.setLayoutManager(layoutManager4);
        mClaimExpensesProductList.getItemAnimator().setChangeDuration(0);
        mClaimExpensesProductList.setAdapter(claimExpensesAdapter);

        // loading1 is the resting image. The listener below swaps in loading from one callback and
        // restores loading1 from another.
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // In this listener, b calls loadData(2). The a overload taking offset and extendHeight
        // sets the loading image, and the a overload taking a boolean success sets loading1 back.
        // The other two overrides are empty.
        mRefreshLayout.a(new com.scwang.smartrefresh.layout.f.g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int offset, int extendHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }
        });
        // The first load uses mode 1, so the loading view stays up until the callback arrives.
        loadData(1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Mode 2 refreshes the data each time the activity comes back from being stopped, without
        // covering the current content with the loading view.
        loadData(2);
    }

    /**
     * Mode 1 shows the loading view first and mode 2 does not. Both callbacks call
     * mRefreshLayout.g() before anything else, in either mode.
     */
    private void loadData(int type) {
        if (type == 1) {
            loadingController.showLoading();
        }
        HouseApi.getHouseByRecord(houseId, maintenanceRecordId, new BaseApiCallback<SupHouseBean>() {
            @Override
            public void onSuccess(RequestBean<SupHouseBean> resultBean) {
                mRefreshLayout.g();
                // showContent runs before showHouseData, so a null result still ends on the error
                // view, because showHouseData then calls showError itself.
                loadingController.showContent();
                houseBean = resultBean.getResultObj();
                if (houseBean != null)
                    houseName = houseBean.getHouseName();
                showHouseData();
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultCode) {
                mRefreshLayout.g();
                // Trace: mode 1 shows the error for any code. Mode 2 with code 1004 shows it too.
                // Mode 2 with any other code leaves the previously shown content in place, and any
                // other mode value never shows the error.
                if (type == 1 || (type == 2 && resultCode == 1004)) {
                    loadingController.showError(resultMsg, resultCode);
                }
            }
        });
    }

    private void showHouseData() {
        // A success with no result object counts as no data and shows the error view.
        if (houseBean == null) {
            loadingController.showError("暂无数据", 1004);
            return;
        }
        // An empty or null address hides the whole address row, which is also the click target
        // that opens the map.
        if (TextUtils.isEmpty(houseBean.getAddress())) {
            mAddress.setVisibility(View.GONE);
        } else {
            mAddress.setVisibility(View.VISIBLE);
            mAddressTv.setText(houseBean.getAddress());
        }
        mTitle.setText(houseBean.getHouseName());
        // flowDatas is checked only for null, so an empty list keeps this list visible. The four
        // dataMap lists below are hidden when they are null or empty.
        if (houseBean.getFlowDatas() == null) {
            mFlowDatas.setVisibility(View.GONE);
        } else {
            mFlowDatas.setVisibility(View.VISIBLE);
            flowDataAdapter.setFlowDatas(houseBean.getFlowDatas());
        }
        // With no dataMap all four sections are hidden. Note that the claim-expenses entry hides
        // the RecyclerView itself, while the other three hide their wrapping layouts.
        if (houseBean.getDataMap() == null) {
            mOrderProgressList.setVisibility(View.GONE);
            mWorkerList.setVisibility(View.GONE);
            mProductList.setVisibility(View.GONE);
            mClaimExpensesProductList.setVisibility(View.GONE);
        } else {

            if (houseBean.getDataMap().getOrderProgressList() == null
                    || houseBean.getDataMap().getOrderProgressList().size() == 0) {
                mOrderProgressList.setVisibility(View.GONE);
            } else {
                mOrderProgressList.setVisibility(View.VISIBLE);
                // An adapter only receives new data when its list is non-empty. When a list
                // becomes empty, its section is hidden but the adapter keeps the items it had
                // before.
                orderProgressAdapter.setOrderProgressList(houseBean.getDataMap().getOrderProgressList());
            }
            if (houseBean.getDataMap().getWorkerList() == null
                    || houseBean.getDataMap().getWorkerList().size() == 0) {
                mWorkerList.setVisibility(View.GONE);
            } else {
                mWorkerList.setVisibility(View.VISIBLE);
                workerAdapter.setWorkerList(houseBean.getDataMap().getWorkerList());
            }
            if (houseBean.getDataMap().getProductList() == null
                    || houseBean.getDataMap().getProductList().size() == 0) {
                mProductList.setVisibility(View.GONE);
            } else {
                mProductList.setVisibility(View.VISIBLE);
                productAdapter.setProducts(houseBean.getDataMap().getProductList());
            }
            if (houseBean.getDataMap().getClaimExpensesProductList() == null
                    || houseBean.getDataMap().getClaimExpensesProductList().size() == 0) {
                mClaimExpensesProductList.setVisibility(View.GONE);
            } else {
                mClaimExpensesProductList.setVisibility(View.VISIBLE);
                claimExpensesAdapter.setProducts(houseBean.getDataMap().getClaimExpensesProductList());
            }
        }
        // Only buttonType 0 shows the bar holding but01 and but02; any other value hides it.
        if (houseBean.getButtonType() == 0){
            mButLayout.setVisibility(View.VISIBLE);
        }else {
            mButLayout.setVisibility(View.GONE);
        }

    }


    @OnClick({R.id.back, R.id.menu01,R.id.address, R.id.layout01, R.id.layout02, R.id.layout03, R.id.layout04, R.id.but01, R.id.but02})
    public void onViewClicked(final View view) {
        // ClickUtil decides whether this click is allowed; a rejected click does nothing at all.
        if (!ClickUtil.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                return;
            case R.id.menu01:
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                return;
        }
        // For the remaining ids, a click before any successful load, or after a success with no
        // result object, starts loadData(1) instead of acting.
        if (houseBean != null) {
            switch (view.getId()) {

                case R.id.address:
                        // Double.parseDouble throws NullPointerException on null and
                        // NumberFormatException on non-numeric text. The catch only prints the
                        // stack trace, so the map is not opened.
                        try {
                            Intent intent = new Intent(activity, MapActivity.class);
                            intent.putExtra("latitude", Double.parseDouble(houseBean.getLatitude()));
                            intent.putExtra("longitude", Double.parseDouble(houseBean.getLongitude()));
                            intent.putExtra("locDesc", houseBean.getAddress());
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                case R.id.layout01:
                    // All four layout ids call navigateByCode with the same arguments: the stored
                    // houseId and houseName, followed by three empty strings.
                    ButtonActions.navigateByCode(activity,houseId,houseName, "", "", "");
                    break;
                case R.id.layout02:
                    ButtonActions.navigateByCode(activity,houseId,houseName, "", "", "");
                    break;
                case R.id.layout03:
                    ButtonActions.navigateByCode(activity,houseId,houseName, "", "", "");
                    break;
                case R.id.layout04:
                    ButtonActions.navigateByCode(activity,houseId,houseName, "", "", "");
                    break;

                case R.id.but01:
                    // Both add screens take the name straight from houseBean rather than from the
                    // houseName field; both values come from the same load.
                    SupAddBonusActivity.start(activity,houseId, houseBean.getHouseName());
                    break;
                case R.id.but02:
                    SupAddPatrolActivity.start(activity,houseId, houseBean.getHouseName());
                    break;
            }
        } else {
            loadData(1);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so the badge view is refreshed more often
        // than the house data is.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
