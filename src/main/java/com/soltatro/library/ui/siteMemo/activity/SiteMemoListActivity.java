/*
 * Lists a house's memo history page by page in a SlideRecyclerView inside a SmartRefreshLayout,
 * with rows bound by SiteMemoListAdapter. Every loadData call uses mode 1 (first load or retry,
 * with the full-screen loading state), 2 (reload page 1) or 3 (next page), and every call also
 * fetches the latest memo to show or hide the avatar banner that opens SiteMemoMessageActivity.
 * pageNum is the shared page cursor. Mode 3 advances it before the request and steps it back on
 * failure, and mode 2 requests page 1 but resets the cursor only on success. A delete in the
 * adapter and each onRestart both reload with mode 2.
 */
package com.soltatro.library.ui.siteMemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SiteMemoBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.siteMemo.adapter.SiteMemoListAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.slide.SlideRecyclerView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * 描述:工地备忘录记录
 */
public class SiteMemoListActivity extends BaseThreadActivity {
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private LoadFailedHelper loadingHelper;
    private RKAnimationLinearLayout messageLayout;
    private RKAnimationImageView memberImage;
    private GifImageView loadingGif;
    private SlideRecyclerView dataList;
    private SiteMemoListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private AutoLinearLayout okLayout;

    private String houseId;
    /**
     * Number of the last page loaded into the adapter; starts at 1 and is kept between calls.
     */
    private int pageNum = 1;

    public static void start(Activity from, String houseId) {
        Intent intent = new Intent(from, SiteMemoListActivity.class);
        intent.putExtra("houseId", houseId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sitememolist);
        houseId = getIntent().getStringExtra("houseId");
        initViews();
    }

    private void initViews() {
        ImageView backButton = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        ImageView menuView = findViewById(R.id.menu01);

        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        memberImage = findViewById(R.id.memberImage);
        messageLayout = findViewById(R.id.message);
        loadingGif = findViewById(R.id.gifImageView);
        dataList = findViewById(R.id.dataList);
        refreshLayout = findViewById(R.id.refreshLayout);
        okLayout = findViewById(R.id.ok_layout);

        backButton.setOnClickListener(v -> onBackClick(v));
        menuView.setOnClickListener(v -> onAddClick(v));
        messageLayout.setOnClickListener(v -> onMessageClick(v));

        backButton.setImageResource(R.mipmap.artisan_03);
        titleView.setText("工地备忘录");
        titleView.setVisibility(View.VISIBLE);
        menuView.setImageResource(R.mipmap.top_icon_new);
        menuView.setVisibility(View.VISIBLE);

        adapter = new SiteMemoListAdapter(activity) {
            @Override
            protected void onMemoDeleted() {
                // After a delete the list reloads with mode 2, page 1 without the full-screen
                // loading state.
                loadData(2);
            }
        };
        dataList.setLayoutManager(new LinearLayoutManager(activity));
        // With zero change duration, rebound rows update with no change animation.
        dataList.getItemAnimator().setChangeDuration(0);
        dataList.setAdapter(adapter);

        loadingGif.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);

        // In this listener, a(j) loads the next page (mode 3) and b(j) reloads page 1 (mode 2);
        // the two header callbacks swap the gif between the loading and loading1 images.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j layout) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j layout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int i, int i1) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean b) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });
        // A retry from the failed layout starts over with mode 1, page 1 and the full-screen
        // loading state.
        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // The banner stays hidden until getLatestSiteMemo succeeds.
        messageLayout.setVisibility(View.GONE);
        loadData(1);
    }


    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onAddClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Type 0 makes the add screen a plain memo, not a weekly plan.
        AddSiteMemoActivity.start(activity, houseId, 0);
    }

    private void onMessageClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        SiteMemoMessageActivity.start(activity, houseId);
    }

    // mode: 1 首次加载, 2 刷新, 3 加载更多
    private void loadData(int mode) {
        // The banner is fetched again on every load, whatever the mode.
        loadMemberImage();
        if (mode == 1) {
            loadingHelper.showLoading();
        }
        // The local pageNum is the page actually requested. With the field at 3: mode 3 moves the
        // field to 4 and requests page 4, mode 2 requests page 1 and leaves the field at 3, and
        // mode 1 sets both to 1.
        int pageNum = this.pageNum;
        switch (mode) {
            case 1:
                this.pageNum = 1;
                pageNum = this.pageNum;
                break;
            case 2:
                pageNum = 1;
                break;
            case 3:
                this.pageNum++;
                pageNum = this.pageNum;
                break;
        }
        HouseApi.getSiteMemoHistory(houseId, pageNum, new BaseApiCallback<PageBean<SiteMemoBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<SiteMemoBean>> obj) {
                loadingHelper.showContent();
                refreshLayout.g();
                // The mode 2 reset waits for success, so a failed refresh leaves the cursor on the
                // page the list has reached.
                if (mode == 2) {
                    SiteMemoListActivity.this.pageNum = 1;
                }
                // Mode 3 appends the new page to the rows already shown, and modes 1 and 2 replace
                // all rows.
                if (mode == 3) {
                    adapter.addMemos(obj.getResultObj().getList());
                } else {
                    adapter.setMemos(obj.getResultObj().getList());
                }
                dataList.closeMenu();
                // The value passed is pageNum < pages: page 2 of 3 passes true, and page 3 of 3
                // passes false.
                refreshLayout.b(SiteMemoListActivity.this.pageNum < obj.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                refreshLayout.g();
                // Mode 1 always switches to the failed layout, and mode 2 does so only for code
                // 1004; any other mode 2 error keeps the current rows with no message. Mode 3
                // shows a toast and steps the cursor back, so the next attempt asks for the same
                // page, and passes false to b only for code 1004.
                if (mode == 1 || (mode == 2 && code == 1004)) {
                    loadingHelper.showError(message, code);
                } else if (mode == 3) {
                    ToastUtil.show(activity, message);
                    SiteMemoListActivity.this.pageNum--;
                    refreshLayout.b(code != 1004);
                }
            }
        });
    }

    /**
     * The banner is shown only when the latest memo loads, and any error hides it.
     */
    private void loadMemberImage() {
        HouseApi.getLatestSiteMemo(houseId, new BaseApiCallback<SiteMemoBean>() {
            @Override
            public void onSuccess(RequestBean<SiteMemoBean> obj) {
                messageLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, obj.getResultObj().getMemberImage(), memberImage, R.mipmap.mine_icon_weidengl);
            }

            @Override
            public void onError(@NonNull String message, int code) {
                messageLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the stopped activity comes back, reloading page 1 with no full-screen loading
        // state.
        loadData(2);
    }
}
