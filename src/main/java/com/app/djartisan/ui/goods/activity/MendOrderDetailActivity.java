/*
 * Shows the detail of one mend order, fetched by the id and type passed through start: state,
 * number, date, cost rows, a worker list, images and server-defined action buttons. onCreate reads
 * the extras and calls initView, which sets up the header, adapter, refresh listener and
 * LoadFailedHelper before the first loadData(1). loadData calls MendOrderApi and hands the result
 * to showDetail, which rebuilds every section from the bean. A button either opens another order's
 * detail or, after a confirm dialog, submits cancelMendOrder and then reloads with mode 1.
 */
package com.app.djartisan.ui.goods.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.MendOrderDetailBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.goods.adapter.MendOrderDetailAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.FriendsCircleImageLayout;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

import pl.droidsonroids.gif.GifImageView;

public class MendOrderDetailActivity extends BaseThreadActivity {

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
    @BindView(R.id.stateTitle)
    TextView mStateTitle;
    @BindView(R.id.stateName)
    TextView mStateName;
    @BindView(R.id.stateLayout)
    AutoLinearLayout mStateLayout;
    @BindView(R.id.numberTitle)
    TextView mNumberTitle;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.createDateTitle)
    TextView mCreateDateTitle;
    @BindView(R.id.createDate)
    TextView mCreateDate;
    @BindView(R.id.orderWorkerList)
    AutoRecyclerView mOrderWorkerList;
    @BindView(R.id.tubogramImage)
    FriendsCircleImageLayout mTubogramImage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private MendOrderDetailAdapter workerAdapter;
    @BindView(R.id.add_layout)
    AutoLinearLayout mAddLayout;
    @BindView(R.id.ok_layout)
    AutoRelativeLayout mOkLayout;
    private LoadFailedHelper loadPresenter;
    @BindView(R.id.totalTransportationCost)
    TextView mTotalTransportationCost;
    @BindView(R.id.totalTransportationCostLayout)
    AutoLinearLayout mTotalTransportationCostLayout;
    @BindView(R.id.totalStevedorageCost)
    TextView mTotalStevedorageCost;
    @BindView(R.id.totalStevedorageCostLayout)
    AutoLinearLayout mTotalStevedorageCostLayout;


    /**
     * Read from the intent extra "mendOrderId" and sent unchanged to the detail request; it is
     * null if the extra was not supplied.
     */
    private String mendOrderId;

    /**
     * 2:业主退货
     * 3:业主退人工
     * 4:业主退库存
     */
    private int orderType;

    /**
     * Callers must use these extra keys because onCreate reads them back. A missing "type" falls
     * back to 0, which no numbered case in showDetail handles, so its default branch runs.
     */
    public static void start(Activity context, String mendOrderId, int orderType) {
        Intent intent = new Intent(context, MendOrderDetailActivity.class);
        intent.putExtra("mendOrderId", mendOrderId);
        intent.putExtra("type", orderType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mendorderdetail);
        mendOrderId = getIntent().getStringExtra("mendOrderId");
        orderType = getIntent().getIntExtra("type", 0);

        // initView dereferences the @BindView fields, which MendOrderDetailActivity_ViewBinding
        // assigns from the decor view, so they must be bound after setContentView and before this
        // call.
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);

        String titleText = "";
        // orderType picks the header title; a value outside 1 to 5 leaves titleText at its initial
        // value.
        switch (orderType) {
            case 1:
                titleText = "";
                break;
            case 2://业主退货
                titleText = "";
                break;
            case 3://业主退人工
                titleText = "";
                break;
            case 4://业主退库存
                titleText = "";
                break;
            case 5:
                titleText = "";
                break;
        }
        mTitle.setText(titleText);
        mTitle.setVisibility(View.VISIBLE);

        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        workerAdapter = new MendOrderDetailAdapter(activity);
        mOrderWorkerList.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration makes item-change animations instant when the adapter updates
        // existing rows.
        mOrderWorkerList.getItemAnimator().setChangeDuration(0L);
        mOrderWorkerList.setAdapter(workerAdapter);

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // In this listener, the b override starts a reload with mode 2. The two header overrides
        // swap mGifImageView between the loading and loading1 images, and the remaining a override
        // does nothing.
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int duration, int extendHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean isSuccess) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });

        // Created before the first loadData(1) because loadData calls showLoading on it; its retry
        // path reloads with mode 1, so the loading view is shown again.
        loadPresenter = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    private void loadData(final int mode) {
        // mode 1 is a full load that shows the loading view first; mode 2 comes from the refresh
        // listener and leaves the current content on screen while it runs.
        if (mode == 1) {
            loadPresenter.showLoading();
        }
        MendOrderApi.loadMendOrderDetail(mendOrderId, orderType, new BaseApiCallback<MendOrderDetailBean>() {

            @Override
            public void onSuccess(RequestBean<MendOrderDetailBean> responseResposeOk) {
                // showContent runs before showDetail, so the content view becomes visible while it
                // is being filled.
                loadPresenter.showContent();
                mRefreshLayout.g();
                showDetail(responseResposeOk.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                mRefreshLayout.g();
                // Errors replace the content only for a full load, or for a mode 2 reload whose
                // code is 1004. For example, a mode 2 reload failing with code 500 leaves the
                // previous detail visible.
                if (mode == 1 || (mode == 2 && code == 1004)) {
                    loadPresenter.showError(msg, code);
                }
            }
        });
    }

    @SuppressLint("")
    private void showDetail(MendOrderDetailBean data) {

        // A bean type of 0 hides the whole state row; any other value shows it.
        if (data.getType() == 0) {
            mStateLayout.setVisibility(View.GONE);
        } else {
            mStateLayout.setVisibility(View.VISIBLE);
        }
        String workerType = "";
        String workerTypeName = "";
        // TextUtils.isEmpty catches a null name, so the titles for types 1 and 5 never concatenate
        // null into the text.
        if (!TextUtils.isEmpty(data.getWorkerTypeName())) {
            workerTypeName = data.getWorkerTypeName();
        }
        // orderType, not the bean's type, picks the section titles. Types 2 to 4 have fixed
        // titles, while 1 and 5 build them from workerTypeName. Any other value, including the 0
        // used when a button opens another order, reaches default.
        switch (orderType) {
            case 1:
                workerType = "";
                mStateTitle.setText(workerTypeName + "");
                mNumberTitle.setText(workerTypeName + "");
                mCreateDateTitle.setText(workerTypeName + "");
                break;
            case 2://业主退货
                workerType = "";
                mStateTitle.setText("业主退货状态");
                mNumberTitle.setText("业主退货单号");
                mCreateDateTitle.setText("业主退货时间");
                break;
            case 3://业主退人工
                workerType = "";
                mStateTitle.setText("业主退人工状态");
                mNumberTitle.setText("业主退人工单号");
                mCreateDateTitle.setText("业主退人工时间");
                break;
            case 4://业主退库存
                workerType = "";
                mStateTitle.setText("业主退库存状态");
                mNumberTitle.setText("业主退库存单号");
                mCreateDateTitle.setText("业主退库存时间");
                break;
            case 5:
                workerType = "";
                mStateTitle.setText(workerTypeName + "");
                mNumberTitle.setText(workerTypeName + "");
                mCreateDateTitle.setText(workerTypeName + "");
                break;
            default:
                workerType = "";
                mStateTitle.setText("");
                mNumberTitle.setText("");
                mCreateDateTitle.setText("");
        }
        // Cost rows appear only for strictly positive amounts: a carriage of 0 hides its row,
        // while 15 shows it, formatted by TextFormatter.formatPrice.
        if (data.getCarriage() > 0) {
            mTotalTransportationCostLayout.setVisibility(View.VISIBLE);
            mTotalTransportationCost.setText(TextFormatter.formatPrice(data.getCarriage()));
        }else{
            mTotalTransportationCostLayout.setVisibility(View.GONE);
        }

        if (data.getTotalStevedorageCost() > 0) {
            mTotalStevedorageCostLayout.setVisibility(View.VISIBLE);
            mTotalStevedorageCost.setText(TextFormatter.formatPrice(data.getTotalStevedorageCost()));
        }else{
            mTotalStevedorageCostLayout.setVisibility(View.GONE);
        }

        mStateName.setText(data.getStateName());
        mNumber.setText(data.getNumber());

        // getCreateDate is passed to DateUtil.formatTimestamp as is, so it must hold a value in
        // the form that helper expects.
        mCreateDate.setText(DateUtil.formatTimestamp(data.getCreateDate()));


        // workerType goes to the adapter with the list, so the adapter's rows follow the same
        // orderType choice as the titles.
        workerAdapter.setData(data.getMapList(), workerType);
        // A null or empty image list hides the image layout instead of leaving earlier images
        // visible.
        if (data.getImageList() != null && data.getImageList().size() > 0) {
            mTubogramImage.setVisibility(View.VISIBLE);
            mTubogramImage.setImageUrls(data.getImageList());
        } else {
            mTubogramImage.setVisibility(View.GONE);
        }
        // Clearing first keeps a reload from stacking a second set of button rows under the first.
        mAddLayout.removeAllViews();
        if (data.getButton() != null && data.getButton().size() > 0) {
            // 每行两个按钮，从列表末尾开始填充
            for (int i = data.getButton().size() - 1; i >= 0; i = i - 2) {
                // With three buttons, the first row puts index 1 in but01 and index 2 in but02.
                // The next row puts index 0 in but02 and hides but01. Rows are added in that
                // order, so the last buttons of the list end up at the top.
                View view = getLayoutInflater().inflate(R.layout.item_craftsmen05, null);
                TextView but01 = view.findViewById(R.id.but01);
                TextView but02 = view.findViewById(R.id.but02);
                if (i >= 0) {
                    but02.setVisibility(View.VISIBLE);
                    bindButton(data.getButton().get(i), but02);
                } else {
                    but02.setVisibility(View.GONE);
                }
                if (i - 1 >= 0) {
                    but01.setVisibility(View.VISIBLE);
                    bindButton(data.getButton().get(i - 1), but01);
                } else {
                    but01.setVisibility(View.GONE);
                }

                mAddLayout.addView(view);
            }
        }
    }

    private void bindButton(MendOrderDetailBean.ButtonBean buttonBean, TextView button) {
        try {
            // A colour string that Color.parseColor rejects throws here and drops into the catch
            // branch.
            button.setBackgroundColor(Color.parseColor(buttonBean.getButtonColour()));
        } catch (Exception e) {
            button.setBackgroundColor(Color.parseColor(""));
        }
        button.setText(buttonBean.getButtonText());
        // The listener captures this button's bean, so each inflated row dispatches its own order
        // id and type.
        button.setOnClickListener(v -> {
            onButtonClicked(buttonBean, v);
        });
    }

    // 按钮类型为1时先弹窗确认，否则打开对应单据详情
    private void onButtonClicked(MendOrderDetailBean.ButtonBean buttonBean, View v) {
        // Clicks are dropped whenever ClickUtil.isClickAllowed returns false, before any dialog or
        // navigation happens.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if(buttonBean.getButtonType() == 1){
            DialogHelper.showTwoButtonMessage(activity, "", "", getString(R.string.cancel), null, "", v1 -> {
                cancelMendOrder(buttonBean, v1);
            });
        }else{
            // The opened detail receives orderType 0, so its titles come from showDetail's default
            // branch.
            MendOrderDetailActivity.start(this.activity, buttonBean.getMendOrderId(), 0);
        }
    }

    private void cancelMendOrder(MendOrderDetailBean.ButtonBean buttonBean, View v) {
        LoadingDialogs.showLoading(activity, R.string.submit);
        // The cancel request targets the button's own mendOrderId rather than this screen's
        // mendOrderId field.
        MendOrderApi.submitMendOrderAction(buttonBean.getMendOrderId(), 1, new BaseApiCallback<Object>() {

            @Override
            public void onSuccess(@NonNull RequestBean<Object> responseResposeOk) {
                // The loading dialog is dismissed on both outcomes, but only success reloads, with
                // mode 1 so the loading view covers the stale detail.
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "");
                loadData(1); //重新加载数据
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }


    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {

        // Same gate as the action buttons: when ClickUtil.isClickAllowed is false, back and menu01
        // clicks do nothing.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // The news screen class comes from the SoltatroApp instance, so this opens
                // whichever class it returns.
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing the badge on every resume lets it reflect changes made while another screen
        // was in front.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
