/*
 * Detail screen for a single supplementary or return labour work order, identified by the id and
 * searchType passed to start(). initView sets up the product list and the loading/failed/content
 * helper, then triggers the first loadData. The loadData callback fills the screen through
 * showWorkOrder and keeps the order in a field. searchType picks which MendOrderApi request
 * fetches the order and, together with the order's state, decides whether the reject/agree buttons
 * appear. Those buttons ask for confirmation, then submitAudit sends status 1 (reject) or 2
 * (agree) for the order's mend order id and closes the screen on success.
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
import com.soltatro.library.bean.PayMessageBean;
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
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ArtificialWithdrawalDetailsActivity extends BaseThreadActivity {

    /**
     * Defaults to 0 when the extra is absent. That value takes the loadRepairWorkOrder branch and
     * keeps the audit buttons hidden.
     */
    private int searchType;
    private String repairWorkOrderId;
    
    public static void start(Activity activity,String repairWorkOrderId,
                             int searchType) {
        Intent intent = new Intent(activity, ArtificialWithdrawalDetailsActivity.class);
        intent.putExtra("repairWorkOrderId",repairWorkOrderId);
        intent.putExtra("searchType", searchType);
        activity.startActivity(intent);
    }

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;

    @BindView(R.id.repairWorkOrderNumber)
    TextView mRepairWorkOrderNumber;
    @BindView(R.id.stateName)
    TextView mStateName;
    @BindView(R.id.applyDate)
    TextView mApplyDate;
    @BindView(R.id.contentTitle)
    TextView mContentTitle;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.orderWorkerTitle)
    TextView mOrderWorkerTitle;
    @BindView(R.id.orderWorkerList)
    AutoRecyclerView mOrderWorkerList;
    @BindView(R.id.totalAmount)
    TextView mTotalAmount;
    @BindView(R.id.workTypeNameTitle)
    TextView mWorkTypeNameTitle;
    @BindView(R.id.workTypeName)
    TextView mWorkTypeName;
    @BindView(R.id.applyMemberName)
    TagTextView mApplyMemberName;
    @BindView(R.id.but_layout)
    AutoRelativeLayout mButLayout;
    private ReturnWorkOrderProductAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artificialwithdrawaldetails);
       
        repairWorkOrderId = getIntent().getStringExtra("repairWorkOrderId");
        searchType = getIntent().getIntExtra("searchType", 0);
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("详情");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        adapter = new ReturnWorkOrderProductAdapter(activity);
        mOrderWorkerList.setLayoutManager(new LinearLayoutManager(activity));
        // A change duration of 0 turns off the item change animation, so data updates redraw
        // without a cross-fade.
        mOrderWorkerList.getItemAnimator().setChangeDuration(0);
        mOrderWorkerList.setAdapter(adapter);

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // The listener's b callback reloads with type 2, which leaves the current content on
        // screen. The two a overloads that receive a header swap the gif between loading and
        // loading1.
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshlayout) {
                loadData(2);
            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int headerHeight, int extendHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean isDragging) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        // A retry from the failure layout reuses type 1, so the loading layout is shown again.
        loadFailedHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }
    /**
     * Created in initView before the first loadData. Both loadData callbacks use it, so it must
     * exist before any request is sent.
     */
    private LoadFailedHelper loadFailedHelper;

    /**
     * type 1 is a full load: it shows the loading layout first and reports any failure. type 2
     * keeps what is on screen and switches to the error layout only when code is 1004. Example: a
     * type 2 reload failing with code 500 leaves the previous order displayed, while the same
     * failure with type 1 shows the failed layout with msg.
     */
    private void loadData(int type) {
        if (type == 1) {
            loadFailedHelper.showLoading();
        }
        BaseApiCallback callback = new BaseApiCallback<ReturnWorkOrderBean>() {
            @Override
            public void onSuccess(RequestBean<ReturnWorkOrderBean> bean) {
                loadFailedHelper.showContent();
                mRefreshLayout.g();
                showWorkOrder(bean.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                mRefreshLayout.g();
                if (type == 1||(type== 2&& code==1004)) {
                    loadFailedHelper.showError(msg, code);
                }
            }
        };
        // searchType 4 or 5 fetches through loadRepairWorkOrderInfo; every other value, including
        // the default 0, uses loadRepairWorkOrder. Both requests deliver a ReturnWorkOrderBean to
        // the same callback.
        if (searchType ==4||searchType ==5) {
            MendOrderApi.loadRepairWorkOrderInfo(repairWorkOrderId, callback);
        }else{
            MendOrderApi.loadRepairWorkOrder(repairWorkOrderId, callback);

        }
    }

    @SuppressLint("SetTextI18n")
    private void showWorkOrder(ReturnWorkOrderBean workOrder) {
        // Stored so the reject and agree handlers can read the mend order id. Until the first
        // successful load it is null, and those clicks do nothing.
        this.workOrder=workOrder;
        // type 1 selects the supplementary labels; any other type, not just 2, gets the return
        // labels.
        if (workOrder.getType()==1) {
            mTitle.setText("补人工详情");
            mRepairWorkOrderNumber.setText("补人工单号:" + workOrder.getRepairWorkOrderNumber());
            mApplyDate.setText("申请时间:" + DateUtil.formatTimestamp(workOrder.getApplyDate()));
            mContentTitle.setText("补人工原因");
            mOrderWorkerTitle.setText("补人工商品");
            mWorkTypeNameTitle.setText("补人工工序");
            mStateName.setText("补人工状态:" + workOrder.getStateName());
        }else{
            mTitle.setText("退人工详情");
            mRepairWorkOrderNumber.setText("退人工单号:" + workOrder.getRepairWorkOrderNumber());
            mApplyDate.setText("申请时间:" + DateUtil.formatTimestamp(workOrder.getApplyDate()));
            mContentTitle.setText("退人工原因");
            mOrderWorkerTitle.setText("退人工商品");
            mWorkTypeNameTitle.setText("退人工工序");
            mStateName.setText("退人工状态:" + workOrder.getStateName());
        }
        mWorkTypeName.setText(workOrder.getWorkTypeName());
        // A null or empty reason hides both the heading and the body, rather than showing a blank
        // section.
        if(TextUtils.isEmpty(workOrder.getContent())){
            mContentTitle.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
        }else{
            mContentTitle.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(workOrder.getContent());
        }
        List<TagTextView.TagItem> tagItemList=new ArrayList<>();
        // Color.parseColor throws for a null or malformed colour string. Catching it leaves
        // tagItemList empty, so the applicant name still shows, just without the tag.
        try {
            tagItemList.add(new TagTextView.TagItem(workOrder.getApplyMemberTypeName(), Color.parseColor(workOrder.getWorkerTypeColor()), Color.parseColor("#FFFFFF")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mApplyMemberName.setTagText("申请人:"+workOrder.getApplyMemberName(),tagItemList);
        mTotalAmount.setText(TextFormatter.formatPrice(Double.valueOf(workOrder.getTotalAmount())));
        adapter.setData(workOrder.getOrderWorkerList(),"数量:");
        // The audit buttons appear only when searchType is 2 and the order state is 2. Every
        // reload checks this again, so a state change hides them.
        if (searchType == 2&&workOrder.getState()==2) {
            mButLayout.setVisibility(View.VISIBLE);
        } else {
            mButLayout.setVisibility(View.GONE);
        }
    }
    //刷新消息小红点显示状态
    @Override
    protected void onResume() {
        super.onResume();
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private ReturnWorkOrderBean workOrder;

    @OnClick({R.id.back, R.id.menu01, R.id.but01, R.id.but02})
    public void onViewClicked(View view) {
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
            case R.id.but01:
                // Guards against a tap before the first successful load, because submitAudit
                // dereferences workOrder.
                if (workOrder == null) {
                    return;
                }
                DialogHelper.showTwoButtonMessage(activity, "确定要拒绝退人工？", "", activity.getString(R.string.cancel), null, "拒绝", this::onRejectClick);
                break;
            case R.id.but02:
                if (workOrder == null) {
                    return;
                }
                DialogHelper.showTwoButtonMessage(activity, "确定要同意退人工？","同意之后会退还人工商品费用给业主", activity.getString(R.string.cancel), null, "同意", this::onAgreeClick);
                break;
        }
    }
    private void onRejectClick(View v) {
         submitAudit(1);
    }

    private void onAgreeClick(View v) {
         submitAudit(2);
    }

    /**
     * Status 1 is sent for reject and 2 for agree, passed straight to loadMendOrderPayMessage
     * together with the order's mend order id.
     */
    private void submitAudit(int status) {
        // Both callbacks dismiss this dialog, so it is cleared whichever way the request ends.
        LoadingDialogs.showLoading(activity, R.string.submit);
        MendOrderApi.loadMendOrderPayMessage(workOrder.getMendOrderId(), status
                , new BaseApiCallback<PayMessageBean>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<PayMessageBean> bean) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, "提交成功");
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String msg, int code) {
                        // On error the screen stays open with the buttons still visible, so the
                        // user can try the same action again.
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, msg);
                    }
                });
    }
}
