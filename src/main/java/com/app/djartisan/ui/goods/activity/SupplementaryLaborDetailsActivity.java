/*
 * Fetches one repair work order by the id in the launch intent and shows its number, date, reason,
 * applicant, total, product lines and progress steps. loadData drives every fetch: the first load
 * and a retry from LoadFailedHelper pass 1, while the refresh listener and a cancel reported by
 * the progress adapter pass 2. A type 1 order gets supplement labels and any other type gets
 * return labels, and the type is also handed to the progress adapter. The message icon opens the
 * application's news screen, and its red dot is refreshed on each resume.
 */
package com.app.djartisan.ui.goods.activity;

import android.annotation.SuppressLint;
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
import com.app.djartisan.ui.goods.adapter.OrderProgressAdapter;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ReturnWorkOrderBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.goods.adapter.ReturnWorkOrderProductAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 功能描述 : 补人工详情
 */
public class SupplementaryLaborDetailsActivity extends BaseThreadActivity {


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
    @BindView(R.id.stateName)
    TextView mStateName;
    @BindView(R.id.orderProgress)
    AutoRecyclerView mOrderProgress;
    @BindView(R.id.contentTitle)
    TextView mContentTitle;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.contentLayout)
    AutoLinearLayout mContentLayout;
    @BindView(R.id.memberName)
    TextView mMemberName;
    @BindView(R.id.orderWorkerList)
    AutoRecyclerView mOrderWorkerList;
    @BindView(R.id.repairWorkOrderNumber)
    TextView mRepairWorkOrderNumber;
    @BindView(R.id.applyDate)
    TextView mApplyDate;
    @BindView(R.id.totalAmount)
    TextView mTotalAmount;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Lists the order's product lines, each shown with a quantity label prefix.
     */
    private ReturnWorkOrderProductAdapter workerAdapter;
    private OrderProgressAdapter progressAdapter;
    /**
     * Id from the "repairWorkOrderId" extra; every request uses it unchanged.
     */
    private String workOrderId;
    /**
     * Switches among the loading layout, the failed layout and the refresh layout; its retry
     * reloads with type 1.
     */
    private LoadFailedHelper loadingHelper;

    public static void start(Activity activity, String repairWorkOrderId) {
        Intent intent = new Intent(activity, SupplementaryLaborDetailsActivity.class);
        intent.putExtra("repairWorkOrderId", repairWorkOrderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplementarylabordetails);
        workOrderId = getIntent().getStringExtra("repairWorkOrderId");
        initView();
    }


    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("详情");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        workerAdapter = new ReturnWorkOrderProductAdapter(activity);
        mOrderWorkerList.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration lets rows update in place, without the default change cross-fade,
        // when data is replaced on reload.
        mOrderWorkerList.getItemAnimator().setChangeDuration(0);
        mOrderWorkerList.setAdapter(workerAdapter);

        progressAdapter = new OrderProgressAdapter(activity) {
            @Override
            protected void onCancelSuccess() {
                // After a cancel succeeds the order is fetched again as type 2, so the list
                // updates without the full-screen loading view.
                loadData(2);
            }
        };
        mOrderProgress.setLayoutManager(new LinearLayoutManager(activity));
        mOrderProgress.getItemAnimator().setChangeDuration(0);
        mOrderProgress.setAdapter(progressAdapter);
        mGifImageView.setImageResource(R.mipmap.loading1);

        mRefreshLayout.b(false);
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                // This callback reloads as type 2, keeping the current content on screen while the
                // request runs.
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshView, int offset, int extent) {
                // The overloads named a swap the GIF: the one with an offset shows loading, and
                // the one with a boolean restores loading1, which is also the start image set
                // above.
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshView, boolean isDragging) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j refreshLayout) {
            }
        });
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // loadingHelper must be built before this first call, since type 1 calls its showLoading
        // at once.
        loadData(1);
    }

    /**
     * Type 1 is the first load or a retry, and type 2 is a refresh after a pull or a cancel. Only
     * type 1 calls showLoading before the request.
     */
    private void loadData(int type) {
        // Type 2 skips the loading view, so the current content stays on screen while the request
        // runs.
        if (type == 1) {
            loadingHelper.showLoading();
        }
        MendOrderApi.loadRepairWorkOrder(workOrderId, new BaseApiCallback<ReturnWorkOrderBean>() {
            @Override
            public void onSuccess(RequestBean<ReturnWorkOrderBean> resultBean) {
                // Success calls showContent whatever the type, then fills the views from the
                // result object.
                loadingHelper.showContent();
                mRefreshLayout.g();
                showWorkOrder(resultBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String errMsg, int resultCode) {
                mRefreshLayout.g();
                // A type 1 failure always shows the error view. A type 2 failure shows it only for
                // result code 1004, and any other code leaves the current content in place.
                if (type == 1 || (type == 2 && resultCode == 1004)) {
                    loadingHelper.showError(errMsg, resultCode);
                }

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showWorkOrder(ReturnWorkOrderBean workOrder) {
        // Only type 1 gets the supplement labels; every other value, such as 2, gets the return
        // labels. The number and date lines use the same formatting in both branches.
        if (workOrder.getType() == 1) {
            mTitle.setText("补人工详情");
            mRepairWorkOrderNumber.setText("补人工单号:" + workOrder.getRepairWorkOrderNumber());
            mApplyDate.setText("申请时间:" + DateUtil.formatTimestamp(workOrder.getApplyDate()));
            mContentTitle.setText("补人工原因");
        } else {
            mTitle.setText("退人工详情");
            mRepairWorkOrderNumber.setText("退人工单号:" + workOrder.getRepairWorkOrderNumber());
            mApplyDate.setText("申请时间:" + DateUtil.formatTimestamp(workOrder.getApplyDate()));
            mContentTitle.setText("退人工原因");
        }
        mStateName.setText(workOrder.getStateName());
        // TextUtils.isEmpty covers both null and "", so either one hides the whole reason block.
        if (TextUtils.isEmpty(workOrder.getContent())) {
            mContentLayout.setVisibility(View.GONE);
        } else {
            mContentLayout.setVisibility(View.VISIBLE);
            mContent.setText(workOrder.getContent());
        }
        mMemberName.setText(workOrder.getApplyMemberName());
        mTotalAmount.setText(TextFormatter.formatPrice(workOrder.getTotalAmount()));
        // Both adapters receive their lists as returned; the progress adapter also gets the order
        // type.
        workerAdapter.setData(workOrder.getOrderWorkerList(), "数量:");
        progressAdapter.setData(workOrder.getOrderProgressList(), workOrder.getType());
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // Taps that ClickUtil judges too close to the previous one are ignored.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // The target class comes from the application instance, so this screen does not
                // name the news activity directly.
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the dot is updated again every time this screen comes back to
        // the front.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
