/*
 * Shows the detail of one complaint, whose id reaches the screen through the "complainId" extra
 * that start puts on the intent. onCreate reads that id and calls initViews, which sets up the
 * header, the refresh listener and a LoadFailedHelper, then makes the first loadData(1) request.
 * HouseApi.getComplainDetail answers through a callback that switches the helper to content and
 * hands the bean to bindComplain. bindComplain fills the status block, the author row and a grid
 * of image thumbnails whose taps open ImagesActivity through previewImages. onResume refreshes the
 * badge on mRedimg, and the menu icon opens the news activity class that BaseApplication reports.
 */
package com.app.djartisan.ui.bonus.activity;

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
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.ComplainBean;
import com.soltatro.library.bean.RequestBean;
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
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Arrays;

import pl.droidsonroids.gif.GifImageView;

public class MyBonusAppealActivity extends BaseThreadActivity {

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
    @BindView(R.id.status)
    TagTextView mStatus;
    @BindView(R.id.modifyDate)
    TextView mModifyDate;
    @BindView(R.id.msg)
    TextView mMsg;
    @BindView(R.id.view)
    AutoLinearLayout mView;
    @BindView(R.id.workerHead)
    RKAnimationImageView mWorkerHead;
    @BindView(R.id.workerName)
    TagTextView mWorkerName;
    @BindView(R.id.createDate)
    TextView mCreateDate;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.images)
    RKFlowLayout mImages;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Read once in onCreate; it is null when the activity is started without the extra, and is
     * passed unchanged to every request.
     */
    private String complainId;

    /**
     * Created in initViews before the first loadData call, which needs it non-null for showLoading
     * and in both callbacks.
     */
    private LoadFailedHelper loadingController;


    public static void start(Activity activity, String complainId) {
        Intent intent = new Intent(activity, MyBonusAppealActivity.class);
        intent.putExtra("complainId", complainId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybonusappeal);
        // Must be read before initViews, because initViews ends by sending the request that uses
        // complainId.
        complainId = getIntent().getStringExtra("complainId");
        initViews();
    }

    private void initViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("申诉");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // The listener's b callback reloads with type 2; the a overloads that take a header switch
        // mGifImageView between the loading and loading1 images; the one-argument a callback does
        // nothing.
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int headerHeight, int maxDragHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }
        });
        // Retrying from the failure layout uses type 1, so the loading layout is shown again
        // before the request.
        loadingController = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);

    }


    /**
     * Type 1 (first load or retry) shows the loading layout first; type 2, from the refresh
     * listener, leaves the current content on screen while the request runs.
     */
    private void loadData(final int loadType) {
        if (loadType == 1) {
            loadingController.showLoading();
        }
        HouseApi.getComplainDetail(complainId, new BaseApiCallback<ComplainBean>() {
            @Override
            public void onSuccess(RequestBean<ComplainBean> requestBean) {
                mRefreshLayout.g();
                loadingController.showContent();
                bindComplain(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int resultCode) {
                mRefreshLayout.g();
                // A type 1 failure always shows the error layout; a type 2 failure does so only
                // for resultCode 1004, otherwise the earlier content stays visible.
                if (loadType == 1 || (loadType == 2 && resultCode == 1004)) {
                    loadingController.showError(message, resultCode);
                }
            }
        });
    }

    private void bindComplain(ComplainBean bean) {
        // Status 1 and 2 both show the modify date and reveal mView with a result message; any
        // other status, including an unknown code, is treated as pending, hides mView and puts a
        // waiting note in mModifyDate instead of a date.
        if (bean.getStatus() == 1) {
            mStatus.setText("申诉失败");
            mModifyDate.setText(DateUtil.formatTimestamp(bean.getModifyDate()));
            mView.setVisibility(View.VISIBLE);
            mMsg.setText("平台已驳回您的申诉，维持原判罚");
        } else if (bean.getStatus() == 2) {
            mStatus.setText("申诉成功");
            mModifyDate.setText(DateUtil.formatTimestamp(bean.getModifyDate()));
            mView.setVisibility(View.VISIBLE);
            mMsg.setText("平台已撤回对您进行的所有惩罚");
        } else {
            mStatus.setText("申诉中");
            mModifyDate.setText("平台正在核实中，请等待");
            mView.setVisibility(View.GONE);
        }
        // buildResizedUrl is given the target view, and R.mipmap.mine_icon_weidengl is passed to
        // the loader as the default resource for the head image.
        ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(bean.getMemberHead(), mWorkerHead), mWorkerHead, R.mipmap.mine_icon_weidengl);
        mWorkerName.setText(bean.getMemberName());
        mCreateDate.setText(DateUtil.formatTimestamp(bean.getCreateDate()));
        mDescription.setText(bean.getChangeReason());
        // Old thumbnails are removed first so a reload does not append a second set.
        mImages.removeAllViews();
        // A null or empty images string hides the grid entirely.
        if (TextUtils.isEmpty(bean.getImages())) {
            mImages.setVisibility(View.GONE);
        } else {
            mImages.setVisibility(View.VISIBLE);
            // One params object is shared by every thumbnail, each a square whose side is
            // AutoUtils.getPercentWidthSizeBigger(214).
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214), AutoUtils.getPercentWidthSizeBigger(214));
            // Images come as one comma-separated string: "a.jpg,b.jpg" gives two items at indexes
            // 0 and 1, while "a,,b" gives three, because split keeps middle empty pieces and drops
            // only trailing ones.
            final String[] imgs = bean.getImages().split(",");
            for (int i = 0; i < imgs.length; i++) {
                final View itemView = LayoutInflater.from(activity).inflate(R.layout.item_business_license_image, null);
                itemView.setLayoutParams(params);
                ImageView image = itemView.findViewById(R.id.iv_image);
                ImageView delete = itemView.findViewById(R.id.iv_delete);
                // The item layout includes a delete icon, which is hidden because this screen only
                // displays images.
                delete.setVisibility(View.GONE);
                ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(imgs[i], image), image, R.mipmap.wuxianshitupian);
                // finalI copies the loop index so the lambda can capture it; tapping the second
                // thumbnail passes 1 as the start position.
                final int finalI = i;
                image.setOnClickListener(v -> previewImages(imgs, itemView, finalI, v));
                mImages.addView(itemView);
            }
        }
    }

    private void previewImages(String[] imgs, @SuppressLint("InflateParams") View itemView, int finalI, View v) {
        // When ClickUtil.isClickAllowed returns false the tap is dropped, so a quick double tap
        // opens ImagesActivity only once.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // ImagesActivity receives the whole image list, the tapped item view and the tapped index.
        ImagesActivity.start(activity, Arrays.asList(imgs),
                itemView,
                finalI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after coming back from the news
        // screen, so the badge reflects the current count.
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
                // The target class comes from BaseApplication at click time rather than being
                // fixed in this activity.
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
        }
    }
}
