/*
 * Shows one maintenance record screen. start puts a record id and an operation code into the
 * intent; onCreate reads them back; initViews sets the title from the operation, wires
 * pull-to-refresh and the retry helper, and then starts the first load. loadRecord fetches the
 * record through HouseApi with that id and operation and passes the result to bindRecord, which
 * fills the result header, rating, comment, worker row, remark and images. First loads and retries
 * use mode 1 and pull refreshes use mode 2, and every load shares loadingHelper for its loading,
 * content and error states. The back and message icons are handled in onViewClicked, and onResume
 * updates the badge view.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.MaintenaceRecoreInfoBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.view.FriendsCircleImageLayout;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 维修详情
 */
public class SupMaintenanceRecordActivity extends BaseThreadActivity {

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
    @BindView(R.id.messageTitle)
    TextView mMessageTitle;
    @BindView(R.id.messageDate)
    TextView mMessageDate;
    @BindView(R.id.messageLayout)
    AutoLinearLayout mMessageLayout;
    @BindView(R.id.headImage)
    RKAnimationImageView mHeadImage;
    @BindView(R.id.item_name)
    TagTextView mItemName;
    @BindView(R.id.item_valueNameArr)
    TextView mItemValueNameArr;
    @BindView(R.id.mobile)
    ImageView mMobile;
    @BindView(R.id.remark)
    TextView mRemark;
    @BindView(R.id.imageUrl)
    FriendsCircleImageLayout mImageUrl;
    @BindView(R.id.maintenanceLayout)
    RKAnimationLinearLayout mMaintenanceLayout;
    @BindView(R.id.rb)
    RatingBar mRatingBar;
    @BindView(R.id.pingFenLayout)
    AutoLinearLayout mPingFenLayout;
    @BindView(R.id.pingJia)
    TextView mPingJia;
    @BindView(R.id.pingJiaLayout)
    AutoLinearLayout mPingJiaLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private LoadFailedHelper loadingHelper;
    /**
     * Read once in onCreate and sent unchanged to HouseApi on every load.
     */
    private String recordId; //报修记录ID
    /**
     * Chooses the title in initViews and is passed to HouseApi alongside recordId on every load.
     */
    private String operation; //操作类型 1、记录 2、勘查结果信息 3业主申请信息

