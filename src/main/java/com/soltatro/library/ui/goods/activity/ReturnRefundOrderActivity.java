/*
 * Shows the details of one return work order, identified by the repairMendOrderId extra and loaded
 * through MendOrderApi.loadRepairMendOrder. initViews looks up the header, summary and
 * product-list views, hooks the refresh and retry callbacks to loadData, and starts the first
 * load. Each successful response goes to bindOrder, which fills the views and hands the material
 * list to RefundProductAdapter. Every load requests the same order, so loadType only decides
 * whether the loading view is shown and how failures are displayed. fromType changes what finish
 * does.
 */
package com.soltatro.library.ui.goods.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ReturnWorkOrderBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.goods.adapter.RefundProductAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

/***
 * 退货单明细页
 */
public class ReturnRefundOrderActivity extends BaseThreadActivity {

    private String repairMendOrderId;
    private int fromType;

    /**
     * Passes the order id and fromType; the extra keys must match those read in onCreate.
     */
    public static void start(Activity activity, String repairMendOrderId,int fromType) {
        Intent intent = new Intent(activity, ReturnRefundOrderActivity.class);
        intent.putExtra("repairMendOrderId", repairMendOrderId);
        intent.putExtra("fromType", fromType);
        activity.startActivity(intent);
    }
    private RKAnimationButton redButton;
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;

    private GifImageView loadingGif;
    private TextView stateView;
    private ImageView storefrontIcon;
    private TextView storefrontName;

    private TextView orderIdView;
    private TextView applyDateView;
    private TextView actualTotalAmountView;
    private TextView roomChargeView;
    private TextView totalAmountView;
    private SmartRefreshLayout refreshLayout;

    private LoadFailedHelper loadHelper;
    private RefundProductAdapter productAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnrefundorder);
        repairMendOrderId = getIntent().getStringExtra("repairMendOrderId");
        // A missing fromType extra becomes 0, which makes finish also call finishAllActivity.
        fromType = getIntent().getIntExtra("fromType",0);
        initViews();
    }
    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView menu = (ImageView) findViewById(R.id.menu01);
        redButton = (RKAnimationButton) findViewById(R.id.redimg);
        loadingLayout = (AutoLinearLayout) findViewById(R.id.loading_layout);
        loadFailedLayout = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        loadingGif = (GifImageView) findViewById(R.id.gifImageView);
        stateView = (TextView) findViewById(R.id.stateName);
        storefrontIcon = (ImageView) findViewById(R.id.storefrontIcon);
        storefrontName = (TextView) findViewById(R.id.storefrontName);
        AutoRecyclerView recycler = (AutoRecyclerView) findViewById(R.id.autoRecyclerView);
        orderIdView = (TextView) findViewById(R.id.repairMendOrderId);
        applyDateView = (TextView) findViewById(R.id.applyDate);
        actualTotalAmountView = (TextView) findViewById(R.id.actualTotalAmount);
        roomChargeView = (TextView) findViewById(R.id.roomCharge);
        totalAmountView = (TextView) findViewById(R.id.totalAmount);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("");
        title.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackClick(v));
        menu.setOnClickListener(v -> onMenuClick(v));

        // The second argument to RefundProductAdapter is fixed at 1 in this page.
        productAdapter=new RefundProductAdapter(activity,1);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // A change duration of zero means rebinding the product list runs no visible change
        // animation.
        recycler.getItemAnimator().setChangeDuration(0L);
        recycler.setAdapter(productAdapter);

        loadingGif.setImageResource(R.mipmap.loading1);
        // Called with false here and not called again anywhere in this class.
        refreshLayout.b(false);
        // The a(j) callback is empty, so it starts no load; b(j) reloads the order with type 2,
        // and the other two overloads only swap the loading GIF image.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j header) {

            }

            @Override
            public void b(@NonNull j footer) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g headerController, int isDragging, int headerHeight) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g footerController, boolean isSuccess) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });

        // Retrying from the failure view repeats the first load, including the loading view.
        loadHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };

        loadData(1);
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;

        onBackPressed();
    }

    private void onMenuClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;

        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    /**
     * @param loadType 1-第一次进入加载 2-下拉刷新 3-上拉加载更多
     */
    private void loadData(int loadType) {
        // Only the first load and retries cover the page with the loading view; type 2 reloads
        // keep the current content on screen.
        if (loadType == 1) {
            loadHelper.showLoading();
        }

        BaseApiCallback callback = new BaseApiCallback<ReturnWorkOrderBean>() {
            @Override
            public void onSuccess(RequestBean<ReturnWorkOrderBean> res) {
                loadHelper.showContent();
                refreshLayout.g();
                // Every success rebinds all fields from the new response, so a reload overwrites
                // the values shown before.
                bindOrder(res.getResultObj());
            }

            @Override
            public void onError(@NonNull String error, int code) {
                refreshLayout.g();
                // A type 2 failure swaps in the error view only when the code is 1004; otherwise
                // it just ends the refresh and keeps the old data on screen.
                if (loadType== 1 || (loadType==2 && code==1004)) {
                    loadHelper.showError(error, code);
                }
            }
        };

        // The request is the same for every loadType; only repairMendOrderId is sent.
        MendOrderApi.loadRepairMendOrder(repairMendOrderId, callback);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the activity's own finish: with fromType 0 it also calls finishAllActivity
        // with the login activity class, while any other value closes only this page.
        if (fromType == 0) {
            RKAppManager.getAppManager().finishAllActivity(BaseApplication.getInstance().getLoginActivityClass());
        }
    }
    @SuppressLint("")
    private void bindOrder(ReturnWorkOrderBean workOrderBean) {
        // The product list is replaced with the order's materials, passing null as the adapter's
        // first argument.
        productAdapter.setData(null,workOrderBean.getOrderMaterialList());
        stateView.setText(workOrderBean.getStateName());
        ImageLoader.loadImage(activity,workOrderBean.getStorefrontIcon(),storefrontIcon,R.mipmap.icon_md);
        storefrontName.setText(workOrderBean.getStorefrontName());
        // Concatenating with an empty string turns the id into text, whatever its type.
        orderIdView.setText(""+workOrderBean.getRepairMendOrderId());
        // The apply date is passed through DateUtil.formatTimestamp before it is shown.
        applyDateView.setText(""+ DateUtil.formatTimestamp( workOrderBean.getApplyDate()));
        // The actual total and the room charge use the three-argument formatPrice, while the total
        // amount uses the one-argument overload.
        actualTotalAmountView.setText(TextFormatter.formatPrice("", workOrderBean.getActualTotalAmount(),false));
        // A room charge of zero or less hides the row instead of showing a zero price: 0 hides it,
        // while 15 shows the formatted 15.
        if(workOrderBean.getRoomCharge()>0){
            roomChargeView.setVisibility(View.VISIBLE);
            roomChargeView.setText(TextFormatter.formatPrice("", workOrderBean.getRoomCharge(),false));
        }else {
            roomChargeView.setVisibility(View.GONE);
        }
        totalAmountView.setText(TextFormatter.formatPrice(workOrderBean.getTotalAmount()));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on the red button whenever the page returns to the foreground.
        BadgeUtil.updateBadgeView(redButton);
    }
}
