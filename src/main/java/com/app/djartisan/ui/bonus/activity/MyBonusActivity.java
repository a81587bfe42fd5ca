/*
 * Shows one bonus record, chosen by the "recordId" intent extra, and lets the user view its images
 * or open an appeal for it. onCreate reads the id and initView sets up the header and a
 * LoadFailedHelper that switches between the loading, failed and content (mOkLayout) layouts.
 * loadData then fetches the record through HouseApi.getBonusRecord, and showBonus fills the text
 * views and rebuilds the image flow from the result. onRestart fetches the record again without
 * showing the loading layout, and onResume refreshes the unread-message badge. Every click handler
 * first checks ClickUtil.isClickAllowed.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.BonusBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Arrays;

/**
 * 我的奖励
 */
public class MyBonusActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    /**
     * Set from the intent in onCreate and passed unchanged to every request, including when the
     * extra was missing and this is null.
     */
    private String recordId;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.remarks)
    TextView mRemarks;
    @BindView(R.id.operatorName)
    TextView mOperatorName;
    @BindView(R.id.layout)
    AutoLinearLayout mLayout;

    @BindView(R.id.rewardPunishCorrelationTv)
    TextView mRewardPunishCorrelationTv;
    @BindView(R.id.houseName)
    TextView mHouseName;

    /**
     * Created in initView; loadData dereferences it, so initView must run before any load.
     */
    private LoadFailedHelper pageLoader;
    @BindView(R.id.ok_layout)
    ScrollView mOkLayout;

    /**
     * Stores recordId under the "recordId" key, which onCreate reads back.
     */
    public static void start(Activity activity, String recordId) {
        Intent intent = new Intent(activity, MyBonusActivity.class);
        intent.putExtra("recordId", recordId);
        activity.startActivity(intent);
    }

    @BindView(R.id.flow)
    RKFlowLayout mFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybonus);
        // Read before initView because initView starts the first request, and that request needs
        // the id.
        recordId = getIntent().getStringExtra("recordId");
        initView();
    }


    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // A retry uses req 1, so the loading layout is shown again while the request runs.
        pageLoader = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // req 2 skips showLoading, so the current content stays visible while the record is
        // fetched again; a failure still switches to the error layout.
        loadData(2);
    }

    /**
     * req 1 shows the loading layout first; any other value refreshes in place.
     */
    private void loadData(final int req) {
        if (req == 1) {
            pageLoader.showLoading();
        }
        HouseApi.getBonusRecord(recordId, new BaseApiCallback<BonusBean>() {
            @Override
            public void onSuccess(@NonNull RequestBean<BonusBean> BonusBeanRequestBean) {
                // The content layout is shown before the views are filled, so the first frame may
                // briefly show the old or empty fields.
                pageLoader.showContent();
                showBonus(BonusBeanRequestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String resultMsg, int code) {
                pageLoader.showError(resultMsg,code);
            }
        });
    }

    @SuppressLint("")
    private void showBonus(final BonusBean bonusBean) {
        // The condition line is hidden when there is no correlation or its condition list is
        // empty.
        if (bonusBean.getCorrelation() == null ||
                bonusBean.getCorrelation().getConditionList() == null ||
                bonusBean.getCorrelation().getConditionList().size() <= 0) {
            mName.setVisibility(View.GONE);
        } else {
            mName.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("");

            // The prefix placed before each quantity depends on whether the bonus type is 0.
            String unit = bonusBean.getType() == 0 ? "" : "";
            for (BonusBean.CorrelationBean.ConditionListBean conditionListBean : bonusBean.getCorrelation().getConditionList()) {
                // Types 1 and 2 render as prefix, quantity and units, such as quantity 5 with
                // units "pcs" giving prefix + "5pcs"; type 3 and any other type append fixed text
                // instead.
                if (conditionListBean.getType() == 1 || conditionListBean.getType() == 2) {
                    sb.append(unit).append(conditionListBean.getQuantity()).append(conditionListBean.getUnits());
                } else if (conditionListBean.getType() == 3) {
                    sb.append("");
                } else {
                    sb.append("");
                }
                sb.append(",");
            }
            // Every entry ends with a comma and the list here has at least one entry, so this
            // always trims exactly one trailing comma; for example "A,B," becomes "A,B".
            sb.setLength(sb.length() - 1);
            mName.setText(sb.toString());
        }
        if (TextUtils.isEmpty(bonusBean.getHouseName())) {
            mHouseName.setVisibility(View.GONE);
        } else {
            mHouseName.setVisibility(View.VISIBLE);
            mHouseName.setText("" + bonusBean.getHouseName());
        }
        mRemarks.setText(bonusBean.getRemarks());

        // With no correlation the text is left as it was, so after a reload it can still show the
        // earlier record's content.
        if (bonusBean.getCorrelation() != null) {
            mRewardPunishCorrelationTv.setText(bonusBean.getCorrelation().getContent());
        }
        // Builds the formatted date, a tab, then "typeName:" when a type name exists, then the
        // operator name; with both present this gives "date\ttype:name".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(DateUtil.formatDate(bonusBean.getCreateDate()));
        stringBuffer.append("\t");
        if (!TextUtils.isEmpty(bonusBean.getOperatorTypeName())) {
            stringBuffer.append(bonusBean.getOperatorTypeName());
            stringBuffer.append(":");
        }
        if (!TextUtils.isEmpty(bonusBean.getOperatorName())) {
            stringBuffer.append(bonusBean.getOperatorName());
        }
        mOperatorName.setText(stringBuffer);
        // Cleared on every call, so a reload through onRestart does not duplicate the thumbnails.
        mFlow.removeAllViews();
        if (TextUtils.isEmpty(bonusBean.getImages())) {
            mFlow.setVisibility(View.GONE);
        } else {
            mFlow.setVisibility(View.VISIBLE);
            // A single square LayoutParams of 214 scaled design units is shared by every
            // thumbnail.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup
                    .MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214), AutoUtils.getPercentWidthSizeBigger(214));
            // getImages is a comma-separated list of URLs, and each entry becomes one thumbnail
            // with its delete icon hidden.
            final String[] images = bonusBean.getImages().split(",");
            for (int i = 0; i < images.length; i++) {
                final View inflate = LayoutInflater.from(activity).inflate(R.layout.item_business_license_image, null);
                inflate.setLayoutParams(layoutParams);
                final ImageView ivImage = inflate.findViewById(R.id.iv_image);
                final ImageView ivDelete = inflate.findViewById(R.id.iv_delete);
                ivDelete.setVisibility(View.GONE);
                ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(images[i], ivImage), ivImage, R.mipmap.wuxianshitupian);
                // The loop index is copied because the lambda needs an effectively final value to
                // know which image was tapped.
                final int finalI = i;
                ivImage.setOnClickListener(v -> openImage(images, inflate, finalI, v));
                mFlow.addView(inflate);
            }
        }
        // The listener is replaced on each load, so it always captures the latest bean.
        mLayout.setOnClickListener(v -> openAppeal(bonusBean, v));
    }

    private void openImage(String[] images, @SuppressLint("InflateParams") View v, int index, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The whole URL list is passed with the tapped index, so the viewer opens at that image; v
        // is the thumbnail container.
        ImagesActivity.start(activity, Arrays.asList(images), v, index);
    }

    //申诉
    private void openAppeal(BonusBean bonusBean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // When getIsComplain() is -1, the add-appeal screen opens with complainType 1, the bonus
        // id as businessId and empty house and member ids; otherwise the existing complaint opens
        // by its complainId.
        if (bonusBean.getIsComplain() == -1) {
            MyBonusAddAppealActivity.start(activity, 1, bonusBean.getId(), "", "");
        } else {
            MyBonusAppealActivity.start(activity, bonusBean.getComplainId());
        }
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
                // Opens the message screen class provided by the application instance.
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
        }
    }


    @Override
    protected void onResume() {
        // Runs on every resume, so the badge matches the unread count after returning from any
        // other screen.
        super.onResume();
        //更新未读消息数量提示视图
        BadgeUtil.updateBadgeView(mRedimg);
    }

}
