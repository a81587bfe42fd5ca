/*
 * Shows the detail of one complaint fetched by id: its status, modify date, applied and actual
 * amounts, description, rejection reason and images. The first load shows the loading view, a
 * refresh reloads with type 2, and a retry from the failure view reloads with type 1. Every
 * success rebuilds the content from the returned ComplainBean, including a fresh image grid.
 * Tapping a thumbnail opens ImagesActivity with all image urls and the tapped index.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.bean.ComplainBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Arrays;

import pl.droidsonroids.gif.GifImageView;

public class MnComplainActivity extends BaseThreadActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.status)
    TagTextView mStatus;
    @BindView(R.id.modifyDate)
    TextView mModifyDate;
    @BindView(R.id.applyMoney)
    TextView mApplyMoney;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.actualMoney)
    TextView mActualMoney;
    @BindView(R.id.rejectReason)
    TextView mRejectReason;
    @BindView(R.id.view)
    AutoLinearLayout mView;
    @BindView(R.id.images)
    RKFlowLayout mImages;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    private LoadFailedHelper loadStateHelper;
    private String complainId;

    /**
     * The id is stored under the same key that onCreate reads at startup; both places must use
     * that key.
     */
    public static void start(Activity activity, String complainId) {
        Intent intent = new Intent(activity, MnComplainActivity.class);
        intent.putExtra("", complainId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mncomplain);
        complainId = getIntent().getStringExtra("");
        initViews();
    }

    private void initViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // Only the second single-handle callback reloads, with type 2. The callbacks taking a
        // percent or a success flag switch the gif to loading and back to loading1, the image also
        // set just above.
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull j handle) {

            }

            @Override
            public void b(@NonNull j handle) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g handle, 
                          int percent, int max) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g handle, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        // The helper is given the loading, failed and content layouts; its retry reloads as type 1
        // so the loading view shows again.
        loadStateHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
        }
    }

    // type 1: first load with loading view, type 2: pull to refresh
    private void loadData(int type) {
        // Only a first load swaps in the loading view; a refresh leaves the current content
        // visible while it runs.
        if (type == 1) {
            loadStateHelper.showLoading();
        }
        HouseApi.getComplainById(complainId, new BaseApiCallback<ComplainBean>() {
            @Override
            public void onSuccess(@NonNull RequestBean<ComplainBean> t) {
                // The same refresh-layout call is made on both the success and the error path,
                // before the content or error state is set.
                mRefreshLayout.g();
                loadStateHelper.showContent();
                bindComplain(t.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int errorCode) {
                mRefreshLayout.g();
                // A first load always shows the error view. A refresh shows it only for error code
                // 1004; otherwise the last loaded detail stays on screen and the error is not
                // shown.
                if (type == 1) {
                    loadStateHelper.showError(msg, errorCode);
                }else if (type == 2 && errorCode == 1004) {
                    loadStateHelper.showError(msg, errorCode);
                }
            }
        });
    }

    @SuppressLint("")
    private void bindComplain(ComplainBean t) {
        // Statuses 1 and 2 show the formatted modify date, and only status 2 reveals the block
        // with the actual amount and reject reason. Any other status shows a fixed waiting message
        // in place of the date and hides that block.
        if (t.getStatus() == 1) {
            mStatus.setText("");
            mModifyDate.setText(DateUtil.formatTimestamp(t.getModifyDate()));
            mView.setVisibility(View.GONE);
        }else if (t.getStatus() == 2) {
            mStatus.setText("");
            mModifyDate.setText(DateUtil.formatTimestamp(t.getModifyDate()));
            mView.setVisibility(View.VISIBLE);
            mActualMoney.setText(AppCommonUtils.formatPrice(t.getActualMoney())+"");
            // A null reason is shown as empty text rather than the word null.
            mRejectReason.setText((t.getRejectReason() == null ? "": t.getRejectReason())+"");
        }else {
            mStatus.setText("");
            mModifyDate.setText("平台正在审核中，请等待");
            mView.setVisibility(View.GONE);
        }
        mApplyMoney.setText(AppCommonUtils.formatPrice(t.getApplyMoney())+"");
        mDescription.setText((t.getDescription() == null ? "": t.getDescription())+"");
        // The grid is emptied first so that each reload replaces the thumbnails instead of adding
        // to them.
        mImages.removeAllViews();
        // Images arrive as one comma-separated string; "a.jpg,b.jpg" yields two thumbnails at
        // indices 0 and 1, while a null or empty string hides the grid.
        if (TextUtils.isEmpty(t.getImages())) {
            mImages.setVisibility(View.GONE);
        }else {
            mImages.setVisibility(View.VISIBLE);
            // One params object, 214 design units square scaled by AutoUtils, is shared by every
            // thumbnail.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    AutoUtils.getPercentWidthSizeBigger(214), AutoUtils.getPercentWidthSizeBigger(214));
            String[] urls = t.getImages().split(",");
            for (int i = 0; i < urls.length; i++) {
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(activity).inflate(R.layout.item_business_license_image, null);
                view.setLayoutParams(layoutParams);
                ImageView mImage = view.findViewById(R.id.iv_image);
                ImageView mDelete = view.findViewById(R.id.iv_delete);
                // The delete icon from the shared item layout is hidden because this screen only
                // displays images.
                mDelete.setVisibility(View.GONE);
                ImageLoader.loadImage(activity,
                        AppCommonUtils.buildResizedUrl(urls[i], mImage),
                        mImage, R.mipmap.wuxianshitupian);
                // The loop index is copied into an effectively final local so the lambda can
                // capture it as the tapped position.
                int finalI = i;
                mImage.setOnClickListener(v -> onImageClicked(urls, view, finalI, v));
                mImages.addView(view);
            }
        }
    }

    private void onImageClicked(String[] urls, @SuppressLint("InflateParams")
            View view, int finalI, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // ImagesActivity receives the full url list, the tapped item view and its index among all
        // the images.
        ImagesActivity.start(activity, Arrays.asList(urls), view, finalI);
    }
}
