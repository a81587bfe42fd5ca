/*
 * Lists the user's bonus records page by page in a RecyclerView backed by MyBonusListAdapter.
 * initViews reads the cached user, sends the user to login when there is none, shows either a text
 * menu or the news icon depending on workerType, and then makes the first loadData(1) request.
 * loadData and its callbacks share the page counter: type 1 resets it, type 2 asks for page 1 and
 * resets it only on success, and type 3 advances it and steps it back on error. A type 3 result is
 * appended to the adapter and any other result replaces the list.
 */
package com.app.djartisan.ui.bonus.activity;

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
import com.app.djartisan.account.LoginHelper;
import com.app.djartisan.ui.bonus.adapter.MyBonusListAdapter;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.BonusBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class MyBonusListActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menuText)
    TextView mMenuText;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private LoadFailedHelper loadingController;

    private MyBonusListAdapter adapter;
    @BindView(R.id.redimg)
    View mRedimg;
    /**
     * Holds the page number of the last page requested or loaded; the type 3 error path steps it
     * back so it again names the last page that loaded.
     */
    private int page = 1;
    /**
     * Stays 0 when the cached user has no member, and onResume treats 0 like any value other than
     * 5.
     */
    private int workerType;


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyBonusListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonuslist);
        initViews();
    }

    private void initViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("我的奖罚");
        mMenuText.setText("奖罚他人");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        UserBean userBean = AppCacheStore.getInstance().getUserBean();
        // With no cached user the method returns before adapter and loadingController are created,
        // and no request is made.
        if (userBean == null) {
            LoginHelper.redirectToLogin(activity);
            return;
        } else if (userBean.getMember() != null) {
            workerType = userBean.getMember().getWorkerType();
            // workerType 5 shows the text menu that opens BonusListActivity; any other value shows
            // the news icon, so this code makes only one of the two menus visible.
            if (workerType == 5) {
                mMenuText.setVisibility(View.VISIBLE);
            } else {
                mMenu01.setVisibility(View.VISIBLE);
            }
        }
        adapter = new MyBonusListAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A change duration of 0 turns off the RecyclerView change animation for updated items.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(adapter);
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // The listener's one-argument a callback loads type 3 and b loads type 2; the a overloads
        // that take a header switch mGifImageView between loading and loading1.
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshLayout) {
                loadData(3);
            }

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
        });
        loadingController = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    private void loadData(final int loadType) {
        if (loadType == 1) {
            loadingController.showLoading();
        }
        // requestPage starts as the current page and is then set by each type; any other loadType
        // would send the current page unchanged.
        int requestPage = page;
        switch (loadType) {
            case 1:
                page = 1;
                requestPage = page;
                break;
            case 2:
                // a refresh asks for the first page; the counter is reset only once it succeeds
                requestPage = 1;
                break;
            case 3:
                // page advances before the call: with page 2 loaded, this request asks for page 3.
                page++;
                requestPage = page;
                break;
        }
        HouseApi.getBonusRecords("", requestPage, new BaseApiCallback<PageBean<BonusBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<BonusBean>> requestBean) {
                loadingController.showContent();
                mRefreshLayout.g();
                if (loadType == 2) {
                    // With page back at 1, a following type 3 load asks for page 2.
                    page = 1;
                }
                // Type 3 appends to the adapter; types 1 and 2 replace the whole list.
                if (loadType == 3) {
                    adapter.addData(requestBean.getResultObj().getList());
                } else {
                    adapter.setBonusList(requestBean.getResultObj().getList());
                }
                // b receives page < pages: page 1 of 3 passes true and page 3 of 3 passes false.
                mRefreshLayout.b(page < requestBean.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String title, int resultCode) {
                mRefreshLayout.g();
                // A type 1 failure always shows the error layout, and a type 2 failure does so
                // only for resultCode 1004; a type 3 failure shows a toast instead.
                if (loadType == 1 || (loadType == 2 && resultCode == 1004)) {
                    loadingController.showError(title, resultCode);
                } else if (loadType == 3) {
                    ToastUtil.show(activity, title);
                    // Undoing the increment lets the next type 3 request ask for the same page
                    // again: a failed request for page 3 puts page back to 2.
                    page--;
                    // b receives false only when resultCode is 1004 and true for every other
                    // failure.
                    mRefreshLayout.b(resultCode != 1004);
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.menu01,R.id.menuText})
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
            case R.id.menuText:
                BonusListActivity.start(activity,"");
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is skipped for workerType 5, the case in which initViews shows the text menu
        // instead of the news icon.
        if(workerType!=5){
            BadgeUtil.updateBadgeView(mRedimg);
        }
    }
}
