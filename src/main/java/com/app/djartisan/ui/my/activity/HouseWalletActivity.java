/*
 * Shows one house's worker money records with totals for income, expenditure and net earnings, and
 * links from the same screen to other records of that house. The house id and name arrive as
 * intent extras set by start. They are read once in onCreate and reused by loadData and by every
 * link in onViewClicked. loadData fetches the records through HouseApi in mode 1 (loading view,
 * any failure shown) or mode 2 (quiet pull-to-refresh, failure shown only for code 1004). showData
 * fills both the list and the totals from the same result.
 */
package com.app.djartisan.ui.my.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.craftsman.activity.MailListActivity;
import com.app.djartisan.ui.my.adapter.WalletAdapter;
import com.app.djartisan.ui.supervisor.activity.DimensionRecordListActivity;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.WorkerDetailBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.designer.activity.DesignListActivity;
import com.soltatro.library.ui.house.activity.HouseRecordActivity;
import com.soltatro.library.ui.house.activity.SeeActuaryActivity;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.TagTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HouseWalletActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.houseName)
    TagTextView mHouseName;
    @BindView(R.id.grossIncome)
    TextView mGrossIncome;
    @BindView(R.id.totalExpenditure)
    TextView mTotalExpenditure;
    @BindView(R.id.makeMoney)
    TextView mMakeMoney;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private WalletAdapter adapter;
    private LoadFailedHelper pageLoader;
    /**
     * Read from the intent in onCreate; it is null if the caller set no extra, and that null is
     * then passed to the API and to the linked screens.
     */
    private String houseId;
    /**
     * Shown as the header on each successful load; it comes from the intent, not from the
     * response.
     */
    private String houseName;

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void start(Activity activity, String houseId, String houseName) {
        Intent intent=new Intent(activity, HouseWalletActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housewallet);
        houseId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("接单明细");
        mTitle.setVisibility(View.VISIBLE);

        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        // A plain adapter with no change hook, so data reloads only on open, pull or retry.
        adapter = new WalletAdapter(activity);

        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(adapter);
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // Pulling reaches the b callback, which reloads in mode 2; the a callbacks that take a
        // refreshLayout only swap the header gif images.
        mRefreshLayout.a(new g() {//刷新回调
            @Override
            public void b(@NonNull j handle) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshLayout, int fraction, int maxHeadHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshLayout, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j handle) {

            }
        });

        // Retrying from the failure view uses mode 1, so the loading view is shown again.
        pageLoader = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }

        };
        loadData(1);
    }

    private void loadData(int page) {
        // As on the case list screen, page is a load mode: 1 shows the loading view first, and 2
        // does not.
        if (page == 1) {
            pageLoader.showLoading();
        }
        HouseApi.getWorkerDetails(houseId,new BaseApiCallback<List<WorkerDetailBean>>() {
            @Override
            public void onSuccess(RequestBean<List<WorkerDetailBean>> requestBean) {
                pageLoader.showContent();
                mRefreshLayout.g();
                showData(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                mRefreshLayout.g();
                // A quiet refresh hides every failure except code 1004; unlike the case list
                // screen, no other view changes on an error.
                if (page == 1 || (page == 2 && code == 1004)) {
                    pageLoader.showError(msg, code);
                }
            }

        });
    }

    @SuppressLint("SetTextI18n")
    private void showData(List<WorkerDetailBean> workerDetailBeans) {
        mHouseName.setText(houseName);
        adapter.setWorkerDetails(workerDetailBeans);
        double totalExpenditure = 0;//总支出
        double income = 0;//总收入
        // Each record's money goes into exactly one total: state 9 or 11 counts as expenditure,
        // and any other state counts as income. For example, records of 500 (state 1), 300 (state
        // 2) and 200 (state 9) give an income of 800, an expenditure of 200 and 600 earned.
        for (WorkerDetailBean bean : workerDetailBeans) {
            if (bean.getState() == 9) {
                totalExpenditure += bean.getMoney();
            } else if (bean.getState() == 11) {
                totalExpenditure += bean.getMoney();
            }else{
                income += bean.getMoney();
            }
        }

        // The earned figure is income minus expenditure, so it is negative when expenditure is
        // larger; an empty list gives zero for all three totals.
        mMakeMoney.setText(TextFormatter.formatPrice("赚到\t", income-totalExpenditure, false));
        mGrossIncome.setText(TextFormatter.formatPrice("总收入", income,false));
        mTotalExpenditure.setText(TextFormatter.formatPrice("总支出", totalExpenditure,false));
    }


    @OnClick({R.id.back, R.id.layout01, R.id.layout02, R.id.layout03, R.id.layout04, R.id.layout05, R.id.menu01})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Every link except back and the message icon passes the house id; only the design list
        // also receives the house name.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.layout01:
                DesignListActivity.start(activity, houseId, houseName,
                        0);
                break;
            case R.id.layout02:
                SeeActuaryActivity.start(activity, houseId, 0);
                break;
            case R.id.layout03:
                MailListActivity.start(activity, houseId);
                break;
            case R.id.layout04:
                HouseRecordActivity.start(activity, houseId);
                break;
            case R.id.layout05:
                DimensionRecordListActivity.start(activity, houseId);
                break;
            case R.id.menu01:
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Updated on every resume, so the badge is refreshed after returning from any linked
        // screen.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