    /**
     * Both extras are strings stored under the keys that onCreate reads. Operation should be "1",
     * "2" or "3" and must not be null, because initViews switches on it and a switch on a null
     * String throws NullPointerException.
     */
    public static void start(Activity mContext, String recordId, String operation) {
        Intent intent = new Intent(mContext, SupMaintenanceRecordActivity.class);
        intent.putExtra("maintenanceRecordId", recordId);
        intent.putExtra("associatedOperation", operation);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supmaintenancerecord);
        // The extras are read before initViews runs, because initViews needs operation for the
        // title and recordId for the first load.
        recordId = getIntent().getStringExtra("maintenanceRecordId");
        operation = getIntent().getStringExtra("associatedOperation");
        initViews();
    }

    private void initViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        // Any other value leaves the title text as the layout set it, and the title is made
        // visible either way.
        switch (operation) {
            case "1":
                mTitle.setText("记录");
                break;
            case "2":
                mTitle.setText("勘查结果");
                break;
            case "3":
                mTitle.setText("业主申请信息");
                break;
        }
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // One callback of this listener calls loadRecord(2) for a reload that keeps the current
        // content on screen. The two callbacks that take a header height swap the loading gif
        // between its two images, and the other callbacks are empty.
        mRefreshLayout.a(new g() {

            @Override
            public void a(@NonNull j refreshHandle) {

            }

            @Override
            public void b(@NonNull j refreshHandle) {
                loadRecord(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshScrollView, boolean pullScrollUpOrLeft, float moveRate, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshScrollView, int headerHeight, int maxDragHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshScrollView, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        // The helper must be created before the first loadRecord(1) call, since that call uses it
        // for showLoading. A retry from the failed layout repeats the full mode-1 load, so the
        // loading state is shown again.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadRecord(1);
            }
        };
        loadRecord(1);
    }


    /**
     * isRecord 1 is the first load or a retry: it shows the loading state first and reports every
     * error. isRecord 2 is a reload: it reports an error only for code 1004. Both paths call g()
     * on the refresh layout, on success and on error.
     */
    private void loadRecord(int isRecord) {
        // Only mode 1 swaps in the loading layout, so during a mode-2 reload the current content
        // stays visible while the request runs.
        if (isRecord == 1) {
            loadingHelper.showLoading();
        }
        HouseApi.getMaintenanceRecord(recordId, operation, new BaseApiCallback<MaintenaceRecoreInfoBean>() {
            @Override
            public void onSuccess(RequestBean<MaintenaceRecoreInfoBean> rB) {
                mRefreshLayout.g();
                loadingHelper.showContent();
                MaintenaceRecoreInfoBean result = rB.getResultObj();
                bindRecord(result);
            }

            @Override
            public void onError(@NonNull String message, int code) {
                mRefreshLayout.g();
                // For example, a mode-2 reload that fails with code 500 leaves the previous
                // content on screen, while code 1004 replaces it with the error layout. In mode 1,
                // any code shows the error.
                if (isRecord == 1 || (isRecord == 2 && code == 1004)) {
                    loadingHelper.showError(message, code);
                }
            }
        });
    }


    /**
     * 加载基本信息
     */
    @SuppressLint("SetTextI18n")
    private void bindRecord(final MaintenaceRecoreInfoBean result) {

        // A new params object is built on every bind. If a reload moves the state out of 2 or 3,
        // the else branch applies params with no margins, which drops the earlier ones.
        AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margins = AutoUtils.getPercentWidthSize(24);


        // Only states 2 and 3 show the result header, rating and comment, and they give the card a
        // grey background with equal margins on all four sides. State 2 puts the pass suffix on
        // the header title and state 3 puts the fail suffix.
        if (result.getState() == 2 || result.getState() == 3) {
            mMaintenanceLayout.setBackgroundColor(Color.parseColor("#F9F9F9"));
            params.setMargins(margins, margins, margins, margins);
            mMaintenanceLayout.setLayoutParams(params);
            mMessageLayout.setVisibility(View.VISIBLE);
            mPingFenLayout.setVisibility(View.VISIBLE);
            mPingJiaLayout.setVisibility(View.VISIBLE);
            mMessageTitle.setText("质保验收-" + (result.getState() == 2 ? "通过" : "不通过"));
            mMessageDate.setText(DateUtil.formatTimestamp(result.getEndCollectTime()));
            mRatingBar.setMinimumWidth(AutoUtils.getPercentWidthSize(30));
            mRatingBar.setMinimumHeight(AutoUtils.getPercentWidthSize(30));

            // The bean's star value is cast to float because setRating takes a float.
            mRatingBar.setRating((float) result.getStar());

            mPingJia.setText(result.getContent());

        } else {
            mMaintenanceLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mMaintenanceLayout.setLayoutParams(params);
            mMessageLayout.setVisibility(View.GONE);
            mPingFenLayout.setVisibility(View.GONE);
            mPingJiaLayout.setVisibility(View.GONE);
        }

        // The head image URL is resized for mHeadImage before loading, and
        // R.mipmap.mine_icon_weidengl is passed to the loader as the fallback image.
        ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(result.getHeadImage(), mHeadImage), mHeadImage, R.mipmap.mine_icon_weidengl);
        // This row shows the record's creation date, formatted by DateUtil.
        mItemValueNameArr.setText(DateUtil.formatTimestamp(result.getCreateDate()));

        List<TagTextView.TagItem> labels = new ArrayList<>();

        // The phone icon is visible only when the label equals the owner label string. Its click
        // listener is set in every case, but a GONE view receives no clicks.
        if (result.getLabelName().equals("业主")) {
            mMobile.setVisibility(View.VISIBLE);
        } else {
            mMobile.setVisibility(View.GONE);
        }
        // An unparsable color string makes Color.parseColor throw. The exception is caught, so the
        // name is shown with no tag and the rest of the bind still runs.
        try {
            labels.add(new TagTextView.TagItem(result.getLabelName(), Color.parseColor(result.getColor()), Color.parseColor("#FFFFFF")));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mItemName.setTextWithTags(result.getWorkerName(), labels);
        // The listener captures this result, so after a reload the icon uses the newest record's
        // worker id.
        mMobile.setOnClickListener(view -> onMobileClick(result, view));

        mRemark.setText(result.getRemark()); //备注
        mImageUrl.setImageUrls(result.getImageUrl()); //配图
    }

    /**
     * 点击电话图标
     */
    private void onMobileClick(final MaintenaceRecoreInfoBean result, View view) {
        // A tap that ClickUtil rejects does nothing. An allowed tap passes the record's worker id
        // and the constant 2 to AppCommonUtils.requestData.
        if (!ClickUtil.isClickAllowed()) return;
        AppCommonUtils.requestData(activity, result.getWorkerId(), 2);
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // This is the same ClickUtil gate the phone icon uses.
        if (!ClickUtil.isClickAllowed()) return;

        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // Opens whichever activity class the application instance returns from
                // getNewsActivityClass.
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the front, so the badge view is brought up to date
        // after other screens may have changed it.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
