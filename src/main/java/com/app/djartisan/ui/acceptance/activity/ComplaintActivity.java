/*
 * Shows a single complaint's details, fetched by id, with a loading and failed page state and
 * pull-to-refresh. start passes the complaint id, onCreate reads it, and initView sets up the
 * title, the refresh callbacks and the page-state helper before making the first load.
 * loadComplain(1) serves the first load and retry and switches the helper to its loading view,
 * while loadComplain(2), started from a refresh callback, leaves the current content in place. A
 * successful response goes to showComplain, which fills status, date, member name and reason and
 * rebuilds the image grid from a comma-separated string; tapping an image opens a viewer over the
 * whole list.
 */
package com.app.djartisan.ui.acceptance.activity;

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
import com.soltatro.library.ui.thread.activity.BaseActivity;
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

/**
 * 投诉详情
 */
public class ComplaintActivity extends BaseActivity {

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

    @BindView(R.id.memberName)
    TextView mMemberName;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.images)
    RKFlowLayout mImages;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Read once from the launching Intent and passed unchanged to each detail request; it is null
     * if the extra was not supplied.
     */
    private String complainId;

    /**
     * Switches between the loading, failed and content layouts; its onRetry repeats a first-type
     * load, so retry shows the loading view again.
     */
    private LoadFailedHelper pageState;

    public static void start(Activity activity, String complainId) {
        Intent intent = new Intent(activity, ComplaintActivity.class);
        intent.putExtra("complainId", complainId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        complainId = getIntent().getStringExtra("complainId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("投诉");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // Starts on loading1; the two-argument and three-argument a callbacks below swap it
        // between loading1 and loading.
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // Only the b override starts a request, and it uses load type 2 so the page state is not
        // reset; the one-argument a override is empty.
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshHandle) {
                loadComplain(2);
            }

            @Override
            public void a(@NonNull j refreshLayout) {

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshLayout, boolean dragging) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshLayout, int height, int extendHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }
        });
        pageState = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadComplain(1);
            }
        };
        // The first load uses type 1 so the loading layout is shown before the request starts.
        loadComplain(1);
    }

    // loadType：1 首次加载，2 下拉刷新
    private void loadComplain(int loadType) {
        // Only type 1 shows the loading layout; type 2 keeps the current content visible while the
        // request runs.
        if (loadType == 1) {
            pageState.showLoading();
        }
        HouseApi.getComplainDetail(complainId, new BaseApiCallback<ComplainBean>() {
            @Override
            public void onSuccess(RequestBean<ComplainBean> requestBean) {
                // mRefreshLayout.g() is called first on both the success and the error path.
                mRefreshLayout.g();
                pageState.showContent();
                showComplain(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                mRefreshLayout.g();
                // On a first load any error replaces the page with the failed layout; during a
                // type 2 load only code 1004 does, and other errors leave the current content
                // shown with no message.
                if (loadType == 1) {
                    pageState.showError(msg, code);
                } else if (loadType == 2) {
                    if (code == 1004) {
                        pageState.showError(msg, code);
                    }
                }
            }
        });
    }

    private void showComplain(ComplainBean c) {
        // Status 0 shows a waiting message in place of a date; any other value is treated as
        // finished and shows the formatted modify date.
        if (c.getStatus() == 0) {//投诉中
            mStatus.setText("投诉中");
            mModifyDate.setText("平台正在核实中，请等待");
        } else {
            mStatus.setText("投诉已完结");
            mModifyDate.setText(DateUtil.formatTimestamp(c.getModifyDate()));
        }
        mMemberName.setText(c.getMemberName());
        mDescription.setText(c.getChangeReason());
        // Old thumbnails are cleared first so that a refresh does not append a second copy of the
        // same images.
        mImages.removeAllViews();
        if (TextUtils.isEmpty(c.getImages())) {
            mImages.setVisibility(View.GONE);
        } else {
            mImages.setVisibility(View.VISIBLE);
            // One params object is shared by all thumbnails, giving each a square whose two sides
            // come from the same scaled width value.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                    AutoUtils.getPercentWidthSizeBigger(214),
                    AutoUtils.getPercentWidthSizeBigger(214));
            // For example "a.jpg,b.jpg" splits into two entries, giving two thumbnails whose click
            // positions are 0 and 1.
            String[] images = c.getImages().split(",");
            for (int i = 0; i < images.length; i++) {
                @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.item_business_license_image, null);
                view.setLayoutParams(marginLayoutParams);
                ImageView iv_image = view.findViewById(R.id.iv_image);
                ImageView iv_delete = view.findViewById(R.id.iv_delete);
                // The delete icon in the reused item layout is hidden, and no delete action is
                // wired here.
                iv_delete.setVisibility(View.GONE);
                ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(images[i], iv_image), iv_image, R.mipmap.wuxianshitupian);
                // The loop index is copied into a final local so that each lambda opens the viewer
                // at its own thumbnail's position.
                final int finalI = i;
                iv_image.setOnClickListener(view1 -> openImage(images, view, finalI, view1));
                mImages.addView(view);
            }
        }
    }

    /**
     * Passes the full image list, the tapped item's view and its position to ImagesActivity;
     * clicks rejected by ClickUtil do nothing.
     */
    private void openImage(String[] images, @SuppressLint("InflateParams") View itemView, int finalI, View view1) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        ImagesActivity.start(activity, Arrays.asList(images), itemView, finalI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread marker next to the message icon each time the screen comes back to
        // the front.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // Clicks rejected by ClickUtil are dropped on top of the debounce already applied by the
        // binding's listeners.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back://返回
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
        }
    }
}
