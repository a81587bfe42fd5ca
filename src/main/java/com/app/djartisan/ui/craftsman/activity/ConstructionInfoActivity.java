/*
 * Shows one construction process of a house. onCreate reads the house and process ids from the
 * launching intent, initView sets up pull-to-refresh and the loading helper, and loadData fetches
 * a WokerFlowBean through HouseApi.getWorkerFlow. On success the bean is kept in flowBean, and
 * showData shows either a no-craftsman page or the worker card, the status lines and two button
 * rows that are rebuilt on each load. Every button click hands its button and the bean as JSON to
 * ButtonActions.handleButton. Pull-down, onRestart and event-bus messages with what 1902 all
 * reload in mode 2.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.craftsman.button.ButtonActions;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.ButtonListBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.WokerFlowBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.view.TagTextView;
import com.google.gson.Gson;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoViewGroup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 施工信息（基础信息+工程信息）
 */

public class ConstructionInfoActivity extends BaseThreadActivity {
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
    @BindView(R.id.loadfailed_but)
    RKAnimationButton mLoadfailedBut;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.head_icon_iv)
    RKAnimationImageView mHeadIconIv;
    @BindView(R.id.item_name)
    TagTextView mItemName;
    @BindView(R.id.item_valueNameArr)
    TextView mItemValueNameArr;
    @BindView(R.id.topButton)
    RKFlowLayout mTopButton;
    @BindView(R.id.buttonTitle)
    TagTextView mButtonTitle;
    @BindView(R.id.isStart)
    TagTextView mIsStart;
    @BindView(R.id.startDay)
    TagTextView mStartDay;
    @BindView(R.id.finishedDay)
    TagTextView mFinishedDay;
    @BindView(R.id.suspendDay)
    TagTextView mSuspendDay;
    @BindView(R.id.add_layout)
    AutoLinearLayout mAddLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Switches between the loading layout, the load-failed layout and the refresh layout; every
     * load outcome goes through it.
     */
    private LoadFailedHelper loadingHelper;
    /**
     * These are read once in onCreate. houseFlowId picks the process loadData fetches, houseName
     * is the title, and houseId and houseName go to every button action.
     */
    private String houseId;
    private String houseName;
    private String houseFlowId;
    /**
     * Null until the first successful load and replaced by each later success; the click handlers
     * read it at click time, so they act on the latest loaded process.
     */
    private WokerFlowBean flowBean;

    /**
     * The three extra keys must match the ones onCreate reads back; a missing extra comes back as
     * null from getStringExtra.
     */
    public static void start(Activity activity, String houseId, String houseName, String houseFlowId) {
        Intent intent = new Intent(activity, ConstructionInfoActivity.class);
        intent.putExtra("houseFlowId", houseFlowId);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constructioninfo);
        houseId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
        houseFlowId = getIntent().getStringExtra("houseFlowId");
        // Runs after setContentView because it touches the layout's views and starts the first
        // load.
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads in mode 2, so the current content stays visible while
        // fetching and only a 1004 error replaces it.
        loadData(2);//重启刷新当前的工序
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText(houseName);
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        mGifImageView.setImageResource(R.mipmap.loading1);

        mRefreshLayout.b(false);
        // The b callback triggers a mode-2 reload. The a callback taking moveY and maxDragHeight
        // shows the loading image, and the one taking a success flag restores loading1.
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshHandle) {
                loadData(2);//刷新当前的工序
            }

            @Override
            public void a(@NonNull j refreshHandle) {

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, int moveY, int maxDragHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });

        // The helper must exist before the first loadData(1), which calls showLoading on it
        // straight away.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);//刷新当前的工序
    }

    /**
     * Mode 1 shows the full-screen loading view first and shows every error. Mode 2 leaves the
     * screen as it is and shows only errors with code 1004. Example: in mode 2, code 1004 brings
     * up the error page; any other code only runs mRefreshLayout.g() and the button restyle,
     * keeping the earlier content.
     */
    private void loadData(final int mode) {
        if (mode == 1) {//全局的加载提示
            loadingHelper.showLoading();
        }
        HouseApi.getWorkerFlow(houseFlowId, new BaseApiCallback<WokerFlowBean>(){
            @Override
            public void onSuccess(RequestBean<WokerFlowBean> requestBean) {
                // Runs first on both outcomes, before the bean is stored and shown.
                mRefreshLayout.g();
                flowBean = requestBean.getResultObj();
                showData();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                mRefreshLayout.g();
                // showData can restyle mLoadfailedBut as a large action button, so every error
                // first resets it to the small transparent retry style. This happens even when
                // mode 2 then decides not to show the error.
                mLoadfailedBut.setBackgroundColor(Color.parseColor("#00000000"));
                mLoadfailedBut.setTextColor(Color.parseColor("#F57341"));
                AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoUtils.getPercentWidthSize(276), AutoUtils.getPercentWidthSize(70));
                layoutParams.topMargin = AutoUtils.getPercentHeightSize(64);
                mLoadfailedBut.setLayoutParams(layoutParams);
                mLoadfailedBut.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(30));
                mLoadfailedBut.getRKViewAnimationBase().setRroundCorner(8);
                if (mode == 1 || (mode == 2 && code == 1004)){//1为全局加载，2下拉刷新当前的工序
                    loadingHelper.showError(message, code);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showData() {
        // A success with no result object counts as no data and shows the error view.
        if (flowBean == null) {
            loadingHelper.showError("暂无数据", 1004);
            return;
        }
        //状态为0或1时显示暂无工匠
        if (flowBean.getState() == 0 || flowBean.getState() == 1) {
            loadingHelper.showErrorDetail("暂无工匠", 1004, "暂无工匠", R.mipmap.img_weigenghuangongjiang);
            // Only the first foot button is offered, on the failed page's button, and its click is
            // routed to onLoadFailedButtonClick.
            if (flowBean.getFootButton() != null && flowBean.getFootButton().size() > 0) {
                final ButtonListBean button = flowBean.getFootButton().get(0);
                mLoadfailedBut.setVisibility(View.VISIBLE);
                mLoadfailedBut.setText(button.getButtonTypeName());
                AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoUtils.getPercentWidthSize(602), AutoUtils.getPercentWidthSize(92));
                layoutParams.topMargin = AutoUtils.getPercentHeightSize(100);
                mLoadfailedBut.setLayoutParams(layoutParams);
                mLoadfailedBut.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(32));
                mLoadfailedBut.getRKViewAnimationBase().setRroundCorner(46);
                mLoadfailedBut.setBackgroundResource(R.drawable.bg_o_y);
                mLoadfailedBut.setTextColor(Color.parseColor("#FFFFFF"));
                mLoadfailedBut.setOnClickListener(view -> {
                    onLoadFailedButtonClick(button, view);
                });
            }
            // Returning here leaves the worker card and button rows from any earlier load as they
            // were.
            return;
        }
        loadingHelper.showContent();
        ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(flowBean.getWorkerHead(), mHeadIconIv), mHeadIconIv, R.mipmap.mine_icon_weidengl);
        List<TagTextView.TagItem> tagObjs = new ArrayList<>();
        // Color.parseColor throws on a null or unparseable worker type color. The catch then
        // leaves tagObjs empty, and the name is shown without a tag.
        try {
            tagObjs.add(new TagTextView.TagItem(flowBean.getWorkerTypeName(), Color.parseColor(flowBean.getWorkerTypeColor()), Color.parseColor("#FFFFFF")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mItemName.setTagText(flowBean.getWorkerName(), tagObjs);
        mItemValueNameArr.setText("好评率" + flowBean.getRaiseRate() + "\t\t综合分" + flowBean.getOverall() + "\t\t总单数" + flowBean.getOrderTakingNum());
        // Each status line is a label, two tabs and a value, and the grey span covers only the
        // value. Its start index is the label length plus the two tabs: 工程状态 has 4 characters, so
        // the span starts at 6, and 今日是否开工 has 6, so it starts at 8. Changing a label means
        // changing its index.
        SpannableString sp = new SpannableString("工程状态\t\t" + flowBean.getButtonTitle());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#666666"));
        sp.setSpan(span, 6, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mButtonTitle.setText(sp);
        // An isStart of 0 shows 否; any other value shows 是.
        SpannableString sp1 = new SpannableString("今日是否开工\t\t" + (flowBean.getIsStart() == 0 ? "否" : "是"));
        sp1.setSpan(span, 8, sp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mIsStart.setText(sp1);
        SpannableString sp2 = new SpannableString("开工天数\t\t" + flowBean.getStartDay());
        sp2.setSpan(span, 6, sp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mStartDay.setText(sp2);
        SpannableString sp3 = new SpannableString("每日完工天数\t\t" + flowBean.getFinishedDay());
        sp3.setSpan(span, 8, sp3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFinishedDay.setText(sp3);
        SpannableString sp4 = new SpannableString("暂停天数\t\t" + flowBean.getSuspendDay());
        sp4.setSpan(span, 6, sp4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSuspendDay.setText(sp4);

        // Both rows are cleared first, so a repeated load replaces the buttons instead of
        // appending to them.
        mTopButton.removeAllViews();
        mAddLayout.removeAllViews();
        if (flowBean.getTopButton() != null) {
            // One params object is shared by every top button: 140 by 50 scaled by height, with
            // right and bottom gaps between buttons in the flow layout.
            AutoViewGroup.LayoutParams params = new AutoViewGroup.LayoutParams(AutoUtils.getPercentHeightSize(140), AutoUtils.getPercentHeightSize(50));
            params.rightMargin = AutoUtils.getPercentWidthSize(24);
            params.bottomMargin = AutoUtils.getPercentWidthSize(12);
            for (ButtonListBean button : flowBean.getTopButton()) {
                // Built in code with the borderless button style, then minWidth and padding are
                // zeroed so the fixed params decide the size.
                RKAnimationButton view = new RKAnimationButton(activity, null, android.R.attr.borderlessButtonStyle);
                view.setLayoutParams(params);
                view.setMinWidth(0);
                view.setPadding(0, 0, 0, 0);
                view.setTextColor(Color.parseColor("#FFFFFF"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(24));
                view.setBackgroundColor(Color.parseColor("#00000000"));
                view.getRKViewAnimationBase().setRroundCorner(25);
                view.getRKViewAnimationBase().setStrokeWidth(1);
                view.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#7B7F83"));
                view.setText(button.getButtonTypeName());
                view.setOnClickListener(v -> onTopButtonClick(button, v));
                mTopButton.addView(view);
            }
        }

        // Foot buttons stretch to the row width at 80 high, each with side and bottom margins; an
        // empty list leaves the row empty.
        if (flowBean.getFootButton() != null) {
            AutoViewGroup.LayoutParams params = new AutoViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(80));
            params.rightMargin = AutoUtils.getPercentWidthSize(24);
            params.leftMargin = AutoUtils.getPercentWidthSize(24);
            params.bottomMargin = AutoUtils.getPercentWidthSize(24);
            for (ButtonListBean button : flowBean.getFootButton()) {
                RKAnimationButton view = new RKAnimationButton(activity, null, android.R.attr.borderlessButtonStyle);
                view.setLayoutParams(params);
                view.setMinWidth(0);
                view.setPadding(0, 0, 0, 0);
                view.setTextColor(Color.parseColor("#FFFFFF"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(28));
                view.setBackgroundResource(R.drawable.bg_o_y);
                view.getRKViewAnimationBase().setRroundCorner(40);
                view.getRKViewAnimationBase().setStrokeWidth(0);
                view.setText(button.getButtonTypeName());
                view.setOnClickListener(v -> onFootButtonClick(button, v));
                mAddLayout.addView(view);
            }
        }
    }

    /**
     * All three click handlers pass the ClickUtil throttle, then send the house id and name, the
     * bean's own houseFlowId rather than the intent's, and the whole bean serialized by Gson to
     * ButtonActions.handleButton.
     */
    private void onLoadFailedButtonClick(final ButtonListBean button, View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        ButtonActions.handleButton(activity, houseId, houseName, flowBean.getHouseFlowId(), button, new Gson().toJson(flowBean));
    }

    /**
     * Used by the top row built in showData; it acts the same as the load-failed handler.
     */
    private void onTopButtonClick(final ButtonListBean button, View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        ButtonActions.handleButton(activity, houseId, houseName, flowBean.getHouseFlowId(), button, new Gson().toJson(flowBean));
    }

    /**
     * Used by the foot row built in showData.
     */
    private void onFootButtonClick(final ButtonListBean button, View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        ButtonActions.handleButton(activity, houseId, houseName, flowBean.getHouseFlowId(), button, new Gson().toJson(flowBean));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the mRedimg badge is refreshed whenever the screen comes back
        // to the front.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.dian_hua, R.id.menu01})
    public void onViewClicked(View view) {
        // One throttle check covers all three bound views, on top of the debouncing listeners the
        // bindings attach.
        if (!ClickUtil.isClickAllowed())
            return;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            // The call button does nothing until a load has succeeded, since the worker id comes
            // from flowBean. The trailing 2 is passed unchanged to AppCommonUtils.requestData.
            case R.id.dian_hua:
                if (flowBean != null)
                    AppCommonUtils.requestData(activity, flowBean.getWorkerId(), 2);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so loadData may touch views. Only what 1902 is handled; other
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        switch (message.what) {
            case 1902://刷新当前的工序
                loadData(2);
                break;
        }
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }
}
