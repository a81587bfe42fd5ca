/*
 * Shows the user's selected cases in a pull-to-refresh list and offers an upload entry that opens
 * ChoiceAddActivity. Every reload goes through loadData. Mode 1 runs on first open and on retry
 * from the failure view; mode 2 runs on pull-to-refresh, on onRestart and when the adapter reports
 * a change. Success shows the content and hands the list to the adapter, and the response also
 * decides whether the upload entry is visible. A failure may show the entry, hide it or leave it
 * unchanged, depending on the mode and the error code.
 */
package com.app.djartisan.ui.my.activity;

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
import com.app.djartisan.ui.my.adapter.ChoiceAdapter;
import com.soltatro.library.bean.ChoiceBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 我的精选案例
 */
public class ChoiceListActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menuText)
    TextView mMenuText;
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
    /**
     * The adapter is subclassed so that its onChoicesChanged hook triggers a quiet reload.
     */
    private ChoiceAdapter adapter;
    private LoadFailedHelper pageLoader;


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChoiceListActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choicelist);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads quietly each time the activity comes back to the front, including after
        // returning from ChoiceAddActivity, so a new case appears without a loading screen.
        loadData(2);
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("我的精选案例");
        mMenuText.setText("上传");
        mTitle.setVisibility(View.VISIBLE);

        adapter = new ChoiceAdapter(activity) {
            @Override
            protected void onChoicesChanged() {
                loadData(2);
            }
        };

        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Change animations get zero duration, so a refreshed item redraws in place.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(adapter);
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // Pulling reaches the b callback, which reloads in mode 2; the two a callbacks that take a
        // refreshLayout swap the header gif between the two loading images.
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

        // Retrying from the failure view uses mode 1, so the loading state is shown again.
        pageLoader = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }

        };
        loadData(1);
    }


    /**
     * page is a load mode, not a page number. 1 resets to the loading state first and shows any
     * failure. 2 is a quiet refresh that shows a failure only for code 1004.
     */
    private void loadData(int page) {
        if (page == 1) {
            pageLoader.showLoading();
        }

        UserApi.getChoices(new BaseApiCallback<ChoiceBean>() {

            @Override
            public void onSuccess(RequestBean<ChoiceBean> requestBean) {
                pageLoader.showContent();
                mRefreshLayout.g();
                showData(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                mRefreshLayout.g();
                // Code 1004 always makes the upload entry visible, even on a quiet refresh. Any
                // other error hides it only in mode 1 and leaves it as it was in mode 2; for
                // example, mode 2 with code 500 changes neither the entry nor the page.
                if (code == 1004) {
                    mMenuText.setVisibility(View.VISIBLE);
                } else if (page == 1) {
                    mMenuText.setVisibility(View.GONE);
                }

                if (page == 1 || (page == 2 && code == 1004)) {
                    pageLoader.showError(msg, code);
                }
            }

        });
    }

    private void showData(ChoiceBean choiceBean) {
        // Only the value 1 shows the upload entry; any other value hides it.
        if (choiceBean.getShowUploadButton() == 1) {
            mMenuText.setVisibility(View.VISIBLE);
        } else {
            mMenuText.setVisibility(View.GONE);
        }
        // The response's list replaces the adapter's data as a whole on each successful load.
        adapter.setChoices(choiceBean.getList());
    }


    @OnClick({R.id.back, R.id.menuText})
    public void onViewClicked(View view) {
        // Returns early when ClickUtil does not allow the click, before either button is handled.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menuText:
                ChoiceAddActivity.start(activity);
                break;
        }
    }


}
