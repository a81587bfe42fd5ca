/*
 * Shows the detail screen for one work item: a header built from the item passed in, a list of
 * technology rows, and footer action buttons built from a jobs-info request. start() puts two JSON
 * strings into the Intent, and onCreate parses them into homeBean and dataListBean before
 * initViews runs, because every later step reads those two beans. loadData asks HouseApi for jobs
 * info by house id and goods sn, and its callback passes the result, or null, to showJobsInfo,
 * which rebuilds the header, list and buttons. loadingHelper switches between the loading, failed
 * and content layouts. Footer clicks go to ButtonActions with the house data and the serialized
 * response.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.craftsman.button.ButtonActions;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.ButtonListBean;
import com.soltatro.library.bean.ConstructionHomeBean;
import com.soltatro.library.bean.JobsInfoBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.house.adapter.TechnologyAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.TagTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.AutoViewGroup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * 任务详情页面
 */
public class DataListDetailsActivity extends BaseThreadActivity {

    /**
     * Fields are package-visible so the binding class in this package can assign them; they are
     * null again after that binding's unbind.
     */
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
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.item_image)
    RKAnimationImageView mItemImage;
    @BindView(R.id.item_name)
    TagTextView mItemName;
    @BindView(R.id.item_valueNameArr)
    TextView mItemValueNameArr;
    @BindView(R.id.item_price)
    TextView mItemPrice;
    @BindView(R.id.item_node)
    TextView mItemNode;
    @BindView(R.id.item_labelName)
    TextView mItemLabelName;

    @BindView(R.id.data_list)
    AutoRecyclerView mDataList;
    @BindView(R.id.add_layout)
    AutoLinearLayout mAddLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ok_layout)
    AutoRelativeLayout mOkLayout;

    /**
     * Shows one of the loading, failed or ok layouts at a time; its retry hook reloads with
     * pullType 1.
     */
    private LoadFailedHelper loadingHelper;
    /**
     * Holds the technology rows; showJobsInfo empties it on every load and then fills it from the
     * response.
     */
    private TechnologyAdapter adapter;

    // 启动任务详情页面
    public static void start(Activity activity, String homeBeanJson, String dataListBeanJson) {
        // The extra keys must match what onCreate reads: the second argument is stored under
        // "dataListJson", not "dataListBeanJson".
        Intent intent = new Intent(activity, DataListDetailsActivity.class);
        intent.putExtra("homeBeanJson", homeBeanJson);
        intent.putExtra("dataListJson", dataListBeanJson);
        activity.startActivity(intent);
    }

    /**
     * homeBean supplies the house id and name for the request and for button actions; dataListBean
     * supplies the goods sn and all header fields.
     */
    private ConstructionHomeBean homeBean;
    private ConstructionHomeBean.DataListBean dataListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datalistdetails);

        // 接收信息
        homeBean = new Gson().fromJson(getIntent().getStringExtra("homeBeanJson"), new TypeToken<ConstructionHomeBean>() {
        }.getType());
        dataListBean = new Gson().fromJson(getIntent().getStringExtra("dataListJson"), new TypeToken<ConstructionHomeBean.DataListBean>() {
        }.getType());

        // Runs after both beans are parsed, since initViews ends with loadData(1), which
        // dereferences both.
        initViews();
    }

    // 初始化控件与数据
    private void initViews() {
        // 初始化Head控件的显示效果
        {
            mBack.setImageResource(R.mipmap.artisan_03);//返回按钮
            mTitle.setText("任务详情");
            mTitle.setVisibility(View.VISIBLE);
            mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
            mMenu01.setVisibility(View.VISIBLE);
        }
        // 初始化控件的显示效果
        {
            adapter = new TechnologyAdapter(activity);
            mDataList.setLayoutManager(new LinearLayoutManager(activity));
            // A change duration of 0 makes rows replaced by setData update at once instead of
            // animating.
            mDataList.getItemAnimator().setChangeDuration(0L);
            mDataList.setAdapter(adapter);

            // loading1 is the idle image; the listener below sets loading in the callback that
            // takes two heights and restores loading1 in the callback that takes a success flag.
            mGifImageView.setImageResource(R.mipmap.loading1);
            mRefreshLayout.b(false);
            mRefreshLayout.a(new g() {
                @Override
                public void a(@NonNull j refreshLayout) {

                }

                @Override
                public void b(@NonNull j refreshLayout) {
                    // Reloads with pullType 2, so the content stays on screen instead of the full
                    // loading layout appearing.
                    loadData(2);
                }

                @Override
                public void a(com.scwang.smartrefresh.layout.a.g header, int height, int extendHeight) {
                    mGifImageView.setImageResource(R.mipmap.loading);
                }

                @Override
                public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                    mGifImageView.setImageResource(R.mipmap.loading1);
                }
            });
        }
        // 加载状态切换，失败时点击重新加载
        {
            // Created before the first loadData call, because pullType 1 calls showLoading on it.
            loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
                @Override
                protected void onRetry() {
                    loadData(1);
                }
            };
        }
        // 加载数据
        loadData(1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads quietly each time the screen comes back from the stopped state, so changes made
        // on other screens (for example through a footer button action) are shown.
        loadData(2);
    }

    // 加载数据
    private void loadData(final int pullType) {
        // Only pullType 1 (first load or retry) hides the content behind the loading layout; any
        // other value keeps the current content visible while the request runs.
        if (pullType == 1) {
            loadingHelper.showLoading();
        }
        HouseApi.getJobsInfo(homeBean.getHouseId(), dataListBean.getGoodsSn(), new BaseApiCallback<JobsInfoBean>() {
            @Override
            public void onSuccess(RequestBean<JobsInfoBean> requestBean) {
                mRefreshLayout.g();
                loadingHelper.showContent();
                showJobsInfo(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int errorCode) {
                mRefreshLayout.g();
                // Error code 1004 is handled like an empty result: the content layout shows the
                // header with no rows or buttons. Every other code shows the failed layout with
                // the message.
                if (errorCode == 1004) {
                    loadingHelper.showContent();
                    showJobsInfo(null);
                } else {
                    loadingHelper.showError(message, errorCode);
                }
            }
        });
    }

    // 显示加载到的数据
    @SuppressLint("SetTextI18n")
    private void showJobsInfo(JobsInfoBean jobsInfoBean) {
        // 显示目标项基本信息
        {
            // The header comes from dataListBean, not from the response, so it is filled even when
            // jobsInfoBean is null.
            ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(dataListBean.getImageUrl(), mItemImage), mItemImage, R.mipmap.wuxianshitupian);
            mItemName.setText(dataListBean.getProductName());
            mItemPrice.setText(TextFormatter.formatPrice(dataListBean.getTotalPrice()));
            // Example: 3 of 5 nodes shows "3/5" and "进行中", 0 of 5 shows "未开始", and 5 of 5 shows
            // "已完成". A non-empty labelName from the bean replaces the computed status.
            if (dataListBean.getTotalNodeNumber() > 0) {
                mItemNode.setVisibility(View.VISIBLE);
                mItemLabelName.setVisibility(View.VISIBLE);
                mItemNode.setText(dataListBean.getCompletedNodeNumber() + "/" + dataListBean.getTotalNodeNumber());
                // 判断设置状态
                if (TextUtils.isEmpty(dataListBean.getLabelName())) {
                    if (dataListBean.getCompletedNodeNumber() == 0) {
                        mItemLabelName.setText("未开始");
                    } else {
                        if (dataListBean.getCompletedNodeNumber() == dataListBean.getTotalNodeNumber()) {
                            mItemLabelName.setText("已完成");
                        } else {
                            mItemLabelName.setText("进行中");
                        }
                    }
                } else {
                    mItemLabelName.setText(dataListBean.getLabelName());
                }
            } else {
                // A total of 0 or less hides both the count and the status.
                mItemNode.setVisibility(View.GONE);
                mItemLabelName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(dataListBean.getValueNameArr())) {
                mItemValueNameArr.setText("规格:" + dataListBean.getValueNameArr());
            } else {
                mItemValueNameArr.setText("\t");
            }
        }
        // 清空按钮与列表
        {
            // Cleared before the null check so rows and buttons from an earlier load never remain
            // after a reload or a 1004 result.
            mAddLayout.removeAllViews();
            adapter.setData(new ArrayList<>());
        }
        if (jobsInfoBean == null) {
            return;
        }
        // 设置列表数据
        {
            // A null list leaves the adapter empty, as set just above.
            if (jobsInfoBean.getTechnologies() != null) {
                adapter.setData(jobsInfoBean.getTechnologies());
            }
        }
        // 设置按钮数据
        {
            if (jobsInfoBean.getFootButton() != null) {
                // One LayoutParams instance is shared by all buttons. Height 80, margins 24 and
                // text size 28 are design values scaled by AutoUtils; the bottom margin is scaled
                // by width, not height.
                AutoViewGroup.LayoutParams mlp = new AutoViewGroup.LayoutParams(AutoViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(80));
                mlp.rightMargin = AutoUtils.getPercentWidthSize(24);
                mlp.leftMargin = AutoUtils.getPercentWidthSize(24);
                mlp.bottomMargin = AutoUtils.getPercentWidthSize(24);
                for (final ButtonListBean buttonListBean : jobsInfoBean.getFootButton()) {
                    // Each button is styled in code with white text, the bg_o_y background,
                    // rounded corners of 40 and no stroke, and it is added in the order the
                    // response lists it.
                    RKAnimationButton button = new RKAnimationButton(activity, null, android.R.attr.borderlessButtonStyle);
                    button.setLayoutParams(mlp);
                    button.setMinWidth(0);
                    button.setPadding(0, 0, 0, 0);
                    button.setTextColor(Color.parseColor("#FFFFFF"));
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(28));
                    button.setBackgroundResource(R.drawable.bg_o_y);
                    button.getRKViewAnimationBase().setRroundCorner(40);
                    button.getRKViewAnimationBase().setStrokeWidth(0);
                    button.setText(buttonListBean.getButtonTypeName());
                    // The loop variable is final, so each button passes its own ButtonListBean
                    // along with the shared response.
                    button.setOnClickListener(view -> onFootButtonClick(jobsInfoBean, buttonListBean, view));
                    mAddLayout.addView(button);
                }
            }
        }
    }

    // 按钮对应的响应方法
    private void onFootButtonClick(JobsInfoBean jobsInfoBean, ButtonListBean buttonListBean, View view) {
        // Returns without acting when ClickUtil refuses the click.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The response is re-serialized to JSON so ButtonActions receives the whole jobs info
        // together with the house id, house name and house flow id.
        ButtonActions.handleButton(activity, homeBean.getHouseId(), homeBean.getHouseName(), jobsInfoBean.getHouseFlowId(), buttonListBean, new Gson().toJson(jobsInfoBean));
    }

    // 控件点击事件
    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // back closes the screen; menu01 opens the news activity class supplied by the application
        // singleton.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the red-dot badge each time the screen becomes visible.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
