/*
 * Lists the user's badges in a four-column grid, with a count of the badges of type 1 over the
 * total. loadBadges(1) is the first load and the retry, and it shows the full-screen loading
 * state. loadBadges(2) comes from the refresh layout callback and keeps the list visible. Both use
 * the same API call and hand the list to BadgeAdapter. The header gif swaps between two images as
 * the refresh layout reports events, and onResume refreshes the message badge dot.
 */
package com.app.djartisan.ui.my.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.my.adapter.BadgeAdapter;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.BadgeBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class BadgeListActivity extends BaseThreadActivity {

    /**
     * No extras are passed; loadBadges fetches the list itself.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BadgeListActivity.class));
    }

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
    @BindView(R.id.msg)
    TextView mMsg;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badgelist);
        setupViews();
    }

    private LoadFailedHelper loader;
    private BadgeAdapter adapter;

    private void setupViews() {

        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("我的徽章");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        adapter = new BadgeAdapter(activity);
        // Four badges per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        mAutoRecyclerView.setLayoutManager(gridLayoutManager);
        // A zero change duration removes the change animation when items are redrawn after a
        // reload.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(adapter);

        // The starting image for the header; the callback below swaps between this and a second
        // image.
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // Of the four callbacks, the first does nothing, the two that take a header kernel only
        // switch the gif image, and the b one starts a reload with page 2.
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull j kernel) {

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g kernel, int headerHeight, int maxDragHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g kernel, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void b(@NonNull j kernel) {
                // Page 2 marks this as a pull reload, so a failure leaves the current list on
                // screen unless the error code is 1004.
                loadBadges(2);
            }
        });
        // The refresh layout is the content view, so showContent reveals the whole list area
        // including the pull header.
        loader = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadBadges(1);
            }
        };
        loadBadges(1);
    }

    private void loadBadges(int page) {
        // Only the first load switches to the full loading view; a reload keeps the current list
        // on screen.
        if (page == 1) {
            loader.showLoading();
        }
        // page is never sent to the API; it only chooses how the result is shown, so every call
        // fetches the same full list.
        UserApi.getBadges(new BaseApiCallback<List<BadgeBean>>() {
            @Override
            public void onSuccess(RequestBean<List<BadgeBean>> bean) {
                loader.showContent();
                // The same mRefreshLayout call is made in onSuccess and in onError, so both
                // outcomes leave the layout in the same state.
                mRefreshLayout.g();
                showBadges(bean.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int errorCode) {
                mRefreshLayout.g();
                // Page 1 always shows the failed layout. Page 2 shows it only for error code 1004,
                // so a pull that fails with any other code keeps the old list visible with no
                // message.
                if (page == 1 || (page == 2 && errorCode == 1004)) {
                    loader.showError(msg, errorCode);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showBadges(List<BadgeBean> list) {
        int count = 0;
        // Counts the entries whose type is 1; for example, types [1, 0, 1, 2] give "2/4".
        for (BadgeBean badgeBean : list) {
            if (badgeBean.getType() == 1) {
                count++;
            }
        }
        mMsg.setText("徽章\t" + count + "/" + list.size());
        // The adapter receives the full list, not only the type-1 badges.
        adapter.setBadges(list);
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // Taps that come within ClickUtil's interval are ignored.
        if (!ClickUtil.isClickAllowed()) {
            return;
        } else {
            switch (view.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.menu01:
                    readyGo(BaseApplication.getInstance().getNewsActivityClass());
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the dot each time the screen resumes, so changes made on other screens show
        // up.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
