/*
 * Shows the detail of a single bonus record fetched by the record id passed to start(). initView
 * sets up the title bar and a LoadFailedHelper over the loading, failed and scroll layouts, and
 * then loadData requests the record through HouseApi. On success, showBonus fills the name tag,
 * house name, remarks, related content and an image grid; on error, the helper shows the failure,
 * and its retry calls loadData again. Back closes the screen, the message icon opens the
 * application's news activity, and onResume updates the unread badge.
 */
package com.app.djartisan.ui.bonus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.BonusBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 奖罚记录
 */
public class BonusActivity extends BaseThreadActivity {
    private String recordId;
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
    @BindView(R.id.name)
    TagTextView mName;
    @BindView(R.id.houseName)
    TextView mHouseName;
    @BindView(R.id.member)
    AutoLinearLayout mMember;
    @BindView(R.id.rewardPunishCorrelationTv)
    TextView mRewardPunishCorrelationTv;
    @BindView(R.id.remarks)
    TextView mRemarks;
    @BindView(R.id.flow)
    RKFlowLayout mFlow;
    @BindView(R.id.ok_layout)
    ScrollView mOkLayout;
    /**
     * Created once in initView; loadData calls it, so initView must run before any request.
     */
    private LoadFailedHelper loader;

    public static void start(Activity activity, String recordId) {
        Intent intent = new Intent(activity, BonusActivity.class);
        intent.putExtra("recordId", recordId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        recordId = getIntent().getStringExtra("recordId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("奖罚他人记录");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // Retry re-runs the same request with the unchanged recordId.
        loader = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData();
            }
        };
        loadData();
    }

    private void loadData() {
        // Called before each request, including retries from the failed layout.
        loader.showLoading();
        HouseApi.getBonusRecord(recordId, new BaseApiCallback<BonusBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(@NonNull RequestBean<BonusBean> data) {
                loader.showContent();
                showBonus(data.getResultObj());
            }

            @Override
            public void onError(@NonNull String errorMsg, int resultCode) {
                loader.showError(errorMsg, resultCode);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showBonus(BonusBean result) {
        List<TagTextView.TagItem> tagItems = new ArrayList<>();
        // Color.parseColor throws for a malformed color string; the catch leaves tagItems empty,
        // so the member name is still shown, just without the worker-type tag.
        try {
            tagItems.add(new TagTextView.TagItem(result.getWorkerTypeName(), Color.parseColor(result.getWorkerTypeColor())
                    , Color.parseColor("#FFFFFF")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tab characters separate the fixed label from the member name.
        mName.setTagText("奖罚工匠\t\t" + result.getMemberName(), tagItems);
        // A null or empty house name hides the row entirely instead of showing the bare label.
        if (TextUtils.isEmpty(result.getHouseName())) {
            mHouseName.setVisibility(View.GONE);
        } else {
            mHouseName.setVisibility(View.VISIBLE);
            mHouseName.setText("相关工地\t\t" + result.getHouseName());
        }
        mRemarks.setText(result.getRemarks());
        // With no correlation object, the text view keeps whatever it held before.
        if (result.getCorrelation() != null) {
            mRewardPunishCorrelationTv.setText(result.getCorrelation().getContent());
        }
        // Cleared first so a reload after retry does not append a second set of tiles.
        mFlow.removeAllViews();
        if (TextUtils.isEmpty(result.getImages())) {
            mFlow.setVisibility(View.GONE);
        } else {
            mFlow.setVisibility(View.VISIBLE);
            // 根据图片地址动态创建View对象,并加入mFlow中
            ViewGroup.MarginLayoutParams imgParams = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214),
                    AutoUtils.getPercentWidthSizeBigger(214));
            // The images string is a comma-separated list: "a.jpg,b.jpg" gives two entries and two
            // tiles. All tiles share one layout-params object with equal scaled width and height,
            // so each is square.
            String[] images = result.getImages().split(",");

            for (int i = 0; i < images.length; i++) {
                // Inflated without a parent, so the layout params are set by hand on the next
                // line.
                @SuppressLint("InflateParams") View view = LayoutInflater.from(activity)
                        .inflate(R.layout.item_business_license_image, null);
                view.setLayoutParams(imgParams);
                ImageView imgView = view.findViewById(R.id.iv_image);
                ImageView delView = view.findViewById(R.id.iv_delete);
                // The tile layout has a delete icon; it is hidden here, and no delete handler is
                // attached.
                delView.setVisibility(View.GONE);
                // The url goes through AppCommonUtils.buildResizedUrl with the target view before
                // loading, with a fallback mipmap resource.
                ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(images[i], imgView),
                        imgView, R.mipmap.wuxianshitupian);
                // Copied into a local because the lambda needs an effectively final index; tapping
                // the second of two tiles passes position 1.
                int position = i;
                imgView.setOnClickListener(v-> onImageClick(images,view,position,v));
                mFlow.addView(view);
            }
        }
    }

    private void onImageClick(String[] images, @SuppressLint("InflateParams") View v, int position, View viewid) {
        if (!ClickUtil.isClickAllowed()) return;
        // The viewer gets the whole list, the tapped tile view and its index.
        ImagesActivity.start(activity, Arrays.asList(images), v, position);
    }


    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // A refused click returns before the switch.
        if (!ClickUtil.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // The target class comes from the application instance rather than being named
                // here.
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the red dot view is updated again after
        // visiting the news screen or elsewhere.
        BadgeUtil.updateBadgeView(mRedimg);
    }

}
