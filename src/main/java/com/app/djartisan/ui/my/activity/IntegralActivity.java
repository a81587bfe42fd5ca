/*
 * Shows an integral ranking page with two tabs, selected through tabType, and loads the ranking
 * for the chosen tab from UserApi.getIntegralByType. onCreate sets up the list adapter and a
 * LoadFailedHelper, then calls refreshTabs, which styles the tab buttons and calls loadData(1). A
 * successful reply goes to showData, which fills the current worker's rank row and hands the list
 * and tabType to the adapter. onRestart reloads in the background with loadData(2), and tapping
 * the other tab button changes tabType and runs refreshTabs again.
 */
package com.app.djartisan.ui.my.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.my.adapter.IntegralRankAdapter;
import com.soltatro.library.bean.IntegralBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

public class IntegralActivity extends BaseThreadActivity {



    @BindView(R.id.but01)
    TextView mBut01;
    @BindView(R.id.but02)
    TextView mBut02;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.rankNoTv)
    TextView mRankNoTv;
    @BindView(R.id.rankNoIv)
    ImageView mRankNoIv;
    @BindView(R.id.workerHead)
    RKAnimationImageView mWorkerHead;
    @BindView(R.id.workerName)
    TextView mWorkerName;
    @BindView(R.id.integral)
    TextView mIntegral;
    @BindView(R.id.text11)
    TextView text11;
    @BindView(R.id.integralIv)
    ImageView mIntegralIv;
    @BindView(R.id.rankLayout)
    AutoLinearLayout mRankLayout;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;

    /**
     * Created in onCreate, and showData replaces its rows after each accepted reply.
     */
    private IntegralRankAdapter adapter;
    /**
     * Switches between the loading, failed and content layouts, and its retry runs a full load for
     * whichever tab is current.
     */
    private LoadFailedHelper loadHelper;
    //1为积分飙升，0为积分
    private int tabType=1;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, IntegralActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);

        adapter = new IntegralRankAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A change duration of 0 makes updated rows redraw at once instead of animating.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(adapter);

        // Must be built before refreshTabs runs, because loadData(1) calls loadHelper.showLoading
        // straight away.
        loadHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout,mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };

        // tabType starts at 1, so the first request is for tab 1.
        refreshTabs();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Type 2 skips the loading screen, so returning to this page updates the data over what is
        // already shown.
        loadData(2);
    }


    private void refreshTabs() {
        // The selected button gets the light background with dark text, and the other gets the
        // dark background with white text; with tabType 1, but01 is light and but02 is dark.
        if(tabType==1){
            text11.setText("积分飙升");
            mBut01.setTextColor(Color.parseColor("#333333"));
            mBut01.setBackgroundColor(Color.parseColor("#F9F9F9"));
            mBut02.setTextColor(Color.parseColor("#FFFFFF"));
            mBut02.setBackgroundColor(Color.parseColor("#3B444D"));
        }else {
            text11.setText("积分");
            mBut02.setTextColor(Color.parseColor("#333333"));
            mBut02.setBackgroundColor(Color.parseColor("#F9F9F9"));
            mBut01.setTextColor(Color.parseColor("#FFFFFF"));
            mBut01.setBackgroundColor(Color.parseColor("#3B444D"));
        }
        // Each tab change reloads with the loading screen, because the list on screen belongs to
        // the previous tab.
        loadData(1);
    }


    /**
     * @param type 1:正常加载  2:刷新
     */
    private void loadData(final int type) {
        // Only a normal load covers the page with the loading layout, while a refresh keeps the
        // current content visible.
        if (type == 1) {
            loadHelper.showLoading();
        }
        // A response is only shown if its tab is still the current one when it arrives.
        final int requestTab = tabType;
        // requestTab is passed straight through as the API type, so it is 1 or 0 as held in
        // tabType.
        UserApi.getIntegralByType(requestTab, new BaseApiCallback<IntegralBean>() {
            @Override
            public void onSuccess(RequestBean<IntegralBean> data) {
                // Example: the user taps but02 while a tab-1 request is pending, so tabType
                // becomes 0; the tab-1 reply then arrives with requestTab 1 and is dropped, and
                // the tab-0 reply fills the page.
                if (requestTab != tabType) {
                    return;
                }
                loadHelper.showContent();
                showData(data.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int errorCode) {
                // A failed normal load always shows the failed layout, while a failed refresh does
                // so only for errorCode 1004; other refresh errors are ignored and the old data
                // stays on screen.
                if (type == 1 || (type == 2 && errorCode == 1004)) {
                    loadHelper.showError(message, errorCode);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showData(IntegralBean bean) {
        // With no worker in the reply, only the personal rank row is hidden; the time and the list
        // below are still filled.
        if(bean.getWorker()==null){
            mRankLayout.setVisibility(View.GONE);
        }else {
            mRankLayout.setVisibility(View.VISIBLE);
            mIntegral.setText(bean.getWorker().getIntegral()+"");
            // The icon next to the integral value appears only on tab 1.
            if(tabType==1){
                mIntegralIv.setVisibility(View.VISIBLE);
            }else {
                mIntegralIv.setVisibility(View.GONE);
            }
            // Rank ranges: below 0 shows blank text, up to 3 shows a medal image, and above 3
            // shows the number as text; for example, rank 2 picks jf_img_two and rank 7 shows "7".
            if(bean.getWorker().getRankNo()<0){
                mRankNoTv.setVisibility(View.VISIBLE);
                mRankNoIv.setVisibility(View.GONE);
                mRankNoTv.setText(" ");
            }else if(bean.getWorker().getRankNo()<=3){
                mRankNoTv.setVisibility(View.GONE);
                mRankNoIv.setVisibility(View.VISIBLE);
                mRankNoIv.setImageResource(bean.getWorker().getRankNo() == 1 ? R.mipmap.jf_img_one : (bean.getWorker().getRankNo() == 2 ? R.mipmap.jf_img_two : R.mipmap.jf_img_thr));
            }else {
                mRankNoTv.setVisibility(View.VISIBLE);
                mRankNoIv.setVisibility(View.GONE);
                mRankNoTv.setText(bean.getWorker().getRankNo()+"");
            }
            ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(bean.getWorker().getWorkerHead(), mWorkerHead), mWorkerHead, R.mipmap.mine_icon_weidengl);
            mWorkerName.setText(bean.getWorker().getWorkerName()+"（我自己）");
        }
        mTime.setText("时间:"+bean.getTime());
        // tabType is passed so the adapter can draw rows for the tab, and it matches the reply's
        // tab because stale replies were dropped before showData.
        adapter.setIntegrals(bean.getList(),tabType);
    }




    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }


    @OnClick({R.id.back, R.id.menuText,R.id.but01,R.id.but02})
    public void onViewClicked(View view) {
        // Every handled click must also pass ClickUtil.isClickAllowed, in addition to the
        // debouncing listener set up by the binding.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menuText:
                IntegralListActivity.start(activity);
                break;
            case R.id.but01:
                // Tapping the tab that is already selected does nothing, so no duplicate request
                // is sent.
                if(tabType!=1){
                    tabType=1;
                    refreshTabs();
                }
                break;
            case R.id.but02:
                if(tabType!=0){
                    tabType=0;
                    refreshTabs();
                }
                break;
        }
    }
}
