/*
 * Shows the details of one split delivery, fetched by the id passed to start, and lets the user
 * refuse or confirm receipt of the goods. initView sets up the item list, pull-to-refresh and a
 * LoadFailedHelper that switches between the loading, failed and content layouts, then calls
 * loadData(1). loadData fetches a SplitDeliverBean into detail. bindDetail renders detail as a
 * three-node progress bar, store info, the item list and a photo grid. The click handlers share
 * detail and reload instead of acting while it is null. Confirming opens
 * ReceivingGoodsConfirmActivity with the adapter's collected data as JSON; onActivityResult closes
 * this screen on code 6595, and so does a successful refusal.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.goods.adapter.SplitDeliverItemAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SplitDeliverBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.house.activity.ReceivingGoodsConfirmActivity;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class ReceivingGoodsDetailsActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    RKAnimationButton mRedimg;
    @BindView(R.id.recTime)
    TextView mRecTime;
    @BindView(R.id.operatorName)
    TextView mOperatorName;
    @BindView(R.id.shipState03)
    TextView mShipState03;
    @BindView(R.id.node3)
    RKAnimationLinearLayout mNode3;
    @BindView(R.id.node2_line)
    View mNode2Line;
    @BindView(R.id.shipState02)
    TextView mShipState02;
    @BindView(R.id.node2)
    RKAnimationLinearLayout mNode2;
    @BindView(R.id.node1_line)
    View mNode1Line;
    @BindView(R.id.shipState01)
    TextView mShipState01;
    @BindView(R.id.node1)
    RKAnimationLinearLayout mNode1;
    @BindView(R.id.storefrontIcon)
    ImageView mStorefrontIcon;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.storefrontName)
    TextView mStorefrontName;
    @BindView(R.id.phone)
    ImageView mPhone;
    @BindView(R.id.submitTime)
    TextView mSubmitTime;
    @BindView(R.id.sendTime)
    TextView mSendTime;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;
    @BindView(R.id.but_layout)
    AutoLinearLayout mButLayout;
    @BindView(R.id.imageUrl)
    RKFlowLayout mImageUrl;
    @BindView(R.id.imageUrlLayout)
    AutoLinearLayout mImageUrlLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;


    /**
     * The "splitDeliverId" extra key here must match the key that onCreate reads.
     */
    public static void start(Activity activity, String splitDeliverId) {
        Intent intent = new Intent(activity, ReceivingGoodsDetailsActivity.class);
        intent.putExtra("splitDeliverId", splitDeliverId);
        activity.startActivity(intent);
    }

    /**
     * Read from the Intent in onCreate and used by every fetch, refusal and confirmation.
     */
    private String splitDeliverId;

    private LoadFailedHelper loadingHelper;

    private SplitDeliverItemAdapter adapter;

    /**
     * The latest fetched detail: null until a successful load, and replaced by every later
     * successful fetch.
     */
    private SplitDeliverBean detail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivinggoodsdetails);
        splitDeliverId = getIntent().getStringExtra("splitDeliverId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("收货清单");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        // The same adapter instance is reused for every rebind; bindDetail only replaces its data.
        adapter = new SplitDeliverItemAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);//去掉RecyclerView的闪烁
        mAutoRecyclerView.setAdapter(adapter);

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // The b callback reloads with type 2, which leaves the current content on screen. The two
        // a overloads that take a header switch the gif between the two loading images.
        mRefreshLayout.a(new com.scwang.smartrefresh.layout.f.g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int headerHeight, int maxDragHeight) {

                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean isDragging) {

                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        // A retry from the failed layout reloads with type 1, so the full loading layout shows
        // again.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // The first load is type 1, so the loading layout shows until the request returns.
        loadData(1);
    }

    /**
     * type 1 is a full load that shows the loading layout first. type 2 comes from pull-to-refresh
     * and skips that step, which also changes how onError reacts below.
     */
    private void loadData(int type) {
        if (type == 1) {
            loadingHelper.showLoading();
        }

        MendOrderApi.loadSplitDeliver(splitDeliverId, new BaseApiCallback<SplitDeliverBean>() {
            @Override
            public void onSuccess(RequestBean<SplitDeliverBean> requestBean) {
                // The content layout is shown before binding; bindDetail can still switch to the
                // failed view if the result object is null.
                loadingHelper.showContent();
                mRefreshLayout.g();
                detail = requestBean.getResultObj();
                bindDetail();
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultCode) {
                mRefreshLayout.g();
                // Evaluated as type == 1 || (type == 2 && resultCode == 1004). A first load or
                // retry always shows the failed view. A refresh shows it only for code 1004, so a
                // refresh that fails with any other code keeps the current content on screen.
                if (type == 1 || type == 2 && resultCode == 1004) {
                    loadingHelper.showError(resultMsg, resultCode);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindDetail() {
        // A null detail shows the failed view instead of binding.
        if (detail == null) {
            loadingHelper.showError("暂无数据", 1004);
            return;
        }
        // Every node, line and label is reset to grey first, so a rebind after a refresh cannot
        // keep highlights from an earlier state.
        mNode1.setBackgroundColor(Color.parseColor("#DDDDDD"));
        mNode1Line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        mNode2.setBackgroundColor(Color.parseColor("#DDDDDD"));
        mNode2Line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        mNode3.setBackgroundColor(Color.parseColor("#DDDDDD"));
        mShipState01.setTextColor(Color.parseColor("#999999"));
        mShipState02.setTextColor(Color.parseColor("#999999"));
        mShipState03.setTextColor(Color.parseColor("#999999"));

        // An empty or null timestamp shows an empty string instead of being passed to DateUtil.
        mSubmitTime.setText(TextUtils.isEmpty(detail.getSubmitTime()) ? "" : DateUtil.formatTimestamp(detail.getSubmitTime()));
        mSendTime.setText(TextUtils.isEmpty(detail.getRecTime()) ? "" : DateUtil.formatTimestamp(detail.getRecTime()));
        mRecTime.setText(TextUtils.isEmpty(detail.getRecTime()) ? "" : DateUtil.formatTimestamp(detail.getRecTime()));


        // Hidden by default; only the states in the first case group show it, with the signer's
        // name.
        mOperatorName.setVisibility(View.GONE);
        // Later states fall through to also highlight the earlier nodes
        switch (detail.getShipState()) {
            // States 10, 8, 7, 5, 4 and 2 light all three nodes, state 1 lights nodes one and two,
            // and state 0 lights only node one; any other value leaves everything grey. For
            // example, state 4 with complaint status 3 labels node three as partly received and
            // confirmed, then falls through cases 1 and 0 to light the rest.
            case 10:
            case 8:
            case 7:
            case 5:
            case 4:
            case 2:
                // Only state 4 gets the partial-receipt label: confirmed when the complaint status
                // is 1, 3 or 5, and awaiting confirmation otherwise. The other states in this
                // group show "received".
                if (detail.getShipState() == 4) {
                    if (detail.getComplainStatus() == 1 || detail.getComplainStatus() == 3 || detail.getComplainStatus() == 5) {
                        mShipState03.setText("部分收货-已确认");
                    } else {
                        mShipState03.setText("部分收货-待确认");
                    }
                } else {
                    mShipState03.setText("已收货");
                }
                mNode2Line.setBackgroundColor(Color.parseColor("#F57341"));
                mNode3.setBackgroundColor(Color.parseColor("#F57341"));
                mShipState03.setTextColor(Color.parseColor("#F57341"));
                mOperatorName.setVisibility(View.VISIBLE);
                mOperatorName.setText("签收人:" + detail.getOperatorName());
            case 1:
                mNode1Line.setBackgroundColor(Color.parseColor("#F57341"));
                mNode2.setBackgroundColor(Color.parseColor("#F57341"));
                mShipState02.setTextColor(Color.parseColor("#F57341"));
            case 0:
                mNode1.setBackgroundColor(Color.parseColor("#F57341"));
                mShipState01.setTextColor(Color.parseColor("#F57341"));
        }
        // The refuse and confirm buttons show only in state 1, the state that lights the first two
        // nodes but not the third.
        if (detail.getShipState() == 1) {
            mButLayout.setVisibility(View.VISIBLE);
        } else {
            mButLayout.setVisibility(View.GONE);
        }

        mNumber.setText("编号:" + detail.getNumber());

        ImageLoader.loadImage(activity, detail.getStoreIcon(), mStorefrontIcon, R.mipmap.icon_md);
        mStorefrontName.setText(detail.getStoreName());
        // Set again on every bind; callPhone reads detail when clicked, so it dials the store
        // number from the latest load.
        mPhone.setOnClickListener(view -> callPhone(view));

        // The adapter gets the new items together with the ship state on every bind.
        adapter.setData(detail.getSplitDeliverItemDTOList(), detail.getShipState());

        // Cleared first so that repeated binds do not add duplicate photo tiles.
        mImageUrl.removeAllViews();
        if (detail.getImageList() != null && detail.getImageList().size() > 0) {
            mImageUrlLayout.setVisibility(View.VISIBLE);
            // One params object is shared by every tile; each tile is 214 units square, scaled
            // through AutoUtils by screen width.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214),
                    AutoUtils.getPercentWidthSizeBigger(214));
            for (int i = 0; i < detail.getImageList().size(); i++) {
                // Copied into a variable the lambda can capture, so each tile keeps its own index
                // into the image list.
                int finalI = i;
                @SuppressLint("InflateParams") View inflate = LayoutInflater.from(activity).inflate(R.layout.item_business_license_image, null);
                inflate.setLayoutParams(params);
                ImageView image = inflate.findViewById(R.id.iv_image);
                ImageView delete = inflate.findViewById(R.id.iv_delete);
                delete.setVisibility(View.GONE);
                // The URL is built for the size of the target ImageView, and the given mipmap is
                // used as the placeholder.
                ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(detail.getImageList().get(i), image), image, R.mipmap.wuxianshitupian);
                image.setOnClickListener(view -> {
                    onImageClick(inflate, finalI, view);
                });
                mImageUrl.addView(inflate);
            }
        } else {
            mImageUrlLayout.setVisibility(View.GONE);
        }


    }

    private void callPhone(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Uses the store's mobile number from the current detail; the listener is set only after
        // detail is non-null.
        AppCommonUtils.callPhone(activity, detail.getStoreMobile());
    }

    private void onImageClick(@SuppressLint("InflateParams") View inflate, int finalI, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Passes the tapped tile and its index so the viewer opens at that image within the full
        // list.
        ImagesActivity.start(activity, detail.getImageList(), inflate, finalI);
    }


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
            case R.id.but01://拒绝收货
                // With no detail there is nothing to act on yet, so the click starts a full reload
                // instead.
                if (detail == null) {
                    loadData(1);
                    return;
                }
                // The refusal is sent only after the user picks the refuse option in this
                // two-button dialog.
                DialogHelper.showTwoButtonMessage(activity, "是否拒绝收货", "", activity.getString(R.string.cancel), null,
                        "拒绝", view1 -> onRejectClick(view1));
                break;
            case R.id.but02://确认收货
                if (detail == null) {
                    loadData(1);
                    return;
                }
                // Gathers the adapter's per-item receipt data and serialises it with Gson into a
                // JSON string for the confirm screen.
                List<Map<String, Object>> list = adapter.collectReceiveData();
                ReceivingGoodsConfirmActivity.start(activity, splitDeliverId, new Gson().toJson(list));
                break;
        }
    }

    private void onRejectClick(View view) {
        submitReject();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen closes only when both the request code and the result code are 6595.
        if (requestCode == 6595 && resultCode == 6595) {
            finish();
        }
    }

    /*
   提交拒收
    */
    private void submitReject() {
        // The loading dialog is dismissed in both the success and the error callback.
        LoadingDialogs.showLoading(activity, R.string.submit);
        // Sends the refusal for this split delivery id. Success shows a toast and closes the
        // screen; an error shows the server's message in a dialog and leaves the screen open.
        MendOrderApi.loadRecordById(splitDeliverId, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> response) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "提交成功");
                finish();
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultCode) {
                LoadingDialogs.dismissLoading();
                DialogHelper.showMessageWithListener(activity, resultMsg, "", "我知道了", null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge reflects changes made while another screen was on
        // top.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
